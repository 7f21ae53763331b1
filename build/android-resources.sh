#!/usr/bin/env bash
# Android packaging steps that Maven has no plugin for, run by the build in generate-sources.
# 1. Unpacks each AAR that Maven copied into TARGET/aars: its classes.jar (and libs/*.jar) into
#    TARGET/classes, which is on the compile and test class paths; its res and manifest into TARGET/aar/NAME.
# 2. Debian's aapt makes the R classes (the app's and each library's package) into
#    TARGET/generated-sources/r and the resource apk that Robolectric reads.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

pkgs=()
res=()
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*' 'jni/*' 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true
    done
    # Debian's aapt is older than these AARs: <id> tags become the older <item type="id">, a platform
    # attr loses the format that newer aapt allows, and a layout's forward @id reference declares it.
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g; s#<attr name="android:lStar"/>##g' {} + 2>/dev/null || true
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    touch "$d/.done"
  fi
  # Its assets (threetenabp's time-zone data, for one) go into the resource apk beside the app's.
  [ -d "$d/assets" ] || unzip -q -o "$f" -d "$d" 'assets/*' 2>/dev/null || true
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); [ -n "$p" ] && pkgs+=("$p"); fi
done

# The R packages that the app's own code imports, beside the manifest's package.
pkgs+=(fr.fensavo.macarteca com.cysafen.cbp.library crunchy design app app.di resources)
extra=$(IFS=:; echo "${pkgs[*]}")

# The numeric ids that the code's id tables hold, as aapt's public ids.
rm -rf "$T/public-res"
python3 "$B/build/public-ids.py" "$B/src/main/java" "$T/public-res/values/public.xml" "$B/src/main/res" "$T"/aar/*/res

rm -rf "$T/generated-sources/r" "$T/assets"; mkdir -p "$T/generated-sources/r" "$T/assets"
for a in "$T"/aar/*/assets "$B/src/main/assets"; do if [ -d "$a" ]; then cp -r "$a"/. "$T/assets"/; fi; done
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$T/public-res" -S "$B/src/main/res" "${res[@]}" \
  -A "$T/assets" -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# android:lStar (API 31) is not in the API 29 framework that aapt reads: its styleable index is the
# library's own lStar, which ColorStateListInflaterCompat reads as well.
find "$T/generated-sources/r" -name 'R.java' -exec sed -i -E 's#^( *)public static (final )?int ColorStateListItem_lStar = (.*);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#' {} +

# com.cysafen.cbp.library.R_2 is the library's R under a second name.
r=$T/generated-sources/r/com/cysafen/cbp/library
sed 's/public final class R {/public final class R_2 {/' "$r/R.java" > "$r/R_2.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=fr.fensavo.macarte
PROPS
