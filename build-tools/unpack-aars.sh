#!/bin/bash
# Unzips each AAR in $1/aars: classes.jar and libs/*.jar into $1/classes (kotlin_module files kept),
# res/ into $1/aar-res/<aar>/res and the AAR's manifest package into $1/aar-res/<aar>/package.
# Applies the edits Debian's aapt (API 29) needs on library res.
set -e
target="$1"
cd "$target"
rm -rf aar-res tmp-aar && mkdir -p classes aar-res tmp-aar
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=tmp-aar/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d classes
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    mkdir -p "aar-res/$name"
    cp -r "$d/res" "aar-res/$name/res"
    echo "$pkg" > "aar-res/$name/package"
  fi
done
# aapt 29 needs: <id name=..> as <item type="id">; no format= on android: attrs in declare-styleable; forward @id in layouts as @+id
find aar-res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
find aar-res -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
rm -rf tmp-aar
rm -f classes/module-info.class classes/META-INF/*.SF classes/META-INF/*.RSA classes/META-INF/*.DSA
