#!/usr/bin/env bash
# Starts the app as a person would see it: the launcher in Robolectric, with the stand-in server and mosquitto up.
# Writes target/start/1-privacy.png (the privacy dialog of a first run) and 2-login.png (the login screen after
# agreeing), each with the screen's visible texts beside it (.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -q test -Dtest=StartTest#firstRunAsksForPrivacyThenOpensLogin -Dsurefire.failIfNoSpecifiedTests=false
ls target/start
