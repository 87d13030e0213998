/*
 * Stand-in for the shop's loyalty server (and, for the QR part, for WeChat's QR service), used by
 * the launcher and the tests. It serves the app's API on 127.0.0.1 from in-memory state seeded from
 * /shop-seed.json; no real service is contacted.
 */
package com.obrator.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** In-memory shop server. Start with {@link #start()}, point the app at {@link #url()} and {@link #wxUrl()}. */
public final class ShopServer {
    private static final String API = "/services/", WX = "/wx/services/";
    private static final Pattern QR_PNG = Pattern.compile("qrcode/(\\d+)/(\\d+)\\.png");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();

    // ---- state; field names are the JSON names ----
    static final class Rule { double deposit_amount, addtional_amount; }

    static final class Shop {
        long enterprise_id;
        String authorization_code, username, password, name;
        boolean has_prepay;
        List<Rule> deposit_rules = new ArrayList<>();
        int reward_points;
        boolean is_simplified_reg;
    }

    static final class Customer {
        long customer_id, enterprise_id;
        String phone_number, name, birthday, gender, email;
        double loyalty_score;
        int points;
        String card_number;
        double prepaid_amount;
        int customer_type = 3;
        int number_of_coupon;
    }

    static final class Coupon {
        String coupon_name, coupon_no;
        int coupon_type;
        double coupon_amount;
        boolean is_ready_to_use;
        String rule, start_time, expiration_time;
        long expiration_time_long;
        boolean is_used;
        double min_purchase;
        int coupon_status;
        transient long owner;
    }

    static final class App {
        long app_id;
        String app_name;
        double current_version, min_version;
        String download_path, download_url;
    }

    static final class Seed {
        List<Shop> shops;
        List<Customer> customers;
        Map<Long, List<Coupon>> coupons;
        List<App> apps;
    }

    static final class Purchase {
        String purchased_time;
        double consumed_prepaid_amount;
        int points;
        transient long customer, shop;
    }

    static final class Redemption {
        long reward_id, enterprise_id, customer_id;
        String phone_number, name;
        int points;
        String reward_date;
        transient long at;
    }

    static final class Prepaid {
        long prepaid_history_id, enterprise_id, customer_id;
        String phone_number, name, created_date;
        double amount;
    }

    /** A refused request: HTTP status, error code, English message, Chinese trace for the toast. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        final String code, trace;

        Refused(int http, String code, String message, String trace) {
            super(message);
            this.http = http;
            this.code = code;
            this.trace = trace;
        }
    }

    private final HttpServer http;
    private final List<Shop> shops;
    private final Map<Long, Customer> customers = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<App> apps;
    private final List<Purchase> purchases = new ArrayList<>();
    private final List<Redemption> redemptions = new ArrayList<>();
    private final List<Prepaid> prepaids = new ArrayList<>();
    private final List<JsonObject> errorReports = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private List<String> lastAuthorization;

    private ShopServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Seed seed;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json")) {
            if (in == null) throw new IOException("/shop-seed.json is not on the classpath");
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        shops = seed.shops;
        apps = seed.apps;
        for (Customer c : seed.customers) customers.put(c.customer_id, c);
        seed.coupons.forEach((owner, list) -> list.forEach(k -> {
            k.owner = owner;
            k.expiration_time_long = k.expiration_time == null ? 0 : millis(k.expiration_time);
            coupons.add(k);
        }));
        for (App a : apps) {
            a.download_url = url() + a.download_path;
            a.download_path = null;
        }
        http.createContext("/", this::handle);
    }

    public static ShopServer start() {
        try {
            ShopServer s = new ShopServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() { return base() + API; }

    public String wxUrl() { return base() + WX; }

    public void stop() { http.stop(0); }

    public synchronized List<String> requests() { return new ArrayList<>(log); }

    /** Every Authorization header value of the last request, in the order sent. */
    public synchronized List<String> lastAuthorization() { return lastAuthorization; }

    public synchronized String customer(long customerId) {
        Customer c = customers.get(customerId);
        return c == null ? null : GSON.toJson(tree(c));
    }

    private String base() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    // ---- HTTP plumbing ----
    private synchronized void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod(), raw = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean wx = raw.startsWith(WX), api = raw.startsWith(API);
            String path = wx ? raw.substring(WX.length()) : api ? raw.substring(API.length()) : raw.substring(1);
            log.add(method + " " + path + (query == null ? "" : "?" + query) + " " + body);
            lastAuthorization = ex.getRequestHeaders().get("Authorization");
            JsonObject envelope = new JsonObject(), status = new JsonObject();
            envelope.add("status", status);
            int code = 200;
            try {
                Matcher qr = QR_PNG.matcher(path);
                if (wx && method.equals("GET") && qr.matches()) {
                    sendPng(ex, Long.parseLong(qr.group(1)), Long.parseLong(qr.group(2)));
                    return;
                }
                String key = method + " " + (wx ? "wx:" : api ? "" : "/") + path;
                JsonObject in = method.equals("POST") ? parseBody(body) : parseQuery(query);
                JsonElement result = route(key, in);
                status.addProperty("code", "200");
                envelope.add("result", result);
            } catch (Refused r) {
                code = r.http;
                JsonObject err = new JsonObject();
                err.addProperty("code", r.code);
                err.addProperty("message", r.getMessage());
                err.addProperty("trace", r.trace);
                JsonArray errors = new JsonArray();
                errors.add(err);
                status.addProperty("code", String.valueOf(r.http));
                status.add("errors", errors);
            }
            send(ex, code, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private void sendPng(HttpExchange ex, long shop, long customerId) throws IOException {
        customerOf(customerId, shop);
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(
                    "enterprise=" + shop + "&customer=" + customerId, BarcodeFormat.QR_CODE, 200, 200), "PNG", png);
            send(ex, 200, "image/png", png.toByteArray());
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static JsonObject parseBody(String body) {
        try {
            JsonElement e = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to the refusal below
        }
        throw bad("body is not a JSON object");
    }

    private static JsonObject parseQuery(String query) {
        JsonObject o = new JsonObject();
        if (query == null) return o;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            o.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return o;
    }

    // ---- lenient field access (JSON numbers, numeric strings, query values) ----
    private static boolean has(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull(); }

    private static String str(JsonObject o, String k) {
        if (!has(o, k)) throw bad("missing " + k);
        if (!o.get(k).isJsonPrimitive()) throw bad(k + " is not a plain value");
        return o.get(k).getAsString();
    }

    private static String opt(JsonObject o, String k, String dflt) { return has(o, k) ? str(o, k) : dflt; }

    private static BigDecimal num(JsonObject o, String k) {
        try {
            return new BigDecimal(str(o, k).trim());
        } catch (NumberFormatException e) {
            throw bad(k + " is not a number");
        }
    }

    private static long lng(JsonObject o, String k) { return num(o, k).longValue(); }

    private static double dbl(JsonObject o, String k, double dflt) { return has(o, k) ? num(o, k).doubleValue() : dflt; }

    private static int integer(JsonObject o, String k, int dflt) { return has(o, k) ? num(o, k).intValue() : dflt; }

    private static Refused bad(String why) { return new Refused(400, "BAD_REQUEST", "Bad request: " + why, "请求参数错误：" + why); }

    private static double round2(double d) { return Math.round(d * 100) / 100.0; }

    private static String time(long millis) { return TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault())); }

    private static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static <T> List<T> where(List<T> list, Predicate<T> p) { return list.stream().filter(p).collect(Collectors.toList()); }

    // ---- lookups ----
    /** The customer with that id; when a shop id is given (>= 0) it must be that shop's. */
    private Customer customerOf(long customerId, long shop) {
        Customer c = customers.get(customerId);
        if (c == null || (shop >= 0 && c.enterprise_id != shop))
            throw new Refused(404, "CUSTOMER_NOT_FOUND", "Customer " + customerId + " not found", "会员不存在");
        return c;
    }

    private Customer customerIn(JsonObject in) {
        return customerOf(lng(in, "customer_id"), has(in, "enterprise_id") ? lng(in, "enterprise_id") : -1);
    }

    private Customer customerByPhone(JsonObject in) {
        long shop = lng(in, "enterprise_id");
        String phone = str(in, "phone_number");
        return customers.values().stream().filter(c -> c.enterprise_id == shop && phone.equals(c.phone_number)).findFirst()
                .orElseThrow(() -> new Refused(404, "CUSTOMER_NOT_FOUND", "No customer with phone " + phone, "会员不存在"));
    }

    private void checkPhoneFree(long shop, String phone, long exceptId) {
        for (Customer c : customers.values())
            if (c.enterprise_id == shop && phone.equals(c.phone_number) && c.customer_id != exceptId)
                throw new Refused(400, "PHONE_EXISTS", "Phone number " + phone + " is already registered", "该手机号已注册");
    }

    private JsonElement tree(Customer c) {
        c.number_of_coupon = (int) coupons.stream().filter(k -> k.owner == c.customer_id && !k.is_used).count();
        return GSON.toJsonTree(c);
    }

    private JsonElement tree(Coupon k) {
        k.coupon_status = k.is_used ? 1 : k.is_ready_to_use ? 0 : 2;
        return GSON.toJsonTree(k);
    }

    private static <T> JsonArray array(List<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(f.apply(i)));
        return a;
    }

    // ---- endpoints ----
    private JsonElement route(String key, JsonObject in) {
        switch (key) {
            case "POST enterprise/login": return login(in);
            case "GET enterprise/customers": return findCustomers(in);
            case "POST enterprise/customer/add": return addCustomer(in);
            case "POST enterprise/customer/update": return updateCustomer(in);
            case "POST enterprise/transaction": return transaction(in);
            case "POST enterprise/reward": return reward(in);
            case "POST enterprise/deposit_prepaid": return deposit(in);
            case "GET enterprise/customer/transation_history": return purchaseHistory(in);
            case "GET enterprise/customer_reward_history": return customerRewardHistory(in);
            case "GET enterprise/reward_history": return rewardHistory(in);
            case "GET enterprise/prepaid_history": return prepaidHistory(in);
            case "GET enterprise/app_version": return appVersion(in);
            case "GET enterprise/coupon_list": return couponList(in);
            case "POST enterprise/use_coupon": return useCoupon(in);
            case "POST common/api_error": errorReports.add(in); return new JsonPrimitive("success");
            case "GET wx:enterprise/get_weixin_qrCode_url": return qrCodeUrl(in);
            default: throw new Refused(404, "NOT_FOUND", "No such endpoint: " + key, "接口不存在");
        }
    }

    private JsonElement login(JsonObject in) {
        String user = str(in, "username"), pass = str(in, "password");
        Shop s = shops.stream().filter(x -> x.username.equals(user) && x.password.equals(pass)).findFirst()
                .orElseThrow(() -> new Refused(401, "INVALID_LOGIN", "Wrong user name or password", "用户名或密码错误"));
        JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
        o.remove("password");
        return o;
    }

    private JsonElement findCustomers(JsonObject in) {
        long shop = lng(in, "enterprise_id");
        String digits = str(in, "phone_number");
        return array(where(new ArrayList<>(customers.values()),
                c -> c.enterprise_id == shop && c.phone_number != null && c.phone_number.endsWith(digits)), this::tree);
    }

    private JsonElement addCustomer(JsonObject in) {
        Customer c = new Customer();
        c.enterprise_id = lng(in, "enterprise_id");
        c.phone_number = str(in, "phone_number");
        checkPhoneFree(c.enterprise_id, c.phone_number, -1);
        c.customer_id = customers.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
        applyDetails(c, in);
        customers.put(c.customer_id, c);
        return tree(c);
    }

    private JsonElement updateCustomer(JsonObject in) {
        Customer c = customerIn(in);
        if (has(in, "phone_number")) {
            checkPhoneFree(c.enterprise_id, str(in, "phone_number"), c.customer_id);
            c.phone_number = str(in, "phone_number");
        }
        applyDetails(c, in);
        return tree(c);
    }

    private static void applyDetails(Customer c, JsonObject in) {
        c.name = opt(in, "name", c.name);
        c.birthday = opt(in, "birthday", c.birthday);
        c.gender = opt(in, "gender", c.gender);
        c.email = opt(in, "email", c.email);
        c.customer_type = integer(in, "customer_type", c.customer_type);
    }

    private JsonElement transaction(JsonObject in) {
        Customer c = customerIn(in);
        double amount = dbl(in, "consumed_prepaid_amount", 0);
        int points = integer(in, "points", 0);
        if (amount > c.prepaid_amount + 1e-9)
            throw new Refused(400, "INSUFFICIENT_BALANCE", "Prepaid balance " + c.prepaid_amount + " is less than " + amount, "储值余额不足");
        long now = System.currentTimeMillis();
        c.points += points;
        c.prepaid_amount = round2(c.prepaid_amount - amount);
        Purchase p = new Purchase();
        p.purchased_time = time(now);
        p.consumed_prepaid_amount = amount;
        p.points = points;
        p.customer = c.customer_id;
        p.shop = c.enterprise_id;
        purchases.add(p);
        if (amount > 0) addPrepaid(c, -amount, now);
        return tree(c);
    }

    private JsonElement reward(JsonObject in) {
        Customer c = customerIn(in);
        int points = integer(in, "points", 0);
        if (points > c.points)
            throw new Refused(400, "INSUFFICIENT_POINTS", "Customer has " + c.points + " points, fewer than " + points, "积分不足");
        c.points -= points;
        Redemption r = new Redemption();
        r.reward_id = redemptions.size() + 1;
        r.enterprise_id = c.enterprise_id;
        r.customer_id = c.customer_id;
        r.phone_number = c.phone_number;
        r.name = c.name;
        r.points = points;
        r.at = System.currentTimeMillis();
        r.reward_date = time(r.at);
        redemptions.add(r);
        return tree(c);
    }

    private JsonElement deposit(JsonObject in) {
        Customer c = customerIn(in);
        double amount = dbl(in, "deposit_amount", 0) + dbl(in, "additional_amount", 0);
        c.prepaid_amount = round2(c.prepaid_amount + amount);
        addPrepaid(c, amount, System.currentTimeMillis());
        return tree(c);
    }

    private void addPrepaid(Customer c, double amount, long at) {
        Prepaid p = new Prepaid();
        p.prepaid_history_id = prepaids.size() + 1;
        p.enterprise_id = c.enterprise_id;
        p.customer_id = c.customer_id;
        p.phone_number = c.phone_number;
        p.name = c.name;
        p.created_date = time(at);
        p.amount = round2(amount);
        prepaids.add(p);
    }

    private JsonElement purchaseHistory(JsonObject in) {
        Customer c = customerByPhone(in);
        return GSON.toJsonTree(where(purchases, p -> p.customer == c.customer_id));
    }

    private JsonElement customerRewardHistory(JsonObject in) {
        Customer c = customerByPhone(in);
        return array(where(redemptions, r -> r.customer_id == c.customer_id), r -> {
            JsonObject o = GSON.toJsonTree(r).getAsJsonObject();
            o.addProperty("created_date", r.reward_date);
            return o;
        });
    }

    private JsonElement rewardHistory(JsonObject in) {
        long shop = lng(in, "enterprise_id");
        String day = str(in, "reward_date");
        List<Redemption> list = where(redemptions, r -> r.enterprise_id == shop && r.reward_date.startsWith(day));
        JsonObject o = new JsonObject();
        o.add("reward_list", array(list, r -> {
            JsonObject e = GSON.toJsonTree(r).getAsJsonObject();
            e.addProperty("created_date", r.at);
            return e;
        }));
        o.addProperty("total_points_issued",
                where(purchases, p -> p.shop == shop && p.purchased_time.startsWith(day)).stream().mapToInt(p -> p.points).sum());
        o.addProperty("total_points_rewarded", list.stream().mapToInt(r -> r.points).sum());
        return o;
    }

    private JsonElement prepaidHistory(JsonObject in) {
        long shop = lng(in, "enterprise_id");
        String day = str(in, "created_date");
        List<Prepaid> list = where(prepaids, p -> p.enterprise_id == shop && p.created_date.startsWith(day));
        JsonObject o = new JsonObject();
        o.add("prepaid_history", GSON.toJsonTree(list));
        o.addProperty("total_deposit_amount", round2(list.stream().filter(p -> p.amount > 0).mapToDouble(p -> p.amount).sum()));
        o.addProperty("total_deposit_consumed", round2(-list.stream().filter(p -> p.amount < 0).mapToDouble(p -> p.amount).sum()));
        return o;
    }

    private JsonElement appVersion(JsonObject in) {
        long id = lng(in, "app_id");
        return GSON.toJsonTree(apps.stream().filter(a -> a.app_id == id).findFirst()
                .orElseThrow(() -> new Refused(404, "APP_NOT_FOUND", "Unknown app_id " + id, "应用不存在")));
    }

    private JsonElement couponList(JsonObject in) {
        Customer c = customerIn(in);
        return array(where(coupons, k -> k.owner == c.customer_id), this::tree);
    }

    private JsonElement useCoupon(JsonObject in) {
        String no = str(in, "coupon_no");
        long shop = has(in, "enterprise_id") ? lng(in, "enterprise_id") : -1;
        Coupon k = coupons.stream().filter(x -> x.coupon_no.equals(no)
                        && (shop < 0 || customers.get(x.owner).enterprise_id == shop)).findFirst()
                .orElseThrow(() -> new Refused(404, "COUPON_NOT_FOUND", "Coupon " + no + " not found", "优惠券不存在"));
        if (k.is_used) throw new Refused(400, "COUPON_USED", "Coupon " + no + " is already used", "优惠券已使用");
        if (!k.is_ready_to_use) throw new Refused(400, "COUPON_NOT_READY", "Coupon " + no + " is not ready to use", "优惠券尚未生效");
        k.is_used = true;
        return tree(k);
    }

    private JsonElement qrCodeUrl(JsonObject in) {
        long shop = lng(in, "enterpriseId"), id = lng(in, "customerId");
        customerOf(id, shop);
        JsonObject o = new JsonObject();
        o.addProperty("url", wxUrl() + "qrcode/" + shop + "/" + id + ".png");
        return o;
    }
}
