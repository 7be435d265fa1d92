#!/usr/bin/env bash
# Builds the plug-in, fetches the Spigot 1.8.8 server into server/ and starts it there with the plug-in; arguments go to the server.
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy -Dartifact=com.github.azbh111:spigot-1.8.8:R -DoutputDirectory=server
mkdir -p server/plugins
cp target/survey-1.4.jar server/plugins/
cd server
exec java -cp spigot-1.8.8-R.jar org.bukkit.craftbukkit.Main "$@"
