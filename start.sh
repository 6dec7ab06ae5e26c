#!/bin/bash
# The start command: runs the app under Robolectric with the stand-in server and the given steps.
# Usage: ./start.sh [STEP ...]   e.g. ./start.sh "start:ProtocolActvity" "back"
# Steps: start:Activity [k=v,k=i:1,...] | click:ID | type:ID=TEXT | item:ID:N | dialog:positive|negative|neutral | back | wait:MS
set -e
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/start-steps.txt
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dsteps.file="$PWD/target/start-steps.txt" -Dpng.dir="$PWD/target/screens" 2>&1 \
  | grep -v -E '^\[(INFO|WARNING)\]|^WARNING:|^$'
