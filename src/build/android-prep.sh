#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: AAR classes onto the class path,
# aapt v1 over the app's and the AARs' resources (R classes + resource APK for Robolectric),
# and the tree of included sources (src/main/java less the pom's exclusion list).
# Args: basedir aar-files-dir work-dir classes-dir res-apk r-dir src-dir priority... -- excludes...
set -euo pipefail
base=$1 aars=$2 work=$3 classes=$4 apk=$5 rdir=$6 srcdir=$7; shift 7
prio=(); while [ $# -gt 0 ] && [ "$1" != "--" ]; do prio+=("$1"); shift; done; [ $# -gt 0 ] && shift
excludes=($*)  # Ant splits the pom's list on spaces only; newlines split here

mkdir -p "$work" "$classes" "$work/../aar-res"
stamp="$work/.unzipped"
# the AAR set, by name and size: when it changes (a library added, dropped or moved to another
# version), every extracted class and resource is made again
sig=$( (cd "$aars" && ls -l *.aar | awk '{print $5, $NF}'; md5sum "$0") | md5sum)
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$sig" ]; then
  rm -rf "$work" "$work/../aar-res" "$classes"; mkdir -p "$work" "$classes" "$work/../aar-res"
  for f in "$aars"/*.aar; do
    a=$(basename "$f" .aar); rm -rf "$work/$a"; mkdir -p "$work/$a"
    (cd "$work/$a" && unzip -q -o "$f")
    [ -f "$work/$a/classes.jar" ] && (cd "$classes" && unzip -q -o "$work/$a/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
    # Kotlin libraries' module files, so kotlinc finds their top-level functions (viewModelScope, LiveData.map)
    [ -f "$work/$a/classes.jar" ] && (cd "$classes" && unzip -q -o "$work/$a/classes.jar" 'META-INF/*.kotlin_module' || [ $? = 11 ])
    for j in "$work/$a"/libs/*.jar; do [ -f "$j" ] && (cd "$classes" && unzip -q -o "$j" -x 'META-INF/*' || [ $? = 11 ]); done
    res="$work/$a/res"; out="$work/../aar-res/$a"; rm -rf "$out"
    if [ -d "$res" ] && [ -n "$(ls -A "$res")" ]; then
      cp -r "$res" "$out"
      # aapt v1 rewrites: <id> tags, format on android: attrs, forward @id references
      find "$out" -name '*.xml' -path '*values*' -exec perl -0pi -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr\b[^>]*name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g' {} +
      ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$out" | sed 's/@+id\///' | sort -u || true)
      declared=$(grep -rhoE '<item type="id" name="[^"]+"' "$out" | sed 's/.*name="//; s/"$//' | sort -u || true)
      new=$(comm -23 <(echo "$ids") <(echo "$declared") | grep . || true)
      if [ -n "$new" ]; then
        mkdir -p "$out/values"
        { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
          for i in $new; do echo "<item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$out/values/aapt1_ids.xml"
      fi
    fi
  done
  echo "$sig" > "$stamp"
fi

# aapt: the app's res first, then the priority AARs, then the rest
if [ ! -f "$apk" ] || [ "$stamp" -nt "$apk" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -newer "$apk" | head -1)" ]; then
  args=(-S "$base/src/main/res"); pkgs=()
  order=("${prio[@]}"); for d in "$work"/../aar-res/*; do n=$(basename "$d"); [[ " ${prio[*]} " == *" $n "* ]] || order+=("$n"); done
  for n in "${order[@]}"; do [ -d "$work/../aar-res/$n" ] && args+=(-S "$work/../aar-res/$n"); done
  for d in "$work"/*/; do
    [ -s "$d/R.txt" ] || continue
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//; s/"//')
    [ -n "$p" ] && pkgs+=("$p")
  done
  pkgs+=(jp.altarex.android.library.picker com.example.rakugaki)
  rm -rf "$rdir"; mkdir -p "$rdir"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$apk" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
fi

# the included sources: a tree of links to src/main/java, less the excluded paths
rm -rf "$srcdir"; mkdir -p "$srcdir"
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | while read -r f; do
  skip=0
  for e in "${excludes[@]}"; do [ -n "$e" ] || continue; case "$f" in "$e"|"$e"/*) skip=1; break;; esac; done
  [ $skip = 1 ] && continue
  mkdir -p "$srcdir/$(dirname "$f")"; ln -s "$base/src/main/java/$f" "$srcdir/$f"
done
