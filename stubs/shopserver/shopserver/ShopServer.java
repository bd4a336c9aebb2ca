/*
 * Stand-in for the shop server's PHP controller (db_controller.php, the path of Common.strUrl),
 * whose host does not exist here. Start: java stubs/shopserver/shopserver/ShopServer.java PORT DATA_FOLDER
 * POSTs on the controller's path: dmc=1 the shops, dmc=2 the categories, dmc=3 the offers, read
 * from shops.json, categories.json and offers.json in the data folder at each request; dmc=4
 * records device_id and date and answers {"re":"success"}, or {"re":"fail"} when device_id is
 * empty; any other dmc gets an empty body. GETs on other paths serve files from the data folder.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    public static final String CONTROLLER_PATH = "/shopping_a2z_app/app_file//db_controller.php";
    private static final Map<String, String> DATA_FILES = Map.of("1", "shops.json", "2", "categories.json", "3", "offers.json");

    private final HttpServer server;
    private final Path dataFolder;
    /** Each registration that dmc=4 accepted, as "device_id date". */
    public final List<String> devices = Collections.synchronizedList(new ArrayList<>());

    public ShopServer(int port, Path dataFolder) throws IOException {
        this.dataFolder = dataFolder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The URL to give the app as the system property server.url. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + CONTROLLER_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        String type;
        if (method.equals("POST") && path.equals(CONTROLLER_PATH)) {
            body = controller(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            type = "application/json";
        } else {
            Path file = dataFolder.resolve(path.substring(1)).normalize();
            type = URLConnection.guessContentTypeFromName(file.toString());
            if (method.equals("GET") && file.startsWith(dataFolder) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                status = 404;
                body = new byte[0];
            }
        }
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] controller(Map<String, String> form) throws IOException {
        String dmc = form.getOrDefault("dmc", "");
        if (DATA_FILES.containsKey(dmc)) {
            return Files.readAllBytes(dataFolder.resolve(DATA_FILES.get(dmc)));
        }
        if (!dmc.equals("4")) {
            return new byte[0];
        }
        String deviceId = form.getOrDefault("device_id", "");
        if (deviceId.isEmpty()) {
            return "{\"re\":\"fail\"}".getBytes(StandardCharsets.UTF_8);
        }
        String device = deviceId + " " + form.getOrDefault("date", "");
        devices.add(device);
        System.out.println("Device registered: " + device);
        return "{\"re\":\"success\"}".getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        ShopServer shopServer = new ShopServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Shop server stand-in at " + shopServer.url());
    }
}
