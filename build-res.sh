#!/usr/bin/env bash
# Run by the pom's antrun step in target/: unpacks each copied AAR and its classes.jar (the
# support library's into classes, the test AARs' into test-classes), then has Debian's aapt
# make R and app.apk from the app's res and assets and the res of the AARs that have any.
# Arguments: the project's root and the support library's version.
set -e
root=$1 support=$2
unpack() {
  for aar in aar/$1/*.aar; do
    dir=aar/$1/$(basename "$aar" .aar)
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'; fi
  done
}
unpack main classes
unpack test test-classes
mkdir -p generated-sources/r
lib=aar/main/com.android.support
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  -S $lib.appcompat-v7-$support/res -S $lib.support-compat-$support/res -S $lib.coordinatorlayout-$support/res \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -J generated-sources/r -F app.apk
