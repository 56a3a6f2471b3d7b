#!/usr/bin/env bash
# Runs the annotation processors once over what needs them, writing sources that javac then compiles with the rest:
# ButterKnife's for the classes that have @BindView/@OnClick and no committed binding (X_ViewBinding, X$Y_ViewBinding), and ARouter's for every
# class with @Route (Java sources, and the compiled Kotlin classes by name, as class files keep @Route).
set -euo pipefail
base=$1; target=$2; cp=$3; pcp=$4
src=$target/build-src
out=$target/generated-sources/processors
rm -rf "$out"; mkdir -p "$out"
sources=$( { grep -rlE '^import butterknife\.(BindView|BindViews|OnClick);' --include=*.java "$src" \
             | while read -r f; do compgen -G "${f%.java}[_\$]*ViewBinding.java" > /dev/null || echo "$f"; done
           grep -rlE '^\s*@Route\(' --include=*.java "$src"; } | sort -u || true)
classes=$( (grep -rlE '^\s*@Route\(' --include=*.kt "$src" || true) | while read -r f; do
  pkg=$(sed -n 's/^package \([a-zA-Z0-9_.]*\).*/\1/p' "$f" | head -1)
  awk '/^[ \t]*@Route\(/ { want = 1 } want && match($0, /class [A-Za-z0-9_]+/) { print substr($0, RSTART + 6, RLENGTH - 6); want = 0 }' "$f" \
    | sed "s/^/$pkg./"
done)
[ -n "$sources$classes" ] || exit 0
javac -J--add-exports=jdk.compiler/com.sun.tools.javac.code=ALL-UNNAMED -J--add-exports=jdk.compiler/com.sun.tools.javac.tree=ALL-UNNAMED \
  -J--add-exports=jdk.compiler/com.sun.tools.javac.util=ALL-UNNAMED -proc:only -nowarn -encoding UTF-8 -source 8 -target 8 -Xlint:-options \
  -processorpath "$pcp" \
  -processor butterknife.compiler.ButterKnifeProcessor,com.alibaba.android.arouter.compiler.processor.RouteProcessor \
  -AAROUTER_MODULE_NAME=app \
  -cp "$target/classes:$cp" -sourcepath "$src:$target/generated-sources/r:$base/build/proc-stubs" \
  -s "$out" $sources $classes > "$target/processors.log" 2>&1 \
  || echo "annotation processing met errors (target/processors.log); javac names their files below"
# a class that has @Route and a committed binding gets no second one
(cd "$out" && find . -name '*ViewBinding.java' | while read -r g; do [ ! -f "$src/$g" ] || rm "$g"; done) || true
