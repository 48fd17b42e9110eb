#!/usr/bin/env bash
# Android pre-compile step for a plain Maven build (run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin has copied every AAR to $TARGET/aar/{main,test}/<groupId>.<artifactId>.aar).
#  1. puts each AAR's classes.jar (+ libs/*.jar) on the class path by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor);
#  2. runs Debian's aapt over the app's res/ and every AAR's res/: R.java for the app and for each
#     library package (--extra-packages) into target/generated-sources/r, and target/resources.ap_;
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
APP_RES=${APP_RES:-$BASEDIR/src/main/res}
APP_ASSETS=${APP_ASSETS:-$BASEDIR/src/main/assets}
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# --- 0. unpack target/aar/{main,test}/<groupId>.<artifactId>.aar into a folder of the same name ----
for f in "$TARGET"/aar/main/*.aar "$TARGET"/aar/test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f") && touch "$d/.unpacked"
  fi
done

# --- 0b. the app's sources in the build: src/main/java less the files that excluded-sources.txt names -----
APP_SRC=$TARGET/app-src
rm -rf "$APP_SRC"; mkdir -p "$APP_SRC"
(cd "$BASEDIR/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$TARGET/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$BASEDIR/excluded-sources.txt" | sort -u > "$TARGET/excluded-sources.sorted"
comm -23 "$TARGET/all-sources.txt" "$TARGET/excluded-sources.sorted" > "$TARGET/built-sources.txt"
(cd "$BASEDIR/src/main/java" && xargs -r -d '\n' -a "$TARGET/built-sources.txt" cp --parents -t "$APP_SRC")
echo "android-prep: $(wc -l < "$TARGET/built-sources.txt") of $(wc -l < "$TARGET/all-sources.txt") source files in the build"

# --- 1. AAR classes -------------------------------------------------------------------------
extract_jars() { # $1: folder with one sub-folder per unpacked AAR, $2: destination class folder
  local src=$1 dest=$2 d j n=0 list="$1.extracted"
  mkdir -p "$dest"
  # drop what an earlier run extracted (an AAR removed or changed must not leave stale classes behind)
  if [ -f "$list" ]; then (cd "$dest" && xargs -d '\n' rm -f < "$list"); rm -f "$list"; fi
  for d in "$src"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      (cd "$dest" && jar xf "$(realpath "$j")")
      jar tf "$j" | grep -v '/$' >> "$list"
      n=$((n + 1))
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  echo "android-prep: extracted $n jar(s) from $src into $dest"
}
extract_jars "$TARGET/aar/main" "$TARGET/classes"
extract_jars "$TARGET/aar/test" "$TARGET/test-classes"

# --- 2. R.java + resources.ap_ ----------------------------------------------------------------
res_args=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")      # first -S wins: the app overrides libraries
pkgs=()
for d in "$TARGET"/aar/main/*/; do
  [ -d "$d" ] || continue
  pkg=$(tr '\n' ' ' < "${d}AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  has_res=false
  # AAPT_SKIP_RES: regex of AAR folder names whose res/ stays out of aapt (e.g. support-library AARs,
  # whose attrs clash with androidx's: "Attribute ... already defined with incompatible format")
  if [ -n "${AAPT_SKIP_RES:-}" ] && basename "$d" | grep -Eq "$AAPT_SKIP_RES"; then continue; fi
  if [ -d "${d}res" ] && [ -n "$(find "${d}res" -type f -print -quit)" ]; then
    res_args+=(-S "${d}res"); has_res=true
  fi
  # an R class is needed for a library that has resources or whose classes use its own R
  uses_r=0
  if ! $has_res && [ -n "$pkg" ] && [ -f "${d}classes.jar" ]; then
    uses_r=$(unzip -p "${d}classes.jar" | grep -ac "${pkg//.//}/R\\\$" || true)
  fi
  if [ -n "$pkg" ] && { $has_res || [ "$uses_r" -gt 0 ]; }; then pkgs+=("$pkg"); fi
done
# APP_EXTRA_PACKAGES: more packages (':'-separated) whose code imports an R of the app's resources
pkgs+=(${APP_EXTRA_PACKAGES//:/ })
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: - || true)
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$APK"
echo "android-prep: aapt made $(find "$GEN" -name R.java | wc -l) R.java file(s) and $APK (R classes for ${#pkgs[@]} library packages)"

# The libraries' R classes (each a full copy of the app's R, ~0.6 MB of source apiece with material)
# are compiled here, straight into target/classes: only the app's R.java stays a source for kotlinc
# and javac, which keeps N big copies out of both compilers.
LIBR=$TARGET/generated-sources/r-libs
rm -rf "$LIBR"; mkdir -p "$LIBR"
for p in "${pkgs[@]}"; do
  [ "$p" = "$APP_PACKAGE" ] && continue
  src="$GEN/${p//.//}/R.java"
  [ -f "$src" ] || continue
  mkdir -p "$LIBR/${p//.//}"; mv "$src" "$LIBR/${p//.//}/R.java"
done
find "$GEN" -type d -empty -delete
if [ -n "$(find "$LIBR" -name R.java -print -quit)" ]; then
  if ! javac -nowarn -encoding UTF-8 --release 8 -d "$TARGET/classes" $(find "$LIBR" -name R.java) > "$TARGET/r-libs-javac.log" 2>&1; then
    cat "$TARGET/r-libs-javac.log" >&2; exit 1
  fi
  echo "android-prep: compiled $(find "$LIBR" -name R.java | wc -l) library R class(es) into $TARGET/classes"
fi

# --- 3. Robolectric build-system API ---------------------------------------------------------
cfg=$TARGET/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$cfg")"
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$APK"
  echo "android_custom_package=$APP_PACKAGE"
  [ -d "$APP_ASSETS" ] && echo "android_merged_assets=$APP_ASSETS"
} > "$cfg"
echo "android-prep: wrote $cfg"
