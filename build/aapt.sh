#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes, the test
# ones into target/test-classes), then builds R and target/resources.ap_ with Debian's aapt, and
# points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=(-S src/main/res)
packages=()
for kind in main test; do
  out=$t/classes; [ "$kind" = test ] && out=$t/test-classes
  for aar in "$t"/aars/$kind/*/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ "$kind" = test ] && continue
    if [ -d "$dir/res" ]; then
      # aapt 10 can't read <id name="x"/>
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" -A src/main/assets \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=zalvabex.zuowen
EOF
