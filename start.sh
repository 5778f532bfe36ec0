#!/usr/bin/env bash
# Starts an activity of the app under Robolectric, with the stand-in servers of stubs/ running:
#   ./start.sh ACTIVITY [TEXT_TO_TAP ...] [--pick IMAGE_FILE]
# ACTIVITY is the activity's class name (e.g. PricePredictionActivity). Screenshots go to
# target/screens/, the texts on screen to the terminal.
cd "$(dirname "$0")" || exit 1
activity=$1; shift
taps=() pick=
while [ $# -gt 0 ]; do
    if [ "$1" = --pick ]; then pick=$(realpath "$2"); shift 2; else taps+=("$1"); shift; fi
done
rm -rf target/screens
exec stubs/serve mvn -B -q test -pl start -am -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.activity="$activity" -Dstart.taps="$(IFS='|'; echo "${taps[*]}")" -Dstart.pick="$pick"
