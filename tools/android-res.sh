#!/usr/bin/env bash
# Android resource/AAR step, run by Maven (exec-maven-plugin) right after maven-dependency-plugin
# has copied the AARs (copy-dependencies, includeTypes=aar).
# Env: BASEDIR, BUILD_DIR, ANDROID_PACKAGE, FRAMEWORK_RES.  Needs: bash, unzip, sed, aapt.
#   main: every AAR in target/aar-files unpacked to target/aars/<artifact>-<version>/;
#         aapt -> target/generated-sources/r/**/R.java (app R + one R per library package)
#         and target/resources.ap_ (binary resources for Robolectric);
#         every AAR's classes.jar and libs/*.jar unzipped into target/classes.
#   test: test-only AARs (e.g. androidx.test:monitor from Robolectric) into target/test-classes,
#         and com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
mode=${1:?main or test}
B=${BUILD_DIR:?}
MAIN=$BASEDIR/src/main

unpack_aars() { # $1 = dir of .aar files (copied by maven-dependency-plugin), $2 = where to unpack
  rm -rf "$2"; mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    unzip -qo "$a" -d "$2/$(basename "$a" .aar)"
  done
  rm -rf "$1"   # copy-dependencies never deletes: a stale core-1.5.0.aar next to core-1.6.0.aar would clash
  # AARs are built for aapt2; make their values XML digestible by aapt 1 (Debian's aapt 10):
  #  <id name="x"/>                      -> <item type="id" name="x"/>
  #  <attr format="f" name="android:x"/> -> <attr name="android:x"/>  (framework attrs keep their format)
  find "$2" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)">([^<]*)</id>#<item type="id" name="\1">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
}

unzip_classes() { # $1 = dir with unpacked AARs, $2 = class output dir
  mkdir -p "$2"
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

copy_sources() { # src/main/java -> $B/app-sources, less the files SOURCE_EXCLUDES names (globs, one a line)
  rm -rf "$B/app-sources"; mkdir -p "$B/app-sources"
  mapfile -t pats < <(printf "%s\n" "${SOURCE_EXCLUDES:-}" | tr "," "\n" | sed -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' | grep -v '^$' || true)
  (cd "$MAIN/java" && find . -type f | sed 's#^\./##') | while read -r f; do
    for p in "${pats[@]}"; do [[ $f == $p ]] && continue 2; done
    mkdir -p "$B/app-sources/$(dirname "$f")"; cp "$MAIN/java/$f" "$B/app-sources/$f"
  done
}

case $mode in
main)
  copy_sources
  command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
  unpack_aars "$B/aar-files" "$B/aars"
  res=(-S "$MAIN/res")            # the app's res first: aapt gives the first -S precedence
  pkgs=()
  for d in "$B"/aars/*/; do
    [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] || continue
    res+=(-S "${d}res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n1)")
  done
  # aapt 1 rejects forward references "@id/x" (aapt 2 accepts them): declare every referenced id
  mkdir -p "$B/res-ids/values"
  { echo '<resources>'
    grep -rhoE --include='*.xml' '@id/[A-Za-z0-9_]+' "$MAIN/res" "$B"/aars/*/res | sort -u | sed -E 's#@id/(.*)#  <item type="id" name="\1"/>#'
    echo '</resources>'; } > "$B/res-ids/values/ids.xml"
  res+=(-S "$B/res-ids")
  extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$ANDROID_PACKAGE" | sort -u | paste -sd: - || true)
  assets=()
  [ -d "$MAIN/assets" ] && assets=(-A "$MAIN/assets")
  rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
  aapt package -f -m --auto-add-overlay \
    -M "$MAIN/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
    -I "$FRAMEWORK_RES" \
    -J "$B/generated-sources/r" ${extra:+--extra-packages "$extra"} \
    -F "$B/resources.ap_"
  unzip_classes "$B/aars" "$B/classes"
  ;;
test)
  unpack_aars "$B/test-aar-files" "$B/test-aars"
  unzip_classes "$B/test-aars" "$B/test-classes"
  mkdir -p "$B/test-classes/com/android/tools"
  cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MAIN/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$ANDROID_PACKAGE
EOF
  ;;
esac
