#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources); see pom.xml.
#
#   android-resources.sh <basedir> <build dir> <app package> [aapt2|aapt]
#
# Inputs written by maven-dependency-plugin:build-classpath just before:
#   <build>/android/aars-main.txt  AAR files of compile+runtime scope, in Maven's order
#   <build>/android/aars-test.txt  AAR files of test scope (androidx.test:monitor ...)
# Does:
#   1. unpacks every AAR into <build>/android/aars/<group>_<artifact>-<version>/
#   2. extracts each AAR's classes.jar (+ libs/*.jar) into <build>/classes
#      (test AARs into <build>/test-classes): javac, kotlinc, surefire and exec
#      all have the output directories on their class paths
#   3. links src/main/res + every AAR's res/ against the API-29 framework-res.apk
#      (Debian's aapt2 by default, or aapt v1), writing R.java for the app and for
#      each AAR package (--extra-packages) into <build>/generated-sources/r,
#      R.txt, and the resource apk <build>/android/resources.ap_ that
#      Robolectric loads (binary resources mode, test_config.properties).
set -euo pipefail
BASEDIR=$1; BUILD=$2; APP_PACKAGE=$3; TOOL=${4:-aapt2}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=$BUILD/android
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
GEN=$BUILD/generated-sources/r
APK=$OUT/resources.ap_

command -v "$TOOL" >/dev/null || { echo "$TOOL not found: run scripts/install-tools.sh" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: run scripts/install-tools.sh" >&2; exit 1; }
mkdir -p "$OUT/aars" "$BUILD/classes" "$BUILD/test-classes" "$GEN"

# ~/.m2/.../androidx/core/core/1.6.0/core-1.6.0.aar -> $OUT/aars/androidx.core_core-1.6.0
aar_dir() {
  local f=$1 ver art grp
  ver=$(basename "$(dirname "$f")"); art=$(basename "$(dirname "$(dirname "$f")")")
  grp=$(dirname "$(dirname "$(dirname "$f")")"); grp=${grp#*/repository/}; grp=${grp//\//.}
  echo "$OUT/aars/${grp}_${art}-${ver}"
}
read_list() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

# aapt v1 rejects two things that aapt2-era AARs contain (aapt2 takes both):
#  - <id name="x"/>  ("Found tag id where item is expected")  -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/> in a declare-styleable
#    ("Attribute "android:x" has already been defined")       -> drop the format
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/s# format="[^"]*"##'
}

# 1 + 2 (only when the AAR list changed or the class output was cleaned)
unpack() {  # $1 list file, $2 classes dir
  local list=$1 dest=$2 stamp=$2/.aar-classes.stamp d f j
  if [ -f "$stamp" ] && cmp -s "$list" "$stamp"; then return; fi
  for f in $(read_list "$list"); do
    d=$(aar_dir "$f")
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$f" -d "$d"; fix_res "$d/res"; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
    done
  done
  cp "$list" "$stamp"
}
unpack "$OUT/aars-main.txt" "$BUILD/classes"
unpack "$OUT/aars-test.txt" "$BUILD/test-classes"

# Library res dirs in Maven's order (dependents before their dependencies) and the
# AAR package names for --extra-packages.
LIB_RES=(); PKGS=()
for f in $(read_list "$OUT/aars-main.txt"); do
  d=$(aar_dir "$f")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then LIB_RES+=("$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ]; then PKGS+=("$p"); fi
done
# The project's own R packages beside the app's (build/r-packages.txt): classes that
# import another module's R get the one table under that name too.
while read -r p; do case $p in ''|'#'*) ;; *) PKGS+=("$p");; esac; done < "$BASEDIR/build/r-packages.txt"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
A_ARGS=(); [ -d "$ASSETS" ] && A_ARGS=(-A "$ASSETS")
# aapt2 only: optional fixed ids, lines "com.example.proto:id/name = 0x7f090193"
# (an alternative to res/values/public.xml, e.g. generated from old R.java values)
STABLE=$BASEDIR/build/stable-ids.txt; ID_ARGS=()
if [ "$TOOL" = aapt2 ] && [ -f "$STABLE" ]; then ID_ARGS=(--stable-ids "$STABLE"); fi

# Skip when nothing changed since the last run.
KEY=$(printf '%s\n' "$TOOL" "${LIB_RES[@]}" "$EXTRA" "${A_ARGS[@]}" "${ID_ARGS[@]}")
if [ -f "$APK" ] && [ -f "$OUT/link.key" ] && [ "$KEY" = "$(cat "$OUT/link.key")" ] \
   && [ -z "$(find "$MANIFEST" "$RES" ${A_ARGS[1]:+"${A_ARGS[1]}"} ${ID_ARGS[1]:+"${ID_ARGS[1]}"} "$BASEDIR/build/r-packages.txt" "$BASEDIR/build/r2-packages.txt" -newer "$APK" -print -quit)" ]; then
  echo "$TOOL: resources up to date"; exit 0
fi
rm -rf "$GEN" "$APK"; mkdir -p "$GEN"

if [ "$TOOL" = aapt ]; then
  # -S: the first directory wins on a clash, so the app's res/ comes first.
  S_ARGS=(-S "$RES"); for r in "${LIB_RES[@]}"; do S_ARGS+=(-S "$r"); done
  set -x
  aapt package -f -m --auto-add-overlay \
    -M "$MANIFEST" "${S_ARGS[@]}" "${A_ARGS[@]}" \
    -I "$FRAMEWORK_RES" \
    -J "$GEN" --extra-packages "$EXTRA" \
    --output-text-symbols "$OUT" \
    -F "$APK"
  { set +x; } 2>/dev/null
else
  # aapt2: compile each res dir to a .flat zip (AARs once), then link. With -R
  # (overlays) the later one wins, so: deepest dependency first, the app last.
  mkdir -p "$OUT/flat"
  R_ARGS=()
  for ((k=${#LIB_RES[@]}-1; k>=0; k--)); do
    r=${LIB_RES[k]}; z="$(dirname "$r")/res.flat.zip"
    [ -f "$z" ] || aapt2 compile --dir "$r" -o "$z"
    R_ARGS+=(-R "$z")
  done
  rm -f "$OUT/flat/app.zip"
  aapt2 compile --dir "$RES" -o "$OUT/flat/app.zip"
  set -x
  aapt2 link -o "$APK" -I "$FRAMEWORK_RES" --manifest "$MANIFEST" "${A_ARGS[@]}" \
    --auto-add-overlay "${R_ARGS[@]}" -R "$OUT/flat/app.zip" "${ID_ARGS[@]}" \
    --java "$GEN" --extra-packages "$EXTRA" \
    --output-text-symbols "$OUT/R.txt"
  { set +x; } 2>/dev/null
fi
# ButterKnife's R2 (build/r2-packages.txt): the same constants under the name R2.
while read -r p; do
  case $p in ''|'#'*) continue;; esac
  d=$GEN/${p//.//}
  sed -e 's/\bclass R\b/class R2/' -e 's/\bprivate R()/private R2()/' "$d/R.java" > "$d/R2.java"
done < "$BASEDIR/build/r2-packages.txt"
printf '%s\n' "$KEY" > "$OUT/link.key"
echo "$TOOL: $(find "$GEN" -name R.java | wc -l) R.java files, $(($(stat -c %s "$APK")/1024)) KiB $APK"
