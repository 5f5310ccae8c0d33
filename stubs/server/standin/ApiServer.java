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
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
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
    /** Auth ids the main screen's endpoints check for staff (a merchant has every one at their own shops). */
    private static final int AUTH_TAKE_OUT_ORDERS = 25, AUTH_FIGURES = 28;
    /** Rows per page for the paged lists (page_index, or a last-row cursor). */
    private static final int PAGE_SIZE = 20;
    /**
     * Dine-in order_status, as the app reads it: 1 eating, 3 dishes still to come, 4 all served,
     * 5 extra dishes ordered (all unpaid); 2 paid, 6 paid at the table; 7 refunded.
     * A table's current order is its latest one in UNPAID or "6"; "2" and "7" free the table.
     */
    private static final Set<String> UNPAID = new HashSet<>(Arrays.asList("1", "3", "4", "5"));
    private static final Set<String> PAID = new HashSet<>(Arrays.asList("2", "6"));
    private static final String REFUNDED = "7";
    /**
     * Take-out status, as the app reads it: 0 refunded, 1 delivered, 2 waiting to be accepted,
     * 3 waiting for a rider, 4 on its way. Accepted ones (1, 3, 4) count as takings.
     */
    private static final Set<String> TAKE_OUT_TAKINGS = new HashSet<>(Arrays.asList("1", "3", "4"));
    private static final String TAKE_OUT_REFUNDED = "0";

    // ---- state ----
    private static final class Account {
        final boolean merchant;
        final String id, mobile, password, userName; // id: uid of a merchant, eid of a staff member
        Account(boolean merchant, String id, String mobile, String password, String userName) {
            this.merchant = merchant; this.id = id; this.mobile = mobile; this.password = password; this.userName = userName;
        }
    }

    private static final class Shop {
        final String suid;
        String name, model;
        final Account owner;
        String level2Pass, logo = "", address = "", servicePhone = "", category = "";
        boolean closed;
        boolean takeOutOpen, takeOutMode, portModelOn; // take-out service, order page switched to take-out, stall mode
        String takeOutMenuId, takeOutMenuName;           // null: no take-out menu yet
        int serials;                                     // last serial number given to an order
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

    private static final class Table {
        final String id, suid;
        String name;
        boolean enabled = true;
        Table(String id, String suid, String name) { this.id = id; this.suid = suid; this.name = name; }
    }

    private static final class GoodsLine {
        final String id, name;
        final BigDecimal price;
        final int number;
        final boolean served, extra; // extra: ordered after the order was placed (加菜)
        GoodsLine(String id, String name, BigDecimal price, int number, boolean served, boolean extra) {
            this.id = id; this.name = name; this.price = price; this.number = number; this.served = served; this.extra = extra;
        }
    }

    private static final class Order {
        final String id, suid, boardId; // boardId: null for take-out (or a dine-in order without a table)
        final boolean takeOut;
        final BigDecimal amount;        // null: the sum of its goods
        final long createTime;
        final int serial;
        String status;
        BigDecimal discount = BigDecimal.ZERO;
        int payType;                    // 1 WeChat, 2 Alipay, 3 cash, as the app's notices read it
        long finishTime;                // when it was paid, 0 while unpaid
        final List<GoodsLine> goods = new ArrayList<>();
        Order(String id, String suid, String boardId, boolean takeOut, BigDecimal amount, String status, long createTime, int serial) {
            this.id = id; this.suid = suid; this.boardId = boardId; this.takeOut = takeOut; this.amount = amount;
            this.status = status; this.createTime = createTime; this.serial = serial;
        }
    }

    private static final class CashLog {
        final String id, uid, price, type, status, bankName, bankCardId;
        final long createTime;
        CashLog(String id, String uid, String price, String type, String status, long createTime, String bankName, String bankCardId) {
            this.id = id; this.uid = uid; this.price = price; this.type = type; this.status = status;
            this.createTime = createTime; this.bankName = bankName; this.bankCardId = bankCardId;
        }
    }

    private static final class Message {
        final String id, suid; // suid null: sent to every shop
        final int editorId;
        final String editor, title, content;
        final long time;
        Message(String id, String suid, int editorId, String editor, String title, String content, long time) {
            this.id = id; this.suid = suid; this.editorId = editorId; this.editor = editor; this.title = title;
            this.content = content; this.time = time;
        }
    }

    /** One feedback as the app sent it: photos first (flag 0), then the text (flag 1) completes it. */
    public static final class Feedback {
        public final String fid, suid, from; // from: the sender's login mobile
        public int type;                     // 0 suggestion, 1 problem report
        public String moduleId = "", content = "", contact = "";
        public final List<String> images = new ArrayList<>(); // each photo's JPEG, Base64 as sent
        public boolean complete;
        Feedback(String fid, String suid, String from) { this.fid = fid; this.suid = suid; this.from = from; }
    }

    private static final class Version {
        final String version, down, fileSize, content;
        final boolean force;
        Version(String version, String down, boolean force, String fileSize, String content) {
            this.version = version; this.down = down; this.force = force; this.fileSize = fileSize; this.content = content;
        }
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
    private final Map<String, Table> tables = new LinkedHashMap<>();       // by board id
    private final Map<String, Order> orders = new LinkedHashMap<>();       // by order id
    private final List<String> printed = new ArrayList<>();                // order ids, in the order printorder asked
    private final List<CashLog> cashLogs = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, String> modules = new LinkedHashMap<>();     // feedback module id -> name
    private final Map<String, Feedback> feedbacks = new LinkedHashMap<>(); // by fid
    private Version latest;                                                // null: none published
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
        // H1 dashboard, H7 store tab (IndexFragment, ShopNewFragment, StoreMoreActivity)
        routes.put("getdaydatas", this::dayData);
        routes.put("getwaimaimenuid", this::takeOutMenuId);
        routes.put("getportmodel", this::portModel);
        // H2 orders tab: take-out service and switch
        routes.put("waimaiauth", this::takeOutAuth);
        routes.put("switchtowaimai", this::switchToTakeOut);
        // H3-H6 dine-in orders: list by day, table grid, unpaid, search, print
        routes.put("getsimpleorderlist", this::simpleOrderList);
        routes.put("getboardorderlist", this::boardOrderList);
        routes.put("searchorder", this::searchOrder);
        routes.put("printorder", this::printOrder);
        // H8 mine tab: shops, leaving a shop, cash records
        routes.put("getshoplistbyeid", this::shopListByEid);
        routes.put("quitshop", this::quitShop);
        routes.put("getshoplist", this::ownShopList);
        routes.put("getcashlog", this::cashLog);
        // H9 feedback, H10 about
        routes.put("getmodules", this::feedbackModules);
        routes.put("feedback", this::feedback);
        routes.put("update", this::update);
        // H11 messages and deal notices
        routes.put("getmessages", this::messageList);
        routes.put("getdealnotices", this::dealNotices);

        // D1-D5 dine-in ordering, open orders, check-out, printing by hand

        // T1-T9 take-out workspace, orders, cancel requests, rider's position

        // R1-R5 order socket messages, push, alerts, bluetooth printer

        // F1-F6 reports

        // G1-G10 goods, menus, categories, specs and notes

        // P1-P4 promotions, A1-A6 staff, roles, members, authorization, level-2 password

        // B1-B9 tables, wifi, printers, order and shop settings, take-out settings, stall mode, account records
        routes.put("getboardlist", this::boardList);
        routes.put("setboard", this::setBoard);
        routes.put("addboards", this::addBoards);
        routes.put("getbanglist", this::bangList);
        routes.put("setbang", this::setBang);
        routes.put("getwifilist", this::wifiList);
        routes.put("editwifi", this::editWifi);
        routes.put("deletewifi", this::deleteWifi);
        routes.put("setshopmodel", this::setShopModel);
        routes.put("getcovercharge", this::coverCharge);
        routes.put("editcovercharge", this::editCoverCharge);
        routes.put("getbluetoothprintstatus", this::bluetoothPrintStatus);
        routes.put("getallorderlog", r -> orderLog(r, null));
        routes.put("getorderlog", r -> orderLog(r, false));
        routes.put("getwaimaiorderlog", r -> orderLog(r, true));
        routes.put("retireorder", this::retireOrder);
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

    // ---- seeding and reading: the main screen's state ----

    /** Sets the shop's address and category (as the shop lists show them). */
    public synchronized void setShopInfo(String suid, String address, String category) {
        Shop shop = shop(suid);
        shop.address = address; shop.category = category;
    }

    /** Opens or closes the shop's take-out service (waimaiauth, switchtowaimai). */
    public synchronized void setTakeOutOpen(String suid, boolean open) { shop(suid).takeOutOpen = open; }

    /** Whether the app has switched the shop's order page to take-out (switchtowaimai). */
    public synchronized boolean takeOutMode(String suid) { return shop(suid).takeOutMode; }

    /** Gives the shop its take-out menu; returns the menu id (getwaimaimenuid answers 440 without one). */
    public synchronized String setTakeOutMenu(String suid, String menuName) {
        Shop shop = shop(suid);
        shop.takeOutMenuId = id(); shop.takeOutMenuName = menuName;
        return shop.takeOutMenuId;
    }

    /** Turns the shop's stall (port) mode on or off (getportmodel). */
    public synchronized void setPortModel(String suid, boolean on) { shop(suid).portModelOn = on; }

    /** Adds an enabled table to the shop; returns its board id. */
    public synchronized String addTable(String suid, String name) {
        Table t = new Table(id(), shop(suid).suid, name);
        tables.put(t.id, t);
        return t.id;
    }

    public synchronized void setTableEnabled(String boardId, boolean enabled) { table(boardId).enabled = enabled; }

    /**
     * Adds a dine-in order at that table (boardId may be null) with its order_status (see UNPAID,
     * PAID); amount "12.50", or null for the sum of its goods; createTime in seconds. A paid
     * order counts as paid at createTime until setOrderPayment says otherwise. Returns its id.
     */
    public synchronized String addOrder(String suid, String boardId, String amount, String status, long createTime) {
        if (boardId != null && !table(boardId).suid.equals(suid)) throw new IllegalArgumentException("table of another shop");
        return newOrder(suid, boardId, false, amount, status, createTime);
    }

    /** Adds a take-out order with its take-out status (see TAKE_OUT_TAKINGS); returns its id. */
    public synchronized String addTakeOutOrder(String suid, String amount, String status, long createTime) {
        return newOrder(suid, null, true, amount, status, createTime);
    }

    /** Adds a line of goods to the order: price "8.00" each, served or still to come. */
    public synchronized void addOrderGoods(String orderId, String name, String price, int number, boolean served) {
        order(orderId).goods.add(new GoodsLine(id(), name, money(price), number, served, false));
    }

    /** Adds extra dishes ordered later (加菜), not served yet. */
    public synchronized void addExtraGoods(String orderId, String name, String price, int number) {
        order(orderId).goods.add(new GoodsLine(id(), name, money(price), number, false, true));
    }

    /** Sets the order's discount ("3.00"), how it was paid (1 WeChat, 2 Alipay, 3 cash) and when (seconds). */
    public synchronized void setOrderPayment(String orderId, String discount, int payType, long finishTime) {
        Order o = order(orderId);
        o.discount = money(discount); o.payType = payType; o.finishTime = finishTime;
    }

    /** Moves the order to another status; one becoming paid is paid now unless a pay time is set. */
    public synchronized void setOrderStatus(String orderId, String status) {
        Order o = order(orderId);
        o.status = status;
        if (isTakings(o) && o.finishTime == 0) o.finishTime = now();
    }

    /** The order ids printorder was asked to print, in order. */
    public synchronized List<String> printedOrders() { return new ArrayList<>(printed); }

    /**
     * Adds a withdrawal record of the merchant with that uid: status -1 failed, 0 or 1 in
     * progress, 2 done; createTime in seconds. Returns its id.
     */
    public synchronized String addCashLog(String merchantUid, String price, String type, String status, long createTime,
                                          String bankName, String bankCardId) {
        CashLog c = new CashLog(id(), merchantUid, money(price).toPlainString(), type, status, createTime, bankName, bankCardId);
        cashLogs.add(c);
        return c.id;
    }

    /** Adds a message from an editor (e.g. 1 系统消息) to one shop, or to every shop when suid is null. */
    public synchronized String addMessage(String suid, int editorId, String editor, String title, String content, long time) {
        if (editorId <= 0) throw new IllegalArgumentException("editor ids start at 1");
        Message m = new Message(id(), suid, editorId, editor, title, content, time);
        messages.add(m);
        return m.id;
    }

    /** Adds a module that problem reports can name; returns its id. */
    public synchronized String addFeedbackModule(String name) {
        String id = id();
        modules.put(id, name);
        return id;
    }

    /** Every feedback the app has sent, complete or still waiting for its text. */
    public synchronized List<Feedback> feedbacks() { return new ArrayList<>(feedbacks.values()); }

    /** Publishes the latest app version; /cater/update offers it to apps with an older ver. */
    public synchronized void setLatestVersion(String version, String downloadUrl, boolean force, String fileSize, String content) {
        latest = new Version(version, downloadUrl, force, fileSize, content);
    }

    /** The staff member's roleid at the shop, or null when not employed there (quitshop removes it). */
    public synchronized String roleOf(String staffMobile, String suid) {
        Map<String, String> mine = staff.containsKey(staffMobile) ? jobs.get(staff.get(staffMobile).id) : null;
        return mine == null ? null : mine.get(suid);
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

    // ---- H1 dashboard, H7 store tab ----

    /** Today's figures of the shop, from its orders created today (TodayTotalBean; ShopBean reads a part). */
    private Map<String, Object> dayData(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!hasAuth(r.account(), shop, AUTH_FIGURES)) return fail(0, "没有查看经营数据的权限");
        LocalDate today = LocalDate.now();
        long from = dayStart(today), to = dayStart(today.plusDays(1));
        BigDecimal dineIn = BigDecimal.ZERO, takeOut = BigDecimal.ZERO, discount = BigDecimal.ZERO, refunds = BigDecimal.ZERO;
        int dineInCount = 0, takeOutCount = 0;
        for (Order o : orders.values()) {
            if (!o.suid.equals(shop.suid) || o.createTime < from || o.createTime >= to) continue;
            if (isTakings(o)) {
                if (o.takeOut) { takeOut = takeOut.add(payAmount(o)); takeOutCount++; }
                else { dineIn = dineIn.add(payAmount(o)); dineInCount++; }
                discount = discount.add(o.discount);
            } else if (isRefunded(o)) {
                refunds = refunds.add(payAmount(o));
            }
        }
        BigDecimal total = dineIn.add(takeOut);
        int count = dineInCount + takeOutCount;
        BigDecimal average = count == 0 ? BigDecimal.ZERO : total.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP);
        return ok("获取成功", obj("is_auth", 1, "suid", shop.suid, "total_amount", money(total), "count", String.valueOf(count),
                "average", money(average), "discount", money(discount), "retire_amount", money(refunds),
                "tangshi_total_amount", money(dineIn), "tangshi_count", String.valueOf(dineInCount),
                "waimai_total_amount", money(takeOut), "waimai_count", String.valueOf(takeOutCount)));
    }

    /** The shop's take-out menu (TakeOutMenuIdBean); code 440 sends the app to add one. */
    private Map<String, Object> takeOutMenuId(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (shop.takeOutMenuId == null) return fail(440, "还没有外卖菜单，请先添加");
        return ok("获取成功", obj("menuid", shop.takeOutMenuId, "menu_name", shop.takeOutMenuName));
    }

    /** Stall mode (PortBean): for the merchant of a pay-first shop (model other than "2"). */
    private Map<String, Object> portModel(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!r.account().merchant) return fail(0, "只有商户可以设置档口模式");
        if ("2".equals(shop.model)) return fail(0, "请您移步\"订单设置 -> 结账模式\"设置餐前支付模式方可使用此功能");
        return ok("获取成功", obj("port_model", true, "port_model_status", shop.portModelOn));
    }

    // ---- H2 orders tab: take-out ----

    private Map<String, Object> takeOutAuth(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        return shop.takeOutOpen ? ok("已开通外卖", null) : fail(0, "门店未开通外卖");
    }

    private Map<String, Object> switchToTakeOut(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!shop.takeOutOpen) return fail(0, "门店未开通外卖，无法切换到外卖订单");
        if (!hasAuth(r.account(), shop, AUTH_TAKE_OUT_ORDERS)) return fail(0, "没有外卖接单的权限");
        shop.takeOutMode = true;
        return ok("已切换到外卖订单", null);
    }

    // ---- H3-H6 dine-in orders ----

    /**
     * The shop's dine-in orders created on "date" (yyyyMMdd), newest first, matching "keyword"
     * (order id, #serial or table name); "lasttime" is the createtime of the last row the app
     * holds, empty for the first page (CheckModelBean).
     */
    private Map<String, Object> simpleOrderList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        LocalDate day;
        try {
            day = LocalDate.parse(r.str("date"), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return fail(0, "日期格式错误");
        }
        long from = dayStart(day), to = dayStart(day.plusDays(1));
        long before = r.str("lasttime").isEmpty() ? Long.MAX_VALUE : number(r.str("lasttime"), -1);
        if (before < 0) return fail(0, "参数错误");
        String keyword = r.str("keyword").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : newestFirst(shop)) {
            if (o.takeOut || o.createTime < from || o.createTime >= to || o.createTime >= before || !matches(o, keyword)) continue;
            if (rows.size() == PAGE_SIZE) break;
            rows.add(orderRow(o));
        }
        return ok("获取成功", rows);
    }

    /**
     * The table grid (PostCheckoutModelBean), page by page ("page_index" from 1): every table of
     * the shop with its current order; with "un_paid" the unpaid dine-in orders instead, newest
     * first, matching "keyword" (order id or table name).
     */
    private Map<String, Object> boardOrderList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        int page = (int) Math.max(1, number(r.str("page_index"), 1));
        boolean unPaid = "true".equals(r.str("un_paid")) || "1".equals(r.str("un_paid"));
        String keyword = r.str("keyword").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (unPaid) {
            for (Order o : newestFirst(shop)) {
                if (!o.takeOut && UNPAID.contains(o.status) && matches(o, keyword)) rows.add(boardRow(table(o), o));
            }
        } else {
            for (Table t : tables.values()) {
                if (!t.suid.equals(shop.suid)) continue;
                Order current = currentOrder(t);
                if (keyword.isEmpty() || contains(t.name, keyword) || (current != null && current.id.contains(keyword))) {
                    rows.add(boardRow(t, current));
                }
            }
        }
        int start = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return ok("获取成功", new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + PAGE_SIZE))));
    }

    /**
     * Orders of the shop matching "keyword" (SearchAllBean): show_type 1 dine-in, 3 take-out; a
     * keyword that is a dine-in order's id answers that order alone with show_type 2, which the
     * app opens at once.
     */
    private Map<String, Object> searchOrder(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        String keyword = r.str("keyword").trim();
        if (keyword.isEmpty()) return fail(0, "请输入关键词进行搜索");
        Order exact = orders.get(keyword);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (exact != null && exact.suid.equals(shop.suid) && !exact.takeOut) {
            Map<String, Object> row = orderRow(exact);
            row.put("show_type", 2);
            rows.add(row);
            return ok("搜索成功", rows);
        }
        for (Order o : newestFirst(shop)) {
            if (!matches(o, keyword)) continue;
            Map<String, Object> row = orderRow(o);
            row.put("show_type", o.takeOut ? 3 : 1);
            rows.add(row);
        }
        return ok("搜索成功", rows);
    }

    /** Records a print request ("order_id", "action" print) for an order of the shop. */
    private Map<String, Object> printOrder(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Order o = orders.get(r.str("order_id"));
        if (o == null || !o.suid.equals(shop.suid)) return fail(0, "订单不存在");
        if (!"print".equals(r.str("action"))) return fail(0, "不支持的操作");
        printed.add(o.id);
        return ok("已发送打印请求", null);
    }

    // ---- H8 mine tab ----

    /** The staff member's shops (ShopListBean); "eid" must be the caller's own. */
    private Map<String, Object> shopListByEid(Req r) {
        Account a = r.account();
        if (a.merchant || !a.id.equals(r.str("eid"))) return fail(0, "只能查看本人的门店");
        return ok("获取成功", shopList(a));
    }

    /**
     * The staff member leaves the shop named by suid (LoginBean): the employment is removed;
     * data is null when no shop is left (the session ends), else the login without a shop and
     * the shops that remain.
     */
    private Map<String, Object> quitShop(Req r) {
        Account a = r.account();
        if (a.merchant) return fail(0, "商户不能退出自己的门店");
        if (!a.id.equals(r.str("eid"))) return fail(0, "只能退出本人的门店");
        Map<String, String> mine = jobs.get(a.id);
        if (mine == null || mine.remove(r.str("suid")) == null) return fail(0, "您不是该门店的员工");
        if (mine.isEmpty()) {
            jobs.remove(a.id);
            sessions.remove(r.session.token);
            return ok("已退出门店", null);
        }
        return ok("已退出门店", loginData(a, null, r.session));
    }

    /** The caller's shops (home.bean.StoreBean); none answers result false, which the app shows as empty. */
    private Map<String, Object> ownShopList(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop shop : shops.values()) {
            if (roleAt(r.account(), shop) == null) continue;
            rows.add(obj("uid", shop.owner.id, "suid", shop.suid, "shop_name", shop.name, "logo_img", shop.logo,
                    "address", shop.address, "category", shop.category, "model", shop.model,
                    "level2_pass", shop.level2Pass != null ? 1 : 0, "is_youpin", false));
        }
        return rows.isEmpty() ? fail(0, "暂无门店") : ok("获取成功", rows);
    }

    /**
     * The merchant's withdrawals (CashRecordBean), newest first, after the cursor "lasttime"
     * (seconds) and "lastid" of the last row the app holds; lastid "0" starts at lasttime.
     */
    private Map<String, Object> cashLog(Req r) {
        Account a = r.account();
        if (!a.merchant) return fail(0, "只有商户可以查看提现记录");
        long lastTime = number(r.str("lasttime"), now()), lastId = number(r.str("lastid"), 0);
        List<CashLog> mine = new ArrayList<>();
        for (CashLog c : cashLogs) {
            long id = Long.parseLong(c.id);
            boolean after = c.createTime < lastTime || (c.createTime == lastTime && (lastId == 0 || id < lastId));
            if (c.uid.equals(a.id) && after) mine.add(c);
        }
        mine.sort(Comparator.comparingLong((CashLog c) -> c.createTime).thenComparingLong(c -> Long.parseLong(c.id)).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (CashLog c : mine.subList(0, Math.min(PAGE_SIZE, mine.size()))) {
            rows.add(obj("id", c.id, "price", c.price, "uid", c.uid, "type", c.type, "createtime", String.valueOf(c.createTime),
                    "status", c.status, "comfrom", "", "red_packet_price", "0.00", "bank_kh_name", c.bankName,
                    "bank_card_id", c.bankCardId, "finishtime", "", "rate_price", "0.00"));
        }
        return ok("获取成功", rows);
    }

    // ---- H9 feedback, H10 about ----

    /** The modules a problem report can name (ProblemModuleListBean). */
    private Map<String, Object> feedbackModules(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, String> m : modules.entrySet()) rows.add(obj("id", m.getKey(), "module_name", m.getValue(), "chose", false));
        return ok("获取成功", rows);
    }

    /**
     * One part of a feedback (FeedbackBean: data.fid, which the app sends back with the next
     * part): flag 0 a photo ("img", a JPEG data URI), flag 1 the text ("type", "content"
     * URL-encoded, "moduleid", "mobile" the contact), which completes it.
     */
    private Map<String, Object> feedback(Req r) {
        String fid = r.str("fid");
        Feedback fb = fid.isEmpty() ? null : feedbacks.get(fid);
        if (!fid.isEmpty() && (fb == null || !fb.from.equals(r.account().mobile))) return fail(0, "反馈不存在");
        if (fb != null && fb.complete) return fail(0, "该反馈已提交");
        int type = (int) number(r.str("type"), -1);
        if (type != 0 && type != 1) return fail(0, "反馈类型错误");
        String flag = r.str("flag");
        if ("0".equals(flag)) {
            String img = r.str("img");
            String prefix = "data:image/jpeg;base64,";
            if (!img.startsWith(prefix)) return fail(0, "图片格式错误");
            img = img.substring(prefix.length());
            try {
                if (Base64.getDecoder().decode(img).length == 0) return fail(0, "图片为空");
            } catch (IllegalArgumentException e) {
                return fail(0, "图片格式错误");
            }
            if (fb == null) fb = newFeedback(r);
            fb.type = type;
            fb.images.add(img);
            return ok("上传成功", obj("fid", fb.fid, "img_id", fb.fid + "-" + fb.images.size()));
        }
        if (!"1".equals(flag)) return fail(0, "参数错误");
        String content;
        try {
            content = URLDecoder.decode(r.str("content"), "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return fail(0, "内容格式错误");
        }
        if (content.isEmpty()) return fail(0, "请输入反馈内容");
        if (r.str("mobile").trim().isEmpty()) return fail(0, "请输入联系方式");
        if (type == 1 && !modules.containsKey(r.str("moduleid"))) return fail(0, "请选择问题模块");
        if (fb == null) fb = newFeedback(r);
        fb.type = type;
        fb.content = content;
        fb.moduleId = type == 1 ? r.str("moduleid") : "";
        fb.contact = r.str("mobile").trim();
        fb.complete = true;
        return ok("提交成功", obj("fid", fb.fid));
    }

    /** The latest version (UpdateBean) when the app's "ver" is older; code 101 when it is current. */
    private Map<String, Object> update(Req r) {
        if (latest == null || compareVersions(r.str("ver"), latest.version) >= 0) return fail(101, "已是最新版本");
        return ok("发现新版本", obj("version", latest.version, "down", latest.down, "is_force", latest.force ? 1 : 0,
                "file_size", latest.fileSize, "content", latest.content));
    }

    // ---- H11 messages and deal notices ----

    /**
     * Messages for the caller's shop (MessageTypeBean), newest first, PAGE_SIZE a page from
     * "page_index" 0: "editor_id" 0 gives each editor's latest message, another id that editor's
     * messages.
     */
    private Map<String, Object> messageList(Req r) {
        String suid = r.str("suid");
        long editorId = number(r.str("editor_id"), 0);
        int page = (int) Math.max(0, number(r.str("page_index"), 0));
        List<Message> visible = new ArrayList<>();
        for (Message m : messages) if (m.suid == null || m.suid.equals(suid)) visible.add(m);
        visible.sort(Comparator.comparingLong((Message m) -> m.time).thenComparingLong(m -> Long.parseLong(m.id)).reversed());
        Map<Integer, Message> chosen = new LinkedHashMap<>();
        List<Message> list = new ArrayList<>();
        for (Message m : visible) {
            if (editorId == 0) chosen.putIfAbsent(m.editorId, m);
            else if (m.editorId == editorId) list.add(m);
        }
        if (editorId == 0) list.addAll(chosen.values());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < list.size() && i < (page + 1) * PAGE_SIZE; i++) {
            Message m = list.get(i);
            rows.add(obj("id", m.id, "title", m.title, "content", m.content, "editor_id", m.editorId,
                    "updatetime", String.valueOf(m.time), "logo_img", "", "editor", m.editor));
        }
        return ok("获取成功", rows);
    }

    /**
     * Payments received by the shop (NotificationBean): its paid orders, newest payment first,
     * paid before "lasttime" (the finishtime of the last notice the app holds; 0 for the first page).
     */
    private Map<String, Object> dealNotices(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!hasAuth(r.account(), shop, AUTH_TAKE_OUT_ORDERS)) return fail(0, "没有查看交易通知的权限");
        long before = number(r.str("lasttime"), 0);
        List<Order> paid = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.suid.equals(shop.suid) && isTakings(o) && (before <= 0 || o.finishTime < before)) paid.add(o);
        }
        paid.sort(Comparator.comparingLong((Order o) -> o.finishTime).thenComparingLong(o -> Long.parseLong(o.id)).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : paid.subList(0, Math.min(PAGE_SIZE, paid.size()))) {
            rows.add(obj("order_id", o.id, "pay_amount", money(payAmount(o)), "total_amount", money(total(o)),
                    "discount", money(o.discount), "pay_type", o.payType, "finishtime", o.finishTime, "shop_name", shop.name));
        }
        return ok("获取成功", rows);
    }

    // ---- D1-D5 dine-in ordering, open orders, check-out, printing by hand ----

    // ---- T1-T9 take-out workspace, orders, cancel requests, rider's position ----

    // ---- R1-R5 order socket messages, push, alerts, bluetooth printer ----

    // ---- F1-F6 reports ----

    // ---- G1-G10 goods, menus, categories, specs and notes ----

    // ---- P1-P4 promotions, A1-A6 staff, roles, members, authorization, level-2 password ----

    // ---- B1-B9 tables, wifi, printers, order and shop settings, take-out settings, stall mode, account records ----

    /** A sticker (贴牌) bound to a table by scanning its code: status 1 in use, 2 disabled. */
    private static final class Bang {
        final String snId, boardId, qr;
        int status = 1;
        Bang(String snId, String boardId, String qr) { this.snId = snId; this.boardId = boardId; this.qr = qr; }
    }

    private final Map<String, Bang> bangs = new LinkedHashMap<>(); // by board_sn_id

    /** The table's name, or null when the table is gone (setboard delete). */
    public synchronized String tableName(String boardId) {
        Table t = tables.get(boardId);
        return t == null ? null : t.name;
    }

    /** The names of the shop's tables, in the order they were added. */
    public synchronized List<String> tableNames(String suid) {
        List<String> names = new ArrayList<>();
        for (Table t : tables.values()) if (t.suid.equals(suid)) names.add(t.name);
        return names;
    }

    /** Whether the table takes guests (setboard status). */
    public synchronized boolean tableEnabled(String boardId) { return table(boardId).enabled; }

    /** The codes of the stickers bound to the table with their status ("code:1"). */
    public synchronized List<String> bangsOf(String boardId) {
        List<String> list = new ArrayList<>();
        for (Bang b : bangs.values()) if (b.boardId.equals(boardId)) list.add(b.qr + ":" + b.status);
        return list;
    }

    /** The shop's tables (TablePositionBean): status 1 in use, 0 disabled; bang_num its stickers. */
    private Map<String, Object> boardList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table t : tables.values()) {
            if (!t.suid.equals(shop.suid)) continue;
            int bound = 0;
            for (Bang b : bangs.values()) if (b.boardId.equals(t.id)) bound++;
            rows.add(obj("board_id", t.id, "status", t.enabled ? 1 : 0, "board_num", t.name, "is_bind", t.enabled, "bang_num", bound));
        }
        return ok("获取成功", rows);
    }

    /** The shop's table of that board id, or null. */
    private Table myTable(Shop shop, String boardId) {
        Table t = tables.get(boardId);
        return t != null && t.suid.equals(shop.suid) ? t : null;
    }

    private boolean tableNameTaken(Shop shop, String name) {
        for (Table t : tables.values()) if (t.suid.equals(shop.suid) && t.name.equals(name)) return true;
        return false;
    }

    /**
     * One table's change by "action": edit (new "board_num"), delete (not while an order holds
     * it), status (flips the "status" the app shows: 0 enables, 1 disables), bang (binds the
     * sticker whose scanned code is "code_url").
     */
    private Map<String, Object> setBoard(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Table t = myTable(shop, r.str("board_id"));
        if (t == null) return fail(0, "桌位不存在");
        String name = r.str("board_num").trim();
        switch (r.str("action")) {
            case "edit":
                if (name.isEmpty()) return fail(0, "请输入桌号");
                if (!name.equals(t.name) && tableNameTaken(shop, name)) return fail(0, "桌号" + name + "已存在");
                t.name = name;
                return ok("修改成功", null);
            case "delete":
                if (currentOrder(t) != null) return fail(0, "该桌位有未完成的订单，不能删除");
                tables.remove(t.id);
                bangs.values().removeIf(b -> b.boardId.equals(t.id));
                return ok("删除成功", null);
            case "status":
                t.enabled = "0".equals(r.str("status"));
                return ok(t.enabled ? "已启用" : "已禁用", null);
            case "bang":
                String code = r.str("code_url").trim();
                if (code.isEmpty()) return fail(0, "无效的贴牌二维码");
                if (!t.enabled) return fail(0, "桌位已禁用，不能绑定贴牌");
                for (Bang b : bangs.values()) if (b.qr.equals(code)) return fail(0, "该贴牌已绑定桌位");
                Bang b = new Bang(id(), t.id, code);
                bangs.put(b.snId, b);
                return ok("绑定成功", null);
            default:
                return fail(0, "不支持的操作");
        }
    }

    /**
     * Adds tables: "boards" the names one by one, or (boards empty) the range "from" (digits,
     * or a letter and digits) to "to", named with from's letter and width ("A01".."A12").
     */
    private Map<String, Object> addBoards(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<String> names = new ArrayList<>();
        JsonElement boards = r.params.get("boards");
        if (boards != null && boards.isJsonArray()) {
            for (JsonElement e : boards.getAsJsonArray()) names.add(e.isJsonNull() ? "" : e.getAsString().trim());
        } else {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("([A-Za-z]?)(\\d+)").matcher(r.str("from").trim());
            long to = number(r.str("to"), -1);
            if (!m.matches() || to <= 0) return fail(0, "请输入正确桌位");
            long from = Long.parseLong(m.group(2));
            if (from <= 0 || from > to) return fail(0, "起始桌位号不能大于结束桌位号");
            if (to - from >= 200) return fail(0, "一次最多添加200个桌位");
            for (long n = from; n <= to; n++) names.add(m.group(1) + String.format("%0" + m.group(2).length() + "d", n));
        }
        if (names.isEmpty()) return fail(0, "请添加桌位");
        Set<String> seen = new HashSet<>();
        for (String name : names) {
            if (name.isEmpty()) return fail(0, "请填写桌号");
            if (!seen.add(name) || tableNameTaken(shop, name)) return fail(0, "桌号" + name + "已存在");
        }
        for (String name : names) addTable(shop.suid, name);
        return ok("添加成功", null);
    }

    /** The stickers bound to the table "board_id" (BindOEMBean). */
    private Map<String, Object> bangList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Table t = myTable(shop, r.str("board_id"));
        if (t == null) return fail(0, "桌位不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Bang b : bangs.values()) if (b.boardId.equals(t.id)) rows.add(obj("board_sn_id", b.snId, "status", b.status, "board_qr", b.qr));
        return ok("获取成功", rows);
    }

    /** A sticker's change: "status" 3 unbinds it, otherwise the status shown is flipped (1 in use, 2 disabled). */
    private Map<String, Object> setBang(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Bang b = bangs.get(r.str("board_sn_id"));
        if (b == null || myTable(shop, b.boardId) == null) return fail(0, "贴牌不存在");
        String status = r.str("status");
        if ("3".equals(status)) {
            bangs.remove(b.snId);
            return ok("解绑成功", null);
        }
        b.status = "1".equals(status) ? 2 : 1;
        return ok(b.status == 1 ? "已启用" : "已禁用", null);
    }

    /** A Wi-Fi network the shop shows its guests (WiFiBean). */
    private static final class Wifi {
        final int id;
        final String suid;
        String name, pass, remark;
        Wifi(int id, String suid) { this.id = id; this.suid = suid; }
    }

    private final Map<Integer, Wifi> wifis = new LinkedHashMap<>(); // by id

    /** The shop's Wi-Fi networks as "name/pass/remark", in the order they were added. */
    public synchronized List<String> wifis(String suid) {
        List<String> list = new ArrayList<>();
        for (Wifi w : wifis.values()) if (w.suid.equals(suid)) list.add(w.name + "/" + w.pass + "/" + w.remark);
        return list;
    }

    private Map<String, Object> wifiList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Wifi w : wifis.values()) {
            if (w.suid.equals(shop.suid)) rows.add(obj("id", w.id, "name", w.name, "pass", w.pass, "remark", w.remark));
        }
        return ok("获取成功", rows);
    }

    /** Adds a network, or edits the one of "wifi_id": "name" and "remark" URL-encoded, "pass" of 8 or more. */
    private Map<String, Object> editWifi(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        String name = urlDecoded(r.str("name")), remark = urlDecoded(r.str("remark")), pass = r.str("pass").trim();
        if (name == null || remark == null) return fail(0, "内容格式错误");
        if (name.trim().isEmpty()) return fail(0, "WIFI名称必须输入");
        if (pass.length() < 8) return fail(0, "WiFi密码不能少于8位");
        Wifi w;
        if (r.str("wifi_id").isEmpty()) {
            w = new Wifi(Integer.parseInt(id()), shop.suid);
            wifis.put(w.id, w);
        } else {
            w = wifis.get((int) number(r.str("wifi_id"), -1));
            if (w == null || !w.suid.equals(shop.suid)) return fail(0, "WIFI不存在");
        }
        w.name = name.trim(); w.pass = pass; w.remark = remark;
        return ok("保存成功", null);
    }

    private Map<String, Object> deleteWifi(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Wifi w = wifis.get((int) number(r.str("wifi_id"), -1));
        if (w == null || !w.suid.equals(shop.suid)) return fail(0, "WIFI不存在");
        wifis.remove(w.id);
        return ok("删除成功", null);
    }

    /** A URL-encoded parameter as typed, or null when it is not properly encoded. */
    private static String urlDecoded(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Auth id of the shop settings (店铺设置) that staff need to change them. */
    private static final int AUTH_SHOP_SETTINGS = 20;

    /** The shop's charge for a seat (MealFeeBean): status "1" charged, unit "0" a person, "1" a table. */
    private static final class CoverCharge {
        String status = "0", unit = "0", price = "0";
    }

    private final Map<String, CoverCharge> coverCharges = new HashMap<>(); // by suid

    /** The shop's model: "1" pay first, "2" pay after the meal (setshopmodel). */
    public synchronized String shopModel(String suid) { return shop(suid).model; }

    /** The shop's cover charge as "status/unit/price". */
    public synchronized String coverCharge(String suid) {
        CoverCharge c = coverCharges.computeIfAbsent(suid, k -> new CoverCharge());
        return c.status + "/" + c.unit + "/" + c.price;
    }

    /** Switches the shop's model ("pattern" 1 pay first, 2 pay after); stall mode needs pay first. */
    private Map<String, Object> setShopModel(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!hasAuth(r.account(), shop, AUTH_SHOP_SETTINGS)) return fail(0, "没有店铺设置的权限");
        String pattern = r.str("pattern");
        if (!"1".equals(pattern) && !"2".equals(pattern)) return fail(0, "结账模式错误");
        shop.model = pattern;
        if ("2".equals(pattern)) shop.portModelOn = false;
        return ok("设置成功", null);
    }

    private Map<String, Object> coverCharge(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        CoverCharge c = coverCharges.computeIfAbsent(shop.suid, k -> new CoverCharge());
        return ok("获取成功", obj("status", c.status, "unit", c.unit, "price", c.price));
    }

    /** "status" 0 stops the charge; 1 charges "price" (above 0) by "unit" (0 a person, 1 a table). */
    private Map<String, Object> editCoverCharge(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!hasAuth(r.account(), shop, AUTH_SHOP_SETTINGS)) return fail(0, "没有店铺设置的权限");
        CoverCharge c = coverCharges.computeIfAbsent(shop.suid, k -> new CoverCharge());
        String status = r.str("status");
        if ("0".equals(status)) {
            c.status = "0";
            return ok("保存成功", null);
        }
        if (!"1".equals(status)) return fail(0, "参数错误");
        String unit = r.str("unit");
        if (!"0".equals(unit) && !"1".equals(unit)) return fail(0, "请选择计量单位");
        BigDecimal price;
        try {
            price = money(r.str("price"));
        } catch (IllegalArgumentException e) {
            return fail(0, "请输入正确的餐位费");
        }
        if (price.signum() <= 0) return fail(0, "餐位费必须大于0");
        c.status = "1"; c.unit = unit; c.price = money(price);
        return ok("保存成功", null);
    }

    /** Whether the bluetooth printer service is open to the shops (off while it is being upgraded). */
    private boolean bluetoothPrintOpen = true;

    public synchronized void setBluetoothPrintOpen(boolean open) { bluetoothPrintOpen = open; }

    private Map<String, Object> bluetoothPrintStatus(Req r) {
        return ok("获取成功", obj("bluetooth_print_status", bluetoothPrintOpen));
    }

    /** Why each refunded order was refunded (retireorder), by order id. */
    private final Map<String, String> refundReasons = new HashMap<>();

    /** The reason retireorder gave for refunding the order, or null. */
    public synchronized String refundReason(String orderId) { return refundReasons.get(orderId); }

    /** The order's status (see UNPAID, PAID, REFUNDED). */
    public synchronized String orderStatus(String orderId) { return order(orderId).status; }

    /**
     * The account records (TradingRecordBean) of the shop "order_suid": its orders created from
     * "start_time" to "end_time" (yyyy-MM-dd, both days included), newest first, PAGE_SIZE a page
     * from "pageIndex" 1; takeOut null for both kinds. A dine-in record's order_status is 1 while
     * unpaid, 2 paid, 7 refunded.
     */
    private Map<String, Object> orderLog(Req r, Boolean takeOut) {
        Shop shop = shops.get(r.str("order_suid"));
        if (shop == null || roleAt(r.account(), shop) == null) return fail(0, "无权查看该门店的订单");
        long from, to;
        try {
            LocalDate start = LocalDate.parse(r.str("start_time")), end = LocalDate.parse(r.str("end_time"));
            if (end.isBefore(start)) return fail(0, "结束时间不能早于开始时间");
            from = dayStart(start);
            to = dayStart(end.plusDays(1));
        } catch (DateTimeParseException e) {
            return fail(0, "时间区间必须填写完整");
        }
        int page = (int) Math.max(1, number(r.str("pageIndex"), 1));
        List<Order> list = new ArrayList<>();
        for (Order o : newestFirst(shop)) {
            if ((takeOut == null || takeOut == o.takeOut) && o.createTime >= from && o.createTime < to) list.add(o);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < list.size() && i < page * PAGE_SIZE; i++) rows.add(recordRow(shop, list.get(i)));
        return ok("获取成功", rows);
    }

    private Map<String, Object> recordRow(Shop shop, Order o) {
        Map<String, Object> row = orderRow(o);
        String status = o.takeOut ? o.status : UNPAID.contains(o.status) ? "1" : PAID.contains(o.status) ? "2" : o.status;
        row.put("order_status", status);
        row.put("status", status);
        row.put("is_waimai", o.takeOut ? "1" : "0");
        row.put("is_takeout", "0");
        row.put("pay_type", o.payType == 0 ? "" : String.valueOf(o.payType));
        row.put("refund_reason", refundReasons.getOrDefault(o.id, ""));
        row.put("shop_name", shop.name);
        row.put("shop_address", shop.address);
        return row;
    }

    /** Refunds a paid dine-in order ("order_id"), with the URL-encoded "retire_reason". */
    private Map<String, Object> retireOrder(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Order o = orders.get(r.str("order_id"));
        if (o == null || !o.suid.equals(shop.suid) || o.takeOut) return fail(1, "订单不存在");
        if (!PAID.contains(o.status)) return fail(1, "只有已完成的订单可以退款");
        String reason = urlDecoded(r.str("retire_reason"));
        if (reason == null) return fail(1, "内容格式错误");
        o.status = REFUNDED;
        refundReasons.put(o.id, reason.trim());
        return ok("退款成功", null);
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

    /** The shop the request names by suid, when the caller works there (or owns it); else null. */
    private Shop myShop(Req r) {
        Shop shop = shops.get(r.str("suid"));
        return shop != null && roleAt(r.account(), shop) != null ? shop : null;
    }

    /** A merchant has every auth at their own shops; staff have what their role there grants. */
    private boolean hasAuth(Account a, Shop shop, int authId) {
        String roleid = roleAt(a, shop);
        if (roleid == null) return false;
        if (a.merchant) return true;
        Role role = roles.get(roleid);
        if (role != null) for (int id : role.auth) if (id == authId) return true;
        return false;
    }

    private String newOrder(String suid, String boardId, boolean takeOut, String amount, String status, long createTime) {
        Shop shop = shop(suid);
        Order o = new Order(id(), suid, boardId, takeOut, amount == null ? null : money(amount), status, createTime, ++shop.serials);
        if (isTakings(o)) o.finishTime = createTime;
        orders.put(o.id, o);
        return o.id;
    }

    private Feedback newFeedback(Req r) {
        Feedback fb = new Feedback(id(), r.str("suid"), r.account().mobile);
        feedbacks.put(fb.fid, fb);
        return fb;
    }

    /** A dine-in order row: CheckModelBean's fields (SearchAllBean adds show_type and take-out ones). */
    private Map<String, Object> orderRow(Order o) {
        List<Map<String, Object>> goods = new ArrayList<>();
        int count = 0;
        for (GoodsLine g : o.goods) {
            count += g.number;
            goods.add(obj("goods_id", g.id, "goods_name", g.name, "spec_id", "", "goods_spec", "", "goods_number", g.number,
                    "goods_price", money(g.price), "property", "", "goods_unit_num", "",
                    "total_price", money(g.price.multiply(BigDecimal.valueOf(g.number))), "is_changeable", false));
        }
        Table t = table(o);
        String pay = money(payAmount(o));
        Map<String, Object> row = obj("order_id", o.id, "board_id", o.boardId == null ? "" : o.boardId,
                "board_num", t == null ? "" : t.name, "pay_amount", pay, "total_amount", money(total(o)),
                "discount", money(o.discount), "payment", pay, "total_number", String.valueOf(count),
                "order_status", o.status, "createtime", String.valueOf(o.createTime),
                "finishtime", o.finishTime > 0 ? String.valueOf(o.finishTime) : "", "serial_num", String.valueOf(o.serial),
                "user_id", "", "avatar", "", "nick_name", "", "employee_name", "", "people_num", "", "meal_number", "",
                "meal_stalls", "", "note_general", "", "note_special", "", "cover_charge_type", 0, "goods_list", goods);
        if (o.takeOut) {
            row.put("status", o.status);
            row.put("refund_status", TAKE_OUT_REFUNDED.equals(o.status));
        }
        return row;
    }

    /** A tile of the table grid: the table and its order (none: order_status "0", a free or disabled table). */
    private static Map<String, Object> boardRow(Table t, Order o) {
        int goods = 0, served = 0, extra = 0;
        if (o != null) {
            for (GoodsLine g : o.goods) {
                goods += g.number;
                if (g.served) served += g.number;
                if (g.extra) extra += g.number;
            }
        }
        return obj("order_id", o == null ? "" : o.id, "board_id", t == null ? "" : t.id, "status", t == null || t.enabled ? "1" : "0",
                "board_num", t == null ? "" : t.name, "order_status", o == null ? "0" : o.status,
                "add_num", String.valueOf(extra), "goods_num", String.valueOf(goods), "served_num", String.valueOf(served));
    }

    /** The table's latest order that still holds it: unpaid, or paid at the table ("6"). */
    private Order currentOrder(Table t) {
        Order current = null;
        for (Order o : orders.values()) {
            if (t.id.equals(o.boardId) && (UNPAID.contains(o.status) || "6".equals(o.status))
                    && (current == null || o.createTime >= current.createTime)) current = o;
        }
        return current;
    }

    private List<Order> newestFirst(Shop shop) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.suid.equals(shop.suid)) list.add(o);
        list.sort(Comparator.comparingLong((Order o) -> o.createTime).thenComparingLong(o -> Long.parseLong(o.id)).reversed());
        return list;
    }

    /** Keyword: "#12" the serial number; otherwise part of the order id, the serial number, or part of its table's name. */
    private boolean matches(Order o, String keyword) {
        if (keyword.isEmpty()) return true;
        if (keyword.startsWith("#")) return String.valueOf(o.serial).equals(keyword.substring(1));
        Table t = table(o);
        return o.id.contains(keyword) || String.valueOf(o.serial).equals(keyword) || (t != null && contains(t.name, keyword));
    }

    private static boolean contains(String text, String part) { return text.toLowerCase().contains(part.toLowerCase()); }

    private static boolean isTakings(Order o) { return o.takeOut ? TAKE_OUT_TAKINGS.contains(o.status) : PAID.contains(o.status); }

    private static boolean isRefunded(Order o) { return o.takeOut ? TAKE_OUT_REFUNDED.equals(o.status) : REFUNDED.equals(o.status); }

    private static BigDecimal total(Order o) {
        if (o.amount != null) return o.amount;
        BigDecimal sum = BigDecimal.ZERO;
        for (GoodsLine g : o.goods) sum = sum.add(g.price.multiply(BigDecimal.valueOf(g.number)));
        return sum;
    }

    private static BigDecimal payAmount(Order o) { return total(o).subtract(o.discount).max(BigDecimal.ZERO); }

    private Table table(Order o) { return o.boardId == null ? null : tables.get(o.boardId); }

    private Shop shop(String suid) {
        Shop shop = shops.get(suid);
        if (shop == null) throw new IllegalArgumentException("no shop " + suid);
        return shop;
    }

    private Table table(String boardId) {
        Table t = tables.get(boardId);
        if (t == null) throw new IllegalArgumentException("no table " + boardId);
        return t;
    }

    private Order order(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        return o;
    }

    private static long dayStart(LocalDate day) { return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(); }

    /** Numbers as the app sends them (a JSON number or a digit string); the fallback when absent or bad. */
    private static long number(String s, long fallback) {
        try {
            return s.isEmpty() ? fallback : new BigDecimal(s).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return fallback;
        }
    }

    /** Dotted versions compared part by part as numbers: "2.1.0" < "2.10". */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i].replaceAll("\\D", ""), 0) : 0;
            long q = i < y.length ? number(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static BigDecimal money(String amount) {
        try {
            return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException | NullPointerException e) {
            throw new IllegalArgumentException("not an amount: " + amount);
        }
    }

    private static String money(BigDecimal amount) { return amount.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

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
