#!/bin/sh
# Stand-in of the mashup server's widget installer: prints what it would install.
echo "installOobWidgets: would install the out-of-box widgets of $(pwd)"
