package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shop's backend, which can't be had here. It answers the app's calls on
 * 127.0.0.1, HTTP on port 80 and HTTPS on port 443 (key made by scripts/android.sh); the JVM's hosts
 * file (stubs/hosts) sends the app's host names here. Societies, categories, products and time
 * slots come from stubs/seed.json; users, carts, wishlists, orders and queries are kept in memory
 * while it runs. Form-encoded POSTs under /Api/ answer {"status","message","data"}, the GET lists
 * {"Data":[...]}, and anything under /uploads/ the app's logo as a placeholder picture.
 */
public final class ShopBackend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String IMAGES = "http://store.example/uploads/products/";
    private static final Random RANDOM = new Random();

    private static boolean started;
    private static Map<String, List<Map<String, String>>> seed;
    private static List<Map<String, String>> users, carts, wishes, orders, orderLines, queries;
    private static Map<String, Integer> sold;
    private static int nextId;

    private ShopBackend() {
    }

    /** Starts both servers once per JVM, with the seed data and nothing else. */
    public static synchronized void start() throws Exception {
        reset();
        if (started) {
            return;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = "stubpass".toCharArray();
        try (InputStream in = new FileInputStream("target/android/stub-tls.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", ShopBackend::handle);
            server.start();
        }
        started = true;
    }

    /** Forgets every user, cart, wishlist, order and query, and reloads the seed data. */
    public static synchronized void reset() throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, new TypeToken<Map<String, List<Map<String, String>>>>() {
            }.getType());
        }
        users = new ArrayList<>();
        carts = new ArrayList<>();
        wishes = new ArrayList<>();
        orders = new ArrayList<>();
        orderLines = new ArrayList<>();
        queries = new ArrayList<>();
        sold = new HashMap<>();
        nextId = 100;
    }

    /** The inquiries received so far. */
    public static synchronized List<Map<String, String>> queries() {
        return new ArrayList<>(queries);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body;
        String type = "application/json";
        if (path.startsWith("/uploads/")) {
            body = Files.readAllBytes(Paths.get("src/main/res/drawable/fv_logo.png"));
            type = "image/png";
        } else {
            Object answer;
            synchronized (ShopBackend.class) {
                answer = "GET".equals(exchange.getRequestMethod()) ? list(path)
                        : call(path.replaceFirst("^/Api/", ""), form(exchange.getRequestBody()));
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            if (!pair.isEmpty()) {
                String[] parts = pair.split("=", 2);
                // PHP-style servers trim the names, so " txnid" arrives as "txnid"
                form.put(URLDecoder.decode(parts[0], "UTF-8").trim(), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return form;
    }

    private static Object list(String path) {
        List<Map<String, String>> data;
        switch (path) {
            case "/Api/society":
                data = seed.get("societies");
                break;
            case "/Api/categories":
                data = seed.get("categories");
                break;
            case "/Api/products":
                data = seed.get("products").stream()
                        .sorted(Comparator.comparing((Map<String, String> p) -> Integer.parseInt(p.get("id"))).reversed())
                        .map(ShopBackend::product).collect(Collectors.toList());
                break;
            case "/Api/Bestproducts":
                data = seed.get("products").stream()
                        .sorted(Comparator.comparing((Map<String, String> p) -> -sold.getOrDefault(p.get("id"), 0)))
                        .map(ShopBackend::product).collect(Collectors.toList());
                break;
            default:
                return null;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Data", data);
        return answer;
    }

    private static Object call(String name, Map<String, String> f) {
        Map<String, String> user = find(users, "id", f.get("user_id"));
        switch (name) {
            case "register":
                if (find(users, "contact", f.get("phone")) != null) {
                    return answer("0", "Mobile number already registered");
                }
                user = record("id", id(), "name", f.get("name"), "contact", f.get("phone"), "email", f.get("email"),
                        "address", f.get("address"), "society_id", null, "society_name", null, "password", f.get("password"));
                users.add(user);
                return answer("1", "Registered successfully");
            case "login":
                user = find(users, "contact", f.get("phone"));
                if (user == null || !user.get("password").equals(f.get("password"))) {
                    return answer("0", "Invalid mobile number or password");
                }
                Map<String, String> profile = new LinkedHashMap<>(user);
                profile.remove("password");
                return answer("1", "Login successful", Collections.singletonList(profile));
            case "forgetPassword":
                user = find(users, "contact", f.get("contact"));
                if (user == null) {
                    return answer("0", "Mobile number not registered");
                }
                Map<String, Object> sent = answer("1", "OTP sent to your mobile number");
                sent.put("otp", String.valueOf(1000 + RANDOM.nextInt(9000)));
                sent.put("user_id", user.get("id"));
                return sent;
            case "set_password":
                if (user == null) {
                    return answer("0", "User not found");
                }
                user.put("password", f.get("password"));
                return answer("1", "Password changed");
            case "ChangePassword":
                if (user == null || !user.get("password").equals(f.get("old_password"))) {
                    return answer(0, "Old password is wrong");
                }
                user.put("password", f.get("new_password"));
                return answer(1, "Password changed");
            case "UpdateProfile":
                Map<String, String> society = find(seed.get("societies"), "society_id", f.get("society_id"));
                if (user == null || society == null) {
                    return answer(0, "Profile not updated");
                }
                user.putAll(record("name", f.get("name"), "contact", f.get("phone"), "email", f.get("email"),
                        "society_id", society.get("society_id"), "society_name", society.get("name")));
                return answer(1, "Profile updated");
            case "productbycat":
                return data(seed.get("products").stream().filter(p -> p.get("cat_id").equals(f.get("cat_id")))
                        .collect(Collectors.toList()), "No product found");
            case "search":
                String text = f.getOrDefault("search", "").toLowerCase(Locale.US);
                return data(seed.get("products").stream().filter(p -> p.get("name").toLowerCase(Locale.US).contains(text))
                        .map(ShopBackend::product).collect(Collectors.toList()), "No product found");
            case "cart_add": {
                Map<String, String> product = find(seed.get("products"), "id", f.get("product_id"));
                if (user == null || product == null) {
                    return answer("0", "Product not found");
                }
                if (!"1".equals(product.get("status"))) {
                    return answer("0", "Product out of Stock");
                }
                int quantity = Integer.parseInt(f.get("quantity"));
                Map<String, String> line = find(ofUser(carts, user.get("id")), "product_id", product.get("id"));
                if (line != null) {
                    line.put("quantity", String.valueOf(Integer.parseInt(line.get("quantity")) + quantity));
                    return answer("1", "Added to cart");
                }
                carts.add(record("cart_id", id(), "user_id", user.get("id"), "product_id", product.get("id"), "quantity", String.valueOf(quantity)));
                return answer("1", "Added to cart");
            }
            case "cartlist":
                return data(ofUser(carts, f.get("user_id")).stream().map(line -> {
                    Map<String, String> p = find(seed.get("products"), "id", line.get("product_id"));
                    return record("cart_id", line.get("cart_id"), "product_name", p.get("name"), "quantity", line.get("quantity"),
                            "save_price", p.get("save_price"), "weight", p.get("weight"), "image", IMAGES + p.get("image"));
                }).collect(Collectors.toList()), "Cart is empty");
            case "updatecart": {
                Map<String, String> line = find(carts, "cart_id", f.get("cart_id"));
                if (line == null) {
                    return answer("0", "Cart item not found");
                }
                if (Integer.parseInt(f.get("quantity")) <= 0) {
                    carts.remove(line);
                    return answer("1", "Removed from cart");
                }
                line.put("quantity", f.get("quantity"));
                return answer("1", "Cart updated");
            }
            case "wishlist_add": {
                Map<String, String> product = find(seed.get("products"), "id", f.get("product_id"));
                if (user == null || product == null) {
                    return answer("0", "Product not found");
                }
                if (find(ofUser(wishes, user.get("id")), "product_id", product.get("id")) != null) {
                    return answer("0", "Already in wishlist");
                }
                wishes.add(record("wish_id", id(), "user_id", user.get("id"), "product_id", product.get("id")));
                return answer("1", "Added to wishlist");
            }
            case "wishlist":
                return data(ofUser(wishes, f.get("user_id")).stream().map(w -> {
                    Map<String, String> p = find(seed.get("products"), "id", w.get("product_id"));
                    return record("wish_id", w.get("wish_id"), "product_id", p.get("id"), "user_id", w.get("user_id"),
                            "product_name", p.get("name"), "product_weight", p.get("weight"), "price", p.get("price"),
                            "save_price", p.get("save_price"), "description", p.get("description"),
                            "short_description", p.get("short_description"), "image", IMAGES + p.get("image"), "status", p.get("status"));
                }).collect(Collectors.toList()), "Wishlist is empty");
            case "remove_wishlist":
                return wishes.remove(find(wishes, "wish_id", f.get("wish_id")))
                        ? answer("1", "Removed from wishlist") : answer("0", "Wishlist item not found");
            case "timeslot":
                return data(find(seed.get("societies"), "society_id", f.get("society_id")) == null
                        ? new ArrayList<>() : seed.get("slots"), "No time slot available");
            case "order":
                return order(user, f);
            case "order_list":
                return data(ofUser(orders, f.get("user_id")), "No order found");
            case "orderproducts":
                return data(orderLines.stream().filter(l -> l.get("order_id").equals(f.get("order_id")))
                        .map(l -> record("name", l.get("name"), "image", l.get("image"), "quantity", l.get("quantity"),
                                "weight", l.get("weight"), "save_price", l.get("save_price")))
                        .collect(Collectors.toList()), "No product found");
            case "cancel": {
                Map<String, String> order = find(orders, "id", f.get("order_id"));
                if (order == null || order.get("status").equals("Cancelled")) {
                    return answer("0", order == null ? "Order not found" : "Order already cancelled");
                }
                order.put("status", "Cancelled");
                return answer("1", "Order cancelled");
            }
            case "special_item_q":
                queries.add(new HashMap<>(f));
                return answer("1", "Your query has been sent");
            case "StartPayment":
                Map<String, Object> checksum = new LinkedHashMap<>();
                checksum.put("checksum", f.isEmpty() ? "" : sha256(new TreeMap<>(f).toString()));
                return checksum;
            default:
                return null;
        }
    }

    private static Object order(Map<String, String> user, Map<String, String> f) {
        List<Map<String, String>> cart = ofUser(carts, f.get("user_id"));
        if (user == null || cart.isEmpty()) {
            return answer("0", "Cart is empty");
        }
        String orderId = id();
        int total = 0;
        for (Map<String, String> line : cart) {
            Map<String, String> p = find(seed.get("products"), "id", line.get("product_id"));
            int quantity = Integer.parseInt(line.get("quantity"));
            total += quantity * Integer.parseInt(p.get("save_price"));
            sold.merge(p.get("id"), quantity, Integer::sum);
            orderLines.add(record("order_id", orderId, "name", p.get("name"), "image", IMAGES + p.get("image"),
                    "quantity", line.get("quantity"), "weight", p.get("weight"), "save_price", p.get("save_price")));
        }
        carts.removeAll(cart);
        Map<String, String> slot = find(seed.get("slots"), "id", f.get("timeslot"));
        orders.add(record("id", orderId, "user_id", user.get("id"), "status", "Pending",
                "time", new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date()),
                "total", String.valueOf(total), "method", f.get("method"),
                "timeslot", slot == null ? f.get("timeslot") : slot.get("time_slot"), "txnid", f.get("txnid"),
                "first_name", f.get("first_name"), "address_1", f.get("address_1"), "phone", f.get("phone"),
                "alt_phone", f.get("alt_phone"), "email", f.get("email"), "society_id", f.get("society_id")));
        return answer("1", "Order placed successfully");
    }

    private static List<Map<String, String>> ofUser(List<Map<String, String>> records, String userId) {
        return records.stream().filter(r -> r.get("user_id").equals(userId)).collect(Collectors.toList());
    }

    /** A product as the lists other than productbycat carry it: its picture as a full URL. */
    private static Map<String, String> product(Map<String, String> p) {
        Map<String, String> copy = new LinkedHashMap<>(p);
        copy.put("image", IMAGES + p.get("image"));
        return copy;
    }

    private static Map<String, String> find(List<Map<String, String>> records, String key, String value) {
        for (Map<String, String> r : records) {
            if (r.get(key) != null && r.get(key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static Map<String, String> record(String... pairs) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            r.put(pairs[i], pairs[i + 1]);
        }
        return r;
    }

    private static String id() {
        return String.valueOf(nextId++);
    }

    private static Map<String, Object> answer(Object status, String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("status", status);
        a.put("message", message);
        return a;
    }

    private static Map<String, Object> answer(String status, String message, List<Map<String, String>> data) {
        Map<String, Object> a = answer(status, message);
        a.put("data", data);
        return a;
    }

    /** Status "1" with the records, or "0" with the message when there are none. */
    private static Object data(List<Map<String, String>> records, String emptyMessage) {
        return records.isEmpty() ? answer("0", emptyMessage) : answer("1", "Success", records);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
