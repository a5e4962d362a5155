#!/usr/bin/env bash
# Makes R for the app, com.common.app and each library package with Debian's aapt, packs the
# resources into target/resources.ap_ and puts the AARs' classes on the class paths.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt > /dev/null || [ ! -f $FW ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res > /dev/null
fi
rm -rf $T/aar $T/rtxt $T/generated-sources/r
mkdir -p $T/aar $T/rtxt $T/generated-sources/r $T/classes $T/test-classes
res=()
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    case $(basename "$aar") in
        monitor-*|espresso-*) classes=$T/test-classes ;;
        *) classes=$T/classes ;;
    esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $classes
    done
    [ -d "$d/res" ] || continue
    # Old aapt: no -v30+ folders, ids and fractions as items, no format on android: attrs, @+id.
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -s "$d/R.txt" ] && cat "$d/R.txt" >> "$T/rtxt/$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${res[@]}" \
    --extra-packages com.common.app --output-text-symbols $T -J $T/generated-sources/r -F $T/resources.ap_
# Each library's R: the names from its R.txt, the values from the app's.
for f in $T/rtxt/*; do
    pkg=$(basename "$f")
    mkdir -p "$T/generated-sources/r/${pkg//.//}"
    sort -u "$f" | sort -s -k2,2 | awk -v pkg="$pkg" '
        NR == FNR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); value[key] = v; next }
        FNR == 1 { print "package " pkg ";\npublic final class R {" }
        ($2 " " $3) in value {
            if ($2 != type) { if (type != "") print "}"; type = $2; print "public static final class " type " {" }
            print "public static " $1 " " $3 " = " value[$2 " " $3] ";"
        }
        END { if (type != "") print "}"; print "}" }' $T/R.txt - > "$T/generated-sources/r/${pkg//.//}/R.java"
done
