#!/usr/bin/env bash
# Resource step of the build (run by Maven in generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes beside the app's, links the app's and the AARs' resources with
# Debian's aapt into target/resources.ap_ with R for every package, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd); T=target; A=$T/aar
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(); pkgs=(net.duohuo.core net.lucode.hackware.magicindicator)
for aar in $A/*.aar; do
    d=${aar%.aar}
    if [ ! -f "$d/.done" ]; then
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
        # aapt v1 does not know the <id name="x"/> tag that some AARs use
        [ -d "$d/res" ] && grep -rl '<id name=' "$d/res" | xargs -r sed -i 's#<id name="\([^"]*\)"[^/]*/>#<item type="id" name="\1"/>#g' || true
        touch "$d/.done"
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.obdara.deliver
P
