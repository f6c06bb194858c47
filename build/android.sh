#!/usr/bin/env bash
# Plays the Android build's part for Maven (run by exec-maven-plugin in generate-sources):
# - the AARs that maven-dependency-plugin copied to target/aar give their classes.jar (and libs/*.jar)
#   to target/classes, so that javac, kotlinc, the tests and the start see them;
# - their res/, rewritten where Debian's aapt 10 can't read today's resource syntax, is linked with
#   src/main/res against Debian's framework-res.apk into the R sources of the app and of every library
#   package, and into the resource apk that Robolectric reads (named in test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-x
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# The compile list: every file of src/main/java and stubs/ but those named in build/left-out.txt is
# linked into the one source folder that Maven compiles (Java and Kotlin alike).
rm -rf $T/src/main/java; mkdir -p $T/src/main/java
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/left-out.txt | grep . | sort > $T/left-out.sorted
find src/main/java stubs -path stubs/server -prune -o \( -name '*.java' -o -name '*.kt' \) -print 2>/dev/null | sort | comm -23 - $T/left-out.sorted |
  while read -r f; do
    g=$T/src/main/java/${f#*/java/}; [ "${f#stubs/}" != "$f" ] && g=$T/src/main/java/${f#stubs/}
    mkdir -p "${g%/*}"; ln -s "$PWD/$f" "$g"
  done

if [ ! -f $X/.done ] || [ -n "$(find $T/aar -newer $X/.done -name '*.aar' | head -1)" ]; then
  rm -rf $X; mkdir -p $X/classes
  for f in $T/aar/*.aar; do
    n=$(basename "$f" .aar); d=$X/$n
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d" 'classes.jar' 'AndroidManifest.xml' 'res/*' 'libs/*.jar' 'R.txt' 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d $X/classes -x 'META-INF/*' 2>/dev/null || true
      # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module.
      [ -f "$j" ] && unzip -qq -o "$j" 'META-INF/*.kotlin_module' -d $X/classes 2>/dev/null || true
    done
    if [ -d "$d/res" ]; then
      # aapt 10 knows API levels up to 29: qualifiers -v30 and up go.
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
        -e 's#<id name="([^"]*)">\s*</id>#<item name="\1" type="id"/>#g' \
        -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' \
        -e 's# android:lStar="[^"]*"##g'
      find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
      # @macro/NAME becomes the macro's value; the <macro> tags go.
      if grep -rqs '<macro ' "$d/res"; then
        grep -rhos '<macro name="[^"]*">[^<]*</macro>' "$d/res" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#\1\t\2#' > "$d/macros.tsv"
        while IFS=$'\t' read -r name value; do
          find "$d/res" -name '*.xml' -print0 | xargs -0 sed -i "s#@macro/$name\\b#$value#g"
        done < "$d/macros.tsv"
        find "$d/res" -name '*.xml' -print0 | xargs -0 sed -i -E '/<macro name=/d'
      fi
      find "$d/res" -type d -empty -delete
    fi
  done
  touch $X/.done
fi
mkdir -p $T/classes $T/test-classes
cp -r $X/classes/. $T/classes/
# Robolectric's own AARs (androidx.test) serve the tests alone.
for f in $T/aar-test/*.aar; do
  unzip -p "$f" classes.jar > $T/aar-test.jar && unzip -qq -o $T/aar-test.jar -d $T/test-classes -x 'META-INF/*' 2>/dev/null || true
done

# Every library package that has resources gets its own R, as the library's code reads it.
packages=()
resdirs=()
for d in $X/*/; do
  [ -d "$d/res" ] || continue
  resdirs+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p $T/generated-sources/r
app_res=()
[ -d src/main/res ] && app_res=(-S src/main/res)
[ -d src/main/assets ] && app_res+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${app_res[@]}" "${resdirs[@]}" \
  -I $FRAMEWORK --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
# lStar is left out above; MaterialButton still reads its styleable index under the android: name.
find $T/generated-sources/r -name R.java -print0 | xargs -0 grep -l 'ColorStateListItem_lStar' | while read -r r; do
  grep -q 'ColorStateListItem_android_lStar' "$r" ||
    sed -i -E 's#^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#' "$r"
done

# The stand-in for the app's native library (stubs/native), on the tests' java.library.path.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/native
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" stubs/native/ndklyrically.c -o $T/native/libndklyrically.so

# What Robolectric reads to find the app's resources and manifest.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=video.videoly
PROPS
