#!/bin/bash
# Unpacks the AAR libraries, compiles the resources with Debian's aapt (R.java and a resource
# apk), and writes the Robolectric test config that points at them. Argument: the build folder.
set -e
T="$1"; B="$(dirname "$T")"; PKG=zalrolin.convert.otftottf.otf.to.ttf.font.converter
mkdir -p "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=(); EXTRA=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  case "$(basename "$aar")" in
    monitor-*|espresso-idling-resource-*) out="$T/aar-test-classes" ;;
    *) out="$T/classes" ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
IFS=: ; EXTRAS="${EXTRA[*]}"; unset IFS
aapt package -f -m --auto-add-overlay --non-constant-id -J "$T/generated-sources/r" \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" -A "$B/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRAS" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
