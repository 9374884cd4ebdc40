#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, res for aapt) and makes R and
# target/resources.ap_ with Debian's aapt.
set -eu
cd "$(dirname "$0")"
out=target; gen=$out/generated-sources/r
mkdir -p $gen $out/classes $out/aar-x
res=(-S src/main/res); pkgs=android.support.v7.appcompat
for aar in $out/aar/*.aar; do
	x=$out/aar-x/$(basename "$aar" .aar)
	rm -rf "$x"; unzip -q -o "$aar" -d "$x"
	[ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d $out/classes
	[ -d "$x/res" ] && res+=(-S "$x/res")
	p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
	[ -n "$p" ] && pkgs=$pkgs:$p
done
aapt package -f -m --auto-add-overlay -J $gen -M src/main/AndroidManifest.xml "${res[@]}" \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-F $out/resources.ap_ --extra-packages "$pkgs"
