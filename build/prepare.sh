#!/usr/bin/env bash
# Run by Maven at generate-sources, after the AARs are copied to target/aar and target/aar-test:
# 1. explodes each AAR's classes into target/classes (test AARs into target/test-classes), since
#    Maven puts no AAR on a class path;
# 2. links src/main/res with the libraries' res folders through Debian's aapt 1, writing the R
#    classes (target/generated-sources/r) and the resource APK that Robolectric reads;
# 3. lists the Kotlin files that pom.xml's exclusion list leaves in, for kotlin-maven-plugin.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/resources.ap_
gen=target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

explode() { # $1 = folder of AARs, $2 = class output
  local stamp="$2/.aars-exploded" aar tmp
  [ -f "$stamp" ] && [ -z "$(find "$1" -name '*.aar' -newer "$stamp" -print -quit)" ] && return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    tmp=$(mktemp -d)
    unzip -qo "$aar" classes.jar 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$2" > /dev/null 2>&1 || true
    done
    rm -rf "$tmp"
  done
  touch "$stamp"
}
explode target/aar target/classes
explode target/aar-test target/test-classes

# Kotlin files: every .kt under src/main/java that pom.xml does not exclude, linked into target/kotlin-src.
rm -rf target/kotlin-src; mkdir -p target/kotlin-src
excluded=$(sed -n '/<excludes>/,/<\/excludes>/p' pom.xml | grep -oE '<exclude>[^<]+</exclude>' | sed -E 's#</?exclude>##g' || true)
(cd src/main/java && find . -name '*.kt' | sed 's#^\./##') | while read -r kt; do
  skip=0
  for pattern in $excluded; do
    case "$kt" in $pattern|${pattern%/\*\*}/*) skip=1; break;; esac
  done
  [ $skip = 1 ] && continue
  mkdir -p "target/kotlin-src/$(dirname "$kt")"
  ln -sf "$PWD/src/main/java/$kt" "target/kotlin-src/$kt"
done

if [ -f "$out" ] && [ -d "$gen" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml target/aar build/prepare.sh -newer "$out" -print -quit)" ]; then
  echo "aapt: up to date"; exit 0
fi
rm -rf target/aar-res "$gen"; mkdir -p target/aar-res "$gen"
dirs=(); pkgs=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dest=target/aar-res/$name
  mkdir -p "$dest"
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$dest" 2>/dev/null || true
  [ -d "$dest/res" ] && [ -n "$(ls -A "$dest/res")" ] || continue
  # aapt 1 rewrites: bare <id> tags, format= on android: attrs, android:lStar (API 31, unknown to the framework
  # here; as android_lStar the R field the library reads still exists), and forward @id references.
  find "$dest/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name=#<item type="id" name=#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' \
    -e 's#(<attr name="android:[A-Za-z]+")[[:space:]]+format="[^"]*"#\1#g'
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dest/res" | sed 's#@+id/##' | sort -u || true)
  if [ -n "$ids" ]; then
    mkdir -p "$dest/res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
      for i in $ids; do echo "<item type=\"id\" name=\"$i\"/>"; done
      echo '</resources>'; } > "$dest/res/values/aapt1_predeclared_ids.xml"
  fi
  dirs+=(-S "$dest/res")
  pkgs+=("$(grep -oE 'package="[^"]+"' "$dest/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${dirs[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${assets[@]}" \
  -I "$framework" -F "$out"
echo "aapt: linked $(find "$gen" -name R.java | wc -l) R classes"
