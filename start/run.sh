#!/usr/bin/env bash
# The start: builds the app and runs it under Robolectric from its launcher activity, following a
# person's steps from the file given (or from standard input when none is given or it is "-"):
#   tap [N] VIEW [in VIEW] | hold VIEW | type VIEW TEXT | enter VIEW | back | wait [MS] | show | push K=V..
#   | notify PKG TITLE: TEXT      (VIEW: an id name or a shown text; the README tells each step)
# "show" prints the current activity, the texts on screen, a new toast, what reached the meter and its frames,
# and saves target/start/screen-NN.png.
set -euo pipefail
cd "$(dirname "$0")/.."
steps="${1:--}"
if [ "$steps" = "-" ]; then
  steps="$(mktemp)"
  cat > "$steps"
fi
steps="$(cd "$(dirname "$steps")" && pwd)/$(basename "$steps")"
mvn -q -B -ntp -Pstart test -Dstart.steps="$steps" ${START_MVN_ARGS:-}
