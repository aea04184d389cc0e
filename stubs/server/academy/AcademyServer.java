/*
 * Stand-in for the academy's course server, which can't be had here. It serves, on this
 * machine's loopback, the calls the app makes through VolleyRequest, from academy-data.json
 * beside it: login (token in the Authorization header, 401 on a wrong password), categories,
 * the courses of a category, favourites kept per user, and the user's logo.
 * A paid course is reported purchased only after a test's own call to setPurchased.
 *
 * Start from the project's root: java stubs/server/academy/AcademyServer.java [port]   (default 8765)
 */
package academy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AcademyServer {

    private final HttpServer server;
    private final List<Object> users;
    private final List<Object> categories;
    private final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> preferred = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> purchased = new ConcurrentHashMap<>();
    private final Map<String, byte[]> logos = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        AcademyServer academy = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Academy stand-in on http://localhost:" + academy.server.getAddress().getPort() + "/api/");
    }

    @SuppressWarnings("unchecked")
    public static AcademyServer start(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/academy-data.json")), StandardCharsets.UTF_8);
        return new AcademyServer(port, (Map<String, Object>) new Json(text).value());
    }

    @SuppressWarnings("unchecked")
    private AcademyServer(int port, Map<String, Object> data) throws IOException {
        users = (List<Object>) data.get("users");
        categories = (List<Object>) data.get("categories");
        for (Object user : users) {
            Set<String> ids = ConcurrentHashMap.newKeySet();
            for (Object id : (List<Object>) ((Map<String, Object>) user).get("preferred")) ids.add(String.valueOf(id));
            preferred.put(String.valueOf(((Map<String, Object>) user).get("email")), ids);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Marks a course bought by the user; only tests call it, the app has no such request. */
    public void setPurchased(String email, String courseId) {
        purchased.computeIfAbsent(email, e -> ConcurrentHashMap.newKeySet()).add(courseId);
    }

    public boolean isPreferred(String email, String courseId) {
        return preferred.get(email).contains(courseId);
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.startsWith("/avatars/")) {
                byte[] logo = logos.get(path.substring("/avatars/".length()).replace(".jpg", ""));
                if (logo == null) send(exchange, 404, "text/plain", new byte[0]);
                else send(exchange, 200, "image/jpeg", logo);
                return;
            }
            if (method.equals("POST") && path.equals("/api/login")) {
                Map<String, Object> request = (Map<String, Object>) new Json(body).value();
                for (Object user : users) {
                    Map<String, Object> u = (Map<String, Object>) user;
                    if (u.get("email").equals(request.get("email")) && u.get("password").equals(request.get("password"))) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, u);
                        Map<String, Object> shown = new LinkedHashMap<>(u);
                        shown.remove("password");
                        shown.remove("preferred");
                        exchange.getResponseHeaders().add("Authorization", "Bearer " + token);
                        sendJson(exchange, 200, Map.of("user", shown));
                        return;
                    }
                }
                sendJson(exchange, 401, Map.of("error", "wrong email or password"));
                return;
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Map<String, Object> user = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
            if (user == null) {
                sendJson(exchange, 401, Map.of("error", "not logged in"));
                return;
            }
            String email = (String) user.get("email");
            String[] parts = path.split("/");
            if (method.equals("GET") && path.equals("/api/categories")) {
                List<Object> list = new ArrayList<>();
                for (Object category : categories) {
                    Map<String, Object> shown = new LinkedHashMap<>((Map<String, Object>) category);
                    shown.remove("courses");
                    list.add(shown);
                }
                sendJson(exchange, 200, list);
            } else if (method.equals("GET") && parts.length == 5 && parts[2].equals("categories") && parts[4].equals("courses")) {
                List<Object> list = new ArrayList<>();
                for (Object category : categories) {
                    Map<String, Object> c = (Map<String, Object>) category;
                    if (String.valueOf(c.get("id")).equals(parts[3])) {
                        for (Object course : (List<Object>) c.get("courses")) list.add(course(email, course));
                    }
                }
                sendJson(exchange, 200, Map.of("courses", list));
            } else if (method.equals("GET") && path.equals("/api/courses/preferred")) {
                List<Object> list = new ArrayList<>();
                for (Object category : categories) {
                    for (Object course : (List<Object>) ((Map<String, Object>) category).get("courses")) {
                        if (isPreferred(email, String.valueOf(((Map<String, Object>) course).get("id")))) list.add(course(email, course));
                    }
                }
                sendJson(exchange, 200, list);
            } else if (method.equals("POST") && parts.length == 5 && parts[2].equals("courses") && parts[4].equals("preferred")) {
                Set<String> ids = preferred.get(email);
                boolean now = !ids.remove(parts[3]) && ids.add(parts[3]);
                sendJson(exchange, 200, Map.of("id", parts[3], "preferred", now));
            } else if (path.equals("/api/logo") && (method.equals("GET") || method.equals("POST"))) {
                String userId = String.valueOf(user.get("id"));
                if (method.equals("POST")) {
                    Object avatar = ((Map<String, Object>) new Json(body).value()).get("avatar");
                    logos.put(userId, Base64.getDecoder().decode((String) avatar));
                }
                String host = exchange.getRequestHeaders().getFirst("Host");
                sendJson(exchange, 200, Map.of("avatar_url", logos.containsKey(userId) ? "http://" + host + "/avatars/" + userId + ".jpg" : ""));
            } else {
                sendJson(exchange, 404, Map.of("error", "no such call"));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 400, Map.of("error", String.valueOf(e.getMessage())));
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> course(String email, Object course) {
        Map<String, Object> shown = new LinkedHashMap<>((Map<String, Object>) course);
        String id = String.valueOf(shown.get("id"));
        shown.put("preferred", isPreferred(email, id));
        shown.put("purchased", purchased.getOrDefault(email, Set.of()).contains(id));
        return shown;
    }

    private static void sendJson(HttpExchange exchange, int status, Object value) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small JSON reader and writer: objects, arrays, strings, numbers, booleans and null. */
    static class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skip();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                while (skip() != '}') {
                    String key = (String) value();
                    skip();
                    at++; // ':'
                    map.put(key, value());
                    if (skip() == ',') at++;
                }
                at++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                while (skip() != ']') {
                    list.add(value());
                    if (skip() == ',') at++;
                }
                at++;
                return list;
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char ch = text.charAt(at);
                    if (ch == '\\') {
                        char esc = text.charAt(++at);
                        if (esc == 'u') {
                            out.append((char) Integer.parseInt(text.substring(at + 1, at + 5), 16));
                            at += 4;
                        } else {
                            out.append(esc == 'n' ? '\n' : esc == 't' ? '\t' : esc);
                        }
                    } else {
                        out.append(ch);
                    }
                }
                at++;
                return out.toString();
            }
            int start = at;
            while (at < text.length() && ",}] \n\r\t".indexOf(text.charAt(at)) < 0) at++;
            String word = text.substring(start, at);
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            if (word.equals("null")) return null;
            return word.contains(".") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
        }

        private char skip() {
            while (Character.isWhitespace(text.charAt(at))) at++;
            return text.charAt(at);
        }

        @SuppressWarnings("unchecked")
        static String write(Object value) {
            if (value instanceof Map) {
                StringBuilder out = new StringBuilder("{");
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    if (out.length() > 1) out.append(',');
                    out.append(write(entry.getKey())).append(':').append(write(entry.getValue()));
                }
                return out.append('}').toString();
            }
            if (value instanceof List) {
                StringBuilder out = new StringBuilder("[");
                for (Object item : (List<Object>) value) {
                    if (out.length() > 1) out.append(',');
                    out.append(write(item));
                }
                return out.append(']').toString();
            }
            if (value instanceof String) {
                StringBuilder out = new StringBuilder("\"");
                for (char ch : ((String) value).toCharArray()) {
                    if (ch == '"' || ch == '\\') out.append('\\').append(ch);
                    else if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
                    else out.append(ch);
                }
                return out.append('"').toString();
            }
            return String.valueOf(value);
        }
    }
}
