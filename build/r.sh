#!/bin/bash
# Unpacks the Android libraries (AAR) that Maven fetched into target/aar/{main,test}: their classes join the
# build's classes (test-only ones the test classes), and aapt makes the R classes of the app and of each
# library, and the resource package that Robolectric loads (named in test_config.properties).
set -e
aar=$1 target=$2
r=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$r"
unpack() { # AAR, folder for its classes
  local d=${1%.aar}
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$1" classes.jar AndroidManifest.xml res)
  if [ -f "$d/classes.jar" ]; then (cd "$2" && jar xf "$d/classes.jar" && rm -rf META-INF); fi
}
for f in "$aar"/test/*.aar; do
  [ -f "$aar/main/${f##*/}" ] || unpack "$f" "$target/test-classes"
done
args=() pkgs=()
for f in "$aar"/main/*.aar; do
  unpack "$f" "$target/classes"
  d=${f%.aar}
  [ -d "$d/res" ] || continue
  # aapt knows neither android:lStar (API 31) nor the short <id name=".."/> tag
  grep -rl 'android:lStar' "$d/res" | xargs -r sed -i '/android:lStar/d'
  grep -rl '<id name=' "$d/res" | xargs -r sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g'
  # nor a format on a framework attribute (constraintlayout)
  grep -rl '<attr format="[^"]*" name="android:' "$d/res" | xargs -r sed -i 's|<attr format="[^"]*" name="android:|<attr name="android:|g'
  args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$r" -F "$target/resources.ap_"
# the stripped android:lStar goes back into R (ColorStateListItem), where androidx.core reads it (attr 0x01010647)
python3 - "$r" <<'PY'
import glob, re, sys
for f in glob.glob(sys.argv[1] + "/**/R.java", recursive=True):
    s = open(f).read()
    m = re.search(r"int\[\] ColorStateListItem = \{([^}]*)\}", s)
    if not m:
        continue
    ids = [x.strip() for x in m.group(1).split(",") if x.strip()]
    k = sum(int(x, 16) < 0x01010647 for x in ids)
    ids.insert(k, "0x01010647")
    s = s[:m.start(1)] + " " + ", ".join(ids) + " " + s[m.end(1):]
    s = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);", lambda n: n.group(1) + str(int(n.group(2)) + (int(n.group(2)) >= k)) + ";", s)
    s = s.replace("int ColorStateListItem_android_alpha", "int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_android_alpha" % k, 1)
    open(f, "w").write(s)
PY
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.wolfteuve\n' \
  "$target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
