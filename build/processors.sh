#!/usr/bin/env bash
# Runs the annotation processors once over what needs them, writing sources that javac then compiles with the rest:
# ButterKnife's for the classes that have @BindView/@OnClick and no committed binding (X_ViewBinding, X$Y_ViewBinding), and ARouter's for every
# class with @Route (Java sources, and the compiled Kotlin classes by name, as class files keep @Route).
set -euo pipefail
base=$1; target=$2; cp=$3; pcp=$4
src=$target/build-src
out=$target/generated-sources/processors
rm -rf "$out"; mkdir -p "$out"
# ButterKnife only where no binding is committed (it would write a second X_ViewBinding); ARouter over all @Route at once.
bk=$( (grep -rlE '^import butterknife\.(BindView|BindViews|OnClick);' --include=*.java "$src" || true) \
             | while read -r f; do compgen -G "${f%.java}[_\$]*ViewBinding.java" > /dev/null || echo "$f"; done | sort -u)
routes=$( (grep -rlE '^\s*@Route\(' --include=*.java "$src" || true) | sort -u)
classes=$( (grep -rlE '^\s*@Route\(' --include=*.kt "$src" || true) | while read -r f; do
  pkg=$(sed -n 's/^package \([a-zA-Z0-9_.]*\).*/\1/p' "$f" | head -1)
  awk '/^[ \t]*@Route\(/ { want = 1 } want && match($0, /class [A-Za-z0-9_]+/) { print substr($0, RSTART + 6, RLENGTH - 6); want = 0 }' "$f" \
    | sed "s/^/$pkg./"
done)
# arouter-compiler knows fragments by the support library's name: give it AndroidX's
compiler=$(printf '%s' "$pcp" | tr ':' '\n' | grep '/arouter-compiler-' | head -1)
java -cp "$pcp" "$base/build/Jetify.java" "$compiler" "$target/arouter-compiler.jar"
pcp=$target/arouter-compiler.jar:$pcp
: > "$target/processors.log"
run() {
  local procs=$1; shift
  [ $# -gt 0 ] || return 0
  javac -J--add-exports=jdk.compiler/com.sun.tools.javac.code=ALL-UNNAMED -J--add-exports=jdk.compiler/com.sun.tools.javac.tree=ALL-UNNAMED \
    -J--add-exports=jdk.compiler/com.sun.tools.javac.util=ALL-UNNAMED -proc:only -nowarn -encoding UTF-8 -source 8 -target 8 -Xlint:-options \
    -processorpath "$pcp" -processor "$procs" -AAROUTER_MODULE_NAME=app \
    -cp "$target/classes:$cp" -sourcepath "$src:$target/generated-sources/r:$base/build/proc-stubs" \
    -s "$out" "$@" >> "$target/processors.log" 2>&1 \
    || echo "annotation processing met errors (target/processors.log); javac names their files below"
}
run butterknife.compiler.ButterKnifeProcessor $bk
run com.alibaba.android.arouter.compiler.processor.RouteProcessor $routes $classes
