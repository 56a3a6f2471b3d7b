#!/usr/bin/env bash
# Grows build/excludes.txt until the main sources compile: each round compiles, and every file of src/main/java
# that an error names (or whose class has unresolved supertypes) is listed. To shrink the list after a gap is
# filled, empty it (or delete lines) and run this again. Extra arguments go to Maven.
set -u
cd "$(dirname "$0")/.."
list=build/excludes.txt
touch "$list"
for round in $(seq 1 40); do
  log=target/update-excludes.log
  mkdir -p target
  mvn -B compile "$@" > "$log" 2>&1 && { echo "compiles after $((round - 1)) rounds; $(wc -l < "$list") files listed"; exit 0; }
  new=$( {
    grep -vE 'Some input files|Recompile with -Xlint' "$log" | grep -oE 'build-src/[^: ]+\.(kt|java)[:]' | sed 's#build-src/##; s#:$##'
    grep -oE 'class [A-Za-z0-9_.$]+, unresolved supertypes' "$log" | awk '{print $2}' | tr -d ',' | while read -r c; do
      p=${c//.//}
      while [ -n "$p" ]; do
        for ext in kt java; do [ -f "src/main/java/$p.$ext" ] && { echo "$p.$ext"; break 2; }; done
        case $p in */*) p=${p%/*};; *) p=;; esac
      done
      # a Kotlin file may hold several classes: find the file that declares it
      grep -rlE "(class|interface|object) ${c##*.}\b" "src/main/java/$(dirname "${c//.//}")" 2>/dev/null | sed 's#src/main/java/##' | head -1
    done
  } | sort -u | while read -r f; do [ -f "src/main/java/$f" ] && echo "$f"; done)
  before=$(wc -l < "$list")
  printf '%s\n' $new | sed '/^$/d' | cat "$list" - | sort -u > "$list.tmp" && mv "$list.tmp" "$list"
  after=$(wc -l < "$list")
  echo "round $round: $after files listed (+$((after - before)))"
  if [ "$after" -eq "$before" ]; then echo "no file to list; see $log"; grep -E 'ERROR|error:' "$log" | head -20; exit 1; fi
done
