/*
 * Stand-in back end (not the real service): one small HTTP server, written from the app's calls,
 * that answers every host on its port and dispatches on the path. The JVM's
 * http.proxyHost/http.proxyPort setting routes the app's hosts (election.example,
 * election-service.example) to it. Its data lives in the JSON files of stubs/server/data.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class StandInServer {

    /** Answers one request. */
    public interface Handler {
        void handle(Request request) throws IOException;
    }

    static final Gson GSON = new Gson();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final File dataDir;
    private HttpServer http;

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
        StartEndpoints.register(this);
        StationEndpoints.register(this);
        SearchEndpoints.register(this);
        PwdEndpoints.register(this);
        InfoEndpoints.register(this);
        NearbyEndpoints.register(this);
        JourneyEndpoints.register(this);
    }

    /** -Dstandin.port sets the port (default 8080), -Dstandin.data the data folder. */
    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("standin.port", 8080);
        StandInServer server = new StandInServer(new File(System.getProperty("standin.data", "stubs/server/data")));
        server.start(port);
        System.out.println("Stand-in back end listening on port " + server.port());
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Routes "METHOD /path". A path ending in "/" also takes any one last segment, as in
     * "GET /welcome/getcandidates/" for /welcome/getcandidates/58.
     */
    void route(String methodAndPath, Handler handler) {
        routes.put(methodAndPath, handler);
    }

    JsonObject load(String fileName) {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, fileName).toPath(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + fileName + " unreadable", e);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        String key = exchange.getRequestMethod() + " " + request.path;
        Handler handler = routes.get(key);
        if (handler == null) {
            int slash = key.lastIndexOf('/');
            handler = routes.get(key.substring(0, slash + 1));
            request.pathId = key.substring(slash + 1);
        }
        try {
            if (handler == null)
                request.send(404, "text/plain", "no such endpoint: " + key);
            else
                handler.handle(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            request.send(500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** One request and its reply. */
    public static class Request {
        final HttpExchange exchange;
        final String path;
        final String body;
        /** The last path segment, where a prefix route matched. */
        String pathId;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        }

        /** Query parameters, as OkHttp encoded them. */
        Map<String, String> query() {
            return decode(exchange.getRequestURI().getRawQuery(), new LinkedHashMap<String, String>());
        }

        /** Form fields, names compared ignoring case. */
        Map<String, String> form() {
            return decode(body, new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER));
        }

        JsonElement json() {
            return new JsonParser().parse(body);
        }

        void send(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        void send(int status, String contentType, String text) throws IOException {
            send(status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        void json(Object value) throws IOException {
            send(200, "application/json", value instanceof JsonElement ? value.toString() : GSON.toJson(value));
        }

        /** The search service's XML wrapper around a payload, as the app strips it. */
        void xmlWrapped(String payload) throws IOException {
            send(200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                    + "<string xmlns=\"http://www.microsoft.com/webservices/\">" + payload + "</string>");
        }

        private static Map<String, String> decode(String raw, Map<String, String> values) {
            if (raw == null || raw.isEmpty())
                return values;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return values;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** A request body's string value, trimmed; "" when absent or null. */
    static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value != null && !value.isJsonNull() ? value.getAsString().trim() : "";
    }

    /** The elements of a data array, as objects. */
    static Iterable<JsonObject> objects(JsonArray array) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : array)
            list.add(e.getAsJsonObject());
        return list;
    }
}
