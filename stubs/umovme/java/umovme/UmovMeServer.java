/*
 * Stand-in for the uMov.me REST API (https://api.umov.me/CenterWeb/api/<key>/...), which can't be
 * reached here: it answers the GET requests of UmovMeAPI and ImprimirDadosColetados from a data
 * folder holding one subfolder per account key, laid out as the API's own paths:
 *   <key>/activityHistoryHierarchical/<id>.xml, <key>/serviceLocal/alternativeIdentifier/<code>.xml,
 *   <key>/schedule/<id>.xml, <key>/customEntity/alternativeIdentifier/documentos/customEntityEntry/<id>.xml
 * The three list requests (activityHistory.xml, schedule.xml, customEntityEntry.xml) are computed by
 * reading those files and filtering them with the query; any other path is served as the file it
 * names under <dataDir>/<key>/ or <dataDir>/ (404 when absent). Doubled slashes are tolerated.
 * Plain Java, string handling of the XML and no XML parser, so it also runs in Robolectric's sandbox.
 * Alone: java stubs/umovme/java/umovme/UmovMeServer.java stubs/umovme/data 8080
 */
package umovme;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UmovMeServer {

    /** Entries per page when a list request gives paging.page; small so that paging is exercised. */
    static final int PAGE_SIZE = 2;

    private static final String PREFIX = "/CenterWeb/api/";
    private static final String DOCUMENTS = "customEntity/alternativeIdentifier/documentos/customEntityEntry";

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns it, already running. */
    public static HttpServer start(Path dataDir, int port) throws IOException {
        Path root = dataDir.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(root, exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java UmovMeServer.java <dataDir> <port>");
            System.exit(2);
        }
        HttpServer server = start(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("uMov.me stand-in serving " + args[0] + " at http://127.0.0.1:"
                + server.getAddress().getPort() + PREFIX + "<key>/");
    }

    private static void handle(Path root, HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("GET")) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        path = (path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path).replaceFirst("^/", "");
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        int slash = path.indexOf('/');
        Path account = root.resolve(slash < 0 ? "" : path.substring(0, slash));
        // The lists: activity histories of a schedule, or of an agent in a date range (paged);
        // schedules of a customer in the dates (or on the date); documents of a customer.
        String body = switch (slash < 0 ? "" : path.substring(slash + 1)) {
            case "activityHistory.xml" -> list("activityHistory", account.resolve("activityHistoryHierarchical"),
                    "/activityHistory/", q, q.containsKey("schedule")
                            ? xml -> tag(xml, "schedule", "id").equals(q.get("schedule"))
                            : xml -> tag(xml, "agent", "alternativeIdentifier").equals(q.get("agent.alternativeIdentifier"))
                                    && inDates(tag(xml, "startTimeOnSystem"), q.get("initialStartTimeOnSystem"),
                                            q.get("endFinishTimeOnSystem")));
            case "schedule.xml" -> list("schedule", account.resolve("schedule"), "/schedule/", q, xml ->
                    tag(xml, "serviceLocal", "alternativeIdentifier").equals(q.get("serviceLocal.alternativeIdentifier"))
                    && (!q.containsKey("situation") || tag(xml, "situation", "id").equals(q.get("situation")))
                    && inDates(tag(xml, "date"), q.getOrDefault("initialDate", q.get("date")),
                            q.getOrDefault("finalDate", q.get("date"))));
            case DOCUMENTS + ".xml" -> list("customEntityEntry", account.resolve(DOCUMENTS), "/" + DOCUMENTS + "/", q,
                    xml -> tag(xml, "cliente").equals(q.get("cliente"))
                            && inDates(tag(xml, "date"), q.get("initialDate"), q.get("finalDate")));
            default -> null;
        };
        if (body != null) {
            send(exchange, 200, "application/xml; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path file = root.resolve(path).normalize();
        if (file.startsWith(root) && Files.isRegularFile(file)) {
            String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The list answer over the .xml files of dir (none when it is missing) that pass the filter, in
     * id order (the id is the file name less .xml, shorter ids first), one page of PAGE_SIZE when
     * paging.page is given; size 0 past the last page.
     */
    private static String list(String resource, Path dir, String link, Map<String, String> q,
            Predicate<String> filter) throws IOException {
        List<String> ids = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.xml")) {
                for (Path file : files) {
                    if (filter.test(Files.readString(file))) {
                        ids.add(file.getFileName().toString().replaceFirst("\\.xml$", ""));
                    }
                }
            }
        }
        ids.sort(Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder()));
        if (q.containsKey("paging.page")) {
            int first = Math.max(0, Integer.parseInt(q.get("paging.page")) - 1) * PAGE_SIZE;
            ids = ids.subList(Math.min(first, ids.size()), Math.min(first + PAGE_SIZE, ids.size()));
        }
        StringBuilder xml = new StringBuilder("<result><resourceName>" + resource + "</resourceName><size>"
                + ids.size() + "</size><entries>");
        for (String id : ids) {
            xml.append("<entry id=\"").append(id).append("\" link=\"").append(link).append(id).append(".xml\"/>");
        }
        return xml.append("</entries></result>").toString();
    }

    /**
     * The trimmed inner text of the first element named exactly names[0], then of the first
     * names[1] inside it, and so on; "" when one is missing.
     */
    static String tag(String xml, String... names) {
        for (String name : names) {
            Matcher m = Pattern.compile("<" + name + "(\\s[^>]*)?(?<!/)>(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
            if (!m.find()) {
                return "";
            }
            xml = m.group(2);
        }
        return xml.trim();
    }

    /** Whether the day (first 10 characters, yyyy-MM-dd) of value lies between those of from and to; null is open. */
    private static boolean inDates(String value, String from, String to) {
        return (from == null || day(value).compareTo(day(from)) >= 0) && (to == null || day(value).compareTo(day(to)) <= 0);
    }

    private static String day(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }
}
