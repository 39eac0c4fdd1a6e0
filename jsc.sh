#!/usr/bin/env bash
# Compiles the scripts under src/main/js/ and stubs/ with Rhino's jsc into package
# cc.torrator.esc2011.js, each class named after its script's path with '/' as '_'
# (src/main/js/compass/mainESC.js becomes cc.torrator.esc2011.js.compass_mainESC).
# Usage: jsc.sh RHINO_JAR CLASSES_DIR
set -euo pipefail
cd "$(dirname "$0")"
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
for root in src/main/js stubs; do
  [ -d "$root" ] || continue
  while IFS= read -r -d '' f; do
    rel=${f#"$root"/}
    cp "$f" "$work/$(echo "${rel%.js}" | tr / _).js"
  done < <(find "$root" -name '*.js' -print0)
done
shopt -s nullglob
scripts=("$work"/*.js)
[ ${#scripts[@]} -gt 0 ] || exit 0
java -cp "$1" org.mozilla.javascript.tools.jsc.Main -nosource -package cc.torrator.esc2011.js -d "$2" "${scripts[@]}"
