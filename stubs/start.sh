#!/usr/bin/env bash
# Starts the server stand-in (stubs/, not a real Minecraft server) with the ProVotes jar in <dir>/plugins/
# and the Vault and Votifier stand-in plug-ins, beside the maker's-API stand-in that always refuses.
# Console lines come from standard input (see README). Usage: bash stubs/start.sh [dir]   (default dir: run)
set -euo pipefail
cd "$(dirname "$0")/.."
dir=${1:-run}
port=${MAKER_API_PORT:-8765}
mvn -B -q -f stubs/pom.xml install
mvn -B -q package -DskipTests
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/server-classpath.txt
mkdir -p "$dir/plugins/CS-API"
cp target/ProVotes-*.jar "$dir/plugins/ProVotes.jar"
# The library's web API setting points at the refusing stand-in on this machine.
settings="$dir/plugins/CS-API/settings.yml"
[ -f "$settings" ] || echo "web_api_url: http://127.0.0.1:$port" > "$settings"
cp=$(cat target/server-classpath.txt)
java -cp "$cp" standin.MakerApi "$port" &
api=$!
trap 'kill $api 2>/dev/null' EXIT
java -cp "$cp" standin.Launcher --with "${STANDINS:-Vault,Votifier}" "$dir"
