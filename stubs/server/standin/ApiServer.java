// A stand-in for the app's HTTP API server ("https://fapp.example/cater/..."), which cannot be had
// here. It keeps in memory what the app sends it (and what tests seed through the public methods
// below) and answers from that state, in the JSON shape of the app's beans:
// {"result":bool,"code":int,"msg":"...","data":...}. Requests are POSTs whose body is the JSON of
// the app's params, AES/CBC encrypted and Base64 encoded (a plain JSON body is accepted as well).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {

    private static final byte[] KEY = "cmfoodchain-api-".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "cmfoodchain-iv-0".getBytes(StandardCharsets.UTF_8);
    private static final long TOKEN_LIFE_SECONDS = 7L * 24 * 3600;
    /** Permission groups the app reads, by id: AUTH_NAMES[i] is the group of id FIRST_AUTH + i. */
    private static final int FIRST_AUTH = 17;
    private static final String[] AUTH_NAMES = {"堂食菜单", "外卖系统", "优惠活动", "店铺设置", "人事管理",
            "订单管理", "桌位管理", "会员管理", "外卖接单", "结账", "配送定位", "经营数据", "报表"};
    /** Paths that need no valid token and are not refused for a closed shop. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "sendlogincode", "login", "getclosureinfo", "logout"));

    // ---- state ----
    private static final class Account {
        final boolean merchant;
        final String id, mobile, password, userName; // id: uid of a merchant, eid of a staff member
        Account(boolean merchant, String id, String mobile, String password, String userName) {
            this.merchant = merchant; this.id = id; this.mobile = mobile; this.password = password; this.userName = userName;
        }
    }

    private static final class Shop {
        final String suid, name, model;
        final Account owner;
        String level2Pass, logo = "", address = "", servicePhone = "";
        boolean closed;
        int closeLevel;
        String closeReason = "";
        long closeEnd;
        Shop(String suid, Account owner, String name, String level2Pass, String model) {
            this.suid = suid; this.owner = owner; this.name = name; this.level2Pass = level2Pass; this.model = model;
        }
    }

    private static final class Role {
        final String name;
        final int[] auth;
        Role(String name, int[] auth) { this.name = name; this.auth = auth; }
    }

    private static final class Session {
        final String token = UUID.randomUUID().toString().replace("-", "");
        final Account account;
        long expires; // seconds since the epoch
        Session(Account account, long expires) { this.account = account; this.expires = expires; }
    }

    private final Map<String, Account> merchants = new LinkedHashMap<>(); // by mobile
    private final Map<String, Account> staff = new LinkedHashMap<>();     // by mobile
    private final Map<String, Shop> shops = new LinkedHashMap<>();        // by suid
    private final Map<String, Map<String, String>> jobs = new HashMap<>(); // eid -> suid -> roleid
    private final Map<String, Role> roles = new HashMap<>();              // by roleid
    private final Map<String, Session> sessions = new HashMap<>();        // by token
    private final Map<String, String> lastCodes = new HashMap<>();        // mobile -> code last sent
    private final Map<String, String> liveCodes = new HashMap<>();        // mobile -> code not yet used
    private final Map<String, String> deviceTokens = new HashMap<>();     // mobile -> device token
    private final Random random = new Random();
    private int nextId = 1000;

    // ---- dispatch: one handler per path under /cater/; add new endpoints to routes ----
    private interface Handler { Map<String, Object> handle(Req r); }

    private final class Req {
        final JsonObject params;
        final Session session; // null when the token is unknown or expired
        Req(JsonObject params, Session session) { this.params = params; this.session = session; }
        String str(String key) { return ApiServer.str(params, key); }
        Account account() { return session.account; }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    public ApiServer() {
        routes.put("sendlogincode", this::sendLoginCode);
        routes.put("login", this::login);
        routes.put("refreshtoken", this::refreshToken);
        routes.put("chooseshop", this::chooseShop);
        routes.put("verifylevel2pass", this::verifyLevel2Pass);
        routes.put("getclosureinfo", this::closureInfo);
        routes.put("logout", this::logout);
        routes.put("devicetoken", this::deviceToken);
        int[] all = new int[AUTH_NAMES.length];
        for (int i = 0; i < all.length; i++) all[i] = FIRST_AUTH + i;
        roles.put("0", new Role("商户", all)); // the merchant's own "role"
        roles.put("1", new Role("店长", all));
        roles.put("2", new Role("经理", all));
        roles.put("3", new Role("店员", new int[]{22, 25, 26}));
    }

    /** Starts a server on 127.0.0.1 with an ephemeral port. */
    public static ApiServer start() throws IOException { return start(0); }

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ApiServer listening on " + s.url());
    }

    // ---- seeding and reading state (for tests) ----

    /** Adds a merchant account; returns its uid. */
    public synchronized String addMerchant(String mobile, String password, String userName) {
        Account a = new Account(true, id(), mobile, password, userName);
        merchants.put(mobile, a);
        return a.id;
    }

    /** Adds a shop owned by the merchant with that uid; level2Pass null for none; returns its suid. */
    public synchronized String addShop(String merchantUid, String shopName, String level2Pass, String model) {
        Account owner = merchants.values().stream().filter(a -> a.id.equals(merchantUid)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no merchant with uid " + merchantUid));
        Shop shop = new Shop(id(), owner, shopName, level2Pass, model == null ? "" : model);
        shops.put(shop.suid, shop);
        return shop.suid;
    }

    /** Adds a staff account (logs in by SMS code); returns its eid. */
    public synchronized String addStaff(String mobile, String userName) {
        Account a = new Account(false, id(), mobile, null, userName);
        staff.put(mobile, a);
        return a.id;
    }

    /** Employs the staff member at the shop with a role: "1" 店长, "2" 经理, "3" 店员, or one from addRole. */
    public synchronized void employ(String staffMobile, String suid, String roleid) {
        Account a = staff.get(staffMobile);
        if (a == null || !shops.containsKey(suid) || !roles.containsKey(roleid)) {
            throw new IllegalArgumentException("unknown staff, shop or role");
        }
        jobs.computeIfAbsent(a.id, k -> new LinkedHashMap<>()).put(suid, roleid);
    }

    /** Adds or replaces a role and the auth ids it grants. */
    public synchronized void addRole(String roleid, String name, int... authIds) {
        roles.put(roleid, new Role(name, authIds));
    }

    /** Closes the shop; level 2 is a ban that ends at endTimeSeconds, any other level is for good. */
    public synchronized void closeShop(String suid, int level, String reason, long endTimeSeconds) {
        Shop shop = shops.get(suid);
        shop.closed = true; shop.closeLevel = level; shop.closeReason = reason; shop.closeEnd = endTimeSeconds;
    }

    public synchronized void reopenShop(String suid) { shops.get(suid).closed = false; }

    /** The SMS code sent last to that mobile, or null. */
    public synchronized String lastCode(String mobile) { return lastCodes.get(mobile); }

    /** The device token /cater/devicetoken stored last for that mobile's account, or null. */
    public synchronized String deviceToken(String mobile) { return deviceTokens.get(mobile); }

    /** The shop's level-2 password, or null when it has none. */
    public synchronized String level2Pass(String suid) { return shops.get(suid).level2Pass; }

    /** Makes that token expired, so requests carrying it answer code 888. */
    public synchronized void expireToken(String token) {
        Session s = sessions.get(token);
        if (s != null) s.expires = 0;
    }

    /** Expires every token issued to that mobile. */
    public synchronized void expireTokensOf(String mobile) {
        for (Session s : sessions.values()) if (s.account.mobile.equals(mobile)) s.expires = 0;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith("/cater/") ? path.substring("/cater/".length()) : "";
            Handler h = routes.get(name);
            if (h == null) { send(ex, 404, "{\"result\":false,\"code\":404,\"msg\":\"not found\"}"); return; }
            if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, "{\"result\":false,\"code\":405,\"msg\":\"POST only\"}"); return; }
            JsonObject params;
            try {
                params = parseBody(readAll(ex.getRequestBody()));
            } catch (Exception e) {
                send(ex, 400, "{\"result\":false,\"code\":400,\"msg\":\"bad body\"}");
                return;
            }
            Map<String, Object> answer;
            synchronized (this) { answer = dispatch(name, h, params); }
            send(ex, 200, gson.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{\"result\":false,\"code\":500,\"msg\":\"server error\"}");
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> dispatch(String name, Handler h, JsonObject params) {
        Session session = sessions.get(str(params, "token"));
        if (session != null && session.expires <= now()) session = null;
        if (!OPEN.contains(name)) {
            if (session == null) return fail(888, "登录已过期，请重新登录");
            Shop shop = shops.get(str(params, "suid"));
            if (shop != null && isClosed(shop)) return fail(666, "店铺已关闭");
        }
        return h.handle(new Req(params, session));
    }

    private static JsonObject parseBody(String body) throws Exception {
        body = body.trim();
        if (!body.startsWith("{")) {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            body = new String(c.doFinal(Base64.getMimeDecoder().decode(body)), StandardCharsets.UTF_8);
        }
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    // ---- endpoints ----

    private Map<String, Object> sendLoginCode(Req r) {
        Account a = account(r.str("mobile"), r.str("role_login"));
        if (a == null) return fail(0, "该手机号未注册");
        String code = String.format("%04d", random.nextInt(10000));
        lastCodes.put(a.mobile, code);
        liveCodes.put(a.mobile, code);
        return ok("验证码已发送", null);
    }

    private Map<String, Object> login(Req r) {
        Account a = account(r.str("mobile"), r.str("role_login"));
        if (a == null) return fail(0, "该手机号未注册");
        if ("code".equals(r.str("action"))) {
            String code = liveCodes.get(a.mobile);
            if (code == null || !code.equals(r.str("code"))) return fail(0, "验证码错误");
            liveCodes.remove(a.mobile);
        } else if (a.password == null || !a.password.equals(r.str("password"))) {
            return fail(0, "密码错误");
        }
        // A merchant lands on their first shop; staff choose a shop afterwards (chooseshop).
        Shop first = a.merchant ? shops.values().stream().filter(s -> s.owner == a).findFirst().orElse(null) : null;
        return ok("登录成功", loginData(a, first, newSession(a)));
    }

    private Map<String, Object> refreshToken(Req r) {
        // The old token stays valid until its own expiry, so requests already under way still pass.
        return ok("刷新成功", obj("token_data", tokenData(newSession(r.account()))));
    }

    private Map<String, Object> chooseShop(Req r) {
        Shop shop = shops.get(r.str("suid"));
        if (shop == null || roleAt(r.account(), shop) == null) return fail(0, "您不是该门店的员工");
        return ok("登录成功", loginData(r.account(), shop, newSession(r.account())));
    }

    private Map<String, Object> verifyLevel2Pass(Req r) {
        Shop shop = shops.get(r.str("suid"));
        if (shop == null || roleAt(r.account(), shop) == null) return fail(0, "无权操作该门店");
        if (shop.level2Pass == null) return fail(0, "该门店未设置二级密码");
        if (!shop.level2Pass.equals(r.str("level2_pass"))) return fail(0, "二级密码错误");
        if (Boolean.parseBoolean(r.str("is_close"))) shop.level2Pass = null;
        return ok("验证成功", null);
    }

    private Map<String, Object> closureInfo(Req r) {
        Shop shop = shops.get(r.str("suid"));
        if (shop == null || !isClosed(shop)) return fail(0, "店铺未关闭");
        return ok("获取成功", obj("level", shop.closeLevel, "reason", shop.closeReason, "end_time", shop.closeEnd));
    }

    private Map<String, Object> logout(Req r) {
        sessions.remove(r.str("token"));
        return ok("退出成功", null);
    }

    private Map<String, Object> deviceToken(Req r) {
        deviceTokens.put(r.account().mobile, r.str("device_token"));
        return ok("上传成功", null);
    }

    // ---- building answers from state ----

    private Map<String, Object> loginData(Account a, Shop shop, Session s) {
        String roleid = shop == null ? (a.merchant ? "0" : "") : roleAt(a, shop);
        Role role = roles.get(roleid);
        Map<String, Object> d = obj("eid", a.merchant ? "" : a.id, "mobile", a.mobile, "token_data", tokenData(s),
                "uid", shop != null ? shop.owner.id : a.merchant ? a.id : "", "suid", shop == null ? "" : shop.suid,
                "role_id", roleid, "role", role == null ? "" : role.name, "user_name", a.userName, "sid", "",
                "merchant", a.merchant, "is_youpin", false, "auth", auth(role), "shop_list", shopList(a));
        d.put("shop_name", shop == null ? "" : shop.name);
        d.put("logo_img", shop == null ? "" : shop.logo);
        d.put("model", shop == null ? "" : shop.model);
        d.put("level2_pass", shop != null && shop.level2Pass != null ? 1 : 0);
        return d;
    }

    private List<Map<String, Object>> shopList(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop shop : shops.values()) {
            String roleid = roleAt(a, shop);
            if (roleid == null) continue;
            list.add(obj("eid", a.merchant ? "" : a.id, "uid", shop.owner.id, "suid", shop.suid, "roleid", roleid,
                    "status", isClosed(shop) ? "0" : "1", "shop_name", shop.name, "service_code", "", "provinces", "",
                    "shop_time", "", "address", shop.address, "realname", shop.owner.userName, "logo_img", shop.logo,
                    "phone", shop.owner.mobile, "level2_pass", shop.level2Pass != null ? 1 : 0,
                    "service_phone", shop.servicePhone, "role", roles.get(roleid).name, "model", shop.model,
                    "is_youpin", false));
        }
        return list;
    }

    private static List<Map<String, Object>> auth(Role role) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (role == null) return list;
        for (int id : role.auth) {
            int i = id - FIRST_AUTH;
            list.add(obj("id", id, "icon", 0, "group_name", i >= 0 && i < AUTH_NAMES.length ? AUTH_NAMES[i] : "权限" + id));
        }
        return list;
    }

    private static Map<String, Object> tokenData(Session s) {
        return obj("token", s.token, "expired", s.expires);
    }

    private Session newSession(Account a) {
        Session s = new Session(a, now() + TOKEN_LIFE_SECONDS);
        sessions.put(s.token, s);
        return s;
    }

    /** The account's roleid at the shop ("0" for its owner), or null when it has none there. */
    private String roleAt(Account a, Shop shop) {
        if (a.merchant) return shop.owner == a ? "0" : null;
        Map<String, String> mine = jobs.get(a.id);
        return mine == null ? null : mine.get(shop.suid);
    }

    private Account account(String mobile, String roleLogin) {
        return "1".equals(roleLogin) ? staff.get(mobile) : merchants.get(mobile);
    }

    private static boolean isClosed(Shop shop) {
        return shop.closed && !(shop.closeLevel == 2 && shop.closeEnd <= now());
    }

    private String id() { return String.valueOf(++nextId); }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return obj("result", true, "code", 0, "msg", msg, "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return obj("result", false, "code", code, "msg", msg);
    }
}
