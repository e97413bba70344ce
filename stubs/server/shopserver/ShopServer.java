/*
 * Each request is routed by its path without the leading slash: an "img/" path returns the same
 * image file, and any other path has its form-encoded body split into parameters, which answer
 * looks up in the loaded data through rows and find. Every reply is an object with "res" set to
 * "success" or "error" and the result in "msg". "{host}" in the reply text is then replaced with
 * the request's Host header. Cancel and refund calls change the in-memory data, so later calls see
 * the new status.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the shop's server, which can't be had here. Serves the calls of GetDataServices on
 * this machine from the data in stubs/shop.json; changes last while it runs. Image URLs in the data
 * ("{host}/img/...") point back at it, and it answers each with stubs/image.png.
 */
public class ShopServer {

    final JsonObject data;
    final HttpServer server;

    public ShopServer(int port) throws IOException {
        data = JsonParser.parseReader(new FileReader("stubs/shop.json")).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Shop server at " + new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        if (call.startsWith("img/")) {
            body = Files.readAllBytes(Paths.get("stubs/image.png"));
        } else {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            JsonObject answer = answer(call, params);
            body = answer.toString().replace("{host}", "http://" + exchange.getRequestHeaders().getFirst("Host"))
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject answer(String call, Map<String, String> params) {
        switch (call) {
            case "category":
                return reply("success", data.get("categories"));
            case "subcategory":
                return listed(rows("subcategories", "CategoryId", params.get("cat_id")), "No such category");
            case "MyOrder":
                return listed(rows("orders", "UserId", params.get("user_id")), "No orders for this user");
            case "OrderDetail":
                return listed(rows("items", "OrderId", params.get("order_id")), "No items for this order");
            case "ProductImage":
                JsonElement images = data.getAsJsonObject("images").get(String.valueOf(params.get("id")));
                return images == null ? error("No such product") : reply("success", images);
            case "OrderCancel":
                JsonObject order = find("orders", "Id", params.get("id"));
                if (order == null || !order.get("UserId").getAsString().equals(params.get("user_id"))) {
                    return error("No such order of this user");
                }
                String status = order.get("Status").getAsString();
                if (!status.equalsIgnoreCase("Pending") && !status.equalsIgnoreCase("Accept")) {
                    return error("A " + status + " order can't be cancelled");
                }
                order.addProperty("Status", "Cancelled");
                return reply("success", new JsonPrimitive("Order cancelled"));
            case "OrderRefund":
                JsonObject item = find("items", "CartId", params.get("id"));
                if (item == null) {
                    return error("No such item");
                }
                JsonObject itemOrder = find("orders", "OrderId", item.get("OrderId").getAsString());
                if (!item.get("Status").getAsString().equalsIgnoreCase("Purchase")
                        || !itemOrder.get("Status").getAsString().equalsIgnoreCase("Delivered")) {
                    return error("Only a purchased item of a delivered order can be refunded or returned");
                }
                item.addProperty("Status", params.get("title"));
                return reply("success", new JsonPrimitive(params.get("title") + " requested"));
            default:
                return error("No such call");
        }
    }

    JsonArray rows(String table, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    JsonObject find(String table, String key, String value) {
        JsonArray found = rows(table, key, value);
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    static JsonObject listed(JsonArray found, String none) {
        return found.isEmpty() ? error(none) : reply("success", found);
    }

    static JsonObject error(String msg) {
        return reply("error", new JsonPrimitive(msg));
    }

    static JsonObject reply(String res, JsonElement msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("res", res);
        answer.add("msg", msg);
        return answer;
    }
}
