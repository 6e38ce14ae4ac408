#!/usr/bin/env bash
# Run by the build in target/: puts the classes of the AARs in aar/ on the class paths and makes R with aapt.
set -euo pipefail
res=() packages=()
for scope in compile test; do
    out=classes; [ $scope = test ] && out=test-classes
    mkdir -p $out
    for aar in aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=aar-x/$(basename "$aar" .aar)
        mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd $out && jar xf "../$jar")
        done
        if [ $scope = compile ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
        fi
    done
done
mkdir -p gen
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
