#!/bin/bash
# Quick compile check for developers (not part of the build):
#   build/check.sh [-r] File.java|File.kt ...
# javac compiles the given Java files and, through -sourcepath, every source they reach
# (src/main/java whether excluded or not, stubs/*/java, the generated R), into a throw-away
# directory; the given Kotlin files are checked by kotlinc 1.7.22 (with Kotlin Android
# Extensions) together with all other sources; only the given files' errors are shown. -r regenerates R first (after res/ changes).
# Needs one `mvn -B compile` (or generate-sources) before, for target/classes and R.
set -u
cd "$(dirname "$0")/.."
M2=${M2:-$HOME/.m2/repository}
mkdir -p target/android
exec 9>target/.check.lock
if [ "${1:-}" = -r ]; then shift; flock 9 mvn -q -o generate-sources >/dev/null 2>&1 || echo "generate-sources failed" >&2; fi
[ -s target/android/classpath.txt ] || flock 9 mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/android/classpath.txt -Dmdep.includeScope=test >/dev/null
CP=target/classes:$(cat target/android/classpath.txt)
SP=src/main/java:target/generated-sources/r$(for d in stubs/*/java; do [ -d "$d" ] && [ "$d" != stubs/server/java ] && printf ':%s' "$d"; done)
out=$(mktemp -d)
J=(); K=()
for f in "$@"; do case $f in *.kt) K+=("$f");; *) J+=("$f");; esac; done
rc=0
if [ ${#J[@]} -gt 0 ]; then
  javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -implicit:none -d "$out/j" -sourcepath "$SP" -cp "$CP" "${J[@]}" 2>&1 | grep -v '^Note:' || true
  rc=${PIPESTATUS[0]}
fi
if [ ${#K[@]} -gt 0 ]; then
  KV=1.7.22; KJ=$M2/org/jetbrains/kotlin
  KCP=$KJ/kotlin-compiler-embeddable/$KV/kotlin-compiler-embeddable-$KV.jar:$KJ/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar:$KJ/kotlin-script-runtime/$KV/kotlin-script-runtime-$KV.jar:$KJ/kotlin-reflect/$KV/kotlin-reflect-$KV.jar:$KJ/kotlin-daemon-embeddable/$KV/kotlin-daemon-embeddable-$KV.jar:$M2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M2/org/jetbrains/annotations/13.0/annotations-13.0.jar
  java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-reflect -no-stdlib -jvm-target 17 -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore \
    -Xplugin="$KJ/kotlin-android-extensions/$KV/kotlin-android-extensions-$KV.jar" \
    -P plugin:org.jetbrains.kotlin.android:features=views -P plugin:org.jetbrains.kotlin.android:experimental=true \
    -P plugin:org.jetbrains.kotlin.android:package=com.braberel.manager -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
    -cp "$(printf %s "$CP" | tr : "\n" | grep -v test-parameter-injector | paste -sd:)" -d "$out/k" "${K[@]}" ${SP//:/ } 2>&1 | tee target/.kotlinc.log | grep -F "$(printf '%s\n' "${K[@]}")" | grep 'error:' || true
  [ "${PIPESTATUS[0]}" = 0 ] || rc=1
fi
rm -rf "$out"
exit $rc
