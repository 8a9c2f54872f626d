// Stand-in for the app's backend: "update" answers stubs/update.json; "sms.userlogin" logs a
// non-empty phone (username) and code (password) in as that phone. Run: java stubs/Backend.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/update", exchange -> answer(exchange, Files.readString(Path.of("stubs/update.json"))));
        server.createContext("/sms.userlogin", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            String phone = field(body, "username");
            answer(exchange, phone.isEmpty() || field(body, "password").isEmpty()
                    ? "{\"issucc\":false,\"msg\":\"手机号和验证码不能为空\"}"
                    : "{\"issucc\":true,\"data\":{\"user_id\":\"" + phone + "\",\"ukey\":\"" + UUID.randomUUID() + "\"}}");
        });
        server.start();
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
