#!/bin/sh
# Stand-in for the app's native binaries: writes libopera.so (proxy core), libciadpi.so (DPI
# splitter) and libtgwss.so (Telegram relay) into the folder given, each a shell script that runs
# stubs/LocalProxy.java with the arguments the app passes; and libtun2proxy.so, the TUN forwarder,
# which stands for a device here: it says what it was given and waits until it is stopped.
set -e
dir="$1"
src="$(cd "$(dirname "$0")" && pwd)/LocalProxy.java"
mkdir -p "$dir"
for name in libopera.so libciadpi.so libtgwss.so; do
  printf '#!/bin/sh\nexec java "%s" "$@"\n' "$src" > "$dir/$name"
  chmod +x "$dir/$name"
done
printf '#!/bin/sh\necho "tun2proxy stand-in: $*"\nexec sleep 86400\n' > "$dir/libtun2proxy.so"
chmod +x "$dir/libtun2proxy.so"
