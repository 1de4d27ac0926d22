/*
 * Stand-in for the plug-in's update server: answers a POST of a form to /version_mc/ with the newest
 * version it lists for the posted p_name, or "error" for a name it doesn't list, and prints the form.
 * java -cp server.jar stub.UpdateServer PORT NAME=VERSION...
 */
package stub;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateServer {
    public static void main(String[] args) throws IOException {
        start(args);
    }

    /** Starts it on 127.0.0.1 with main's arguments. */
    public static HttpServer start(String... args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] entry = args[i].split("=", 2);
            versions.put(entry[0], entry[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/version_mc/", exchange -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(pair[0], URLDecoder.decode(pair.length > 1 ? pair[1] : "", StandardCharsets.UTF_8));
            }
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form);
            byte[] reply = versions.getOrDefault(form.get("p_name"), "error").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }
}
