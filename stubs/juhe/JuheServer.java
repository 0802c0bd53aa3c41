/*
 * Stand-in for the juhe bus API server (a server that can't be had here), on the JDK's own HTTP
 * server. It answers /onebox/bus/query?station=C with the stations of city C and
 * /onebox/bus/query_ab?from=A&to=B with the routes from A to B, from stubs/juhe/juhe.tsv.
 * The app's URLs stay as they are: point the app's http.proxyHost and http.proxyPort at it.
 */
package juhe;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JuheServer {

    /** Starts the server on the loopback port given (0 for any free one). */
    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/juhe/juhe.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/onebox/bus/query", exchange -> answer(exchange, rows, "station",
                new String[]{"station"}, new String[]{"name", "tel", "adds"}));
        server.createContext("/onebox/bus/query_ab", exchange -> answer(exchange, rows, "route",
                new String[]{"from", "to"}, new String[]{"start", "arrive", "date", "price"}));
        server.start();
        return server;
    }

    /** Lists the rows of this kind whose first columns equal the parameters asked, as the fields named. */
    private static void answer(HttpExchange exchange, List<String[]> rows, String kind, String[] params,
                               String[] fields) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        StringBuilder json = new StringBuilder();
        for (String param : params) {
            if (query.getOrDefault(param, "").isEmpty()) {
                json.append("{\"error_code\":201601,\"reason\":\"缺少参数").append(param).append("\",\"result\":null}");
                break;
            }
        }
        if (json.length() == 0) {
            json.append("{\"error_code\":0,\"reason\":\"查询成功\",\"result\":{\"list\":[");
            String separator = "";
            for (String[] row : rows) {
                boolean match = row[0].equals(kind);
                for (int i = 0; match && i < params.length; i++) {
                    match = row[1 + i].equals(query.get(params[i]));
                }
                if (match) {
                    json.append(separator).append('{');
                    for (int i = 0; i < fields.length; i++) {
                        json.append(i == 0 ? "" : ",").append('"').append(fields[i]).append("\":\"")
                                .append(row[1 + params.length + i].replace("\\", "\\\\").replace("\"", "\\\""))
                                .append('"');
                    }
                    json.append('}');
                    separator = ",";
                }
            }
            json.append("]}}");
        }
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
