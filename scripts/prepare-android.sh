#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support-library AARs into target/classes,
# then has Debian's aapt make the R classes and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-unpacked $T/generated-sources/r $T/test-classes/com/android/tools

res_dirs=()
aar_packages=()
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  dest=$T/classes
  case "$name" in androidx.test*) dest=$T/test-classes ;; esac
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.unpacked" ]; then
    (cd "$dest" && unzip -q -o "$OLDPWD/$dir/classes.jar" -x 'META-INF/*') && touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && aar_packages+=("$pkg")
done

# apklibs (sources + res, e.g. Android-PullToRefresh): sources go to a compiled root, res to aapt.
# The WebView variants use android.util.FloatMath, which SDK 35 no longer has; nothing here uses them.
mkdir -p $T/generated-sources/apklib
for lib in $T/aars/*.apklib; do
  [ -e "$lib" ] || continue
  dir=$T/aar-unpacked/$(basename "$lib" .apklib)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$lib" -d "$dir"
  fi
  (cd "$dir/src" && find . -name '*.java' ! -name '*WebView*' -exec cp --parents {} "$OLDPWD/$T/generated-sources/apklib/" \;)
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && aar_packages+=("$pkg")
done

# R packages the code names: imported R classes, qualified x.y.R.z uses, and the own package of
# every file that uses R unqualified. Packages whose R.java stands in src/main/java keep their own.
own_r=$(find src/main/java -name R.java -printf '%h\n' | sed 's|^src/main/java/||; s|/|.|g' | sort -u)
code_r=$( { grep -rhoE '^import +[a-zA-Z0-9_.]+\.R;' src/main/java stubs 2>/dev/null | sed -E 's/^import +//; s/\.R;$//'
            grep -rhoE '\b[a-z][a-z0-9_]*(\.[a-zA-Z0-9_]+)+\.R\.[a-z]+\.' src/main/java stubs 2>/dev/null | sed -E 's/\.R\.[a-z]+\.$//'
            for f in $(grep -rlE '(^|[^.a-zA-Z0-9_])R\.(id|layout|string|drawable|color|dimen|style|styleable|array|anim|attr|raw|mipmap|integer|bool|xml|menu|plurals|animator)\.' src/main/java stubs 2>/dev/null); do
              grep -qE '^import +[a-zA-Z0-9_.]+\.R;' "$f" || sed -n 's/^package \([a-zA-Z0-9_.]*\);.*/\1/p' "$f" | head -1
            done; } | sort -u)
manifest_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
extra=$(printf '%s\n' $code_r "${aar_packages[@]}" | sort -u | grep -vxF -f <(printf '%s\n' $own_r "$manifest_pkg") | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$manifest_pkg
PROPS
