/*
 * Stand-in for the app's two outside servers, which can't be had here: the essay server behind
 * R.string.s_url_login and the remote config page that RSecplashActivity reads. The app reaches it
 * as its HTTP proxy (http.proxyHost/http.proxyPort), so the URLs in the code stay as written.
 * Its data: essays.tsv (nianji, fenlei, biaoti, content per line) and config.txt (the config
 * fields, comma-separated), beside this file.
 * Run alone: java stubs/EssayServer.java [port]   (from the project's root; port 8089 by default)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EssayServer {
    public static final int PAGE = 10;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts on 127.0.0.1 at port (0 takes a free one), with the data files in stubs/. */
    public static HttpServer start(int port) throws IOException {
        Path dir = Path.of("stubs");
        List<String[]> essays = new ArrayList<>();
        for (String line : Files.readAllLines(dir.resolve("essays.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                essays.add(line.split("\t"));
            }
        }
        String config = Files.readString(dir.resolve("config.txt"), StandardCharsets.UTF_8).trim();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                String path = exchange.getRequestURI().getPath();
                if (path.endsWith("/config.html")) {
                    reply(exchange, 200, "text/html", "<html><body>作文3软件开始" + config + "作文3软件结束</body></html>");
                } else if ("POST".equals(exchange.getRequestMethod())) {
                    reply(exchange, 200, "application/json", answer(essays, form(exchange)));
                } else {
                    reply(exchange, 404, "text/plain", "not found");
                }
            }
        });
        server.start();
        return server;
    }

    /** The essay form: a list page, or with ISCONTENT true the essay named by BIAOTI. */
    static String answer(List<String[]> essays, Map<String, String> form) {
        boolean content = "true".equals(form.get("ISCONTENT"));
        String nianji = form.getOrDefault("NIANJI", "");
        String fenlei = form.getOrDefault("FENLEI", "");
        String search = form.getOrDefault("SEARCH", "");
        List<String[]> found = new ArrayList<>();
        for (String[] e : essays) {
            boolean match = (nianji.isEmpty() || e[0].equals(nianji))
                    && (content ? e[2].equals(form.get("BIAOTI"))
                    : (fenlei.isEmpty() || e[1].equals(fenlei))
                    && (search.isEmpty() || "0".equals(search) || e[2].contains(search)));
            if (match) {
                found.add(e);
            }
        }
        int from = content ? 0 : Math.min(found.size(), Integer.parseInt(form.getOrDefault("INITCOUNT", "0")));
        int to = content ? found.size() : Math.min(found.size(), from + PAGE);
        StringBuilder json = new StringBuilder("[");
        for (int i = from; i < to; i++) {
            String[] e = found.get(i);
            json.append(i > from ? "," : "").append("{\"nianji\":").append(quote(e[0]))
                    .append(",\"fenlei\":").append(quote(e[1]))
                    .append(",\"biaoti\":").append(quote(e[2]))
                    .append(",\"zishu\":\"").append(e[3].length()).append('"');
            if (content) {
                json.append(",\"content\":").append(quote(e[3]));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
