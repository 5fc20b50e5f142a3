/*
 * Stand-in for the SDK server, which can't be had: a small HTTP server on this machine that
 * answers service update.increment.check from its own data, resources.json beside this class.
 * An upResource newer than currResourceVer gives its type, url and version; an equal or newer
 * client gives empty data; an unknown resource or service gives an error code.
 */
package stubs.sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONObject;

public class SdkServer {

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_UNKNOWN_RESOURCE = 2;
    public static final int CODE_UNKNOWN_SERVICE = 3;

    private final JSONObject resources;
    private final HttpServer server;

    /** Listens on localhost at the given port, 0 for a free one. */
    public SdkServer(int port) throws Exception {
        resources = new JSONObject(read(SdkServer.class.getResourceAsStream("resources.json")));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address for the client's uc.sdkserver.url setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        JSONObject state = new JSONObject();
        try {
            JSONObject body = new JSONObject(read(exchange.getRequestBody()));
            JSONObject data = body.getJSONObject("data");
            JSONObject resource = resources.optJSONObject(data.optString("upResource"));
            if (!"update.increment.check".equals(body.optString("service"))) {
                state.put("code", CODE_UNKNOWN_SERVICE).put("msg", "unknown service");
            } else if (resource == null) {
                state.put("code", CODE_UNKNOWN_RESOURCE).put("msg", "unknown resource");
            } else {
                state.put("code", CODE_SUCCESS).put("msg", "ok");
                boolean older = compareVersions(data.optString("currResourceVer"),
                        resource.getString("resourceVer")) < 0;
                answer.put("data", older ? resource : new JSONObject());
            }
            answer.put("state", state);
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Compares dotted versions number by number: "1.10" is newer than "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = part(x, i) - part(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        in.transferTo(text);
        return text.toString("UTF-8");
    }
}
