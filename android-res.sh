#!/usr/bin/env bash
# Android resources and AARs for a Maven build without the Android SDK.
# Run by exec-maven-plugin at generate-sources, after maven-dependency-plugin wrote the AAR lists
# target/aar/main.txt (compile scope) and target/aar/test.txt (all scopes).
#  1. unzip every AAR; its classes.jar + libs/*.jar go into target/classes (test-only AARs: target/test-classes)
#  2. copy every AAR's res/ and rewrite the aapt2-only syntax that Debian's aapt (v1) rejects
#  3. aapt package: app res first (wins), then AAR res in class path order -> target/app.ap_ + R.java for the
#     app package and, via --extra-packages, for every AAR package (same ids)
#  4. com/android/tools/test_config.properties on the test class path tells Robolectric where all that is
set -euo pipefail
BASE=$1 OUT=$2 PKG=$3 MIN_SDK=${4:-21} TARGET_SDK=${5:-35}
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "android-res.sh: needs Debian packages aapt android-framework-res (.ci/run installs them)" >&2; exit 1
fi
A=$OUT/aar GEN=$OUT/generated-sources/aapt
rm -rf "$A/x" "$A/res" "$GEN"
mkdir -p "$A/x" "$A/res" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# 1 + 2 (python3: zipfile and re are all it needs); prints "-S dir" / "-A dir" / "P package" lines
python3 - "$A" "$OUT" > "$A/aapt-args.txt" <<'PY'
import os, re, shutil, sys, zipfile
A, OUT = sys.argv[1], sys.argv[2]
aars = lambda f: [p for p in open(f).read().strip().split(os.pathsep) if p.endswith('.aar')]
main, every = set(aars(os.path.join(A, 'main.txt'))), aars(os.path.join(A, 'test.txt'))
def unjar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if not n.endswith('/') and n != 'META-INF/MANIFEST.MF':
                z.extract(n, dest)
def api(name):
    m = re.search(r'-v(\d+)(-|$)', name)
    return int(m.group(1)) if m else 0
macros, staged, out = {}, [], []
for i, aar in enumerate(every):
    d = os.path.join(A, 'x', os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    dest = os.path.join(OUT, 'classes' if aar in main else 'test-classes')
    libs = os.path.join(d, 'libs')
    jars = [os.path.join(d, 'classes.jar')] + ([os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else [])
    for j in jars:
        if os.path.isfile(j):
            unjar(j, dest)
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    rtxt = os.path.join(d, 'R.txt')
    if m and (not os.path.isfile(rtxt) or os.path.getsize(rtxt) > 0):   # an empty R.txt: the AAR's code uses no R class
        out.append('P ' + m.group(1))
    if os.path.isdir(os.path.join(d, 'assets')) and os.listdir(os.path.join(d, 'assets')):
        out.append('-A ' + os.path.join(d, 'assets'))
    res = os.path.join(d, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    dst = os.path.join(A, 'res', '%03d' % i)
    # aapt links against Debian's API-29 framework-res.apk: leave out -v30+ folders
    # (android:lStar, @android:color/system_* ...); Robolectric then uses the base variants
    shutil.copytree(res, dst, ignore=lambda src, names: [n for n in names if src == res and api(n) >= 30])
    staged.append(dst)
    out.append('-S ' + dst)
    for root, _, files in os.walk(dst):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            t = o = open(p, encoding='utf-8').read()
            if os.path.basename(root).startswith('values'):
                for mm in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', t, re.S):
                    macros[mm.group(1)] = mm.group(2).strip()
                t = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', t, flags=re.S)        # aapt2 only
                t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)         # aapt2 only
                t = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
                t = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', t)  # no re-typing android: attrs
                t = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', t)
                # android:lStar (API 31) is not in framework-res 29: a local stand-in keeps the R field
                # name ColorStateListItem_android_lStar that androidx.core reads
                t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            else:
                t = re.sub(r'="@id/', '="@+id/', t)   # aapt2 accepts forward @id/ references, aapt v1 needs @+id/
            if t != o:
                open(p, 'w', encoding='utf-8').write(t)
def expand(v):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: expand(macros[m.group(1)]), v)
for dst in staged:
    for root, _, files in os.walk(dst):
        for f in files:
            p = os.path.join(root, f)
            if f.endswith('.xml'):
                t = open(p, encoding='utf-8').read()
                if '@macro/' in t:
                    open(p, 'w', encoding='utf-8').write(expand(t))
print('\n'.join(out))
PY

# 3  (the manifest gets the <uses-sdk> Gradle would inject: Robolectric reads targetSdkVersion from this file)
python3 - "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml" "$MIN_SDK" "$TARGET_SDK" <<'PY'
import re, sys
src, dst, lo, hi = sys.argv[1:]
t = open(src, encoding='utf-8').read()
if '<uses-sdk' not in t:
    t = re.sub(r'(<manifest\b[^>]*>)', r'\1\n    <uses-sdk android:minSdkVersion="%s" android:targetSdkVersion="%s" />' % (lo, hi), t, count=1)
open(dst, 'w', encoding='utf-8').write(t)
PY
S=(-S "$BASE/src/main/res"); AS=()
[ -d "$BASE/src/main/assets" ] && AS=(-A "$BASE/src/main/assets")
EXTRA=""
while read -r k v; do
  case $k in
    -S) S+=(-S "$v") ;;
    -A) AS+=(-A "$v") ;;
    P) [ "$v" != "$PKG" ] && case ":$EXTRA:" in *":$v:"*) ;; *) EXTRA="${EXTRA:+$EXTRA:}$v" ;; esac ;;
  esac
done < "$A/aapt-args.txt"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$OUT/AndroidManifest.xml" "${S[@]}" "${AS[@]}" \
  -I "$FW" --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$OUT/app.ap_"
{ set +x; } 2>/dev/null

# 4
# (assets are read from app.ap_, which holds the app's and the AARs' assets, so no android_merged_assets)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/app.ap_
android_custom_package=$PKG
PROPS
