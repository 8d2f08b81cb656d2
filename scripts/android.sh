#!/usr/bin/env bash
# Called by Maven after the AARs are copied into $1/aars: unpacks them, gathers their classes into $1/classes,
# links the app's and the libraries' resources with Debian's aapt (R into $1/gen, resources.ap_),
# tells Robolectric where they are, and makes the backend stand-in's TLS key (not committed).
set -euo pipefail
out=$1
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$out/aar" "$out/classes" "$out/gen" "$out/config/com/android/tools"
res=()
packages=()
for file in "$out"/aars/*.aar; do
    aar=$out/aar/$(basename "$file" .aar)/
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
    done
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
    if [ -d "$aar/res" ]; then
        res+=(-S "$aar/res")
    fi
done

aapt package -f -m --auto-add-overlay -J "$out/gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" -F "$out/resources.ap_"

cat > "$out/config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=s.com.fvcart
EOF

if [ ! -f "$out/stub-trust.p12" ]; then
    rm -f "$out/stub-tls.p12"
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=shop-backend.example \
        -ext SAN=dns:shop-backend.example,dns:www.grocer-app.example \
        -keystore "$out/stub-tls.p12" -storetype PKCS12 -storepass stubpass -keypass stubpass
    keytool -exportcert -alias stub -keystore "$out/stub-tls.p12" -storepass stubpass -file "$out/stub.crt"
    keytool -importcert -noprompt -alias stub -file "$out/stub.crt" \
        -keystore "$out/stub-trust.p12" -storetype PKCS12 -storepass stubpass
fi
