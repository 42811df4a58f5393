#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, puts their classes on the class path and generates R with
# Debian's aapt (run by pom.xml in generate-sources).
set -euo pipefail
cd "$(dirname "$0")"
t=target
fw=/usr/share/android-framework-res/framework-res.apk
res=() pkgs=()
unpack() { # list file, classes dir
  tr ":" "\n" < "$1" | while read -r aar || [[ -n $aar ]]; do
    [[ -n $aar ]] || continue
    d=$t/aar/$(basename "$aar" .aar)
    if [[ ! -d $d ]]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} + 2>/dev/null || true
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [[ -f $j ]] && unzip -qo "$j" -d "$2" || true
    done
    echo "$d"
  done
}
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
main=$(unpack $t/aar-main.txt $t/classes)
tr ':' '\n' < $t/aar-test.txt | grep -vxF -f <(tr ':' '\n' < $t/aar-main.txt) | tr '\n' ':' > $t/aar-test-only.txt || true
unpack $t/aar-test-only.txt $t/test-classes > /dev/null
for d in $main; do
  [[ -d $d/res ]] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -f $t/classes/META-INF/MANIFEST.MF $t/test-classes/META-INF/MANIFEST.MF
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I $fw --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
