// Stand-in for the weather service that BaseFragment asks (YQL's weather.forecast, which is gone).
// JDK only; start it as: java stubs/weather-server/WeatherServer.java PORT FILE
// It answers GET /v1/public/yql on loopback: the place between text=' and the next ' in q is looked
// up in FILE, read at each request, one place a line: COUNTRY,CITY<TAB>CHANNEL. PORT 0 takes a free
// port; the first line it prints is its address.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

public class WeatherServer {

    public static void main(String[] args) throws IOException {
        Path file = Paths.get(args[1]);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/v1/public/yql", exchange -> answer(exchange, file));
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, Path file) throws IOException {
        String place = place(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        if (place == null) {
            status = 400;
            body = "{\"error\":{\"lang\":\"en-US\",\"description\":\"Query syntax error: no text='...' in q\"}}";
        } else {
            String channel = null;
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (channel == null && line.startsWith(place + "\t")) {
                    channel = line.substring(place.length() + 1);
                }
            }
            body = "{\"query\":{\"count\":" + (channel == null ? 0 : 1)
                    + ",\"created\":\"" + Instant.now().truncatedTo(ChronoUnit.SECONDS)
                    + "\",\"lang\":\"en-US\",\"results\":"
                    + (channel == null ? "null" : "{\"channel\":" + channel + "}") + "}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The place between text=' and the next ' in the decoded q, or null. */
    private static String place(String rawQuery) {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("q=")) {
                String q = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
                int start = q.indexOf("text='");
                int end = start < 0 ? -1 : q.indexOf('\'', start + 6);
                return end < 0 ? null : q.substring(start + 6, end);
            }
        }
        return null;
    }
}
