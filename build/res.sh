#!/bin/bash
# Run by Maven at generate-sources, after the AARs are copied into target/aar: puts each AAR's
# classes on the class path (target/classes), makes R for the app and each AAR's package and the
# resource APK with Debian's aapt, and tells Robolectric where they are.
set -e
t=$PWD/target
mkdir -p "$t/classes/com/android/tools" "$t/r"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir "$d" && (cd "$d" && jar xf "$aar")
    [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar")
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -J "$t/r" -F "$t/res.apk"
cat > "$t/classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/res.apk
android_merged_assets=$t/assets
android_custom_package=net.pelnerio.latest.pakistani.drama.video.status
END
