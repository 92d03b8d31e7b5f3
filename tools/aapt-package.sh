#!/bin/bash
# Runs after maven-dependency-plugin has copied every AAR into target/aar-files/.
#  0. unzips each AAR into target/aars/<artifactId>-<version>/,
#  1. rewrites <id name="x"/> (aapt2-only shorthand) to <item type="id" name="x"/> in the AAR res,
#  2. runs Debian's aapt v1: R.java for the app package + every AAR package, and target/resources.ap_ (with src/main/assets),
#  3. extracts each AAR's classes.jar and libs/*.jar into target/aar-classes,
#  4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
# usage: aapt-package.sh <basedir> <builddir> <app package>
set -euo pipefail
BASE=$1; BUILD=$2; APP_PKG=$3
# the ad SDK's own network keeps its resources with the app's and reads them through its own R
LIB_PKGS=(cn.net.dalralor.mobius.ad)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$BUILD/aars
GEN=$BUILD/generated-sources/r
MANIFEST=$BASE/src/main/AndroidManifest.xml
APK=$BUILD/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$AARS"; mkdir -p "$AARS"
for f in "$BUILD"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); mkdir -p "$AARS/$n"; unzip -qo "$f" -d "$AARS/$n"
done

RES_ARGS=(); PKGS=("${LIB_PKGS[@]}")
if [ -d "$AARS" ]; then
  for d in "$AARS"/*/; do
    d=${d%/}
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
      # aapt v1 does not know the <id name=".."/> shorthand that AGP/aapt2 accept.
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      # android:lStar (API 31, androidx.core >= 1.7) is unknown to the API 29 framework-res: a plain attr named
      # android_lStar keeps the styleable's field name (ColorStateListItem_android_lStar) the classes use.
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
      RES_ARGS+=(-S "$d/res")
    fi
    if [ -f "$d/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && PKGS+=("$p")
    fi
  done
fi

rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
# App res first: with several -S the leftmost wins; --auto-add-overlay lets later dirs add new names.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" -A "$BASE/src/main/assets" \
  -J "$GEN" "${EXTRA[@]}" -F "$APK"

# AAR classes into target/aar-classes (kotlinc classpath; copied into target/classes before javac).
rm -rf "$BUILD/aar-classes"; mkdir -p "$BUILD/aar-classes"
if [ -d "$AARS" ]; then
  for j in "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$BUILD/aar-classes" && unzip -qo -DD "$j")
  done
fi
rm -f "$BUILD/aar-classes/META-INF/MANIFEST.MF"

# Test-only AARs (e.g. androidx.test:core/monitor from Robolectric): classes into target/test-classes.
mkdir -p "$BUILD/test-classes"
for f in "$BUILD"/aar-files-test/*.aar; do
  [ -f "$f" ] || continue
  [ -f "$BUILD/aar-files/$(basename "$f")" ] && continue
  t=$(mktemp -d); unzip -qo "$f" -d "$t"
  for j in "$t"/classes.jar "$t"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$BUILD/test-classes" && unzip -qo -DD "$j"); fi
  done
  rm -rf "$t"
done
rm -f "$BUILD/test-classes/META-INF/MANIFEST.MF"

# Robolectric reads this from the test classpath (binary resources mode uses android_resource_apk).
CFG=$BUILD/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF
echo "aapt-package: ${#RES_ARGS[@]} res args, ${#PKGS[@]} extra packages, $(find "$GEN" -name R.java | wc -l) R.java files"
