/*
 * Stand-in for the conference data server. The app asks that server for the version of the
 * conference data (GET /version, a DATETIME text compared with Conferences.lastUpdate) and
 * downloads the data file (GET /data, SQL statements, one per line). The real server is not
 * available, so this small HTTP server serves the files "version" and "data.sql" from a folder
 * instead. Tests can switch the folder to serve a newer data version.
 */
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConferenceDataServer {
    private final HttpServer server;
    private volatile Path folder;

    private ConferenceDataServer(HttpServer server, Path folder) {
        this.server = server;
        this.folder = folder;
    }

    /** Starts serving the given folder on 127.0.0.1; port 0 picks a free port. */
    public static ConferenceDataServer start(int port, Path folder) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ConferenceDataServer server = new ConferenceDataServer(http, folder);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Switches which data version is served. */
    public void setFolder(Path folder) {
        this.folder = folder;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path dir = folder;
        byte[] body = null;
        if ("GET".equals(exchange.getRequestMethod())) {
            if (path.equals("/version") && Files.isRegularFile(dir.resolve("version"))) {
                body = Files.readString(dir.resolve("version")).trim().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/data") && Files.isRegularFile(dir.resolve("data.sql"))) {
                body = Files.readAllBytes(dir.resolve("data.sql"));
            }
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: port [folder]; the folder defaults to stubs/dataserver/sample. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path folder = Path.of(args.length > 1 ? args[1] : "stubs/dataserver/sample");
        ConferenceDataServer server = start(port, folder);
        System.out.println("Conference data server: http://127.0.0.1:" + server.port() + "/ serving " + folder.toAbsolutePath());
    }
}
