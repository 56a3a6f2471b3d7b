#!/usr/bin/env bash
# Copies the app's sources, less those listed in build/excludes.txt, and the stand-ins of stubs/*/src into
# target/build-src, the one source root that both compilers read. Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path (target/classes,
# target/test-classes for androidx.test), and runs Debian's aapt on the app's res with every AAR's res:
# R.java for com.altavik, for every other R package the code imports and for each AAR package, all with the
# same constant ids, plus the resource package that Robolectric loads (test_config.properties).
set -euo pipefail
base=$1; target=$2; framework=$3; toolcp=$4
res=${RES_DIR:-$base/src/main/res}
src=$target/build-src
rm -rf "$src"; mkdir -p "$src"
(cd "$base/src/main/java" && find . -type f | sed 's#^\./##' | grep -vxF -f <(sed '/^$/d' "$base/build/excludes.txt"; echo /) \
  | while IFS= read -r f; do mkdir -p "$src/$(dirname "$f")"; cp "$f" "$src/$f"; done)
for lib in "$base"/stubs/*/src; do
  case $lib in */stubs/server/src) continue;; esac
  [ -d "$lib" ] && cp -r "$lib"/. "$src"/
done
aardir=$target/aar
# classes of an earlier build would let files compile against classes that are now left out
rm -rf "$target/classes"
mkdir -p "$aardir" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
packages="org.opencv:com.piano.lib:com.aib.modulequku:com.aib.modulehome:com.aib.modulemine:com.aib.modulemsg:butterknife:com.umeng"
resargs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aardir/$name
  case $name in monitor-*|espresso-*|core-1.*-alpha*|runner-*) out=$target/test-classes;; *) out=$target/classes;; esac
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case $name in arouter-api-*|vlayout-*|jiaozivideoplayer-*)
      java -cp "$toolcp" "$base/build/Jetify.java" "$dir/classes.jar" "$dir/jetified.jar" && mv "$dir/jetified.jar" "$dir/classes.jar";;
    esac
    touch "$dir/.done"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resargs+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != com.altavik ] && packages="$packages:$pkg"
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$res" "${resargs[@]}" \
  -I "$framework" \
  --extra-packages "$packages" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.altavik
PROPS
