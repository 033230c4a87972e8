#!/usr/bin/env bash
# Run by Maven (generate-sources) after it copied every AAR to target/aars: puts the AARs' classes
# into target/classes, generates R for the app and each library that has resources (Debian's aapt)
# and packages the resources into target/app.ap_, which Robolectric finds via test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/ids" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/ids/values" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res) assets=() pkgs=()
for a in "$t"/aars/*/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$t/classes"; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
    if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
rm -f "$t/classes/module-info.class"
# aapt v1 rejects an @id/x used before its @+id/x: declare every @+id up front.
{
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$t"/aar/*/res | sort -u | sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'
    echo '</resources>'
} > "$t/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -S "$t/ids" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -J "$t/generated-sources/r" -F "$t/app.ap_"
echo "android_resource_apk=$t/app.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
