// Stand-in for the analytics collection server, which can't be had. Run it on this machine with
// `java stubs/CollectionServer.java 8877` (the port in ADBMobileConfig.json): it answers GET /id
// with a new visitor id and prints each hit: the action's name (pev2) or the state's pageName,
// then the context data that the SDK sends between "c.&" and "&.c".
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CollectionServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            String answer = exchange.getRequestURI().getPath().equals("/id") ? "{\"id\":\"" + id.substring(0, 16) + "-" + id.substring(16) + "\"}" : "";
            if (body.contains("c.&")) {
                System.out.println(URLDecoder.decode(body.replaceAll(".*?&c\\.&(.*)&\\.c&.*?(pev2=[^&]*|pageName=[^&]*).*", "$2 | $1").replace("&", "  "), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        System.out.println("Collection server on port " + args[0]);
    }
}
