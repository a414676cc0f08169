/*
 * Stand-in for the update source, which is out of reach here: an HTTP server on 127.0.0.1 that
 * serves /update.json (the given versionCode, two download sources: /broken.apk answers 404,
 * /app.apk is a 1 MiB file) for UpdateChecker, whose UPDATE_URL setting points here.
 * Run: java stubs/UpdateServer.java VERSION_CODE   (prints "port N", serves until killed)
 */
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {
    public static void main(String[] args) throws Exception {
        int code = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int port = server.getAddress().getPort();
        String base = "http://127.0.0.1:" + port;
        String json = "{\"versionName\":\"1.3." + (code - 158) + "\",\"versionCode\":" + code
                + ",\"notes\":\"Исправления и улучшения\",\"sources\":[{\"url\":\"" + base + "/broken.apk\"},{\"url\":\""
                + base + "/app.apk\"}]}";
        server.createContext("/update.json", ex -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.createContext("/app.apk", ex -> {
            byte[] body = new byte[1 << 20];
            for (int i = 0; i < body.length; i++) body[i] = (byte) i;
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.createContext("/broken.apk", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        System.out.println("port " + port);
        System.out.flush();
    }
}
