#!/bin/bash
# Makes R (app package and every library package) and the resources apk Robolectric reads, with the
# assets in it, from the app's res/ and assets/ and each AAR's res (unpacked by the libs module).
# Usage: aapt.sh <repo root> <libs target dir> <app target dir> <framework-res.apk>
set -e
root="$1"; libs="$2"; out="$3"; framework="$4"
gen="$out/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen" "$out/test-classes/com/android/tools"
args=(-S "${APP_RES:-$root/src/main/res}")
extra=""
for d in "$libs"/aar-res/*/; do
  args+=(-S "$d/res")
  pkg=$(cat "$d/package")
  [ -n "$pkg" ] && extra="$extra${extra:+:}$pkg"
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$out/resources.ap_" --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=ai.edward.assistant
PROPS
