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
# The integrity references CopyAssetToInternalStorage.saveHash reads: for each bundled scenario and
# template, a string named "a" + SHA-256(file name + CRC-32) holding SHA-256(CRC-32), the CRC being the
# one the zip entry of the asset records.
hashres="$out/generated-res"
rm -rf "$hashres" && mkdir -p "$hashres/values"
python3 - "$root/src/main/assets" "$hashres/values/asset_crc_references.xml" <<'PY'
import hashlib, os, sys, zlib
assets, target = sys.argv[1], sys.argv[2]
sha = lambda text: hashlib.sha256(text.encode("utf-8")).hexdigest()
rows = []
for folder in ("scenarios", "messagesTemplates"):
    path = os.path.join(assets, folder)
    for name in sorted(os.listdir(path)) if os.path.isdir(path) else []:
        with open(os.path.join(path, name), "rb") as f:
            crc = str(zlib.crc32(f.read()) & 0xffffffff)
        rows.append('    <string name="a%s" translatable="false">%s</string>' % (sha(name + crc), sha(crc)))
with open(target, "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "".join(r + "\n" for r in rows) + "</resources>\n")
PY
args+=(-S "$hashres")
for d in "$libs"/aar-res/*/; do
  args+=(-S "$d/res")
  pkg=$(cat "$d/package")
  [ -n "$pkg" ] && extra="$extra${extra:+:}$pkg"
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$out/resources.ap_" --custom-package ai.edward.assistant --extra-packages "$extra"
# BuildConfig, as the Android build would make it for this (debug) build.
cat > "$gen/ai/edward/assistant/BuildConfig.java" <<JAVA
package ai.edward.assistant;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "ai.edward.assistant.app";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
JAVA
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=ai.edward.assistant
PROPS
