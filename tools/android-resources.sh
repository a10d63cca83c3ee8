#!/usr/bin/env bash
# Android "AAR + resources" step for a plain Maven build (called by exec-maven-plugin in generate-sources).
#  - unpacks every AAR/jar that maven-dependency-plugin:copy put in $BUILD_DIR/android-libs/{main,test}
#    (AAR: classes.jar + libs/*.jar; plain jar: itself) into target/classes resp. target/test-classes
#  - aapt2-compiles each AAR's res/ and the app's src/main/res, links them against the framework
#    resources (API 29, Debian's android-framework-res) into target/android/resources.ap_,
#    generating R.java for the app package (aapt2) and, with the same ids, an R class for every
#    library package holding just the symbols of that AAR's R.txt (as AGP does)
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# Debian's aapt2 (Android 10) only knows API-29 framework resources and no <macro>. So:
#  - an "API stub" apk (package android, id 0x01) declares the public framework resources that are newer
#    than API 29 (android:attr/lStar, android:color/system_*, ...) with their real ids, read from android.R
#    of the android-all jar (ANDROID_ALL_JAR); it is passed as a second -I next to framework-res.apk
#  - <macro> resources (Material >= 1.9) are expanded textually before aapt2 compile
# Needs: aapt2 (Debian package aapt), framework-res.apk (Debian package android-framework-res), unzip, java.
set -euo pipefail

PROJECT_DIR=${PROJECT_DIR:-$(pwd)}
BUILD_DIR=${BUILD_DIR:-$PROJECT_DIR/target}
APP_PACKAGE=${APP_PACKAGE:?APP_PACKAGE (package of the app R class) not set}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-$PROJECT_DIR/src/main/AndroidManifest.xml}
APP_RES=${APP_RES:-$PROJECT_DIR/src/main/res}
APP_ASSETS=${APP_ASSETS:-$PROJECT_DIR/src/main/assets}
ANDROID_ALL_JAR=${ANDROID_ALL_JAR:-}   # optional: enables the API stub (newer android: attrs/colors)

for tool in aapt2 unzip java; do
  command -v "$tool" >/dev/null || { echo "ERROR: $tool not found. Install: apt-get update && apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "ERROR: $FRAMEWORK_RES missing. Install: apt-get install -y android-framework-res" >&2; exit 1; }

LIBS=$BUILD_DIR/android-libs
UNPACKED=$LIBS/unpacked
FLAT=$LIBS/flat
GEN_R=$BUILD_DIR/generated-sources/android-r
OUT=$BUILD_DIR/android
CLASSES=$BUILD_DIR/classes
TEST_CLASSES=$BUILD_DIR/test-classes
mkdir -p "$UNPACKED" "$FLAT" "$OUT" "$CLASSES" "$TEST_CLASSES"

# ---------- API stub: public framework resources newer than framework-res.apk ----------
STUB_ARGS=()
if [ -n "$ANDROID_ALL_JAR" ]; then
  STUB=$OUT/android-api-stub.apk
  if [ ! -f "$STUB" ] || [ "$ANDROID_ALL_JAR" -nt "$STUB" ] || [ "$FRAMEWORK_RES" -nt "$STUB" ]; then
    S=$OUT/api-stub; rm -rf "$S"; mkdir -p "$S/res/values"
    java "$PROJECT_DIR/tools/DumpAndroidR.java" "$ANDROID_ALL_JAR" > "$S/new-api.txt"
    aapt2 dump resources "$FRAMEWORK_RES" 2>/dev/null | awk '$1=="resource" {print $3, $2}' > "$S/base-api.txt"
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$S/AndroidManifest.xml"
    # keep: names missing from framework-res, of simple value types, whose type byte matches framework-res's
    # (Android 15 puts some flagged resources into extra type ids, which aapt2 10 cannot express)
    awk -v V="$S/res/values/values.xml" -v P="$S/res/values/public.xml" '
      FNR==NR { n=$1; gsub(/\./, "_", n); have[n]=1; split($1, t, "/"); tb[t[1]]=substr($2, 5, 2); next }
      { split($1, t, "/"); ty=t[1]; nm=t[2]
        if (have[$1] || !(ty in tb) || substr($2, 5, 2) != tb[ty]) next
        if      (ty=="attr")     v="<attr name=\"" nm "\"/>"
        else if (ty=="color")    v="<color name=\"" nm "\">#00000000</color>"
        else if (ty=="dimen")    v="<dimen name=\"" nm "\">0dp</dimen>"
        else if (ty=="bool")     v="<bool name=\"" nm "\">false</bool>"
        else if (ty=="integer")  v="<integer name=\"" nm "\">0</integer>"
        else if (ty=="string")   v="<string name=\"" nm "\"></string>"
        else if (ty=="drawable") v="<drawable name=\"" nm "\">#00000000</drawable>"
        else if (ty=="id")       v="<item type=\"id\" name=\"" nm "\"/>"
        else next
        vals = vals v "\n"; pubs = pubs "<public type=\"" ty "\" name=\"" nm "\" id=\"" $2 "\"/>\n"; cnt++ }
      END { printf "<resources>\n%s</resources>\n", vals > V; printf "<resources>\n%s</resources>\n", pubs > P
            print cnt " newer public framework resources in API stub" }
    ' "$S/base-api.txt" "$S/new-api.txt"
    aapt2 compile --dir "$S/res" -o "$S/stub.zip"
    aapt2 link -x -o "$STUB" --manifest "$S/AndroidManifest.xml" "$S/stub.zip"
  fi
  STUB_ARGS=(-I "$STUB")
fi

# ---------- <macro> expansion (aapt2 10 predates macros) ----------
expand_macros() {  # $1 = res dir; macros are one-line <macro name="x">value</macro> in values*/*.xml
  local res=$1 defs sedf i
  grep -rqs '<macro ' "$res"/values* || return 0
  defs=$(mktemp); sedf=$(mktemp)
  sed -n 's/^[[:space:]]*<macro name="\([^"]*\)">\([^<]*\)<\/macro>.*$/\1\t\2/p' "$res"/values*/*.xml > "$defs"
  # @macro/name -> value (escape sed specials in the value), longest names first
  awk -F'\t' '{ v=$2; gsub(/[\\&|]/, "\\\\&", v); print length($1) "\t" "s|@macro/" $1 "\\([^A-Za-z0-9_.]\\)|" v "\\1|g" }' "$defs" \
    | sort -rn | cut -f2- > "$sedf"
  echo '/^[[:space:]]*<macro name=/d' >> "$sedf"
  for i in 1 2 3; do  # macros may refer to macros
    { grep -rlZ -e '@macro/' -e '<macro ' "$res" || true; } | xargs -0 -r sed -i -f "$sedf"
  done
  rm -f "$defs" "$sedf"
}

# class files only; skip multi-release/module descriptors and signatures
EXCLUDES=('module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF')

extract_classes() {  # $1 = jar, $2 = dest dir
  unzip -qo "$1" -d "$2" -x "${EXCLUDES[@]}" 2>/dev/null || [ $? -eq 11 ] # 11 = nothing matched (empty jar)
}

RES_ARGS=()    # -R flat zips, library order
ASSET_ARGS=()  # -A asset dirs
PKGS=()        # library packages that get a full R class from aapt2 (only AARs without R.txt)
LIB_RTXT=()    # "package=path/R.txt" for library R classes generated from R.txt

process_dir() {  # $1 = dir with .aar/.jar files, $2 = classes destination, $3 = "res" to link resources
  local src=$1 dest=$2 with_res=$3 f name d pkg
  [ -d "$src" ] || return 0
  for f in "$src"/*.aar "$src"/*.jar; do
    [ -e "$f" ] || continue
    name=$(basename "$f"); name=${name%.*}
    if [[ $f == *.jar ]]; then extract_classes "$f" "$dest"; continue; fi
    d=$UNPACKED/$name
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d" "$d.tmp"; mkdir -p "$d.tmp"; unzip -qo "$f" -d "$d.tmp"
      if [ -d "$d.tmp/res" ]; then expand_macros "$d.tmp/res"; fi
      mv "$d.tmp" "$d"; touch "$d"
    fi
    [ -f "$d/classes.jar" ] && extract_classes "$d/classes.jar" "$dest"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && extract_classes "$j" "$dest"; done
    [ "$with_res" = res ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      if [ ! -f "$FLAT/$name.zip" ] || [ "$d" -nt "$FLAT/$name.zip" ]; then
        aapt2 compile --dir "$d/res" -o "$FLAT/$name.zip"
      fi
      RES_ARGS+=(-R "$FLAT/$name.zip")
    fi
    # library R class: from the AAR's R.txt (the symbols its code was compiled against), ids from the app table
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
      if [ -s "$d/R.txt" ]; then
        LIB_RTXT+=("$pkg=$d/R.txt")
      elif [ ! -f "$d/R.txt" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        PKGS+=("$pkg")   # no R.txt: let aapt2 write a full R for it
      fi
    fi
    [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
  done
}

process_dir "$LIBS/main" "$CLASSES" res
process_dir "$LIBS/test" "$TEST_CLASSES" nores   # e.g. androidx.test:monitor (test class path only)

# app resources: compiled last, linked last => app overrides libraries
rm -f "$FLAT/_app.zip"
if [ -d "$APP_RES" ]; then
  aapt2 compile --dir "$APP_RES" -o "$FLAT/_app.zip"
  RES_ARGS+=(-R "$FLAT/_app.zip")
fi
[ -d "$APP_ASSETS" ] && ASSET_ARGS+=(-A "$APP_ASSETS")

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN_R"; mkdir -p "$GEN_R"
aapt2 link -o "$OUT/resources.ap_" \
  -I "$FRAMEWORK_RES" "${STUB_ARGS[@]}" \
  --manifest "$MANIFEST" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --auto-add-overlay \
  --custom-package "$APP_PACKAGE" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  --java "$GEN_R" \
  --output-text-symbols "$OUT/R.txt"

# library R classes: only the symbols listed in each AAR's R.txt (like AGP does), values from the final
# table: ~100x less generated source than aapt2 --extra-packages (which copies every symbol into every package)
if [ ${#LIB_RTXT[@]} -gt 0 ]; then
  printf '%s\n' "${LIB_RTXT[@]}" | sort | awk -F= -v GEN="$GEN_R" -v APP="$OUT/R.txt" '
    function flush(   t, f, d) {
      if (pkg == "") return
      d = pkg; gsub(/\./, "/", d); system("mkdir -p \"" GEN "/" d "\"")
      f = GEN "/" d "/R.java"
      printf "package %s;\n\npublic final class R {\n  private R() {}\n", pkg > f
      for (t in body) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, body[t] > f
      print "}" > f; close(f); delete body; delete seen
    }
    BEGIN { while ((getline line < APP) > 0) { split(line, p, " "); full[p[2] " " p[3]] = line } }
    { if ($1 != pkg) { flush(); pkg = $1 }
      while ((getline line < $2) > 0) {
        split(line, p, " "); key = p[2] " " p[3]
        if (!(key in full) || (key in seen)) continue
        seen[key] = 1; v = full[key]; split(v, q, " ")
        if (q[1] == "int[]") { i = index(v, "{"); decl = "int[] " q[3] " = " substr(v, i) ";" }
        else decl = "int " q[3] " = " q[4] ";"
        body[q[2]] = body[q[2]] "    public static final " decl "\n"
      }
      close($2) }
    END { flush() }'
fi

# Robolectric (binary resources): read from the test class path by org.robolectric.internal.DefaultManifestFactory
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-resources: $(printf '%s\n' "${RES_ARGS[@]}" | grep -c zip) resource sets, $(printf '%s\n' "${LIB_RTXT[@]}" | cut -d= -f1 | sort -u | grep -c .) library R classes from R.txt, ${EXTRA:-no} full extra R -> $OUT/resources.ap_"
