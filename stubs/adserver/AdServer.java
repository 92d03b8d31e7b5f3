// Stand-in for the ad SDK's servers (media/placement config, reports, mobius fetch, images, tracking): loopback only.
package adserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Answers from a JSON data file, re-read on every request:
 * {"config": {media config}, "places": {"placeId": {placement config}}, "mobius": {"slotId": {fetch data}}}.
 * <ul>
 * <li>POST /api/v1/sdk/config  -> data.config</li>
 * <li>POST /api/v1/sdk/place   (body.placeId) -> data.places[placeId], 404 {} if absent</li>
 * <li>POST /api/v1/sdk/event, /api/v1/sdk/log, any /track... -> 200 {} (recorded only)</li>
 * <li>POST /api/v1/advert/fetch (body.slot.slotId) -> {"code":0,"data":data.mobius[slotId]},
 *     {"code":1,"error":"no ad"} if absent</li>
 * <li>GET /img/NAME.png -> a small solid-colour PNG (colour from NAME)</li>
 * <li>GET /received -> every request so far as JSON [{method,path,body}]</li>
 * </ul>
 */
public class AdServer {

    /** One request as received; path includes the query string. */
    public static class Received {
        public final String method, path, body;

        Received(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File dataFile;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

    private AdServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static AdServer start(int port, File dataFile) throws IOException {
        return new AdServer(port, dataFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/received")) {
                send(ex, 200, "application/json", new Gson().toJson(received()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = read(ex.getRequestBody());
            received.add(new Received(ex.getRequestMethod(), ex.getRequestURI().toString(), body));
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
            } else if (path.equals("/api/v1/sdk/config")) {
                json(ex, 200, data().get("config"));
            } else if (path.equals("/api/v1/sdk/place")) {
                JsonElement place = member(data().get("places"), field(body, "placeId"));
                json(ex, place == null ? 404 : 200, place);
            } else if (path.equals("/api/v1/advert/fetch")) {
                JsonElement slot = JsonParser.parseString(body).getAsJsonObject().get("slot");
                JsonElement ad = member(data().get("mobius"), field(slot.toString(), "slotId"));
                JsonObject reply = new JsonObject();
                reply.addProperty("code", ad == null ? 1 : 0);
                if (ad == null) reply.addProperty("error", "no ad"); else reply.add("data", ad);
                json(ex, 200, reply);
            } else if (path.equals("/api/v1/sdk/event") || path.equals("/api/v1/sdk/log") || path.startsWith("/track")) {
                json(ex, 200, null);
            } else {
                json(ex, 404, null);
            }
        } catch (RuntimeException e) {
            json(ex, 400, null);
        } finally {
            ex.close();
        }
    }

    private JsonObject data() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String field(String json, String name) {
        JsonElement e = JsonParser.parseString(json).getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonElement member(JsonElement object, String key) {
        return object == null || key == null ? null : object.getAsJsonObject().get(key);
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() | 0x404040).getRGB();
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json", (body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Usage: AdServer [port (0 = any)] [data file, default stubs/adserver/ads.json] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File file = new File(args.length > 1 ? args[1] : "stubs/adserver/ads.json");
        AdServer server = start(port, file);
        System.out.println("AdServer on http://127.0.0.1:" + server.port() + " data " + file.getAbsolutePath());
    }
}
