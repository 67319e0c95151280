#!/usr/bin/env bash
# Android resources for a Maven build (run by exec-maven-plugin in generate-sources,
# from the project folder, after dependency:copy-dependencies put every AAR in target/aars).
#  1. unpack each AAR to target/aar/NAME; its classes.jar (+ libs/*.jar) into target/classes,
#     which is on the compile and test class path;
#  2. make its res/ readable by Debian's aapt (v1, framework API 29);
#  3. merge the library manifests into target/AndroidManifest.xml;
#  4. aapt: R.java for the app and each library package that code refers to
#     -> target/generated-sources/r, resources -> target/app.ap_;
#  5. tell Robolectric where they are (com/android/tools/test_config.properties).
# Needs: apt-get install -y aapt android-framework-res
set -euo pipefail
shopt -s nullglob
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29
T=target
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android-res.sh needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S src/main/res) assets=() pkgs=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res"); pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
  fi
done

# 2. AAR resources are made by aapt2 against a newer framework than API 29:
#  - drop -v30+ folders (they use API 30+ framework resources);
#  - <id name=".."/> -> <item type="id" name=".."/>; "@id/ -> "@+id/ (forward references);
#  - <dimen>30%</dimen> -> <item type="dimen">30%</item>; no format= on android: attrs;
#  - android: attrs unknown to API 29 (e.g. lStar) -> the library's own android_X attr;
#  - <macro> (material 1.12) -> substituted where used.
find "$T"/aar/*/res -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
aapt dump resources "$FRAMEWORK" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#.*/##' | sort -u > "$T/framework-attrs.txt"
newattrs=$(grep -rhoE 'name="android:[A-Za-z0-9_]+"' "$T"/aar/*/res/values* 2>/dev/null \
  | sed -E 's/name="android:([^"]*)"/\1/' | sort -u | comm -23 - "$T/framework-attrs.txt" || true)
sedargs=(-e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e 's#"@id/#"@+id/#g'
         -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item type="dimen" name="\1">\2</item>#g'
         -e '/<attr [^>]*name="android:/s/ format="[^"]*"//')
for a in $newattrs; do
  sedargs+=(-e "s#<attr name=\"android:$a\"\\s*/>#<attr name=\"android_$a\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>#g"
            -e "s#\\sandroid:$a=\"[^\"]*\"##g")
done
find "$T"/aar/*/res -name '*.xml' -exec sed -i -E "${sedargs[@]}" {} +
for v in $(grep -l '<macro ' "$T"/aar/*/res/values/values.xml 2>/dev/null); do
  sed -n -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s|@macro/\1(["<])|\2\\1|g#p' "$v" > "$T/macros.sed"
  find "${v%/values/values.xml}" -name '*.xml' -exec sed -i -E -f "$T/macros.sed" -e '/<macro /d' {} +
done

# 3. providers, services, receivers and meta-data of the libraries (Firebase, WorkManager, ...)
java tools/MergeManifests.java "$T/AndroidManifest.xml" src/main/AndroidManifest.xml "$T"/aar/*/AndroidManifest.xml

# 4. aapt makes a full R class for each --extra-packages entry: keep those that classes or sources use
used=$( { for j in "$T"/aar/*/classes.jar; do unzip -p "$j" '*.class' 2>/dev/null || true; done \
            | grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' | sed 's#/R\$.*##; s#/#.#g'
          grep -rhoE '[a-z][a-z0-9_]*(\.[a-z0-9_]+)+\.R\.' src 2>/dev/null | sed 's/\.R\.$//'; } | sort -u || true)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | comm -12 - <(echo "$used") | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/app.ap_" \
  ${extra:+--extra-packages "$extra"}
# aapt's R.java are mostly javadoc: without it javac takes a third of the time
find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +

# 5. Robolectric (binary resources, the default) reads this from the test class path
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$(pkg_of src/main/AndroidManifest.xml)
PROPS
