#!/bin/sh
# Run by Maven in generate-sources, after maven-dependency-plugin copied every AAR to $T/aars:
#  - unpacks each AAR into $T/aar/<name>/
#  - extracts its classes.jar (and libs/*.jar) into $T/classes, so compile and test see them
#  - runs aapt on app + library resources: R.java for the app and for every library package,
#    and the binary resource apk ($T/resources.ap_) that Robolectric loads.
# usage: sh aapt.sh <project.build.directory> <java.home>
set -eu
T=$1; JAR=$2/bin/jar
cd "$(dirname "$0")"
rm -rf "$T/aar" "$T/classes" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
RES="" PKGS=""
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  mkdir -p "$d" && (cd "$d" && "$JAR" xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$T/classes" && "$JAR" xf "$j"); fi
  done
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
rm -rf "$T/aars"   # so that a changed dependency version leaves no stale AAR for the next run
exec aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $RES \
  --extra-packages "${PKGS#:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
