#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by exec-maven-plugin:
#   unpack: puts each AAR's classes on the class path (target/classes), gathers its res and manifest,
#           and writes the manifest merger's arguments (target/android/merger.args)
#   aapt:   makes R for the app and every library, and packs the resources (target/android/resources.ap_)
#           with the merged manifest; tells Robolectric where they are
set -euo pipefail
mode=$1; app_package=$2; framework_res=$3
cd "$(dirname "$0")/.."
out=target/android
case "$mode" in
  unpack)
    rm -rf "$out/aar"; mkdir -p "$out/aar" target/classes
    libs=(); packages=()
    for aar in target/aars/*.aar; do
      name=$(basename "$aar" .aar)
      dir="$out/aar/$name"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # exit code 11: the jar has no META-INF to leave out
        [ -f "$jar" ] && { unzip -q -o "$jar" -d target/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
      done
      libs+=("$dir/AndroidManifest.xml")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then packages+=("$pkg"); echo "$dir/res" >> "$out/aar/res-dirs"; fi
    done
    (IFS=:; echo "${packages[*]}") > "$out/aar/packages"
    { echo com.android.manifmerger.Merger
      echo --main; echo src/main/AndroidManifest.xml
      echo --libs; (IFS=:; echo "${libs[*]}")
      echo --placeholder; echo "applicationId=$app_package"
      echo --out; echo "$out/AndroidManifest.xml"; } > "$out/merger.args"
    ;;
  aapt)
    rm -rf "$out/r"; mkdir -p "$out/r"
    res_args=(-S src/main/res)
    while read -r dir; do res_args+=(-S "$dir"); done < "$out/aar/res-dirs"
    aapt package -f -m --auto-add-overlay --no-version-vectors -M "$out/AndroidManifest.xml" -I "$framework_res" \
      "${res_args[@]}" --extra-packages "$(cat "$out/aar/packages")" -J "$out/r" -F "$out/resources.ap_"
    config=target/test-classes/com/android/tools
    mkdir -p "$config"
    { echo "android_merged_manifest=$PWD/$out/AndroidManifest.xml"
      echo "android_resource_apk=$PWD/$out/resources.ap_"
      echo "android_custom_package=$app_package"; } > "$config/test_config.properties"
    ;;
esac
