/*
 * Stand-in for the app's backend: a small HTTP server (the JDK's HttpServer) that answers every
 * request com.galmevia.api.HttpApi makes, from its own state and the seed file
 * stubs/backend/seed.json (-Dstandin.seed=... points elsewhere). Lists page by PAGE rows; a page
 * past the end is empty. Replies are {"status":"0","desc":...} plus the bean's keys on success,
 * another status with a desc on refusal.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final int PAGE = 6;
    private static final String PREFIX = "/shopapi/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject seed;
    private final JsonObject contact;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final Random random = new Random();

    /** One account: its balance in cents and its lists (recruits, orders, commissions, ...). */
    private static class User {
        String phone, token, nickname, level = "1", signedOn = "";
        long cents = 3000;
        JsonObject lists = new JsonObject();

        JsonArray list(String name) {
            if (!lists.has(name)) {
                lists.add(name, new JsonArray());
            }
            return lists.getAsJsonArray(name);
        }
    }

    private BackendServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                System.getProperty("standin.seed", "stubs/backend/seed.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        contact = seed.getAsJsonObject("contact");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            System.out.println("standin: listening on http://127.0.0.1:" + port + PREFIX);
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The last login code made for phone, or null once it was used to log in. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Sets a user's level ("2" = member); nothing else raises it. */
    public synchronized void setLevel(String phone, String level) {
        user(phone).level = level;
    }

    /** The share reports received so far (their form params). */
    public synchronized List<Map<String, String>> shareReports() {
        return new ArrayList<>(reports);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + PREFIX;
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        if (path.startsWith("img/")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("files/")) {
            send(ex, 200, "application/vnd.android.package-archive",
                    "stand-in update file, not a signed package".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("rule") || path.startsWith("page/") || path.startsWith("goods/")) {
            send(ex, 200, "text/html; charset=utf-8", html(path, base).getBytes(StandardCharsets.UTF_8));
        } else {
            JsonObject reply = api(path, p, base);
            send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                    GSON.toJson(reply == null ? fail("404", "no such request") : reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String path, Map<String, String> p, String base) {
        String phone = p.getOrDefault("phone", "");
        if (path.equals("sendCode")) {
            if (!phone.matches("\\d{11}")) {
                return fail("1", "手机号格式不正确");
            }
            if (!md5(phone).equals(p.get("sign"))) {
                return fail("1", "手机号校验失败");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("standin: login code for " + phone + " is " + code);
            return ok("验证码已发送");
        }
        if (path.equals("login")) {
            String code = p.getOrDefault("code", "");
            if (code.isEmpty()) {
                return fail("1", "请输入验证码");
            }
            if (!code.equals(codes.get(phone))) {
                return fail("1", "验证码错误");
            }
            codes.remove(phone);
            JsonObject r = ok("登录成功");
            r.addProperty("token", user(phone).token);
            r.addProperty("username", phone);
            return r;
        }
        String token = p.getOrDefault("token", "");
        if (token.isEmpty()) {
            return fail("2", "请先登录");
        }
        if (!tokens.containsKey(token)) {
            return fail("2", "登录已失效，请重新登录");
        }
        User u = users.get(tokens.get(token));
        JsonObject r = ok("ok");
        JsonObject data = new JsonObject();
        switch (path) {
            case "checkVersion":
                if (Integer.parseInt(p.getOrDefault("version", "0")) >= 2) {
                    return fail("1", "当前已是最新版本");
                }
                r.addProperty("version", "2");
                r.addProperty("ver_name", "1.1.0");
                r.addProperty("is_force", "0");
                r.add("msg", GSON.toJsonTree(new String[]{"1. 首页商品展示优化", "2. 修复已知问题"}));
                r.addProperty("down_url", base + "files/update.apk");
                return r;
            case "getCategory":
                r.add("data", seed.get("categories"));
                return r;
            case "getGoodList":
            case "getCatList":
                String cat = p.getOrDefault("cat_id", "");
                return page(goods(g -> cat.isEmpty() || cat.equals(str(g, "cat")), base), p);
            case "getHotList":
                return page(goods(g -> g.get("hot").getAsBoolean(), base), p);
            case "getPrentice":
                return page(u.list("recruits").asList().stream().<JsonElement>map(e -> {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("is_have", o.remove("recruits").getAsJsonArray().size() > 0 ? "1" : "0");
                    return o;
                }).collect(Collectors.toList()), p);
            case "getDisciple":
                List<JsonElement> own = new ArrayList<>();
                for (JsonElement e : u.list("recruits")) {
                    if (str(e.getAsJsonObject(), "id").equals(p.get("uid"))) {
                        own = e.getAsJsonObject().getAsJsonArray("recruits").asList();
                    }
                }
                return page(own, p);
            case "getRecInfo":
                r.addProperty("rec_link", base + "page/invite?from=" + md5(u.phone).substring(0, 8));
                r.addProperty("msg", "我在这里分享好物赚佣金，邀请你一起来！");
                r.addProperty("share_title", "邀请你一起分享赚钱");
                r.addProperty("share_img", base + "img/share.png");
                return r;
            case "getSkill":
                data = contact.deepCopy();
                data.addProperty("title", "分享商品即可赚取佣金，会员收益更高");
                data.addProperty("rule", base + "page/skill");
                data.addProperty("level", Integer.parseInt(u.level));
                r.add("data", data);
                return r;
            case "getUserLevel":
                data = contact.deepCopy();
                data.addProperty("level", u.level);
                r.add("data", data);
                return r;
            case "getUcenter":
                data.addProperty("nickname", u.nickname);
                data.addProperty("acc", yuan(u.cents));
                data.addProperty("avatar", base + "img/avatar.png");
                data.addProperty("level", u.level);
                r.add("data", data);
                r.add("wx", contact.get("wx"));
                r.add("qq", contact.get("qq"));
                return r;
            case "sign":
                String today = LocalDate.now().toString();
                if (today.equals(u.signedOn)) {
                    return fail("1", "今天已经签到过了");
                }
                u.signedOn = today;
                u.cents += 50;
                u.list("incomes").asList().add(0, record("from", "签到奖励", "money", "0.50"));
                return ok("签到成功，奖励0.50元");
            case "getMoney":
                r.add("data", GSON.toJsonTree(new int[]{10, 20, 50, 100}));
                return r;
            case "withdraw":
                String money = p.getOrDefault("money", "");
                if (!money.matches("[1-9]\\d{0,5}")) {
                    return fail("1", "请选择提现金额");
                }
                if (Long.parseLong(money) * 100 > u.cents) {
                    return fail("1", "余额不足");
                }
                u.cents -= Long.parseLong(money) * 100;
                u.list("withdrawals").asList().add(0, record("approve_time", "", "money", yuan(Long.parseLong(money) * 100), "status", "0"));
                return ok("提现申请已提交，请等待审核");
            case "getMyWithDraw":
                // select "1" under review, "2" paid, "3" refused; anything else all records
                String select = p.getOrDefault("select", "");
                String status = select.matches("[123]") ? String.valueOf(Integer.parseInt(select) - 1) : null;
                return page(u.list("withdrawals").asList().stream()
                        .filter(e -> status == null || status.equals(str(e.getAsJsonObject(), "status"))).collect(Collectors.toList()), p);
            case "getOrderList":
                return page(u.list("commissions").asList(), p);
            case "getRecruit":
                return page(u.list("rewards").asList(), p);
            case "getMyIncome":
                return page(u.list("incomes").asList(), p);
            case "getMyOrder":
                // type "1" unpaid, "2" paid, "3" done; anything else ("4") all orders
                String type = p.getOrDefault("type", "");
                return page(u.list("orders").asList().stream()
                        .filter(e -> !type.matches("[123]") || type.equals(str(e.getAsJsonObject(), "status")))
                        .<JsonElement>map(e -> {
                            JsonObject o = e.getAsJsonObject().deepCopy();
                            JsonObject g = goodsById(str(o, "goods_id"), base);
                            o.addProperty("status_desc", new String[]{"待付款", "已付款", "已完成"}[Integer.parseInt(str(o, "status")) - 1]);
                            o.add("name", g.get("name"));
                            o.add("sell_price", g.get("price"));
                            o.add("thumb", g.get("thumb"));
                            return o;
                        }).collect(Collectors.toList()), p);
            case "modify":
                String nickname = p.getOrDefault("nickname", "").trim();
                if (nickname.isEmpty()) {
                    return fail("1", "昵称不能为空");
                }
                if (nickname.length() > 15) {
                    return fail("1", "昵称长度小于15位");
                }
                u.nickname = nickname;
                return ok("修改成功");
            case "reportShare":
                Map<String, String> report = new LinkedHashMap<>(p);
                report.remove("token");
                report.put("phone", u.phone);
                reports.add(report);
                System.out.println("standin: share report " + report);
                return ok("分享已记录");
            default:
                return null;
        }
    }

    /** The user for phone, made on first use: the demo account from the seed, else a new one. */
    private User user(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.phone = phone;
            u.nickname = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
            JsonObject demo = seed.getAsJsonObject("demo");
            if (phone.equals(str(demo, "phone"))) {
                u.nickname = str(demo, "nickname");
                u.level = str(demo, "level");
                u.cents = Math.round(Double.parseDouble(str(demo, "balance")) * 100);
                u.lists = demo.deepCopy();
            }
            u.token = Long.toHexString(random.nextLong() | Long.MIN_VALUE);
            users.put(phone, u);
            tokens.put(u.token, phone);
        }
        return u;
    }

    private List<JsonElement> goods(Predicate<JsonObject> filter, String base) {
        return seed.getAsJsonArray("goods").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(filter).<JsonElement>map(g -> goodsById(str(g, "goods_id"), base)).collect(Collectors.toList());
    }

    /** A goods row as the lists send it, with its picture and page addresses on this server. */
    private JsonObject goodsById(String id, String base) {
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            if (str(e.getAsJsonObject(), "goods_id").equals(id)) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("thumb", base + "img/goods/" + id + ".png");
                g.add("pic", GSON.toJsonTree(new String[]{base + "img/goods/" + id + ".png", base + "img/goods/" + id + "-2.png"}));
                g.addProperty("detail_link", base + "goods/" + id);
                g.addProperty("share_link", base + "goods/" + id + "?from=share");
                return g;
            }
        }
        return new JsonObject();
    }

    private static JsonObject page(List<JsonElement> rows, Map<String, String> p) {
        String number = p.getOrDefault("page", "1");
        int page = Math.max(1, number.matches("\\d{1,6}") ? Integer.parseInt(number) : 1);
        JsonObject r = ok("ok");
        r.add("data", GSON.toJsonTree(rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE))));
        return r;
    }

    private static JsonObject record(String... keyValues) {
        JsonObject o = new JsonObject();
        o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static JsonObject ok(String desc) {
        return fail("0", desc);
    }

    private static JsonObject fail(String status, String desc) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("desc", desc);
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static String yuan(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    private String html(String path, String base) {
        String title, body;
        if (path.equals("rule")) {
            title = "推广服务收益规则";
            body = "<p>1. 会员分享商品，好友下单后获得一级佣金。</p><p>2. 好友邀请的用户下单，获得二级佣金。</p><p>3. 佣金在订单完成后计入余额，可申请提现。</p>";
        } else if (path.startsWith("page/skill")) {
            title = "如何赚钱";
            body = "<p>第一步：升级会员。</p><p>第二步：在首页挑选商品，点击分享。</p><p>第三步：好友通过链接下单，佣金自动到账。</p>";
        } else if (path.startsWith("page/invite")) {
            title = "邀请你一起分享赚钱";
            body = "<p>下载应用，用手机号登录即可加入。</p>";
        } else {
            JsonObject g = goodsById(path.substring("goods/".length()), base);
            title = g.has("name") ? str(g, "name") : "商品不存在";
            body = g.has("name") ? "<img src=\"" + str(g, "thumb") + "\" width=\"120\"><p>" + str(g, "goods_alias_name")
                    + "</p><p>售价：" + str(g, "price") + "元　已售" + str(g, "sell_num") + "单</p>" : "";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    /** A small PNG whose colour depends on its path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
