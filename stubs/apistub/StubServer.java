/*
 * Stand-in for the outside servers the app calls, on 127.0.0.1 only: the server-list API
 * (GET /data/<tier>, from servers.json), the country lookup (GET /json, from countries.txt) and an
 * upload target (POST /upload). Its port also takes the internet check's connection.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {
    private final HttpServer server;
    private final JsonObject servers;
    private final List<String> countries;
    private final AtomicLong uploadedBytes = new AtomicLong();

    public StubServer() throws IOException {
        servers = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/servers.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        countries = Files.readAllLines(Paths.get("stubs/countries.txt"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data/", this::serverList);
        server.createContext("/json", this::country);
        server.createContext("/upload", this::upload);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public long uploadedBytes() {
        return uploadedBytes.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void serverList(HttpExchange exchange) throws IOException {
        String tier = exchange.getRequestURI().getPath().substring("/data/".length());
        JsonArray vpns = servers.getAsJsonObject("tiers").getAsJsonArray(tier);
        if (vpns == null) {
            answer(exchange, 404, "{\"error\":\"unknown tier\"}");
            return;
        }
        JsonObject list = new JsonObject();
        list.add("copyright", servers.get("copyright"));
        list.addProperty("info", tier);
        list.add("ca", servers.get("ca"));
        list.add("vpns", vpns);
        answer(exchange, 200, list.toString());
    }

    private void country(HttpExchange exchange) throws IOException {
        long caller = number(exchange.getRemoteAddress().getAddress().getHostAddress());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "fail");
        for (String line : countries) {
            String[] range = line.split(" ", 3);
            if (!line.startsWith("#") && number(range[0]) <= caller && caller <= number(range[1])) {
                answer.addProperty("status", "success");
                answer.addProperty("country", range[2]);
            }
        }
        answer(exchange, 200, answer.toString());
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] buffer = new byte[65536];
        long count = 0;
        try (InputStream body = exchange.getRequestBody()) {
            for (int n; (n = body.read(buffer)) > 0; ) {
                count += n;
            }
        }
        uploadedBytes.addAndGet(count);
        answer(exchange, 200, "{}");
    }

    /** An IPv4 address as a number, for comparing it with a range. */
    private static long number(String address) {
        long value = 0;
        for (String part : address.split("\\.")) {
            value = value * 256 + Long.parseLong(part);
        }
        return value;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
