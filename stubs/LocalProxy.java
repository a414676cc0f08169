/*
 * Stand-in for the native programs that ProxyVpnService launches from nativeLibraryDir: the proxy
 * core (libopera.so), the DPI splitter (libciadpi.so) and the Telegram relay (libtgwss.so). It
 * reads the arguments the app passes, listens where they say and relays bytes for real, straight
 * to the destination: HTTP (CONNECT and absolute-URI requests) for the core unless -socks-mode,
 * SOCKS5 for the splitter and the relay. Every connection is logged on stdout.
 * Runs as `java stubs/LocalProxy.java ARGS`; stubs/install-natives.sh wraps it per binary name.
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class LocalProxy {
    public static void main(String[] args) throws Exception {
        String host = "127.0.0.1";
        int port = -1;
        boolean socks = false;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            String next = i + 1 < args.length ? args[i + 1] : "";
            switch (a) {
                case "-bind-address", "-listen" -> {
                    host = next.substring(0, next.lastIndexOf(':'));
                    port = Integer.parseInt(next.substring(next.lastIndexOf(':') + 1));
                }
                case "-i" -> host = next;
                case "-p" -> {
                    port = Integer.parseInt(next);
                    socks = true;
                }
                case "-socks-mode" -> socks = true;
                default -> { }
            }
            if (a.equals("-listen")) socks = true;
        }
        if (port < 0) {
            System.out.println("no listen address in " + String.join(" ", args));
            System.exit(2);
        }
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port));
        System.out.println((socks ? "SOCKS5" : "HTTP") + " proxy listening on " + host + ":" + port);
        final boolean useSocks = socks;
        while (true) {
            Socket client = server.accept();
            new Thread(() -> {
                try {
                    if (useSocks) socks(client); else http(client);
                } catch (Exception e) {
                    System.out.println("connection failed: " + e.getMessage());
                    close(client);
                }
            }).start();
        }
    }

    static void http(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        String line = readLine(in);
        if (line.isEmpty()) {
            close(client); // a port probe
            return;
        }
        String[] parts = line.split(" ");
        if (parts.length < 3) throw new IOException("bad request line: " + line);
        if (parts[0].equals("CONNECT")) {
            while (!readLine(in).isEmpty()) { }
            Socket up = dial(parts[1]);
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            System.out.println("CONNECT " + parts[1]);
            relay(client, up);
            return;
        }
        URI uri = URI.create(parts[1]);
        int p = uri.getPort() < 0 ? 80 : uri.getPort();
        Socket up = dial(uri.getHost() + ":" + p);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        if (uri.getRawQuery() != null) path += "?" + uri.getRawQuery();
        up.getOutputStream().write((parts[0] + " " + path + " " + parts[2] + "\r\n").getBytes(StandardCharsets.US_ASCII));
        System.out.println(parts[0] + " " + parts[1]);
        relay(client, up);
    }

    static void socks(Socket client) throws IOException {
        DataInputStream in = new DataInputStream(client.getInputStream());
        OutputStream out = client.getOutputStream();
        if (in.readUnsignedByte() != 5) throw new IOException("not SOCKS5");
        in.readFully(new byte[in.readUnsignedByte()]);
        out.write(new byte[] {5, 0});
        byte[] head = new byte[4];
        in.readFully(head);
        String host = switch (head[3]) {
            case 1 -> { byte[] b = new byte[4]; in.readFully(b); yield InetAddress.getByAddress(b).getHostAddress(); }
            case 3 -> { byte[] b = new byte[in.readUnsignedByte()]; in.readFully(b); yield new String(b, StandardCharsets.US_ASCII); }
            case 4 -> { byte[] b = new byte[16]; in.readFully(b); yield "[" + InetAddress.getByAddress(b).getHostAddress() + "]"; }
            default -> throw new IOException("bad address type " + head[3]);
        };
        int port = in.readUnsignedShort();
        Socket up = dial(host + ":" + port);
        out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        System.out.println("SOCKS5 CONNECT " + host + ":" + port);
        relay(client, up);
    }

    static Socket dial(String hostPort) throws IOException {
        int i = hostPort.lastIndexOf(':');
        String h = hostPort.substring(0, i).replace("[", "").replace("]", "");
        Socket s = new Socket();
        s.connect(new InetSocketAddress(h, Integer.parseInt(hostPort.substring(i + 1))), 10_000);
        return s;
    }

    static void relay(Socket a, Socket b) {
        Thread t = new Thread(() -> pump(a, b));
        t.start();
        pump(b, a);
    }

    static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        } finally {
            close(from);
            close(to);
        }
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') sb.append((char) c);
        return sb.toString().trim();
    }

    static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
