// Stand-in for the maker's licence, stats and support web API (the address CSRegistrySetting
// WEB_API_URL names), which is not rebuilt. It always refuses: every request, whatever its path,
// method or authorization, gets a 403 answer whose body is a ConnectionError
// ({"statusCode":403,"message":...}). Listens on 127.0.0.1 only.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class MakerApi {

    static final int STATUS = 403;
    static final String MESSAGE = "This server accepts no licence, stats or support request";

    private MakerApi() {
    }

    /** Starts the refusing server on 127.0.0.1:port (0 picks a free port); stop() it when done. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                while (in.read(buffer) >= 0) {
                    // the request is read to its end and ignored
                }
            }
            byte[] body = ("{\"statusCode\":" + STATUS + ",\"message\":\"" + MESSAGE + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(STATUS, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Usage: MakerApi PORT - serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Refusing web API stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
