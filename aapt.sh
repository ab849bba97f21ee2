# Unpacks the AARs that Maven copied to target/aar, then has Debian's aapt make R and target/resources.ap_.
set -e
T=target; RES=""; PKGS=""
for a in $T/aar/*.aar; do
    d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] || continue
    unzip -qo "$d/classes.jar" -d $T/classes
    [ -d "$d/res" ] && RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    unzip -p "$d/classes.jar" | grep -aq "$(echo "$p" | tr . /)/R\\$" && PKGS="$PKGS:$p"
done
find $T/aar -path '*/res/*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' {} +
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -M src/main/AndroidManifest.xml \
    -S src/main/res $RES -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=net.prirenia.baitsforfishing
P
