#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, phase generate-sources), after
# maven-dependency-plugin has copied every AAR file into target/aars/{main,test}/.
#  0. unpacks each AAR into target/aars/{main,test}/<groupId.artifactId-version>/;
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by extracting it
#     into target/classes (main AARs) or target/test-classes (test-only AARs);
#  2. compiles src/main/res + every AAR's res/ with aapt (v1) against the framework
#     resources, giving R.java for the app and for every AAR package, and a resource APK;
#  3. writes com/android/tools/test_config.properties so Robolectric finds that APK.
# Usage: android-res.sh <basedir> <builddir> <app-package> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 pkg=$3 fw=$4
command -v aapt >/dev/null || { echo "android-res.sh: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$fw" ] || { echo "android-res.sh: $fw not found (apt-get install android-framework-res)" >&2; exit 1; }
manifest=$base/src/main/AndroidManifest.xml
[ -f "$manifest" ] || { echo "android-res.sh: $manifest not found" >&2; exit 1; }

# 0. unpack the AARs (again only when the .aar is newer than its folder)
for a in "$target"/aars/*/*.aar; do
  [ -e "$a" ] || continue
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || [ $? -eq 11 ]
    # aapt2-only syntax that aapt v1 rejects, rewritten in the AAR's values files:
    #  - <attr name="android:x" format="..."/> inside a styleable: v1 takes it as a second
    #    definition of the framework attribute ("already been defined")
    #  - <id name="x"/>: v1 wants <item type="id" name="x"/> ("Found tag id where item is expected")
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    #  - "@id/x" before the "@+id/x" that declares it: v1 says "No resource found"; aapt2
    #    creates the id. "@+id/x" is fine anywhere, so use it in every reference.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
done

# 1. AAR classes onto the class path
extract() { # <aar-dirs-root> <dest> [skip-root]
  local root=$1 dest=$2 skip=${3:-} d j
  [ -d "$root" ] || return 0
  mkdir -p "$dest"
  for d in "$root"/*/; do
    d=${d%/}
    [ -n "$skip" ] && [ -d "$skip/$(basename "$d")" ] && continue
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      # (rc 11: an -x pattern matched nothing, that's fine)
      unzip -qqo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
    done
  done
}
extract "$target/aars/main" "$target/classes"
extract "$target/aars/test" "$target/test-classes" "$target/aars/main"

# 2. resources: app res first (it wins), then each AAR's res as an overlay
res_args=() pkgs=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
for d in "$target"/aars/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # an R class is needed for each AAR that has resources or refers to them (non-empty R.txt)
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && pkgs+=("$p")
  fi
done
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/android"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
cmd=(aapt package -f -m --auto-add-overlay
     -M "$manifest" -I "$fw" "${res_args[@]}"
     -A "$base/src/main/assets"
     ${extra:+--extra-packages "$extra"}
     -J "$gen" -F "$target/android/resources.ap_")
printf '%q ' "${cmd[@]}" > "$target/android/aapt-command.txt"
"${cmd[@]}" || { echo "android-res.sh: aapt failed; command in $target/android/aapt-command.txt" >&2; exit 1; }
echo "android-res.sh: aapt: $((${#res_args[@]} / 2)) res dirs -> $target/android/resources.ap_, R.java for $pkg + ${#pkgs[@]} AAR packages"

# 3. tell Robolectric (binary resources mode) where the app's resources are
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/android/resources.ap_
android_custom_package=$pkg
PROPS
