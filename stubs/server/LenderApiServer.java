// Stand-in for the lender's API server, which can't be reached here. One file, run as
//   java stubs/server/LenderApiServer.java PORT RECOMMENDATIONS.json
// GET /identity/recommend answers the list in the given file; POST /identity/submit prints the
// identity it receives. Both answer in the API's envelope {"code":0,"msg":..,"data":..}.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class LenderApiServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path recommendations = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/identity/recommend", exchange ->
                answer(exchange, Files.readString(recommendations, StandardCharsets.UTF_8).trim()));
        server.createContext("/identity/submit", exchange -> {
            String identity = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("identity received: " + identity);
            answer(exchange, "null");
        });
        server.start();
        System.out.println("lender API stand-in on http://localhost:" + port + "/");
    }

    private static void answer(HttpExchange exchange, String data) throws IOException {
        byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
