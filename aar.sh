# Run by the build (mvn generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path and links the app's resources with theirs into target/resources.apk and R.
set -e
cd target
for a in aar/*/*.aar; do unzip -qo "$a" -d "${a%.aar}"; done
for d in aar/main/*/ aar/test/*/; do
    case $d in aar/main/*) out=classes;; *) out=test-classes;; esac
    for j in "$d"classes.jar "$d"libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $out; done
done
res= pkgs=
for d in aar/main/*/; do
    [ ! -d "$d"res ] || res="$res -S ${d}res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml)"
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -J generated-sources/r -F resources.apk \
    --extra-packages "${pkgs#:}"
echo "android_resource_apk=$PWD/resources.apk" > test-classes/com/android/tools/test_config.properties
