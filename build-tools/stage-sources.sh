#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Args: <src/main/java> <staged dir> <exclusion list>
# Copies the sources into the staged dir that Maven compiles, then leaves out what the list names
# (paths or globs relative to src/main/java, one a line, '#' comments): the parts that don't
# compile yet, as README says.
set -euo pipefail
src=$1; dst=$2; list=$3
rm -rf "$dst"; mkdir -p "$dst"
cp -a "$src/." "$dst/"
shopt -s nullglob globstar
while read -r pattern; do
  pattern=${pattern%%#*}; pattern=${pattern%"${pattern##*[![:space:]]}"}
  [ -n "$pattern" ] || continue
  (cd "$dst" && rm -rf -- $pattern)
done < "$list"
