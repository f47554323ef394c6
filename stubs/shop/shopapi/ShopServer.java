/*
 * Stand-in for the shop's web API: an HTTP server on 127.0.0.1 that answers a path's last part from a store file
 * {"get_goods_best": [...], ...} as {"retcode":2000,"msg":"ok","data":[...]}, else with retcode 4004 and a msg.
 * It points the JVM's HTTP proxy at itself.
 */
package shopapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ShopServer {

    public static void start(String storeFile) throws Exception {
        JSONObject store = JSON.parseObject(Files.readString(Paths.get(storeFile)));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
            boolean found = store.containsKey(name);
            JSONObject answer = new JSONObject();
            answer.put("retcode", found ? 2000 : 4004);
            answer.put("msg", found ? "ok" : "no " + name + " in the store");
            answer.put("data", store.get(name));
            byte[] body = answer.toJSONString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }
}
