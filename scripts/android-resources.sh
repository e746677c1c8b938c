#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of every AAR library on the class path,
# links the app's resources with the libraries' through Debian's aapt (R classes + resource APK),
# writes BuildConfig and the file through which Robolectric finds the manifest and resources.
# Usage: android-resources.sh <basedir> <build dir> <build type>
set -euo pipefail
base=$1 out=$2 type=$3
work=$out/aar-work
rm -rf "$work" && mkdir -p "$work" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=() packages=()
unpack() { # aar dir-of-classes
  local name d
  name=$(basename "$1" .aar) d=$work/$name
  mkdir -p "$d" && unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Debian's aapt (v1) does not take aapt2's <id name="x"/> shorthand
    find "$d/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$d/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
}
for a in "$out"/aars/*.aar; do unpack "$a" "$out/classes"; done
for a in "$out"/aars-test/*.aar; do [ -f "$out/aars/${a##*/}" ] || unpack "$a" "$out/test-classes"; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res_args[@]}" \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$out/generated-sources/r/${pkg//.//}"
cat > "$out/generated-sources/r/${pkg//.//}/BuildConfig.java" <<JAVA
package $pkg;

public final class BuildConfig {
  public static final String APPLICATION_ID = "$pkg";
  public static final String BUILD_TYPE = "$type";
}
JAVA
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
