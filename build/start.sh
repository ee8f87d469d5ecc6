#!/usr/bin/env bash
# Starts the app the way a phone does (standin.Phone under Robolectric), on the feed stand-in serving
# stubs/data or the folder given; one command a line on standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" standin.Phone "$@"
