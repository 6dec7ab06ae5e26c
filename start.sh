#!/bin/bash
# The start command: runs the app under Robolectric with the stand-in server and the given steps.
# Usage: ./start.sh [STEP ...]   (BUILD_DIR=/other/dir builds and runs there instead of target/)   e.g. ./start.sh "start:ProtocolActvity" "back"
# Steps: start:Activity [k=v,k=i:1,...] | click:ID | type:ID=TEXT | item:ID:N | dialog:positive|negative|neutral | back | wait:MS
#        wx:auth:CODE | wx:auth-cancel | wx:auth-denied | wx:pay:ERRCODE (WeChat's answers, through its SDK's channel)
set -e
cd "$(dirname "$0")"
out=${BUILD_DIR:-$PWD/target}
mkdir -p "$out"
printf '%s\n' "$@" > "$out/start-steps.txt"
# Robolectric's native graphics (the screen pictures) ship for x86-64 Linux only; elsewhere the run prints no pictures.
pictures=()
[ "$(uname -m)" = x86_64 ] && pictures=(-Drobolectric.graphicsMode=NATIVE -Dpng.dir="$out/screens")
mvn -B -q test -Dbuild.dir="$out" -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dsteps.file="$out/start-steps.txt" "${pictures[@]}" 2>&1 \
  | grep -v -E '^\[(INFO|WARNING)\]|^WARNING:|^$'
