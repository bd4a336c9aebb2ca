#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR dependency to
# target/aars/<scope>/. Maven puts no AAR on a class path, so: unpack each AAR, extract its
# classes.jar (+ libs/*.jar) into target/classes (test-scoped AARs: target/test-classes), and
# run aapt over the app's and the libraries' res/ to get R.java for every package and
# target/resources.ap_ (the compiled resources Robolectric loads).
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target
res=(); pkgs=()
for aar in "$T"/aars/*/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../${aar##*/}")
  case "$aar" in "$T"/aars/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  mkdir -p "$out"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out" && jar xf "$OLDPWD/$j"); fi
  done
  case "$aar" in "$T"/aars/test/*) continue ;; esac
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
rm -rf "$T"/classes/META-INF "$T"/test-classes/META-INF/MANIFEST.MF
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
