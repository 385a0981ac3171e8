#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by maven-antrun-plugin at generate-sources:
# the unpacked AARs' classes onto the class paths, R and the resource apk through Debian's aapt,
# the Robolectric test config, the native MakSekure stand-in (stubs/native) through gcc, and the
# stand-in server's npm packages.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# Unpack the AARs that maven-dependency-plugin copied; the classes of the compile AARs join the
# app's classes, those of test AARs (androidx.test:monitor) a test-only folder.
for aar in $(find "$T/aar" -name '*.aar'); do
    rm -rf "${aar%.aar}" && mkdir -p "${aar%.aar}" && unzip -oq "$aar" -d "${aar%.aar}"
done
mkdir -p "$T/classes" "$T/aar-classes/test"
for jar in $(find "$T/aar/main" -name classes.jar); do unzip -oq "$jar" -d "$T/classes"; done
for jar in $(find "$T/aar/test" -name classes.jar 2>/dev/null); do unzip -oq "$jar" -d "$T/aar-classes/test"; done

# Resources: the app's, then each AAR's, with the packages of the AARs that declare resources.
args=(-S src/main/res)
packages=()
for manifest in $(find "$T/aar/main" -name AndroidManifest.xml | sort); do
    dir=$(dirname "$manifest")
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
    fi
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m -M src/main/AndroidManifest.xml "${args[@]}" --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$FRAMEWORK" -A src/main/assets \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric finds the resources, manifest and assets here.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=thm.panchang.hindu
PROPS

# The native library that LoadMakSekure loads.
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$T/native"
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$T/native/libMakSekure.so" stubs/native/MakSekure.c

# The stand-in server's packages, for the tests that start it.
[ -d stubs/server/node_modules ] || (cd stubs/server && npm ci --no-audit --no-fund)
