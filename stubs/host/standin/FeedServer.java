// Stand-in for the app's feed backend, which can't be had: an HTTP server on 127.0.0.1 that answers
// from the files of a data folder. A request with bundle=<package> in its query gets the file named
// after that package; any other request the file at its path; what has no file, 404.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class FeedServer {
    private final HttpServer server;

    public FeedServer(Path folder, int port) throws IOException {
        Path data = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String bundle = bundle(exchange.getRequestURI().getRawQuery());
            Path file = data.resolve(bundle != null ? bundle : exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(data) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    private static String bundle(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("bundle=")) {
                    return URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
