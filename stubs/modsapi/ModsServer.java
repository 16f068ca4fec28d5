// Stand-in for the app's servers: a JDK HttpServer on 127.0.0.1, to which start() points the settings mods.api and
// check.url. The mods API answers from stubs/mods.json; /check redirects to the setting "redirect", if set.
package modsapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrovex.addons.all.pe.glgl.mod.Mod;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import okhttp3.HttpUrl;

public class ModsServer {

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ModsServer::mods);
        server.createContext("/check", ModsServer::check);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("mods.api", base);
        System.setProperty("check.url", base + "/check");
    }

    private static void mods(HttpExchange exchange) throws IOException {
        HttpUrl url = HttpUrl.get("http://127.0.0.1" + exchange.getRequestURI());
        Gson gson = new Gson();
        List<Mod> mods = gson.fromJson(Files.readString(Path.of("stubs/mods.json")), new TypeToken<List<Mod>>() {}.getType());
        if ("title".equals(url.queryParameter("sort"))) {
            mods.sort((one, other) -> one.title.compareTo(other.title));
        }
        Object reply = null;
        if (url.encodedPath().equals("/modsForcraft")) {
            reply = mods.stream().skip(2 * Long.parseLong(url.queryParameter("page"))).limit(2).toArray();
        } else if (url.encodedPath().equals("/search")) {
            reply = titled(mods, url.queryParameter("s")).skip(Long.parseLong(url.queryParameter("offset"))).toArray();
        } else if (url.encodedPath().equals("/modsDecoCraftTop")) {
            reply = titled(mods, url.queryParameter("title")).toArray();
        } else if (url.encodedPath().equals("/pageForcraft")) {
            int id = gson.fromJson(new InputStreamReader(exchange.getRequestBody()), Mod.class).id;
            reply = mods.stream().filter(mod -> mod.id == id).findFirst().orElse(null);
        }
        byte[] body = gson.toJson(reply).getBytes();
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Stream<Mod> titled(List<Mod> mods, String part) {
        return mods.stream().filter(mod -> mod.title.toLowerCase().contains(part.toLowerCase()));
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
