#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that target/deps holds, puts their classes into
# target/classes, and links src/main/res with the AARs' resources by Debian's aapt2 into target/app.ap_ and the R classes
# (com.telnolio.iot and each AAR's package). The ids named in the hand-kept code/, mvp_lce/ and ui/ R.java keep their values.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T
exec 9>$T/.resources.lock
flock 9
mkdir -p $T/aar $T/flat $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
pkgs=()
libs=()
for a in $T/deps/*.aar; do
    n=$(basename "$a" .aar)
    d=$T/aar/$n
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -q -o "$a" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d $T/classes -x 'META-INF/*' || true; done
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        [ -f $T/flat/$n.zip ] || aapt2 compile --dir "$d/res" -o $T/flat/$n.zip
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        libs+=(-R $T/flat/$n.zip)
    fi
done
rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip
python3 - > $T/stable-ids.txt <<'PY'
import re
for f in ('code', 'mvp_lce', 'ui'):
    t = None
    for line in open('src/main/java/com/telnolio/iot/%s/R.java' % f):
        m = re.search(r'class (\w+)', line)
        if m and m.group(1) != 'R':
            t = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(\d+);', line)
        if m and t and t != 'styleable':
            print('com.telnolio.iot:%s/%s = 0x%08x' % (t, m.group(1), int(m.group(2))))
PY
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml -o $T/app.ap_ --java $T/generated-sources/r \
    --extra-packages "$extra" --auto-add-overlay --stable-ids $T/stable-ids.txt --warn-manifest-validation --min-sdk-version 21 --target-sdk-version 34 \
    "${libs[@]}" -R $T/flat/app.zip
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.telnolio.iot
PROPS
