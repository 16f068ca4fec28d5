// Stand-in for the app's servers, which can't be reached from here: a JDK HttpServer on 127.0.0.1.
// start() points the app's settings mods.api and check.url at it. /check answers 302 with the Location
// that the setting "redirect" gives, or 200 with no Location while that is unset.
package modsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class ModsServer {

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/check", ModsServer::check);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("mods.api", base);
        System.setProperty("check.url", base + "/check");
    }

    private static void check(HttpExchange exchange) throws IOException {
        String redirect = System.getProperty("redirect");
        if (redirect != null) {
            exchange.getResponseHeaders().set("Location", redirect);
        }
        exchange.sendResponseHeaders(redirect != null ? 302 : 200, -1);
        exchange.close();
    }
}
