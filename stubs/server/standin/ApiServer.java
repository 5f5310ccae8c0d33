// A stand-in for the app's HTTP API server ("https://fapp.example/cater/..."), which cannot be had
// here. It keeps in memory what the app sends it (and what tests seed through the public methods
// below) and answers from that state, in the JSON shape of the app's beans:
// {"result":bool,"code":int,"msg":"...","data":...}. Requests are POSTs whose body is the JSON of
// the app's params, AES/CBC encrypted and Base64 encoded (a plain JSON body is accepted as well).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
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
        final Set<String> emptyReplies = new HashSet<>(); // routes answered 200 with an empty body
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
        final BigDecimal price;          // each; a market-price dish's (时价) price per unit
        int number, served, retired;     // ordered, served and returned (退菜)
        final boolean extra; // extra: ordered after the order was placed (加菜)
        String goodsId = "", specId = "", spec = "", note = "", unit = ""; // note: the remarks chosen; unit: a market-price dish's, "" for others
        BigDecimal quantity;             // a market-price dish's confirmed quantity, null until confirmed
        GoodsLine(String id, String name, BigDecimal price, int number, boolean served, boolean extra) {
            this.id = id; this.name = name; this.price = price; this.number = number; this.served = served ? number : 0; this.extra = extra;
        }
        /** What the line costs: the dishes not returned; a market-price dish by its confirmed quantity. */
        BigDecimal total() {
            BigDecimal count = unit.isEmpty() ? BigDecimal.valueOf(number - retired) : quantity == null || retired >= number ? BigDecimal.ZERO : quantity;
            return price.multiply(count);
        }
    }

    private static final class Order {
        final String id, suid;
        String boardId;                 // null for take-out (or a dine-in order without a table)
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
        routes.put("getorderinfobyid", this::orderInfo);
        routes.put("setordergoods", this::setOrderGoods);
        routes.put("changecoverchargenum", this::changeCoverChargeNum);
        routes.put("setorderstatus", this::setOrderStatusByApp);
        routes.put("getorderprice", this::orderPrice);
        routes.put("newsm", this::newPayment);
        routes.put("newqueryorder", this::queryPayment);
        routes.put("changeordergoodsnum", this::changeOrderGoodsNum);
        routes.put("getorderboardlist", this::orderBoardList);
        routes.put("addorder", this::addOrderByApp);

        // T1-T9 take-out workspace, orders, cancel requests, rider's position
        routes.put("cancelwaimaiordercount", this::takeOutCancelCount);
        routes.put("getwaimaiorderlist", this::takeOutOrderList);
        routes.put("getwaimaiorderinfo", this::takeOutOrderInfo);
        routes.put("receivewaimaiorder", this::receiveTakeOut);
        routes.put("refusewaimaiorder", this::refuseTakeOut);
        routes.put("sendwaimaiorder", this::sendTakeOut);
        routes.put("cancelwaimaiorder", this::cancelTakeOut);
        routes.put("confirmwaimaiarrived", this::takeOutArrived);
        routes.put("getriderlist", this::riderList);
        routes.put("transferwaimaiorder", this::transferTakeOut);
        routes.put("dealtransferorder", this::dealTransfer);
        routes.put("canceltransferorder", this::cancelTransfer);
        routes.put("getcancelwaimailist", this::customerCancelList);
        routes.put("dealcancelorder", this::dealCustomerCancel);
        routes.put("riderissending", this::riderIsSending);
        routes.put("updateriderlocation", this::updateRiderLocation);

        // R1-R5 order socket messages, push, alerts, bluetooth printer
        routes.put("getbluetoothprint", this::bluetoothPrint);
        routes.put("editbluetoothprint", this::editBluetoothPrint);
        routes.put("messageflow", this::messageFlow);
        routes.put("getprintorderinfo", this::printOrderInfo);

        // F1-F6 reports
        routes.put("getshops", this::reportShops);
        routes.put("getsuidsdata", this::shopsTakings);
        routes.put("getcatesdata", this::categoriesTakings);
        routes.put("rankanalysis", this::rankAnalysis);

        // G1-G10 goods, menus, categories, specs and notes
        routes.put("getnewallgoods", this::newAllGoodsOf);
        routes.put("getmenulist", this::menuList);
        routes.put("getmenulistbywaimai", this::menuListForTakeOut);
        routes.put("getgoodslist", this::goodsList);
        routes.put("getgoodsunit", this::goodsUnits);
        routes.put("getgoodsspec", r -> goodsParts(r, false));
        routes.put("getgoodsnote", r -> goodsParts(r, true));
        routes.put("getcategoryproperty", this::categoryProperty);
        routes.put("getmoreimg", this::moreImages);
        routes.put("editgoods", this::editGoods);
        routes.put("editgoodslist", this::editGoodsList);
        routes.put("dealgoods", this::dealGoods);
        routes.put("addwaimaimenu", this::addTakeOutMenu);
        routes.put("deletewaimaimenu", this::deleteTakeOutMenu);
        routes.put("getcategorylist", this::categoryList);
        routes.put("editcategorylist", this::editCategoryList);
        routes.put("getcategories", this::categoriesOfMenu);
        routes.put("editcategories", this::editCategoriesOfMenu);
        routes.put("getabnormalgoods", this::abnormalGoods);
        routes.put("recovergoods", this::recoverGoods);
        routes.put("deletegoods", this::deleteGoodsForGood);
        routes.put("setgoods", this::setGoods);
        routes.put("getestimatelist", this::estimateList);
        routes.put("getnotestimatelist", this::notEstimatedList);
        routes.put("setestimate", this::setEstimate);
        routes.put("editmenulist", this::editMenuList);
        routes.put("getmenulistdetail", this::menuTimes);
        routes.put("editmenulistdetail", this::editMenuTimes);
        routes.put("copymenu", this::copyMenu);
        routes.put("getgoodspropertylist", this::propertyList);
        routes.put("editgoodsproperty", this::editProperty);
        routes.put("deletegoodsproperty", this::deleteProperty);
        routes.put("getgoodslistbyproperty", this::goodsByProperty);
        routes.put("setgoodsproperty", this::setProperty);

        // P1-P4 promotions, A1-A6 staff, roles, members, authorization, level-2 password
        routes.put("getactivitystatus", this::promotionStatus);
        routes.put("sethotshow", this::setHotShow);
        routes.put("getdiscountstatus", this::discountStatus);
        routes.put("getorderdiscount", this::orderDiscount);
        routes.put("setorderdiscount", this::setOrderDiscount);
        routes.put("getcategorydiscount", this::categoryDiscount);
        routes.put("setcategorydiscount", this::setCategoryDiscount);
        routes.put("getgoodsdiscount", this::goodsDiscount);
        routes.put("setgoodsdiscount", this::setGoodsDiscount);
        routes.put("getlinegoods", this::lineGoods);
        routes.put("setlinegoods", this::setLineGoods);
        routes.put("getactivities", this::fullSubList);
        routes.put("setactivitystatus", this::setFullSubStatus);
        routes.put("addactivity", this::addFullSub);
        routes.put("getshoproles", this::shopRoles);
        routes.put("getauthgroup", this::authGroups);
        routes.put("editshoprole", this::editShopRole);
        routes.put("deleteshoprole", this::deleteShopRole);
        routes.put("getemployeelist", this::employeeList);
        routes.put("addemployee", this::addEmployee);
        routes.put("editemployee", this::editEmployee);
        routes.put("deleteemployee", this::deleteEmployee);
        routes.put("setemployeestatus", this::employeeStatus);
        routes.put("getmembers", this::memberGroups);
        routes.put("getauthinfo", this::salesmanInfo);
        routes.put("addauthcode", this::salesmanCode);
        routes.put("addauthorization", this::addSalesmanAuth);
        routes.put("setexpiretime", this::salesmanExpiry);
        routes.put("cancelauth", this::cancelSalesmanAuth);
        routes.put("getwrongtime", this::level2WrongTime);
        routes.put("updatelevel2pass", this::setLevel2Pass);
        routes.put("sendpasscode", this::sendPassCode);
        routes.put("changelevel2pass", this::changeLevel2Pass);
        routes.put("resetlevel2pass1", this::resetLevel2Step1);
        routes.put("resetlevel2pass2", this::resetLevel2Step2);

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
        routes.put("getshopinfo", this::shopInfo);
        routes.put("editshopinfo", this::editShopInfo);
        routes.put("getshopcategories", this::shopCategories);
        routes.put("settime", this::setTime);
        routes.put("getnotices", this::notices);
        routes.put("addnotice", this::addNotice);
        routes.put("setnoticestatus", this::setNoticeStatus);
        routes.put("setportstatus", this::setPortStatus);
        routes.put("getportcategories", this::portCategories);
        routes.put("setportnum", this::setPortNum);
        routes.put("getcategorysales", this::categorySales);
        routes.put("getwaimaiinfo", this::takeOutInfo);
        routes.put("setwaimaiinfo", this::setTakeOutInfo);
        routes.put("getshopaddress", this::shopAddressToConfirm);
        routes.put("confirmshopaddress", this::confirmShopAddress);
        routes.put("isreadwaimaiqa", this::takeOutQaUnread);
        routes.put("getqa", this::questions);
        routes.put("confirmwaimaiqa", this::confirmTakeOutQa);
        routes.put("getnotwaimaigoodslist", this::goodsNotForTakeOut);
        routes.put("copygoodstowaimai", this::copyGoodsToTakeOut);
        routes.put("getpositionlist", this::positionList);
        routes.put("editprintposition", this::editPrintPositions);
        routes.put("getprintlist", this::printerList);
        routes.put("edityunprint", this::editPrinter);
        routes.put("setprintstatus", this::setPrinterStatus);
        routes.put("deleteyunprint", this::deletePrinter);
        routes.put("getprintpositionlist", this::printerPositions);
        routes.put("getreceiptlist", this::receiptList);
        routes.put("editreceiptlist", this::editReceiptList);
        routes.put("getcateprintlist", this::categoryPrintList);
        routes.put("addprintsetting", this::addCategoryPrint);
        routes.put("deleteprintsetting", this::deleteCategoryPrint);
        routes.put("getprintsetting", this::categoryPrint);
        routes.put("editprintsetting", this::editCategoryPrint);
        int[] all = new int[AUTH_NAMES.length];
        for (int i = 0; i < all.length; i++) all[i] = FIRST_AUTH + i;
        roles.put("0", new Role("店主", all)); // the merchant's own "role"
        roles.put("1", new Role("副店主", all));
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

    /** The shop's requests to that route (e.g. "getclosureinfo") are answered 200 with an empty body. */
    public synchronized void answerEmpty(String suid, String route) { shop(suid).emptyReplies.add(route); }

    /** The SMS code sent last to that mobile, or null. */
    public synchronized String lastCode(String mobile) { return lastCodes.get(mobile); }

    /** The device token /cater/devicetoken stored last for that mobile's account, or null. */
    public synchronized String deviceToken(String mobile) { return deviceTokens.get(mobile); }

    /** The shop's level-2 password, or null when it has none. */
    public synchronized String level2Pass(String suid) { return shops.get(suid).level2Pass; }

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
        return newMenu(suid, menuName, true).id;
    }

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
            String answer;
            synchronized (this) {
                Shop shop = shops.get(str(params, "suid"));
                answer = shop != null && shop.emptyReplies.contains(name) ? "" : gson.toJson(dispatch(name, h, params));
            }
            send(ex, 200, answer);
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
        if (disabledJobs.contains(r.account().id + "/" + shop.suid)) return fail(0, "您已被该门店禁用");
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
        if (!"print".equals(r.str("action")) && r.str("type").isEmpty()) return fail(0, "不支持的操作"); // type: a new order's ticket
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

    /** Auth ids the order screen checks for staff: check-out (结账) and returning dishes. */
    private static final int AUTH_CHECKOUT = 26, AUTH_RETURN_DISHES = 28;
    /** The code of a refused payment: the payment screens count code 0 as success, whatever the result. */
    private static final int REFUSED = 1;
    /** The goods_id of an order's cover charge line (餐位费), which is neither served nor returned. */
    private static final String COVER_CHARGE = "0";

    /** A dine-in order's own details: its guests, who took it and who checked it out. */
    private static final class DineIn {
        int people;
        String employee = "", cashier = "";
    }

    /** A payment by code: the shop's code the customer scans (sm) or the customer's code scanned (fs). */
    private static final class Payment {
        final String no, orderId, cashier;
        final BigDecimal price;
        int payType; // 1 WeChat, 2 Alipay; 0 until the customer has paid by the shop's code
        boolean paid;
        long time;
        Payment(String no, String orderId, BigDecimal price, int payType, String cashier) {
            this.no = no; this.orderId = orderId; this.price = price; this.payType = payType; this.cashier = cashier;
        }
    }

    private final Map<String, DineIn> dineIns = new HashMap<>();            // by order id
    private final Map<String, Payment> payments = new LinkedHashMap<>();    // by payment number

    /** Gives the shop a cover charge a guest ("2.00"); its orders then ask for their number of guests. */
    public synchronized void setCoverCharge(String suid, String price) {
        CoverCharge c = coverCharges.computeIfAbsent(shop(suid).suid, k -> new CoverCharge());
        c.status = "1"; c.unit = "0"; c.price = money(money(price));
    }

    /** The shop's cover charge a guest (its order settings, CoverCharge), or null when it charges none. */
    private BigDecimal coverChargeOf(String suid) {
        CoverCharge c = coverCharges.get(suid);
        return c == null || !"1".equals(c.status) ? null : money(c.price);
    }

    /** Sets the order's number of guests (and its cover charge line, where the shop has one). */
    public synchronized void setGuests(String orderId, int people) { seat(order(orderId), people); }

    public synchronized int guests(String orderId) { return dineIn(order(orderId)).people; }

    /** Adds a market-price dish (时价) at price "38.00" a unit ("斤"), its quantity not yet confirmed; returns its line id. */
    public synchronized String addMarketPriceGoods(String orderId, String name, String price, String unit) {
        GoodsLine g = new GoodsLine(id(), name, money(price), 1, false, false);
        g.unit = unit;
        order(orderId).goods.add(g);
        return g.id;
    }

    /** The order's goods lines by name: ordered, served and returned counts, then the line's total. */
    public synchronized List<String> orderLines(String orderId) {
        List<String> list = new ArrayList<>();
        for (GoodsLine g : order(orderId).goods) list.add(g.name + " " + g.number + "/" + g.served + "/" + g.retired + " " + money(g.total()));
        return list;
    }

    /** The order's table name, status, amount due and way of payment, e.g. "B2 6 38.00 3". */
    public synchronized String orderState(String orderId) {
        Order o = order(orderId);
        Table t = table(o);
        return (t == null ? "-" : t.name) + " " + o.status + " " + money(payAmount(o)) + " " + o.payType;
    }

    /** The number of the order's latest payment by code, or null when it has none. */
    public synchronized String lastPayment(String orderId) {
        Payment last = null;
        for (Payment p : payments.values()) if (p.orderId.equals(orderId)) last = p;
        return last == null ? null : last.no;
    }

    /**
     * The customer pays the order's latest payment by code, by WeChat (1) or Alipay (2) where the
     * customer scanned the shop's code; a customer's code already says which. The order is then
     * paid at the table (status 6).
     */
    public synchronized void completePayment(String orderId, int payType) {
        Payment p = payments.get(lastPayment(orderId));
        if (p == null || p.paid) throw new IllegalStateException("no payment waiting for order " + orderId);
        p.paid = true;
        if (p.payType == 0) p.payType = payType;
        p.time = now();
        pay(order(orderId), p.payType, p.cashier);
    }

    /** An order's details (OrderDetailsBean): the row of the lists, its goods lines one by one, guests and check-out. */
    private Map<String, Object> orderInfo(Req r) {
        Order o = myOrder(r);
        if (o == null) return fail(0, "订单不存在");
        Map<String, Object> d = orderRow(o);
        Map<String, Object> tile = boardRow(table(o), o);
        DineIn info = dineIn(o);
        List<Map<String, Object>> goods = new ArrayList<>();
        BigDecimal retired = BigDecimal.ZERO;
        for (GoodsLine g : o.goods) {
            String status = g.retired >= g.number ? "2" : g.served + g.retired >= g.number ? "1" : "0";
            goods.add(obj("id", g.id, "goods_id", g.goodsId.isEmpty() ? g.id : g.goodsId, "goods_name", g.name,
                    "spec_id", g.specId, "goods_spec", g.spec, "goods_number", String.valueOf(g.number),
                    "goods_price", money(g.price) + (g.unit.isEmpty() ? "" : "/" + g.unit),
                    "num_served", String.valueOf(g.served), "num_retire", String.valueOf(g.retired), "quick_note", g.note,
                    "type", g.extra ? "1" : "0", "status", status, "has_paid", PAID.contains(o.status) ? "1" : "0",
                    "property", String.join("/", g.spec, g.note).replaceAll("^/|/$", ""), "is_changeable", !g.unit.isEmpty(),
                    "goods_unit_num", g.quantity == null ? "" : g.quantity.stripTrailingZeros().toPlainString(),
                    "total_price", money(g.total()), "is_certainly", false));
            if (g.unit.isEmpty()) retired = retired.add(g.price.multiply(BigDecimal.valueOf(g.retired)));
        }
        d.putAll(obj("goods_list", goods, "employee_name", info.employee, "account_name", info.cashier,
                "pay_type", String.valueOf(o.payType), "add_num", tile.get("add_num"), "goods_num", tile.get("goods_num"),
                "served_num", tile.get("served_num"), "mold", 1, "uid", shop(o.suid).owner.id, "retire_price", money(retired),
                "people_num", String.valueOf(info.people), "is_people", coverChargeOf(o.suid) != null));
        return ok("获取成功", d);
    }

    /**
     * Serves or returns dishes ("action" status: "status" 1 serve, 2 return, "goods_list" a JSON
     * list of {id, num}), or moves the order to the table named "board_num" ("action" board).
     */
    private Map<String, Object> setOrderGoods(Req r) {
        Order o = myOrder(r);
        if (o == null) return fail(0, "订单不存在");
        if (!UNPAID.contains(o.status) && !"6".equals(o.status)) return fail(0, "已完成的订单不允许修改");
        if ("board".equals(r.str("action"))) {
            String name = r.str("board_num").trim();
            Table to = null;
            for (Table t : tables.values()) if (t.suid.equals(o.suid) && t.name.equals(name)) to = t;
            if (to == null) return fail(0, "桌台" + name + "不存在");
            if (!to.enabled) return fail(0, name + "号桌位已被禁用,不能使用");
            Order there = currentOrder(to);
            if (there != null && there != o) return fail(0, name + "号桌位正在使用中");
            o.boardId = to.id;
            return ok("修改成功", obj("board_num", to.name, "board_id", to.id));
        }
        if (!"status".equals(r.str("action"))) return fail(0, "不支持的操作");
        boolean serve = "1".equals(r.str("status"));
        if (!serve && !"2".equals(r.str("status"))) return fail(0, "不支持的操作");
        if (!serve && !hasAuth(r.account(), shop(o.suid), AUTH_RETURN_DISHES)) return fail(0, "您没有此操作权限,请联系管理员");
        if (PAID.contains(o.status)) return fail(0, "订单已结账,不能" + (serve ? "上菜" : "退菜"));
        Map<GoodsLine, Integer> chosen = new LinkedHashMap<>();
        try {
            for (JsonElement e : new JsonParser().parse(r.str("goods_list")).getAsJsonArray()) {
                GoodsLine g = line(o, str(e.getAsJsonObject(), "id"));
                int num = (int) number(str(e.getAsJsonObject(), "num"), 0);
                int left = g == null ? 0 : g.number - g.retired - (serve ? g.served : 0);
                if (g == null || COVER_CHARGE.equals(g.goodsId) || num < 1 || num > left) return fail(0, "菜品数量不对,请刷新后重试");
                chosen.put(g, num);
            }
        } catch (RuntimeException e) {
            return fail(0, "参数错误");
        }
        if (chosen.isEmpty()) return fail(0, "没有选择菜品");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<GoodsLine, Integer> c : chosen.entrySet()) {
            GoodsLine g = c.getKey();
            if (serve) g.served += c.getValue(); else g.retired += c.getValue();
            rows.add(obj("id", g.id, "goods_name", g.name, "goods_number", String.valueOf(g.number),
                    "num_served", String.valueOf(g.served), "num_retire", String.valueOf(g.retired), "total_price", money(g.total())));
        }
        boolean allServed = true;
        for (GoodsLine g : o.goods) if (!COVER_CHARGE.equals(g.goodsId) && g.served + g.retired < g.number) allServed = false;
        o.status = allServed ? "4" : "1".equals(o.status) || "4".equals(o.status) ? "3" : o.status;
        return ok(serve ? "上菜成功" : "退菜成功", rows);
    }

    /** The number of guests ("cover_charge_num"), which the cover charge line follows. */
    private Map<String, Object> changeCoverChargeNum(Req r) {
        Order o = myOrder(r);
        if (o == null) return fail(0, "订单不存在");
        if (coverChargeOf(o.suid) == null) return fail(0, "门店未开启餐位费");
        if (!UNPAID.contains(o.status)) return fail(0, "订单已结账,不能修改用餐人数");
        long people = number(r.str("cover_charge_num"), 0);
        if (people < 1 || people > 999) return fail(0, "请输入正确的用餐人数");
        seat(o, (int) people);
        return ok("修改成功", null);
    }

    /** "status" 6: paid in cash at the table ("payment" the amount due, "pay_type" 3); "status" 2: the guests left after paying. */
    private Map<String, Object> setOrderStatusByApp(Req r) {
        Order o = myOrder(r);
        if (o == null) return fail(0, "订单不存在");
        String status = r.str("status");
        if ("2".equals(status)) {
            if (!"6".equals(o.status)) return fail(0, "订单未结账");
            o.status = "2";
            return ok("客人已离开", null);
        }
        if (!"6".equals(status)) return fail(0, "不支持的订单状态");
        Map<String, Object> refused = refuseCheckout(r, o);
        if (refused != null) return refused;
        if (!"3".equals(r.str("pay_type"))) return fail(0, "不支持的支付方式");
        if (!sameAmount(r.str("payment"), payAmount(o))) return fail(0, "收款金额与订单金额不符");
        pay(o, 3, r.account().userName);
        return ok("结账成功", null);
    }

    /** The amount due (PayMoneyBean); code 408 while a market-price dish waits for its quantity. */
    private Map<String, Object> orderPrice(Req r) {
        Order o = myOrder(r);
        if (o == null) return fail(0, "订单不存在");
        Map<String, Object> refused = refuseCheckout(r, o);
        return refused != null ? refused : ok("获取成功", obj("total_amount", money(payAmount(o))));
    }

    /**
     * A payment by code of the order's amount due ("price"): "pay_type" sm gives the shop's code
     * for the customer to scan (PayQrCodeBean); fs takes the customer's code ("auth_code", 18
     * digits: 1... WeChat, 2... Alipay) and answers 600002, waiting for the customer's password
     * (ScanPayBean's orderNo), until completePayment.
     */
    private Map<String, Object> newPayment(Req r) {
        Payment before = payments.get(r.str("order_id")); // the shop's code's payment, when its screen goes on to scanning
        Order o = myOrder(r, before == null ? r.str("order_id") : before.orderId);
        if (o == null) return fail(REFUSED, "订单不存在");
        Map<String, Object> refused = refuseCheckout(r, o);
        if (refused != null) return refused;
        BigDecimal due = payAmount(o);
        if (!sameAmount(r.str("price"), due)) return fail(REFUSED, "收款金额与订单金额不符");
        String type = r.str("pay_type"), code = r.str("auth_code");
        if (!"sm".equals(type) && !"fs".equals(type)) return fail(REFUSED, "不支持的支付方式");
        if ("fs".equals(type) && !code.matches("[12]\\d{17}")) return fail(REFUSED, "付款码无效,请重新扫码");
        Payment p = new Payment("P" + id(), o.id, due, "sm".equals(type) ? 0 : code.startsWith("1") ? 1 : 2, r.account().userName);
        payments.put(p.no, p);
        if ("sm".equals(type)) return ok("获取成功", obj("redirect_url", "https://pay.example/qr/" + p.no, "order_id", p.no));
        Map<String, Object> waiting = fail(600002, "等待用户输入支付密码");
        waiting.put("data", obj("orderNo", p.no));
        return waiting;
    }

    /** A payment by its number, or an order's latest payment by the order's id (QueryOrderBean); 402 while unpaid. */
    private Map<String, Object> queryPayment(Req r) {
        Shop shop = myShop(r);
        String id = r.str("order_id");
        Payment p = payments.containsKey(id) ? payments.get(id) : payments.get(lastPayment(id));
        if (shop == null || p == null || !order(p.orderId).suid.equals(shop.suid)) return fail(0, "支付订单不存在");
        if (!p.paid) return fail(402, "等待支付");
        Table t = table(order(p.orderId));
        return ok("支付成功", obj("orderNo", p.no, "createtime", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        .format(Instant.ofEpochSecond(p.time).atZone(ZoneId.systemDefault())),
                "pay_price", money(p.price), "pay_type", String.valueOf(p.payType), "pay_type_name", p.payType == 1 ? "微信支付" : "支付宝支付",
                "operate", "4", "desk", t == null ? "" : t.name));
    }

    /** A market-price dish's confirmed quantity ("id" its line, "num" e.g. "1.5"); the order's total follows. */
    private Map<String, Object> changeOrderGoodsNum(Req r) {
        Order o = myOrder(r);
        if (o == null) return fail(0, "订单不存在");
        if (!UNPAID.contains(o.status)) return fail(0, "已完成的订单不允许修改");
        GoodsLine g = line(o, r.str("id"));
        if (g == null || g.unit.isEmpty()) return fail(0, "该菜品不是时价菜");
        BigDecimal quantity;
        try {
            quantity = new BigDecimal(r.str("num"));
        } catch (NumberFormatException e) {
            return fail(0, "请输入正确的数量");
        }
        if (quantity.signum() <= 0 || quantity.scale() > 2) return fail(0, "请输入正确的数量");
        g.quantity = quantity;
        return ok("修改成功", null);
    }

    /** The caller's shop's dine-in order named by "order_id", or null. */
    private Order myOrder(Req r) { return myOrder(r, r.str("order_id")); }

    private Order myOrder(Req r, String orderId) {
        Shop shop = myShop(r);
        Order o = orders.get(orderId);
        return shop != null && o != null && !o.takeOut && o.suid.equals(shop.suid) ? o : null;
    }

    /** Why the order cannot be checked out now (no right, paid already, a market price to confirm), or null. */
    private Map<String, Object> refuseCheckout(Req r, Order o) {
        if (!hasAuth(r.account(), shop(o.suid), AUTH_CHECKOUT)) return fail(REFUSED, "您没有此操作权限,请联系管理员");
        if (!UNPAID.contains(o.status)) return fail(REFUSED, "订单已结账");
        for (GoodsLine g : o.goods) {
            if (!g.unit.isEmpty() && g.quantity == null && g.retired < g.number) return fail(408, "请先确认时价菜" + g.name + "的价格");
        }
        return null;
    }

    private DineIn dineIn(Order o) { return dineIns.computeIfAbsent(o.id, k -> new DineIn()); }

    private static GoodsLine line(Order o, String lineId) {
        for (GoodsLine g : o.goods) if (g.id.equals(lineId)) return g;
        return null;
    }

    /** Sets the guests; where the shop has a cover charge, its line counts them. */
    private void seat(Order o, int people) {
        dineIn(o).people = people;
        BigDecimal charge = coverChargeOf(o.suid);
        if (charge == null) return;
        GoodsLine cover = null;
        for (GoodsLine g : o.goods) if (COVER_CHARGE.equals(g.goodsId)) cover = g;
        if (cover == null) {
            cover = new GoodsLine(id(), "餐位费", charge, people, true, false);
            cover.goodsId = COVER_CHARGE;
            o.goods.add(cover);
        }
        cover.number = people;
        cover.served = people;
    }

    /** The order is paid at the table (status 6) now, by that way of payment, taken by the cashier. */
    private void pay(Order o, int payType, String cashier) {
        o.discount = discount(o);
        o.status = "6";
        o.payType = payType;
        o.finishTime = now();
        dineIn(o).cashier = cashier;
    }

    /** The shop's enabled tables that are free for a new order (GuestTableBean). */
    private Map<String, Object> orderBoardList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table t : tables.values()) {
            if (t.suid.equals(shop.suid) && t.enabled && currentOrder(t) == null) rows.add(obj("board_id", t.id, "status", "1", "board_num", t.name));
        }
        return ok("获取成功", rows);
    }

    /**
     * An order for the table "board_id" (CommitOrderBean): "goods_list" the URL-encoded JSON of the
     * cart (CartBean: gid, number, spec_id, goods_unit_num of a weighed dish), "total_amount" what
     * the app reckoned, "cover_charge_num" the guests. Dishes for a table whose order is still
     * unpaid are added to that order (加菜, status 5). A dish short of its estimate (估清) or no
     * longer orderable answers 40030 with what is left.
     */
    private Map<String, Object> addOrderByApp(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Table t = tables.get(r.str("board_id"));
        if (t == null || !t.suid.equals(shop.suid)) return fail(0, "请先选择桌号");
        if (!t.enabled) return fail(0, t.name + "号桌位已被禁用,不能使用");
        Order open = currentOrder(t);
        if (open != null && !UNPAID.contains(open.status)) return fail(0, t.name + "号桌位已结账,客人离开后才能下单");
        JsonArray cart;
        try {
            cart = new JsonParser().parse(URLDecoder.decode(r.str("goods_list"), "UTF-8")).getAsJsonArray();
        } catch (RuntimeException | UnsupportedEncodingException e) {
            return fail(0, "参数错误");
        }
        if (cart.size() == 0) return fail(0, "请选择菜品");
        Menu menu = menuInEffect(shop.suid);
        List<GoodsLine> lines = new ArrayList<>();
        Map<Goods, Integer> wanted = new LinkedHashMap<>();
        for (JsonElement e : cart) {
            JsonObject item = e.getAsJsonObject();
            Goods g = dish(str(item, "gid"));
            if (g == null || menu == null || !categories.get(g.categoryId).menuId.equals(menu.id)) return fail(0, "菜品不存在,请刷新后重试");
            int number = (int) number(str(item, "number"), 0);
            if (number < 1) return fail(0, "菜品数量不对");
            Spec spec = null;
            for (Spec s : g.specs) if (s.id.equals(str(item, "spec_id"))) spec = s;
            if (spec == null && !g.specs.isEmpty()) return fail(0, "请选择" + g.name + "的规格");
            String price = discounted(spec == null ? g.price : specPrice(g, spec), rateOf(g));
            GoodsLine line = new GoodsLine(id(), g.name, money(price), number, false, open != null);
            line.goodsId = g.id;
            if (spec != null) { line.specId = spec.id; line.spec = spec.name; }
            List<String> remarks = new ArrayList<>();
            if (item.has("note") && item.get("note").isJsonArray()) {
                for (JsonElement n : item.getAsJsonArray("note")) remarks.add(str(n.getAsJsonObject(), "remarks"));
            }
            line.note = String.join(",", remarks);
            if (!"0".equals(g.unitId) && !g.unitId.isEmpty()) {
                line.unit = units.getOrDefault(g.unitId, "");
                try {
                    line.quantity = new BigDecimal(str(item, "goods_unit_num")).setScale(2, RoundingMode.HALF_UP);
                } catch (NumberFormatException ex) {
                    line.quantity = BigDecimal.ZERO;
                }
                if (line.quantity.signum() <= 0) return fail(0, "请输入" + g.name + "的重量");
            }
            lines.add(line);
            wanted.merge(g, number, Integer::sum);
        }
        List<Map<String, Object>> shortOf = new ArrayList<>();
        for (Map.Entry<Goods, Integer> w : wanted.entrySet()) {
            Goods g = w.getKey();
            int left = !orderable(g) ? 0 : g.estimate;
            if (left == 0 || (left > 0 && left < w.getValue())) shortOf.add(obj("goods_id", g.id, "repertory", left));
        }
        if (!shortOf.isEmpty()) {
            Map<String, Object> refused = fail(40030, "商品库存不足,请修改后重新下单");
            refused.put("data", obj("order_id", "", "type", 0, "gids", "", "model", 0, "goods_list", shortOf));
            return refused;
        }
        BigDecimal total = BigDecimal.ZERO;
        for (GoodsLine line : lines) total = total.add(line.total());
        if (!sameAmount(r.str("total_amount"), total.setScale(2, RoundingMode.HALF_UP))) return fail(0, "菜品价格已变动,请刷新后重新下单");
        BigDecimal charge = coverChargeOf(shop.suid);
        long people = number(r.str("cover_charge_num"), 0);
        if (open == null && charge != null && people < 1) return fail(0, "请输入就餐人数");
        for (Map.Entry<Goods, Integer> w : wanted.entrySet()) if (w.getKey().estimate > 0) w.getKey().estimate -= w.getValue();
        Order o = open != null ? open : order(newOrder(shop.suid, t.id, false, null, "1", now()));
        o.goods.addAll(lines);
        if (open != null) o.status = "5";
        else {
            dineIn(o).employee = r.account().userName;
            if (people > 0) seat(o, (int) people);
        }
        StringBuilder gids = new StringBuilder();
        for (GoodsLine line : lines) gids.append(gids.length() == 0 ? "" : ",").append(line.id);
        return ok("下单成功", obj("order_id", o.id, "type", open == null ? 1 : 2, "gids", gids.toString(),
                "model", (int) number(shop.model, 0), "goods_list", new ArrayList<>()));
    }

    /** What a dish costs with that spec: type 3 its own price, type 2 the dish's changed by it, type 1 the dish's. */
    private static String specPrice(Goods g, Spec s) {
        if (s.type == 3) return s.changePrice;
        return s.type == 2 ? money(money(g.price).add(money(s.changePrice))) : g.price;
    }

    /** Whether the menu serves now: on this day of the week and between its times ("HH:mm"). */
    private static boolean servingNow(Menu m) {
        LocalDateTime now = LocalDateTime.now();
        String time = now.format(DateTimeFormatter.ofPattern("HH:mm"));
        boolean today = m.everyday || m.days[now.getDayOfWeek().getValue() - 1];
        return today && time.compareTo(m.startTime) >= 0 && time.compareTo(m.endTime) <= 0;
    }

    private static boolean sameAmount(String sent, BigDecimal due) {
        try {
            return new BigDecimal(sent).compareTo(due) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- T1-T9 take-out workspace, orders, cancel requests, rider's position ----

    /** Seconds a new take-out order waits to be accepted, and a transfer for the other rider's answer. */
    private static final long ACCEPT_SECONDS = 600, TRANSFER_SECONDS = 120;
    /** Auth ids of the take-out actions for staff: cancel or refuse orders, deliver them. */
    private static final int AUTH_TAKE_OUT_SYSTEM = 18, AUTH_DELIVERY = 27;

    /** A take-out order's own details (the order itself is an Order with takeOut), by order id. */
    private static final class TakeOut {
        String nickName = "", mobile = "", address = "", lat = "", lng = "", remark = "", pickupCode = "";
        Account rider;                           // who delivers it; null until someone starts
        Account transferFrom, transferTo;        // a transfer waiting for transferTo's answer
        String transferReason = "";
        long transferEnds;
        String cancelReason = "";                // why the shop refused or cancelled it
        String customerReason;                   // the customer's cancel request not yet answered, or null
        long customerTime;
        String customerAnswer = "";              // the shop's reason when it refused the request
    }

    private final Map<String, TakeOut> takeOuts = new HashMap<>();        // by order id
    private final Map<String, double[]> riderPositions = new HashMap<>(); // mobile -> last lat, lng sent

    /** Sets the customer of a take-out order: name, mobile, address and its position (lat, lng as text). */
    public synchronized void setTakeOutCustomer(String orderId, String nickName, String mobile, String address,
                                                String lat, String lng) {
        TakeOut t = takeOut(order(orderId));
        t.nickName = nickName; t.mobile = mobile; t.address = address; t.lat = lat; t.lng = lng;
    }

    /** The customer asks to cancel the take-out order, at that time (seconds). */
    public synchronized void addCustomerCancelRequest(String orderId, String reason, long time) {
        TakeOut t = takeOut(order(orderId));
        t.customerReason = reason; t.customerTime = time;
    }

    /** The merchant or staff member with that mobile is delivering the take-out order (status 4). */
    public synchronized void setTakeOutRider(String orderId, String riderMobile) {
        Order o = order(orderId);
        Account rider = merchants.containsKey(riderMobile) ? merchants.get(riderMobile) : staff.get(riderMobile);
        if (rider == null) throw new IllegalArgumentException("no account " + riderMobile);
        o.status = "4";
        takeOut(o).rider = rider;
    }

    /** The take-out order's status (see TAKE_OUT_TAKINGS). */
    public synchronized String takeOutStatus(String orderId) { return order(orderId).status; }

    /** Why the shop refused or cancelled the order ("" while it has not). */
    public synchronized String takeOutCancelReason(String orderId) { return takeOut(order(orderId)).cancelReason; }

    /** The mobile of the order's rider, or null while nobody delivers it. */
    public synchronized String takeOutRider(String orderId) {
        Account rider = takeOut(order(orderId)).rider;
        return rider == null ? null : rider.mobile;
    }

    /** The mobile of the rider a transfer of the order waits for, or null when none waits. */
    public synchronized String transferTarget(String orderId) {
        TakeOut t = takeOut(order(orderId));
        return transferLive(t) ? t.transferTo.mobile : null;
    }

    /** Whether the customer's cancel request still waits; the shop's reason when it refused one. */
    public synchronized boolean customerCancelOpen(String orderId) { return takeOut(order(orderId)).customerReason != null; }

    public synchronized String customerCancelAnswer(String orderId) { return takeOut(order(orderId)).customerAnswer; }

    /** The last position (lat, lng) that rider sent with updateriderlocation, or null. */
    public synchronized double[] riderPosition(String mobile) { return riderPositions.get(mobile); }

    /** Customers' cancel requests the shop has not answered (UserCancelNumberBean). */
    private Map<String, Object> takeOutCancelCount(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        return ok("获取成功", obj("count", openCancelRequests(shop).size()));
    }

    /**
     * The shop's take-out orders of "status" (all of them without one), newest first, created
     * before "last_time" (the createtime of the last row the app holds); with "only_self" those
     * the caller delivers or is asked to take over (TakeOutOrderBean).
     */
    private Map<String, Object> takeOutOrderList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!hasAuth(r.account(), shop, AUTH_TAKE_OUT_ORDERS)) return fail(0, "没有外卖接单的权限");
        String status = r.str("status");
        long before = r.str("last_time").isEmpty() ? Long.MAX_VALUE : number(r.str("last_time"), -1);
        if (before < 0) return fail(0, "参数错误");
        boolean onlySelf = Boolean.parseBoolean(r.str("only_self"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : newestFirst(shop)) {
            if (!o.takeOut || (!status.isEmpty() && !status.equals(o.status)) || o.createTime >= before) continue;
            TakeOut t = takeOut(o);
            if (onlySelf && t.rider != r.account() && !(transferLive(t) && t.transferTo == r.account())) continue;
            if (rows.size() == PAGE_SIZE) break;
            rows.add(takeOutRow(r.account(), shop, o, false));
        }
        return ok("获取成功", rows);
    }

    /** One take-out order of the shop (TakeOutOrderDetailBean). */
    private Map<String, Object> takeOutOrderInfo(Req r) {
        Order o = takeOutOrder(r);
        if (o == null) return fail(0, "订单不存在");
        return ok("获取成功", takeOutRow(r.account(), shop(o.suid), o, true));
    }

    /** Accepts an order waiting to be accepted: it waits for a rider next, with a pickup code. */
    private Map<String, Object> receiveTakeOut(Req r) {
        Order o = takeOutOrder(r);
        if (o == null) return fail(0, "订单不存在");
        Shop shop = shop(o.suid);
        if (!hasAuth(r.account(), shop, AUTH_TAKE_OUT_ORDERS)) return fail(0, "没有外卖接单的权限");
        if (!"2".equals(o.status)) return fail(0, "订单已处理，请刷新");
        setOrderStatus(o.id, "3");
        takeOut(o).pickupCode = String.format("%04d", random.nextInt(10000));
        return ok("接单成功", null);
    }

    /** Refuses an order waiting to be accepted, with the reason: it is refunded. */
    private Map<String, Object> refuseTakeOut(Req r) {
        return endTakeOut(r, "2", "拒单成功");
    }

    /** Cancels an accepted order not delivered yet, with the reason: it is refunded. */
    private Map<String, Object> cancelTakeOut(Req r) {
        return endTakeOut(r, "34", "取消成功");
    }

    private Map<String, Object> endTakeOut(Req r, String fromStatuses, String done) {
        Order o = takeOutOrder(r);
        if (o == null) return fail(0, "订单不存在");
        Shop shop = shop(o.suid);
        if (!hasAuth(r.account(), shop, AUTH_TAKE_OUT_SYSTEM)) return fail(0, "没有取消外卖订单的权限");
        if (o.status.length() != 1 || !fromStatuses.contains(o.status)) return fail(0, "订单已处理，请刷新");
        String reason = decoded(r.str("cancel_reason"));
        if (reason.isEmpty()) return fail(0, "请输入取消理由");
        refund(o, reason);
        return ok(done, null);
    }

    /** The caller starts delivering an order waiting for a rider. */
    private Map<String, Object> sendTakeOut(Req r) {
        Order o = takeOutOrder(r);
        if (o == null) return fail(0, "订单不存在");
        Shop shop = shop(o.suid);
        if (!hasAuth(r.account(), shop, AUTH_DELIVERY)) return fail(0, "没有配送外卖的权限");
        if (!"3".equals(o.status)) return fail(0, "订单已处理，请刷新");
        o.status = "4";
        takeOut(o).rider = r.account();
        return ok("开始配送", null);
    }

    /** The rider confirms the order reached the customer. */
    private Map<String, Object> takeOutArrived(Req r) {
        Order o = takeOutOrder(r);
        if (o == null) return fail(0, "订单不存在");
        if (!"4".equals(o.status)) return fail(0, "订单已处理，请刷新");
        if (takeOut(o).rider != r.account()) return fail(0, "只有配送员可以确认送达");
        o.status = "1";
        takeOut(o).transferTo = null;
        return ok("已送达", null);
    }

    /** Who else at the shop can deliver: its merchant and staff with the delivery auth (RiderBean). */
    private Map<String, Object> riderList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account a : riders(shop)) {
            if (a == r.account()) continue;
            rows.add(obj("eid", a.merchant ? "" : a.id, "employee_name", a.userName, "rider_is_merchant", a.merchant));
        }
        return ok("获取成功", rows);
    }

    /** The rider asks another rider ("transfer_eid", or the merchant) to take the order over. */
    private Map<String, Object> transferTakeOut(Req r) {
        Order o = takeOutOrder(r);
        if (o == null) return fail(0, "订单不存在");
        Shop shop = shop(o.suid);
        TakeOut t = takeOut(o);
        if (!"4".equals(o.status) || t.rider != r.account()) return fail(0, "只有配送员可以转单");
        if (transferLive(t)) return fail(0, "该订单正在转单");
        Account to = null;
        for (Account a : riders(shop)) {
            if (a != r.account() && (Boolean.parseBoolean(r.str("transfer_is_merchant")) ? a.merchant
                    : !a.merchant && a.id.equals(r.str("transfer_eid")))) to = a;
        }
        if (to == null) return fail(0, "请选择转单接收的骑手");
        String reason = decoded(r.str("transfer_reason"));
        if (reason.isEmpty()) return fail(0, "请输入转单理由");
        t.transferFrom = r.account(); t.transferTo = to; t.transferReason = reason;
        t.transferEnds = now() + TRANSFER_SECONDS;
        return ok("已发起转单", null);
    }

    /** The rider asked answers a transfer: "accept_status" true takes the order over. */
    private Map<String, Object> dealTransfer(Req r) {
        Order o = takeOutOrder(r);
        if (o == null) return fail(0, "订单不存在");
        TakeOut t = takeOut(o);
        if (!"4".equals(o.status) || !transferLive(t) || t.transferTo != r.account()) return fail(0, "转单已失效");
        if (Boolean.parseBoolean(r.str("accept_status"))) t.rider = r.account();
        t.transferTo = null;
        return ok("处理成功", null);
    }

    /** The rider who asked withdraws the transfer. */
    private Map<String, Object> cancelTransfer(Req r) {
        Order o = takeOutOrder(r);
        if (o == null) return fail(0, "订单不存在");
        TakeOut t = takeOut(o);
        if (!transferLive(t) || t.transferFrom != r.account()) return fail(0, "转单已失效");
        t.transferTo = null;
        return ok("已取消转单", null);
    }

    /** The customers' cancel requests the shop has not answered, newest first (UserCancelBean). */
    private Map<String, Object> customerCancelList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        boolean canCancel = hasAuth(r.account(), shop, AUTH_TAKE_OUT_SYSTEM);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : openCancelRequests(shop)) {
            TakeOut t = takeOut(o);
            rows.add(obj("order_id", o.id, "user_cancel_createtime", String.valueOf(t.customerTime),
                    "user_cancel_reason", t.customerReason, "user_mobile", t.mobile, "can_cancel_waimai", canCancel));
        }
        return ok("获取成功", rows);
    }

    /** Answers a customer's cancel request: agreed, the order is refunded; refused, with a reason. */
    private Map<String, Object> dealCustomerCancel(Req r) {
        Order o = takeOutOrder(r);
        if (o == null) return fail(0, "订单不存在");
        Shop shop = shop(o.suid);
        if (!hasAuth(r.account(), shop, AUTH_TAKE_OUT_SYSTEM)) return fail(0, "没有取消外卖订单的权限");
        TakeOut t = takeOut(o);
        if (t.customerReason == null || isRefunded(o)) return fail(0, "该申请已处理");
        if (Boolean.parseBoolean(r.str("agree_cancel_status"))) {
            refund(o, t.customerReason);
        } else {
            String reason = decoded(r.str("refuse_reason"));
            if (reason.isEmpty()) return fail(0, "请输入拒绝理由");
            t.customerAnswer = reason;
        }
        t.customerReason = null;
        return ok("处理成功", null);
    }

    /** Whether the caller is delivering an order of the shop now (the app then sends its position). */
    private Map<String, Object> riderIsSending(Req r) {
        Shop shop = myShop(r);
        if (shop != null) {
            for (Order o : orders.values()) {
                if (o.takeOut && o.suid.equals(shop.suid) && "4".equals(o.status) && takeOut(o).rider == r.account()) {
                    return ok("配送中", null);
                }
            }
        }
        return fail(0, "当前没有配送中的订单");
    }

    /** The rider's position ("lat", "lng"), which customers of the orders it delivers follow. */
    private Map<String, Object> updateRiderLocation(Req r) {
        try {
            double lat = Double.parseDouble(r.str("lat")), lng = Double.parseDouble(r.str("lng"));
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) return fail(0, "位置信息错误");
            riderPositions.put(r.account().mobile, new double[]{lat, lng});
        } catch (NumberFormatException e) {
            return fail(0, "位置信息错误");
        }
        return ok("上传成功", null);
    }

    /** A take-out row as the caller sees it: TakeOutOrderBean's fields, or the detail's with detail. */
    private Map<String, Object> takeOutRow(Account caller, Shop shop, Order o, boolean detail) {
        TakeOut t = takeOut(o);
        boolean transfer = transferLive(t), incoming = transfer && t.transferTo == caller;
        boolean deliver = hasAuth(caller, shop, AUTH_DELIVERY);
        List<Map<String, Object>> goods = new ArrayList<>();
        int count = 0;
        for (GoodsLine g : o.goods) {
            count += g.number;
            goods.add(obj("goods_id", g.id, "goods_name", g.name, "property", "", "goods_number", g.number,
                    "total_price", money(g.price.multiply(BigDecimal.valueOf(g.number)))));
        }
        Map<String, Object> row = obj("order_id", o.id, "status", o.status, "serial_num", String.valueOf(o.serial),
                "createtime", String.valueOf(o.createTime), "nick_name", t.nickName, "avatar", "", "user_mobile", t.mobile,
                "address", t.address, "lat", t.lat, "lng", t.lng, "property", t.remark, "pickup_code", t.pickupCode,
                "left_time", "2".equals(o.status) ? Math.max(0, o.createTime + ACCEPT_SECONDS - now()) : 0,
                "manage_waimai", hasAuth(caller, shop, AUTH_TAKE_OUT_ORDERS),
                "can_cancel_waimai", hasAuth(caller, shop, AUTH_TAKE_OUT_SYSTEM), "service_waimai", deliver,
                "eid", t.rider == null || t.rider.merchant ? "" : t.rider.id,
                "rider_name", t.rider == null ? "" : t.rider.userName, "rider_mobile", t.rider == null ? "" : t.rider.mobile,
                "rider_is_merchant", t.rider != null && t.rider.merchant,
                "transfer_status", transfer, "transfer_type", incoming,
                "transfer_name", transfer ? t.transferFrom.userName : "", "transfer_reason", transfer ? t.transferReason : "",
                "transfer_left_time", transfer ? t.transferEnds - now() : 0,
                "can_transfer", "4".equals(o.status) && !transfer && t.rider == caller && riders(shop).size() > 1,
                "refund_status", isRefunded(o), "goods_list", goods);
        if (detail) {
            row.putAll(obj("total_amount", money(total(o)), "discount", money(o.discount), "pay_type", o.payType == 0 ? "" : String.valueOf(o.payType),
                    "cancel_status", isRefunded(o), "cancel_reason", t.cancelReason, "distribution_fee", "0.00",
                    "packing_charges", "0.00"));
        } else {
            row.putAll(obj("pay_amount", money(payAmount(o)), "total_number", String.valueOf(count)));
        }
        return row;
    }

    private TakeOut takeOut(Order o) { return takeOuts.computeIfAbsent(o.id, k -> new TakeOut()); }

    /** The take-out order the request names by "order_id", of the shop it names (myShop), or null. */
    private Order takeOutOrder(Req r) {
        Shop shop = myShop(r);
        Order o = orders.get(r.str("order_id"));
        return shop != null && o != null && o.takeOut && o.suid.equals(shop.suid) ? o : null;
    }

    private static boolean transferLive(TakeOut t) { return t.transferTo != null && t.transferEnds > now(); }

    /** The order is refunded (status 0) with the reason; a delivery or transfer under way ends. */
    private void refund(Order o, String reason) {
        TakeOut t = takeOut(o);
        o.status = TAKE_OUT_REFUNDED;
        t.cancelReason = reason; t.transferTo = null; t.customerReason = null;
    }

    /** The shop's merchant and its staff whose role there grants delivery. */
    private List<Account> riders(Shop shop) {
        List<Account> list = new ArrayList<>();
        list.add(shop.owner);
        for (Account a : staff.values()) if (hasAuth(a, shop, AUTH_DELIVERY)) list.add(a);
        return list;
    }

    private List<Order> openCancelRequests(Shop shop) {
        List<Order> list = new ArrayList<>();
        for (Order o : newestFirst(shop)) if (o.takeOut && takeOut(o).customerReason != null && !isRefunded(o)) list.add(o);
        list.sort(Comparator.comparingLong((Order o) -> takeOut(o).customerTime).reversed());
        return list;
    }

    /** A reason the app sent URL-encoded, trimmed; "" when absent or not decodable. */
    private static String decoded(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return "";
        }
    }

    // ---- R1-R5 order socket messages, push, alerts, bluetooth printer ----

    /** A bluetooth printer's settings at a shop (BluePrintBean): auto-print on, copies, position 0-3. */
    public static final class BluetoothPrint {
        public final boolean on;
        public final int times, position; // position: 1 reception, 2 kitchen, 3 customer, 0 none
        BluetoothPrint(boolean on, int times, int position) { this.on = on; this.times = times; this.position = position; }
    }

    private final Map<String, Map<String, BluetoothPrint>> bluetoothPrints = new HashMap<>(); // suid -> printer MAC -> settings

    /** Sets the settings of the bluetooth printer with that MAC address at the shop. */
    public synchronized void setBluetoothPrint(String suid, String mac, boolean on, int times, int position) {
        bluetoothPrints.computeIfAbsent(shop(suid).suid, k -> new HashMap<>()).put(mac, new BluetoothPrint(on, times, position));
    }

    /** The shop's settings of the printer with that MAC address, or null while it has none. */
    public synchronized BluetoothPrint bluetoothPrint(String suid, String mac) {
        Map<String, BluetoothPrint> mine = bluetoothPrints.get(suid);
        return mine == null ? null : mine.get(mac);
    }

    /** The settings of the printer "mac_ip" (BluePrintBean); code 300 (result true, no data) while it has none. */
    private Map<String, Object> bluetoothPrint(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        BluetoothPrint p = bluetoothPrint(shop.suid, r.str("mac_ip"));
        if (p == null) return obj("result", true, "code", 300, "msg", "该打印机尚未设置", "data", null);
        return ok("获取成功", obj("status", p.on ? "1" : "0", "times", String.valueOf(p.times), "position", String.valueOf(p.position)));
    }

    /** Saves the settings of the printer "mac_ip": "status" 1/0, "times" 1-5 copies, "position" 0-3. */
    private Map<String, Object> editBluetoothPrint(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        String mac = r.str("mac_ip");
        if (mac.isEmpty()) return fail(0, "请先连接蓝牙打印机");
        long status = number(r.str("status"), -1), times = number(r.str("times"), -1), position = number(r.str("position"), -1);
        if (status != 0 && status != 1) return fail(0, "参数错误");
        if (times < 1 || times > 5) return fail(0, "打印联数必须大于0小于6");
        if (position < 0 || position > 3) return fail(0, "打印位置错误");
        setBluetoothPrint(shop.suid, mac, status == 1, (int) times, (int) position);
        return ok("保存成功", null);
    }

    /** One report of /cater/messageflow: how far the app got with a pushed order message. */
    private static final class MessageFlow {
        public final String from, deviceToken, orderId; // from: the reporting account's mobile
        public final int access, status;                // access: the message's way (3 socket, 53 push); status 2 queued, 3 announced
        MessageFlow(String from, String deviceToken, String orderId, int access, int status) {
            this.from = from; this.deviceToken = deviceToken; this.orderId = orderId; this.access = access; this.status = status;
        }
    }

    private final List<MessageFlow> messageFlows = new ArrayList<>();

    /**
     * The messageflow reports about that order as "access:status", sorted: each report is a
     * request of its own, so they may come in either order.
     */
    public synchronized List<String> messageFlows(String orderId) {
        List<String> list = new ArrayList<>();
        for (MessageFlow f : messageFlows) if (f.orderId.equals(orderId)) list.add(f.access + ":" + f.status);
        list.sort(null);
        return list;
    }

    /** Whether the token is one of a live session (the order socket authenticates with it). */
    public synchronized boolean liveToken(String token) {
        Session s = sessions.get(token);
        return s != null && s.expires > now();
    }

    /**
     * Adds a take-out order under the order number that socket messages carry (17 or 19 digits:
     * the app prints only such ids); returns it.
     */
    public synchronized String addNumberedTakeOutOrder(String orderId, String suid, String amount, String status, long createTime) {
        if (orders.containsKey(orderId)) throw new IllegalArgumentException("order " + orderId + " exists");
        Order o = new Order(orderId, shop(suid).suid, null, true, money(amount), status, createTime, ++shop(suid).serials);
        if (isTakings(o)) o.finishTime = createTime;
        orders.put(o.id, o);
        return o.id;
    }

    /** "datalist": the JSON list of MessageUpload ({device_token, order_id, access, status, times}). */
    private Map<String, Object> messageFlow(Req r) {
        List<MessageFlow> reports = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(r.str("datalist")).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "order_id").isEmpty()) return fail(0, "参数错误");
                reports.add(new MessageFlow(r.account().mobile, str(m, "device_token"), str(m, "order_id"),
                        (int) number(str(m, "access"), 0), (int) number(str(m, "status"), 0)));
            }
        } catch (RuntimeException e) {
            return fail(0, "参数错误");
        }
        messageFlows.addAll(reports);
        return ok("上传成功", null);
    }

    /** The order "order_id" of the shop as its ticket prints it (OrderDetailsBean). */
    private Map<String, Object> printOrderInfo(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Order o = orders.get(r.str("order_id"));
        if (o == null || !o.suid.equals(shop.suid)) return fail(0, "订单不存在");
        return ok("获取成功", orderRow(o));
    }

    // ---- F1-F6 reports ----

    /**
     * The parameters that a chart page address ("...?data=...", as AppUtils.buildEncodedParams
     * seals them) carries, read as the chart server reads them (suid, token, ...).
     */
    public static Map<String, String> pageParams(String url) {
        try {
            String data = URLDecoder.decode(url.substring(url.indexOf("?data=") + "?data=".length()), "UTF-8");
            Map<String, String> params = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : parseBody(data).entrySet()) params.put(e.getKey(), e.getValue().getAsString());
            return params;
        } catch (Exception e) {
            throw new IllegalArgumentException("not a chart page address: " + url, e);
        }
    }

    /** The report centre's auth (报表): a merchant has it at their own shops, staff as their role grants. */
    private static final int AUTH_REPORTS = 29;
    /** Report periods as the ranking page names them; the shop and category page sends their index as "time". */
    private static final String[] PERIODS = {"today", "yesterday", "week", "month", "custom"};
    private static final DateTimeFormatter REPORT_DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /** The caller's shops whose reports they may see (ShopAnalyseListBean); the shop they are at comes checked. */
    private Map<String, Object> reportShops(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop shop : shops.values()) {
            if (hasAuth(r.account(), shop, AUTH_REPORTS)) {
                rows.add(obj("id", shop.suid, "shop_name", shop.name, "is_checked", shop.suid.equals(r.str("suid"))));
            }
        }
        return ok("获取成功", rows);
    }

    /**
     * Takings of each of the caller's report shops in the period (PandectBean): "time" 0-4 as
     * PERIODS, "ymd" "yyyy/MM/dd-yyyy/MM/dd" for 4; WeChat and Alipay totals over them all.
     */
    private Map<String, Object> shopsTakings(Req r) {
        long[] period = periodOfTime(r);
        if (period == null) return fail(0, "日期格式错误");
        BigDecimal wx = BigDecimal.ZERO, ali = BigDecimal.ZERO;
        int wxCount = 0, aliCount = 0;
        List<Map<String, Object>> shopInfo = new ArrayList<>();
        for (Shop shop : shops.values()) {
            if (!hasAuth(r.account(), shop, AUTH_REPORTS)) continue;
            BigDecimal sum = BigDecimal.ZERO;
            int count = 0;
            for (Order o : takings(shop, period)) {
                sum = sum.add(payAmount(o));
                count++;
                if (o.payType == 1) { wx = wx.add(payAmount(o)); wxCount++; }
                if (o.payType == 2) { ali = ali.add(payAmount(o)); aliCount++; }
            }
            shopInfo.add(obj("shop_name", shop.name, "pay_amount", money(sum), "count", count));
        }
        return ok("获取成功", obj("wx_amount", money(wx), "wx_count", wxCount, "ali_amount", money(ali), "ali_count", aliCount,
                "shop_info", shopInfo));
    }

    /**
     * Sales of each category of dishes at the shops in "suid_arr" in the period ("time", "ymd" as
     * getsuidsdata) (CategoryAnalyseBean): the takings of its dishes and how many were sold.
     */
    private Map<String, Object> categoriesTakings(Req r) {
        long[] period = periodOfTime(r);
        if (period == null) return fail(0, "日期格式错误");
        List<Shop> chosen = chosenShops(r);
        if (chosen == null) return fail(0, "无权查看该门店的报表");
        if (chosen.isEmpty()) return fail(0, "请选择门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Shop shop : chosen) {
            for (Sales s : sales(shop, period, true)) {
                rows.add(obj("cid", s.key, "category_name", s.name, "shop_name", shop.name, "pay_amount", money(s.amount), "count", s.count));
            }
        }
        return ok("获取成功", rows);
    }

    /**
     * Rankings at the shops in "suid_arr" in the period "date" (PERIODS; custom from "start_date"
     * to "end_date") (RankingBean): "action" sales ranks dishes by how many were sold, consume by
     * their takings, category the categories by how many of their dishes were sold.
     */
    private Map<String, Object> rankAnalysis(Req r) {
        String action = r.str("action");
        if (!Arrays.asList("sales", "consume", "category").contains(action)) return fail(0, "排行类型错误");
        long[] period = period(r.str("date"), r.str("start_date"), r.str("end_date"));
        if (period == null) return fail(0, "日期格式错误");
        List<Shop> chosen = chosenShops(r);
        if (chosen == null) return fail(0, "无权查看该门店的报表");
        List<Sales> all = new ArrayList<>();
        for (Shop shop : chosen) all.addAll(sales(shop, period, "category".equals(action)));
        boolean byAmount = "consume".equals(action);
        all.sort(Comparator.comparing((Sales s) -> byAmount ? s.amount : BigDecimal.valueOf(s.count)).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Sales s : all) {
            rows.add(obj("name", s.name, "count_or_amount", byAmount ? money(s.amount) : String.valueOf(s.count), "shop_name", s.shop.name));
        }
        Map<String, Object> data = obj("sales_analysis", new ArrayList<>(), "consume_analysis", new ArrayList<>(), "category_analysis", new ArrayList<>());
        data.put(action + "_analysis", rows);
        return ok("获取成功", data);
    }

    /** One dish's (or one category's) sales at a shop. */
    private static final class Sales {
        final Shop shop;
        final String key, name;
        BigDecimal amount = BigDecimal.ZERO;
        int count;
        Sales(Shop shop, String key, String name) { this.shop = shop; this.key = key; this.name = name; }
    }

    /** What the shop's paid orders of the period sold (dishes returned left out), by dish name or by category, in the order first sold. */
    private List<Sales> sales(Shop shop, long[] period, boolean byCategory) {
        Map<String, Sales> sold = new LinkedHashMap<>();
        for (Order o : takings(shop, period)) {
            for (GoodsLine g : o.goods) {
                if (COVER_CHARGE.equals(g.goodsId) || g.retired >= g.number) continue;
                String[] category = byCategory ? categoryOf(shop, g) : null;
                String key = byCategory ? category[0] : g.name;
                Sales s = sold.computeIfAbsent(key, k -> new Sales(shop, k, byCategory ? category[1] : g.name));
                s.amount = s.amount.add(g.total());
                s.count += g.number - g.retired;
            }
        }
        return new ArrayList<>(sold.values());
    }

    /** The category of the ordered dish (by its gid, else by its name at the shop): {id, name}; a dish in none counts under "" 未分类. */
    private String[] categoryOf(Shop shop, GoodsLine g) {
        Goods dish = dish(g.goodsId);
        for (Goods d : goodsOfShop(shop.suid)) if (dish == null && d.name.equals(g.name)) dish = d;
        Category c = dish == null ? null : categories.get(dish.categoryId);
        return c == null ? new String[]{"", "未分类"} : new String[]{c.id, c.name};
    }

    /** The shop's paid orders (dine-in and take-out) created in the period. */
    private List<Order> takings(Shop shop, long[] period) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.suid.equals(shop.suid) && isTakings(o) && o.createTime >= period[0] && o.createTime < period[1]) list.add(o);
        }
        return list;
    }

    /**
     * The shops named by "suid_arr", in its order; null when one is not a report shop
     * of the caller's. A missing array names none.
     */
    private List<Shop> chosenShops(Req r) {
        List<Shop> list = new ArrayList<>();
        JsonElement ids = r.params.get("suid_arr");
        if (ids == null || !ids.isJsonArray()) return list;
        for (JsonElement id : ids.getAsJsonArray()) {
            Shop shop = shops.get(id.isJsonNull() ? "" : id.getAsString());
            if (shop == null || !hasAuth(r.account(), shop, AUTH_REPORTS)) return null;
            list.add(shop);
        }
        return list;
    }

    /** The period of "time" (0-4 as PERIODS) and, for custom, "ymd" ("yyyy/MM/dd-yyyy/MM/dd"); null when bad. */
    private static long[] periodOfTime(Req r) {
        int time = (int) number(r.str("time"), -1);
        if (time < 0 || time >= PERIODS.length) return null;
        String[] ymd = r.str("ymd").split("-");
        return period(PERIODS[time], ymd[0], ymd.length == 2 ? ymd[1] : "");
    }

    /**
     * [from, to) in seconds of a report period: today, yesterday, week (the last 7 days with
     * today), month (the last 30), or custom from start to end ("yyyy/MM/dd"), both days
     * included; null for another kind or bad dates.
     */
    private static long[] period(String kind, String start, String end) {
        LocalDate today = LocalDate.now(), from, to = today;
        switch (kind) {
            case "today": from = today; break;
            case "yesterday": from = to = today.minusDays(1); break;
            case "week": from = today.minusDays(6); break;
            case "month": from = today.minusDays(29); break;
            case "custom":
                try {
                    from = LocalDate.parse(start, REPORT_DAY);
                    to = LocalDate.parse(end, REPORT_DAY);
                } catch (DateTimeParseException e) {
                    return null;
                }
                if (to.isBefore(from)) return null;
                break;
            default: return null;
        }
        return new long[]{dayStart(from), dayStart(to.plusDays(1))};
    }

    // ---- G1-G10 goods, menus, categories, specs and notes ----

    /*
     * The goods catalogue. A shop has menus: dine-in ones (one of them in effect, status "1", which
     * the dine-in ordering screen reads through getnewallgoods) and at most one take-out menu (the
     * one Shop.takeOutMenuId names). A menu has categories in their order; a category has goods
     * (dishes) in their order. A dish is on the shelf or off it, sold out or not, in the recycle bin
     * (deleted) or not, and may be on the estimate list (估清) with a number left to sell.
     * Global spec-and-note sets (Property) put their specs and notes on the dishes they are set on.
     *
     * Seeding for tests (public): addMenu(suid, name, takeOut) -> menu id (a shop's first dine-in
     * menu is in effect); addCategory(menuId, name) -> category id; addGoods(categoryId, name,
     * "12.00") -> gid, on the shelf; addGoodsSpec(gid, name, "2.00"); addGoodsNote(gid, name,
     * options...); setCategoryCertainly; setGoodsState(gid, onShelf, soldOut, deleted);
     * setGoodsEstimate(gid, left). Reading: goodsById, goodsNamed, goodsOfMenu, menuById,
     * menusOfShop, categoryById, categoryIdNamed, categoryNames, propertiesOfShop.
     *
     * Package-level helpers for the other areas (all called under the server's lock):
     *   menusOf(suid)          the shop's menus, dine-in and take-out, in their order
     *   menuInEffect(suid)     the dine-in menu in effect (getnewallgoods), or null
     *   categoriesOf(menuId)   the menu's categories, in their order
     *   goodsOf(categoryId)    the category's goods, in their order, the recycle bin's too
     *   goodsOfShop(suid)      every dish of the shop's menus (take-out ones too), bin included
     *   dish(gid)              one dish, or null; its menu is menus.get(categories.get(g.categoryId).menuId)
     *   orderable(g)           on the shelf, not deleted, not sold out, not estimated to 0
     *   copyGoods(g, menu)     copies a dish into the category of the same name of another menu
     *   newAllGoods(menu)      the ordering screen's menu (GuestOrderBean's data) of that menu, with
     *                          the shop's cover charge (CoverCharge, its order settings) and its
     *                          dishes' discounts and line prices (promotions)
     * Goods.price is the plain price ("12.00"); a spec of type 2 changes it by its changePrice, one
     * of type 3 has changePrice as its own price, one of type 1 keeps it.
     */

    /** One menu of a shop. */
    public static final class Menu {
        public final String id, suid;
        public final boolean takeOut;
        public String name, copyFromName = "";
        public boolean inEffect, isDefault; // status "1"; the shop's default menu
        public String startTime = "00:00", endTime = "23:59";
        public boolean everyday = true;
        public final boolean[] days = {true, true, true, true, true, true, true}; // Monday first
        Menu(String id, String suid, String name, boolean takeOut) {
            this.id = id; this.suid = suid; this.name = name; this.takeOut = takeOut;
        }
    }

    /** One category of a menu; certainly: a dish of it must be ordered (必选). */
    public static final class Category {
        public final String id, menuId;
        public String name;
        public boolean certainly;
        Category(String id, String menuId, String name) { this.id = id; this.menuId = menuId; this.name = name; }
    }

    /** A spec of a dish (GoodSpecBean): changePrice added to the dish's price; propertyId of a global spec, or "". */
    public static final class Spec {
        public final String id;
        public String name, changePrice, propertyId = "";
        public int type;
        Spec(String id, String name, int type, String changePrice) {
            this.id = id; this.name = name; this.type = type; this.changePrice = changePrice;
        }
    }

    /** A note (remark group) of a dish (RemarksBean) with its options; propertyId of a global note, or "". */
    public static final class Note {
        public final String id;
        public String name, propertyId = "";
        public final List<String> options = new ArrayList<>();
        Note(String id, String name) { this.id = id; this.name = name; }
    }

    /** A dish. */
    public static final class Goods {
        public final String id;
        public String categoryId, name, price, desc = "", linePrice = "", picture = "";
        public String unitId = "0";                  // a weighing unit's id (getgoodsunit), "0" for none
        public boolean onShelf = true, soldOut, deleted;
        public int estimate = -1;                     // 估清: how many are left to sell, -1 not estimated
        public boolean estimateListed;                // on the estimate list (估清), estimated or not
        public int estimateNumber;                    // the number it was last estimated to
        public String packingCharges = "", image = ""; // image: the uploaded picture's JPEG, Base64
        public int packingBucketNum;
        public long changed = now();                  // when it was added or last went off the shelf, sold out or to the bin (seconds)
        public final List<Spec> specs = new ArrayList<>();
        public final List<Note> notes = new ArrayList<>();
        Goods(String id, String categoryId, String name, String price) {
            this.id = id; this.categoryId = categoryId; this.name = name; this.price = price;
        }
    }

    private final Map<String, Menu> menus = new LinkedHashMap<>();           // by menu id, in their order
    private final Map<String, Category> categories = new LinkedHashMap<>();  // by category id, in their order
    private final Map<String, Goods> dishes = new LinkedHashMap<>();         // by gid, in their order
    private final Map<String, String> units = new LinkedHashMap<>();         // weighing unit id -> name
    {
        for (String u : new String[]{"斤", "两", "公斤", "克"}) units.put(String.valueOf(units.size() + 1), u);
    }

    /**
     * Adds a menu to the shop; returns its id. The shop's first dine-in menu is its default one
     * and in effect; a take-out menu becomes the shop's take-out menu (getwaimaimenuid).
     */
    public synchronized String addMenu(String suid, String name, boolean takeOut) {
        return newMenu(suid, name, takeOut).id;
    }

    /** Adds a category at the end of the menu; returns its id. */
    public synchronized String addCategory(String menuId, String name) {
        Category c = new Category(id(), menu(menuId).id, name);
        categories.put(c.id, c);
        return c.id;
    }

    /** Adds a dish at the end of the category, on the shelf, at that price ("12.00"); returns its gid. */
    public synchronized String addGoods(String categoryId, String name, String price) {
        if (!categories.containsKey(categoryId)) throw new IllegalArgumentException("no category " + categoryId);
        Goods g = new Goods(id(), categoryId, name, money(money(price)));
        dishes.put(g.id, g);
        return g.id;
    }

    /** Adds a spec to the dish that changes its price by changePrice ("2.00", "-1.00"); returns its id. */
    public synchronized String addGoodsSpec(String gid, String name, String changePrice) {
        Spec s = new Spec(id(), name, 2, money(money(changePrice)));
        goods(gid).specs.add(s);
        return s.id;
    }

    /** Adds a note with its options to the dish; returns its id. */
    public synchronized String addGoodsNote(String gid, String name, String... options) {
        Note n = new Note(id(), name);
        n.options.addAll(Arrays.asList(options));
        goods(gid).notes.add(n);
        return n.id;
    }

    /** Makes the category one whose dishes must be ordered (必选). */
    public synchronized void setCategoryCertainly(String categoryId, boolean certainly) { category(categoryId).certainly = certainly; }

    /** Puts the dish on the shelf or off it, sold out or not, in the recycle bin or not, as changed now. */
    public synchronized void setGoodsState(String gid, boolean onShelf, boolean soldOut, boolean deleted) {
        Goods g = goods(gid);
        g.onShelf = onShelf; g.soldOut = soldOut; g.deleted = deleted; g.changed = now();
    }

    /** Puts the dish on the estimate list (估清) with that many left to sell, or not estimated (-1). */
    public synchronized void setGoodsEstimate(String gid, int left) {
        Goods g = goods(gid);
        g.estimateListed = true; g.estimate = left; g.estimateNumber = Math.max(0, left);
    }

    /** The dish as the server holds it, or null when there is none. */
    public synchronized Goods goodsById(String gid) { return dishes.get(gid); }

    /** The shop's dish of that name (the recycle bin's too), or null. */
    public synchronized Goods goodsNamed(String suid, String name) {
        for (Goods g : goodsOfShop(suid)) if (g.name.equals(name)) return g;
        return null;
    }

    /** The menu's dishes (the recycle bin's too), category by category. */
    public synchronized List<Goods> goodsOfMenu(String menuId) {
        List<Goods> list = new ArrayList<>();
        for (Category c : categoriesOf(menuId)) list.addAll(goodsOf(c.id));
        return list;
    }

    /** The shop's menus as the server holds them, in their order. */
    public synchronized List<Menu> menusOfShop(String suid) { return menusOf(suid); }

    /** The shop's global spec-and-note sets as the server holds them. */
    public synchronized List<Property> propertiesOfShop(String suid) {
        List<Property> list = new ArrayList<>();
        for (Property p : properties.values()) if (p.suid.equals(suid)) list.add(p);
        return list;
    }

    /** The menu as the server holds it, or null. */
    public synchronized Menu menuById(String menuId) { return menus.get(menuId); }

    /** Deletes the menu with its categories and dishes. */
    public synchronized void deleteMenu(String menuId) { removeMenu(menu(menuId)); }

    /** The category as the server holds it, or null. */
    public synchronized Category categoryById(String categoryId) { return categories.get(categoryId); }

    /** The id of the menu's category of that name, or null. */
    public synchronized String categoryIdNamed(String menuId, String name) {
        for (Category c : categoriesOf(menuId)) if (c.name.equals(name)) return c.id;
        return null;
    }

    /** The names of the menu's categories, in their order. */
    public synchronized List<String> categoryNames(String menuId) {
        List<String> names = new ArrayList<>();
        for (Category c : categoriesOf(menuId)) names.add(c.name);
        return names;
    }

    /**
     * The ordering screen's menu (GuestOrderBean): the categories of the dine-in menu in effect
     * with their dishes on the shelf; none in effect answers an empty list.
     */
    private Map<String, Object> newAllGoodsOf(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Menu menu = menuInEffect(shop.suid);
        if (menu != null && !servingNow(menu)) {
            Map<String, Object> closed = fail(44055, "当前为非营业时间");
            closed.put("data", obj("operating_time", menu.startTime + "-" + menu.endTime));
            return closed;
        }
        Map<String, Object> data = newAllGoods(menu);
        data.put("cover_charge_status", coverChargeOf(shop.suid) != null);
        data.put("cover_charge_type", coverChargeOf(shop.suid) == null ? "" : coverCharges.get(shop.suid).unit);
        return ok("获取成功", data);
    }

    Map<String, Object> newAllGoods(Menu menu) {
        List<Map<String, Object>> rows = new ArrayList<>();
        boolean hasCertainly = false;
        for (Category c : menu == null ? new ArrayList<Category>() : categoriesOf(menu.id)) {
            List<Map<String, Object>> goods = new ArrayList<>();
            boolean anyDiscount = false;
            for (Goods g : goodsOf(c.id)) {
                if (g.deleted || !g.onShelf) continue;
                Double rate = rateOf(g);
                anyDiscount |= rate != null;
                List<Map<String, Object>> specs = new ArrayList<>();
                for (Spec s : g.specs) {
                    specs.add(obj("spec_id", s.id, "specification_name", s.name, "type", String.valueOf(s.type),
                            "change_price", discounted(specPrice(g, s), rate), "original_price", specPrice(g, s)));
                }
                List<Map<String, Object>> notes = new ArrayList<>();
                for (Note n : g.notes) {
                    List<Map<String, Object>> options = new ArrayList<>();
                    for (String o : n.options) options.add(obj("remarks", o, "note_id", n.id, "is_check", false));
                    notes.add(obj("note_id", n.id, "note_name", n.name, "option", options));
                }
                goods.add(obj("goods_id", g.id, "goods_name", g.name, "price", discounted(g.price, rate), "picture", g.picture,
                        "original_price", rate != null ? g.price : g.linePrice, "sellout_status", !orderable(g),
                        "goods_unit_id", (int) number(g.unitId, 0), "goods_unit_name", units.getOrDefault(g.unitId, ""),
                        "is_certainly", c.certainly, "is_discount", rate != null, "goods_number", 0,
                        "discount_rate", rate == null ? "" : BigDecimal.valueOf(rate).stripTrailingZeros().toPlainString(),
                        "month_sale", 0, "repertory", g.estimate, "spec", specs, "note", notes));
            }
            hasCertainly |= c.certainly;
            rows.add(obj("category_id", c.id, "category_name", c.name, "is_certainly", c.certainly, "is_discount", anyDiscount,
                    "is_hot", false, "goods_list", goods));
        }
        CoverCharge charge = menu == null ? null : coverCharges.get(menu.suid);
        boolean charged = charge != null && "1".equals(charge.status);
        return obj("cover_charge_status", charged, "cover_charge_type", charged ? charge.unit : "", "has_certainly", hasCertainly,
                "operating_time", "", "category_list", rows);
    }

    List<Menu> menusOf(String suid) {
        List<Menu> list = new ArrayList<>();
        for (Menu m : menus.values()) if (m.suid.equals(suid)) list.add(m);
        return list;
    }

    Menu menuInEffect(String suid) {
        for (Menu m : menusOf(suid)) if (!m.takeOut && m.inEffect) return m;
        return null;
    }

    List<Category> categoriesOf(String menuId) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories.values()) if (c.menuId.equals(menuId)) list.add(c);
        return list;
    }

    List<Goods> goodsOf(String categoryId) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : dishes.values()) if (g.categoryId.equals(categoryId)) list.add(g);
        return list;
    }

    List<Goods> goodsOfShop(String suid) {
        List<Goods> list = new ArrayList<>();
        for (Menu m : menusOf(suid)) list.addAll(goodsOfMenu(m.id));
        return list;
    }

    Goods dish(String gid) { return dishes.get(gid); }

    static boolean orderable(Goods g) { return g.onShelf && !g.deleted && !g.soldOut && g.estimate != 0; }

    /** Whether the request is about take-out goods ("is_waimai"). */
    private static boolean takeOutAsked(Req r) { return Boolean.parseBoolean(r.str("is_waimai")) || "1".equals(r.str("is_waimai")); }

    /** The shop's menu that the request names by "menuid", or null when it is not the shop's. */
    private Menu menuOf(Shop shop, String menuId) {
        Menu m = menus.get(menuId);
        return m != null && m.suid.equals(shop.suid) ? m : null;
    }

    /** The shop's dish of that gid, or null when it is not the shop's. */
    private Goods goodsOf(Shop shop, String gid) {
        Goods g = dishes.get(gid);
        return g != null && menus.get(categories.get(g.categoryId).menuId).suid.equals(shop.suid) ? g : null;
    }

    /** The shop's dishes (bin included) of its take-out menu, or of its dine-in menus. */
    private List<Goods> goodsOfShop(Shop shop, boolean takeOut) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goodsOfShop(shop.suid)) if (menus.get(categories.get(g.categoryId).menuId).takeOut == takeOut) list.add(g);
        return list;
    }

    /** A list the app sends as URL-encoded JSON (an empty one when absent); null when it is not one. */
    private static com.google.gson.JsonArray jsonList(Req r, String key) {
        String text = r.str(key);
        try {
            text = URLDecoder.decode(text, "UTF-8");
            if (text.trim().isEmpty() || "null".equals(text.trim())) return new com.google.gson.JsonArray();
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (UnsupportedEncodingException | RuntimeException e) {
            return null;
        }
    }

    private static String decoded(Req r, String key) {
        try {
            return URLDecoder.decode(r.str(key), "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return r.str(key).trim();
        }
    }

    /** The ids the app sends as a list or as a comma-separated string. */
    private static List<String> ids(Req r, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = r.params.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) list.add(x.getAsString());
        } else {
            for (String s : r.str(key).replaceAll("[\\[\\]\" ]", "").split(",")) if (!s.isEmpty()) list.add(s);
        }
        return list;
    }

    private static Map<String, Object> specRow(Spec s) {
        return obj("id", s.id, "specification_name", s.name, "type", s.type, "change_price", s.changePrice,
                "property_id", s.propertyId);
    }

    private static Map<String, Object> noteRow(Note n) {
        List<Map<String, Object>> options = new ArrayList<>();
        for (String o : n.options) options.add(obj("remarks", o));
        return obj("id", n.id, "note_name", n.name, "option", options, "property_id", n.propertyId);
    }

    /** A menu row (MenuListBean.MenuData). */
    private Map<String, Object> menuRow(Menu m) {
        return obj("id", m.id, "name", m.name, "status", m.inEffect ? "1" : "0", "is_default", m.isDefault ? "1" : "0",
                "is_goods", hasGoods(m) ? 1 : 0, "is_auto", m.inEffect, "copy_from_name", m.copyFromName);
    }

    private boolean hasGoods(Menu m) {
        for (Category c : categoriesOf(m.id)) for (Goods g : goodsOf(c.id)) if (!g.deleted) return true;
        return false;
    }

    /** The shop's dine-in menus (MenuListBean), the one in effect first. */
    private Map<String, Object> menuList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Menu m : menusOf(shop.suid)) {
            if (!m.takeOut) rows.add(m.inEffect ? 0 : rows.size(), menuRow(m));
        }
        return ok("获取成功", rows);
    }

    /** The shop's dine-in menus that take-out goods can be imported from (MenuWaimaiBean). */
    private Map<String, Object> menuListForTakeOut(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Menu m : menusOf(shop.suid)) {
            if (!m.takeOut) rows.add(obj("menu_id", m.id, "menu_name", m.name, "is_goods", hasGoods(m)));
        }
        return ok("获取成功", rows);
    }

    /** A dish row of the goods screens (GoodsManagementBean's GoodData). */
    private Map<String, Object> goodsRow(Goods g) {
        Category c = categories.get(g.categoryId);
        int unitPosition = new ArrayList<>(units.keySet()).indexOf(g.unitId);
        return obj("gid", g.id, "goods_name", g.name, "goods_desc", g.desc, "price", g.price, "line_price", g.linePrice,
                "picture", g.picture, "status", g.onShelf ? 1 : 0, "sellout_status", g.soldOut ? 1 : 0, "cid", c.id,
                "category_name", c.name, "goods_unit_id", g.unitId, "position", Math.max(0, unitPosition),
                "packing_charges", g.packingCharges, "packing_bucket_num", g.packingBucketNum);
    }

    /**
     * The menu's categories and their dishes not in the bin (GoodsManagementBean); without a
     * "menuid", the shop's take-out menu ("is_waimai") or its dine-in menu in effect.
     */
    private Map<String, Object> goodsList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Menu m = r.str("menuid").isEmpty() ? (takeOutAsked(r) ? menus.get(shop.takeOutMenuId) : menuInEffect(shop.suid))
                : menuOf(shop, r.str("menuid"));
        if (m == null) return fail(0, "菜单不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Category c : categoriesOf(m.id)) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Goods g : goodsOf(c.id)) if (!g.deleted) goods.add(goodsRow(g));
            rows.add(obj("cid", c.id, "category_name", c.name, "is_certainly", c.certainly ? "1" : "0", "is_discount", false,
                    "goods_list", goods));
        }
        return ok("获取成功", obj("menuid", m.id, "goods", rows));
    }

    /** The weighing units a dish can be priced by (UnitBean). */
    private Map<String, Object> goodsUnits(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, String> u : units.entrySet()) rows.add(obj("goods_unit_id", u.getKey(), "goods_unit_name", u.getValue()));
        return ok("获取成功", rows);
    }

    /** The dish's specs (GoodSpecBean) or notes (RemarksBean); a new dish ("gid" empty) has none. */
    private Map<String, Object> goodsParts(Req r, boolean notes) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        Goods g = goodsOf(shop, r.str("gid"));
        if (g == null && !r.str("gid").isEmpty()) return fail(0, "商品不存在");
        if (g != null && notes) for (Note n : g.notes) rows.add(noteRow(n));
        if (g != null && !notes) for (Spec s : g.specs) rows.add(specRow(s));
        return ok("获取成功", rows);
    }

    /**
     * Pictures for a dish's name (ImageBean): those of the dishes of any shop whose name holds it
     * or is held in it.
     */
    private Map<String, Object> moreImages(Req r) {
        String name = decoded(r, "goods_name");
        if (name.isEmpty()) return fail(0, "请输入商品名称");
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Goods g : dishes.values()) {
            if (g.picture.isEmpty() || !(g.name.contains(name) || name.contains(g.name)) || !seen.add(g.picture)) continue;
            rows.add(obj("img_id", g.id, "img_key_id", "goods-" + g.id, "pic_url", g.picture));
        }
        return ok("获取成功", rows);
    }

    /**
     * Adds ("gid" empty) or edits a dish (AddGoodActivity, BatchAddGoodsActivity): URL-encoded
     * "goods_name" and "goods_desc", "price", "cid" (a category of the shop's menus), "spec" and
     * "note" (URL-encoded JSON of GoodSpecBean's and RemarksBean's data, null for none),
     * "goods_unit_id" for a dish priced by weight, "packing_charges" with "packing_bucket_num"
     * for take-out, "goods_img" a picture's URL or a JPEG data URI ("" keeps the picture).
     */
    private Map<String, Object> editGoods(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Goods g = r.str("gid").isEmpty() ? null : goodsOf(shop, r.str("gid"));
        if (g == null && !r.str("gid").isEmpty()) return fail(0, "商品不存在");
        String name = decoded(r, "goods_name");
        if (name.isEmpty()) return fail(0, "商品名不能为空");
        Category c = categories.get(r.str("cid"));
        if (c == null || !menus.get(c.menuId).suid.equals(shop.suid)) return fail(0, "请选择商品分类");
        BigDecimal price;
        try {
            price = new BigDecimal(r.str("price"));
        } catch (NumberFormatException e) {
            return fail(0, "请输入正确价格");
        }
        if (price.compareTo(new BigDecimal("0.01")) < 0) return fail(0, "价格不能低于0.01");
        String unit = r.str("goods_unit_id");
        if (!unit.isEmpty() && !"0".equals(unit) && !units.containsKey(unit)) return fail(0, "单位不存在");
        com.google.gson.JsonArray specs = jsonList(r, "spec"), notes = jsonList(r, "note");
        if (specs == null || notes == null) return fail(0, "规格或备注格式错误");
        String packing = r.str("packing_charges");
        int packingNum = (int) number(r.str("packing_bucket_num"), -1);
        if (!packing.isEmpty() && packingNum <= 0) return fail(0, "数量必须大于0");
        String img = r.str("goods_img");
        if (g == null) {
            g = new Goods(id(), c.id, name, money(price));
            dishes.put(g.id, g);
        }
        g.categoryId = c.id; g.name = name; g.price = money(price); g.desc = decoded(r, "goods_desc");
        g.unitId = unit.isEmpty() ? "0" : unit;
        g.packingCharges = packing.isEmpty() ? "" : money(money(packing));
        g.packingBucketNum = packing.isEmpty() ? 0 : packingNum;
        if (img.startsWith("data:image/")) {
            g.image = img.substring(img.indexOf(',') + 1);
            g.picture = "https://img.fapp.example/goods/" + g.id + "-" + id() + ".jpg";
        } else if (!img.isEmpty()) {
            g.picture = img;
        }
        g.specs.clear();
        for (JsonElement e : specs) g.specs.add(specOf(e.getAsJsonObject()));
        g.notes.clear();
        for (JsonElement e : notes) g.notes.add(noteOf(e.getAsJsonObject()));
        return ok("保存成功", obj("gid", g.id));
    }

    /**
     * One action on a dish ("goods_id", "action"): "status" puts it on the shelf ("status" true)
     * or off; "sellout_status" true sells it again, false marks it sold out; "delete" moves it to
     * the recycle bin; "copy" copies it into the category of the same name of the shop's menu
     * "menuid" (made at its end when missing).
     */
    private Map<String, Object> dealGoods(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Goods g = goodsOf(shop, r.str("goods_id"));
        if (g == null || g.deleted) return fail(0, "商品不存在");
        switch (r.str("action")) {
            case "status":
                g.onShelf = Boolean.parseBoolean(r.str("status"));
                g.changed = now();
                return ok(g.onShelf ? "商品已上架" : "商品已下架", null);
            case "sellout_status":
                g.soldOut = !Boolean.parseBoolean(r.str("sellout_status"));
                g.changed = now();
                return ok(g.soldOut ? "商品已售罄" : "商品已恢复售卖", null);
            case "delete":
                g.deleted = true;
                g.changed = now();
                return ok("商品已移入回收站", null);
            case "copy":
                Menu to = menuOf(shop, r.str("menuid"));
                if (to == null) return fail(0, "请选择菜单");
                if (to.id.equals(categories.get(g.categoryId).menuId)) return fail(0, "商品已在该菜单中");
                copyGoods(g, to);
                return ok("复制成功", null);
            default:
                return fail(0, "不支持的操作");
        }
    }

    /** Copies the dish, its specs and notes into the category of the same name of the menu (made when missing); returns the copy. */
    Goods copyGoods(Goods g, Menu to) {
        String name = categories.get(g.categoryId).name;
        Category target = null;
        for (Category c : categoriesOf(to.id)) if (c.name.equals(name)) target = c;
        if (target == null) {
            target = new Category(id(), to.id, name);
            categories.put(target.id, target);
        }
        Goods copy = new Goods(id(), target.id, g.name, g.price);
        copy.desc = g.desc; copy.linePrice = g.linePrice; copy.picture = g.picture; copy.unitId = g.unitId;
        copy.packingCharges = g.packingCharges; copy.packingBucketNum = g.packingBucketNum;
        addParts(copy, g.specs, g.notes);
        dishes.put(copy.id, copy);
        return copy;
    }

    /** Puts the category's dishes ("cid") in the order of "goods_list" (URL-encoded JSON of GoodData with gid). */
    private Map<String, Object> editGoodsList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Category c = categories.get(r.str("cid"));
        if (c == null || !menus.get(c.menuId).suid.equals(shop.suid)) return fail(0, "分类不存在");
        com.google.gson.JsonArray list = jsonList(r, "goods_list");
        if (list == null) return fail(0, "参数错误");
        List<Goods> order = new ArrayList<>();
        for (JsonElement e : list) {
            Goods g = dishes.get(str(e.getAsJsonObject(), "gid"));
            if (g == null || !g.categoryId.equals(c.id) || order.contains(g)) return fail(0, "商品不属于该分类");
            order.add(g);
        }
        for (Goods g : goodsOf(c.id)) if (!order.contains(g)) order.add(g);
        for (Goods g : order) dishes.put(g.id, dishes.remove(g.id));
        return ok("排序已保存", null);
    }

    /** Makes the shop's take-out menu of that URL-encoded "name" (TakeOutMenuIdBean). */
    private Map<String, Object> addTakeOutMenu(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        String name = decoded(r, "name");
        if (name.isEmpty()) return fail(0, "请输入菜单名称");
        if (shop.takeOutMenuId != null) return fail(0, "已有外卖菜单");
        Menu m = newMenu(shop.suid, name, true);
        return ok("创建成功", obj("menuid", m.id, "menu_name", m.name));
    }

    /** Deletes the shop's take-out menu ("menuid") with its categories and dishes. */
    private Map<String, Object> deleteTakeOutMenu(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Menu m = menuOf(shop, r.str("menuid"));
        if (m == null || !m.takeOut) return fail(0, "外卖菜单不存在");
        removeMenu(m);
        shop.takeOutMenuId = null; shop.takeOutMenuName = null;
        return ok("删除成功", null);
    }

    private void removeMenu(Menu m) {
        for (Category c : categoriesOf(m.id)) {
            for (Goods g : goodsOf(c.id)) dishes.remove(g.id);
            categories.remove(c.id);
        }
        menus.remove(m.id);
    }

    /** The menus a categories or estimate screen works on: the shop's take-out menu ("is_waimai"), or its dine-in menus. */
    private List<Menu> menusAsked(Shop shop, Req r) {
        List<Menu> list = new ArrayList<>();
        for (Menu m : menusOf(shop.suid)) if (m.takeOut == takeOutAsked(r)) list.add(m);
        return list;
    }

    private Map<String, Object> categoryRow(Category c) {
        boolean hasGoods = false;
        for (Goods g : goodsOf(c.id)) hasGoods |= !g.deleted;
        boolean certainlyInMenu = false;
        for (Category o : categoriesOf(c.menuId)) certainlyInMenu |= o.certainly;
        return obj("category_id", c.id, "category_name", c.name, "is_certainly", c.certainly,
                "is_existences", certainlyInMenu, "is_goods", hasGoods);
    }

    /** Each menu with its categories (ClassificationBean); code 40003 when the shop has no such menu. */
    private Map<String, Object> categoryList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Menu m : menusAsked(shop, r)) {
            List<Map<String, Object>> cats = new ArrayList<>();
            for (Category c : categoriesOf(m.id)) cats.add(categoryRow(c));
            rows.add(obj("menu_id", m.id, "menu_name", m.name, "category_list", cats));
        }
        return rows.isEmpty() ? fail(40003, "暂无菜单，请先添加菜单") : ok("获取成功", rows);
    }

    /**
     * Saves every menu's categories as sent ("menu_list", URL-encoded JSON of ClassificationData):
     * in that order, renamed, new ones (ids not the menu's, e.g. "TEMP3") added; the menu's
     * categories left out are deleted with their goods, unless a dish of theirs is still on the menu.
     */
    private Map<String, Object> editCategoryList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        com.google.gson.JsonArray list = jsonList(r, "menu_list");
        if (list == null) return fail(0, "参数错误");
        Map<Menu, com.google.gson.JsonArray> edits = new LinkedHashMap<>();
        for (JsonElement e : list) {
            Menu m = menuOf(shop, str(e.getAsJsonObject(), "menu_id"));
            if (m == null) return fail(0, "菜单不存在");
            JsonElement cats = e.getAsJsonObject().get("category_list");
            edits.put(m, cats != null && cats.isJsonArray() ? cats.getAsJsonArray() : new com.google.gson.JsonArray());
        }
        for (Map.Entry<Menu, com.google.gson.JsonArray> edit : edits.entrySet()) {
            String refused = checkCategories(edit.getKey(), edit.getValue(), "category_id");
            if (refused != null) return fail(0, refused);
        }
        for (Map.Entry<Menu, com.google.gson.JsonArray> edit : edits.entrySet()) saveCategories(edit.getKey(), edit.getValue(), "category_id");
        return ok("保存成功", null);
    }

    /** Why the menu's categories as sent can't be saved (a name missing or twice, a dish's category left out, two 必选), or null. */
    private String checkCategories(Menu m, com.google.gson.JsonArray sent, String idKey) {
        Set<String> names = new HashSet<>(), kept = new HashSet<>();
        int certainly = 0;
        for (JsonElement e : sent) {
            JsonObject o = e.getAsJsonObject();
            String name = str(o, "category_name").trim();
            if (name.isEmpty()) return "请输入分类名称";
            if (!names.add(name)) return "分类名称“" + name + "”重复";
            if (Boolean.parseBoolean(str(o, "is_certainly"))) certainly++;
            kept.add(str(o, idKey));
        }
        if (certainly > 1) return "每个菜单只能有一个必选分类";
        for (Category c : categoriesOf(m.id)) {
            if (kept.contains(c.id)) continue;
            for (Goods g : goodsOf(c.id)) if (!g.deleted) return "分类“" + c.name + "”下还有商品，无法删除";
        }
        return null;
    }

    private void saveCategories(Menu m, com.google.gson.JsonArray sent, String idKey) {
        List<Category> order = new ArrayList<>();
        for (JsonElement e : sent) {
            JsonObject o = e.getAsJsonObject();
            Category c = categories.get(str(o, idKey));
            if (c == null || !c.menuId.equals(m.id)) c = new Category(id(), m.id, "");
            c.name = str(o, "category_name").trim();
            c.certainly = Boolean.parseBoolean(str(o, "is_certainly"));
            order.add(c);
        }
        for (Category c : categoriesOf(m.id)) {
            if (order.contains(c)) continue;
            for (Goods g : goodsOf(c.id)) dishes.remove(g.id);
            categories.remove(c.id);
        }
        for (Category c : order) {
            categories.remove(c.id);
            categories.put(c.id, c);
        }
    }

    /** The menu's ("menuid") categories (GoodCategoryBean). */
    private Map<String, Object> categoriesOfMenu(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Menu m = menuOf(shop, r.str("menuid"));
        if (m == null) return fail(0, "菜单不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Category c : categoriesOf(m.id)) {
            Map<String, Object> row = categoryRow(c);
            rows.add(obj("id", c.id, "category_name", c.name, "is_certainly", c.certainly,
                    "is_existences", row.get("is_existences"), "is_new_add", false));
        }
        return ok("获取成功", rows);
    }

    /** Saves the menu's ("menuid") categories as sent ("category", URL-encoded JSON of GoodCategoryData; new ones with id "-1"). */
    private Map<String, Object> editCategoriesOfMenu(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Menu m = menuOf(shop, r.str("menuid"));
        if (m == null) return fail(0, "菜单不存在");
        com.google.gson.JsonArray sent = jsonList(r, "category");
        if (sent == null) return fail(0, "参数错误");
        String refused = checkCategories(m, sent, "id");
        if (refused != null) return fail(0, refused);
        saveCategories(m, sent, "id");
        return ok("保存成功", null);
    }

    /** A row of the recycle bin, off-shelf, sold-out and estimate lists (GoodsRecyclingBean). */
    private Map<String, Object> abnormalRow(Goods g) {
        return obj("goods_id", g.id, "goods_name", g.name, "price", g.price, "picture", g.picture,
                "update_time", String.valueOf(g.changed),
                "can_operated", categories.containsKey(g.categoryId), "is_checked", false,
                "estimate_clear", g.estimateNumber, "left_num", Math.max(0, g.estimate),
                "sellout_status", g.soldOut || g.estimate == 0, "status", g.estimate >= 0);
    }

    /** One page (from 1) of the rows, newest change first. */
    private List<Map<String, Object>> page(List<Goods> list, Req r) {
        list.sort(Comparator.comparingLong((Goods g) -> g.changed).thenComparingLong(g -> Long.parseLong(g.id)).reversed());
        int page = (int) Math.max(1, number(r.str("page_index"), 1));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < list.size() && i < page * PAGE_SIZE; i++) rows.add(abnormalRow(list.get(i)));
        return rows;
    }

    /**
     * The shop's dine-in or take-out ("is_waimai") dishes in the recycle bin ("action" delete),
     * off the shelf ("off") or sold out ("sell_out"), changed between "start_time" and
     * "end_time" (yyyy-MM-dd, both days in) when given; PAGE_SIZE a page from "page_index" 1.
     */
    private Map<String, Object> abnormalGoods(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        long from = 0, to = Long.MAX_VALUE;
        if (!r.str("start_time").isEmpty() && !r.str("end_time").isEmpty()) {
            try {
                from = dayStart(LocalDate.parse(r.str("start_time")));
                to = dayStart(LocalDate.parse(r.str("end_time")).plusDays(1));
            } catch (DateTimeParseException e) {
                return fail(0, "日期格式错误");
            }
            if (from >= to) return fail(0, "开始时间不能晚于结束时间");
        }
        String action = r.str("action");
        List<Goods> list = new ArrayList<>();
        for (Goods g : goodsOfShop(shop, takeOutAsked(r))) {
            boolean in = "delete".equals(action) ? g.deleted
                    : "off".equals(action) ? !g.deleted && !g.onShelf
                    : "sell_out".equals(action) && !g.deleted && g.onShelf && g.soldOut;
            if (in && g.changed >= from && g.changed < to) list.add(g);
        }
        return ok("获取成功", page(list, r));
    }

    /** The shop's dishes ("goods_id", a list or one id), each in the state the check asks, or null when one is not. */
    private List<Goods> goodsAsked(Shop shop, Req r, java.util.function.Predicate<Goods> state) {
        List<Goods> list = new ArrayList<>();
        for (String gid : ids(r, "goods_id")) {
            Goods g = goodsOf(shop, gid);
            if (g == null || !state.test(g)) return null;
            list.add(g);
        }
        return list.isEmpty() ? null : list;
    }

    /** Puts the dishes in the bin back on their menu, off the shelf state they had. */
    private Map<String, Object> recoverGoods(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Goods> list = goodsAsked(shop, r, g -> g.deleted);
        if (list == null) return fail(0, "请选择回收站中的商品");
        for (Goods g : list) { g.deleted = false; g.changed = now(); }
        return ok("恢复成功", null);
    }

    /** Deletes the dishes in the bin for good. */
    private Map<String, Object> deleteGoodsForGood(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Goods> list = goodsAsked(shop, r, g -> g.deleted);
        if (list == null) return fail(0, "请选择回收站中的商品");
        for (Goods g : list) dishes.remove(g.id);
        return ok("删除成功", null);
    }

    /**
     * Off-shelf and sold-out dishes: "is_del" true moves them to the bin; "status" true puts them
     * on sale (on the shelf, not sold out), false takes them off the shelf.
     */
    private Map<String, Object> setGoods(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Goods> list = goodsAsked(shop, r, g -> !g.deleted);
        if (list == null) return fail(0, "请选择商品");
        boolean toBin = Boolean.parseBoolean(r.str("is_del")), onSale = Boolean.parseBoolean(r.str("status"));
        for (Goods g : list) {
            if (toBin) g.deleted = true;
            else { g.onShelf = onSale; g.soldOut = false; }
            g.changed = now();
        }
        return ok(toBin ? "已移入回收站" : onSale ? "上架成功" : "下架成功", null);
    }

    /** The dishes on the estimate (估清) list (GoodsRecyclingBean), PAGE_SIZE a page from "page_index" 1. */
    private Map<String, Object> estimateList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Goods> list = new ArrayList<>();
        for (Goods g : goodsOfShop(shop, takeOutAsked(r))) if (!g.deleted && g.estimateListed) list.add(g);
        return ok("获取成功", page(list, r));
    }

    /** The menus, categories and dishes not yet on the estimate list (AddEstimateClearBean). */
    private Map<String, Object> notEstimatedList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Menu m : menusAsked(shop, r)) {
            List<Map<String, Object>> cats = new ArrayList<>();
            for (Category c : categoriesOf(m.id)) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Goods g : goodsOf(c.id)) {
                    if (!g.deleted && !g.estimateListed) {
                        goods.add(obj("goods_id", g.id, "goods_name", g.name, "picture", g.picture, "price", g.price, "checked", false));
                    }
                }
                cats.add(obj("category_id", c.id, "category_name", c.name, "goods_list", goods));
            }
            rows.add(obj("menu_id", m.id, "menu_name", m.name, "category_list", cats));
        }
        return ok("获取成功", rows);
    }

    /**
     * The estimate list ("goods_id"): "add" puts dishes on it; "start" or "edit" estimates one to
     * "number" left (more than 0); "shutdown" stops estimating it; "sellout" marks it sold out;
     * "delete" takes it off the list.
     */
    private Map<String, Object> setEstimate(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        String action = r.str("action");
        List<Goods> list = goodsAsked(shop, r, g -> !g.deleted && g.estimateListed != "add".equals(action));
        if (list == null) return fail(0, "add".equals(action) ? "商品已在估清列表中" : "商品不在估清列表中");
        int number = (int) number(r.str("number"), -1);
        if (("start".equals(action) || "edit".equals(action)) && number <= 0) return fail(0, "估清数量必须大于0");
        for (Goods g : list) {
            switch (action) {
                case "add": g.estimateListed = true; break;
                case "start": case "edit": g.estimateNumber = number; g.estimate = number; g.soldOut = false; break;
                case "shutdown": g.estimate = -1; break;
                case "sellout": g.soldOut = true; g.changed = now(); break;
                case "delete": g.estimateListed = false; g.estimate = -1; g.estimateNumber = 0; break;
                default: return fail(0, "不支持的操作");
            }
        }
        return ok("操作成功", null);
    }

    /**
     * Saves the shop's dine-in menus as sent ("menu_list", URL-encoded JSON of MenuData, in
     * their order): new ones (no id) made, renamed, the one with status "1" in effect; menus
     * left out are deleted, unless one is the default menu, in effect or has goods.
     */
    private Map<String, Object> editMenuList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        com.google.gson.JsonArray list = jsonList(r, "menu_list");
        if (list == null) return fail(0, "参数错误");
        List<Menu> order = new ArrayList<>();
        Set<String> names = new HashSet<>();
        Menu inEffect = null;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String name = str(o, "name").trim();
            if (name.isEmpty()) return fail(0, "菜单名称不能为空");
            if (!names.add(name)) return fail(0, "菜单名称“" + name + "”重复");
            Menu m = str(o, "id").isEmpty() ? null : menuOf(shop, str(o, "id"));
            if (m == null && !str(o, "id").isEmpty() || m != null && m.takeOut) return fail(0, "菜单不存在");
            order.add(m);
            if ("1".equals(str(o, "status"))) {
                if (inEffect != null || m == null) return fail(0, "请选择一个已有商品的菜单生效");
                inEffect = m;
            }
        }
        for (Menu m : menusOf(shop.suid)) {
            if (m.takeOut || order.contains(m)) continue;
            if (m.isDefault || m.inEffect || hasGoods(m)) return fail(0, "菜单“" + m.name + "”不能删除");
        }
        for (Menu m : menusOf(shop.suid)) if (!m.takeOut && !order.contains(m)) removeMenu(m);
        for (int i = 0; i < order.size(); i++) {
            Menu m = order.get(i);
            if (m == null) m = newMenu(shop.suid, "", false);
            m.name = str(list.get(i).getAsJsonObject(), "name").trim();
            if (inEffect != null) m.inEffect = m == inEffect;
            menus.put(m.id, menus.remove(m.id));
        }
        return ok("保存成功", null);
    }

    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** The dine-in menus' times in effect (MenuEffectTimeBean). */
    private Map<String, Object> menuTimes(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Menu m : menusOf(shop.suid)) {
            if (m.takeOut) continue;
            List<Map<String, Object>> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) week.add(obj("day", WEEK_DAYS[i], "status", m.days[i] ? 1 : 0));
            rows.add(obj("menu_id", m.id, "menu_name", m.name, "start_time", m.startTime, "end_time", m.endTime,
                    "is_everyday", m.everyday, "week_list", week));
        }
        return ok("获取成功", rows);
    }

    /**
     * Saves the menus' times in effect ("menu_list", URL-encoded JSON of MenuEffectTimeData):
     * "start_time" not after "end_time" (HH:mm; the same time is no range), every day or the
     * days whose status is 1.
     */
    private Map<String, Object> editMenuTimes(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        com.google.gson.JsonArray list = jsonList(r, "menu_list");
        if (list == null) return fail(0, "参数错误");
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Menu m = menuOf(shop, str(o, "menu_id"));
            if (m == null || m.takeOut) return fail(0, "菜单不存在");
            try {
                if (java.time.LocalTime.parse(str(o, "start_time")).isAfter(java.time.LocalTime.parse(str(o, "end_time")))) {
                    return fail(0, "“" + m.name + "”的开始时间必须早于结束时间");
                }
            } catch (DateTimeParseException ex) {
                return fail(0, "时间格式错误");
            }
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Menu m = menus.get(str(o, "menu_id"));
            m.startTime = str(o, "start_time"); m.endTime = str(o, "end_time");
            m.everyday = Boolean.parseBoolean(str(o, "is_everyday"));
            JsonElement week = o.get("week_list");
            if (week != null && week.isJsonArray()) {
                for (JsonElement d : week.getAsJsonArray()) {
                    int i = Arrays.asList(WEEK_DAYS).indexOf(str(d.getAsJsonObject(), "day"));
                    if (i >= 0) m.days[i] = "1".equals(str(d.getAsJsonObject(), "status"));
                }
            }
        }
        return ok("保存成功", null);
    }

    /** Copies the dine-in menu ("menuid"), its categories and dishes, to another shop of the same owner ("copy_to_suid"). */
    private Map<String, Object> copyMenu(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Menu from = menuOf(shop, r.str("menuid"));
        if (from == null || from.takeOut) return fail(0, "请选择需要复制的菜单");
        Shop to = shops.get(r.str("copy_to_suid"));
        if (to == null || to.owner != shop.owner || roleAt(r.account(), to) == null) return fail(0, "请选择需要复制菜单的门店");
        if (to == shop) return fail(0, "不能复制到当前门店");
        Menu copy = newMenu(to.suid, from.name, false);
        copy.copyFromName = shop.name + "-" + from.name;
        for (Category c : categoriesOf(from.id)) {
            Category d = new Category(id(), copy.id, c.name);
            d.certainly = c.certainly;
            categories.put(d.id, d);
            for (Goods g : goodsOf(c.id)) if (!g.deleted) copyGoods(g, copy);
        }
        return ok("复制成功", null);
    }

    /**
     * A global spec-and-note set (GlobalSpecBean): its specs and notes go on the dishes it is set
     * on (setgoodsproperty), and on new dishes of the categories and menus it is set on.
     */
    public static final class Property {
        public final String id, suid;
        public String name;
        public final List<Spec> specs = new ArrayList<>();
        public final List<Note> notes = new ArrayList<>();
        public final Set<String> menuIds = new HashSet<>(), categoryIds = new HashSet<>(), goodsIds = new HashSet<>();
        Property(String id, String suid, String name) { this.id = id; this.suid = suid; this.name = name; }
    }

    private final Map<String, Property> properties = new LinkedHashMap<>(); // by property id

    /** The specs and notes (GlobalSpecAddBean) of the global sets on the category ("category_id") or its menu. */
    private Map<String, Object> categoryProperty(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Category c = categories.get(r.str("category_id"));
        if (c == null || !menus.get(c.menuId).suid.equals(shop.suid)) return fail(0, "分类不存在");
        List<Map<String, Object>> specs = new ArrayList<>(), notes = new ArrayList<>();
        for (Property p : properties.values()) {
            if (!p.categoryIds.contains(c.id) && !p.menuIds.contains(c.menuId)) continue;
            for (Spec s : p.specs) specs.add(specRow(s));
            for (Note n : p.notes) notes.add(noteRow(n));
        }
        return ok("获取成功", obj("spec", specs, "note", notes));
    }

    private Map<String, Object> propertyParts(Property p, Map<String, Object> row) {
        List<Map<String, Object>> specs = new ArrayList<>(), notes = new ArrayList<>();
        for (Spec s : p.specs) {
            specs.add(obj("id", s.id, "specification_name", s.name, "type", String.valueOf(s.type), "change_price", s.changePrice));
        }
        for (Note n : p.notes) notes.add(noteRow(n));
        row.put("specification", specs);
        row.put("note", notes);
        return row;
    }

    /** The shop's global sets (GlobalSpecBean); is_effect when set on a dish. */
    private Map<String, Object> propertyList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Property p : propertiesOfShop(shop.suid)) {
            rows.add(propertyParts(p, obj("property_id", p.id, "property_name", p.name, "is_effect", !p.goodsIds.isEmpty())));
        }
        return ok("获取成功", rows);
    }

    /**
     * Adds (no "property_id") or edits a global set: URL-encoded "property_name", "spec" and
     * "note" (JSON of GlobalSpecBean's SpecificationData and NoteData); the dishes it is set on
     * get its new specs and notes.
     */
    private Map<String, Object> editProperty(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Property p = r.str("property_id").isEmpty() ? null : properties.get(r.str("property_id"));
        if (p == null && !r.str("property_id").isEmpty() || p != null && !p.suid.equals(shop.suid)) return fail(0, "全局规格备注不存在");
        String name = decoded(r, "property_name");
        if (name.isEmpty()) return fail(0, "请输入全局规格备注名称");
        com.google.gson.JsonArray specs = jsonList(r, "spec"), notes = jsonList(r, "note");
        if (specs == null || notes == null) return fail(0, "规格或备注格式错误");
        if (specs.size() == 0 && notes.size() == 0) return fail(0, "全局规格备注必须输入");
        if (notes.size() == 0 && specs.size() == 1) return fail(0, "请至少添加两个规格");
        if (p == null) {
            p = new Property(id(), shop.suid, name);
            properties.put(p.id, p);
        }
        p.name = name;
        p.specs.clear();
        for (JsonElement e : specs) p.specs.add(specOf(e.getAsJsonObject()));
        p.notes.clear();
        for (JsonElement e : notes) p.notes.add(noteOf(e.getAsJsonObject()));
        for (Spec x : p.specs) x.propertyId = p.id;
        for (Note x : p.notes) x.propertyId = p.id;
        applyProperty(shop, p);
        return ok("保存成功", null);
    }

    /** Gives the dishes the set is on its specs and notes, and takes them off the shop's other dishes. */
    private void applyProperty(Shop shop, Property p) {
        for (Goods g : goodsOfShop(shop.suid)) {
            g.specs.removeIf(s -> s.propertyId.equals(p.id));
            g.notes.removeIf(n -> n.propertyId.equals(p.id));
            if (p.goodsIds.contains(g.id)) addParts(g, p.specs, p.notes);
        }
    }

    /** Adds copies of the specs and notes, of the same global sets, to the dish. */
    private void addParts(Goods to, List<Spec> specs, List<Note> notes) {
        for (Spec s : specs) {
            Spec c = new Spec(id(), s.name, s.type, s.changePrice);
            c.propertyId = s.propertyId;
            to.specs.add(c);
        }
        for (Note n : notes) {
            Note c = new Note(id(), n.name);
            c.propertyId = n.propertyId;
            c.options.addAll(n.options);
            to.notes.add(c);
        }
    }

    /** A spec or note as the app sends it (GoodSpecData, SpecificationData; RemarkData, NoteData), keeping its id when it has one. */
    private Spec specOf(JsonObject o) {
        Spec s = new Spec(str(o, "id").isEmpty() ? id() : str(o, "id"), str(o, "specification_name"),
                (int) number(str(o, "type"), 1), str(o, "change_price"));
        s.propertyId = str(o, "property_id");
        return s;
    }

    private Note noteOf(JsonObject o) {
        Note n = new Note(str(o, "id").isEmpty() ? id() : str(o, "id"), str(o, "note_name"));
        n.propertyId = str(o, "property_id");
        if (o.has("option") && o.get("option").isJsonArray()) {
            for (JsonElement x : o.getAsJsonArray("option")) n.options.add(str(x.getAsJsonObject(), "remarks"));
        }
        return n;
    }

    /** Deletes a global set ("property_id"), taking its specs and notes off the dishes. */
    private Map<String, Object> deleteProperty(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Property p = properties.get(r.str("property_id"));
        if (p == null || !p.suid.equals(shop.suid)) return fail(0, "全局规格备注不存在");
        p.goodsIds.clear();
        applyProperty(shop, p);
        properties.remove(p.id);
        return ok("删除成功", null);
    }

    /** The shop's menus, categories and dishes, checked where the set ("property_id") is on them (GlobalSpecListBean). */
    private Map<String, Object> goodsByProperty(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Property p = properties.get(r.str("property_id"));
        if (p == null || !p.suid.equals(shop.suid)) return fail(0, "全局规格备注不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Menu m : menusOf(shop.suid)) {
            List<Map<String, Object>> cats = new ArrayList<>();
            for (Category c : categoriesOf(m.id)) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Goods g : goodsOf(c.id)) {
                    if (!g.deleted) goods.add(obj("goods_id", g.id, "goods_name", g.name, "is_check", p.goodsIds.contains(g.id)));
                }
                cats.add(obj("category_id", c.id, "category_name", c.name, "is_check", p.categoryIds.contains(c.id),
                        "is_expansion", false, "goods", goods));
            }
            rows.add(obj("menu_id", m.id, "menu_name", m.name, "is_check", p.menuIds.contains(m.id), "is_expansion", false,
                    "category", cats));
        }
        return ok("获取成功", propertyParts(p, obj("menu", rows)));
    }

    /** Sets the global set ("property_id") on the shop's dishes, categories and menus sent ("goods_id", "category_id", "menu_id"), and on those alone. */
    private Map<String, Object> setProperty(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Property p = properties.get(r.str("property_id"));
        if (p == null || !p.suid.equals(shop.suid)) return fail(0, "全局规格备注不存在");
        List<String> goods = ids(r, "goods_id"), cats = ids(r, "category_id"), menuIds = ids(r, "menu_id");
        for (String gid : goods) if (goodsOf(shop, gid) == null) return fail(0, "商品不存在");
        for (String cid : cats) if (categories.get(cid) == null || menuOf(shop, categories.get(cid).menuId) == null) return fail(0, "分类不存在");
        for (String mid : menuIds) if (menuOf(shop, mid) == null) return fail(0, "菜单不存在");
        p.goodsIds.clear(); p.goodsIds.addAll(goods);
        p.categoryIds.clear(); p.categoryIds.addAll(cats);
        p.menuIds.clear(); p.menuIds.addAll(menuIds);
        applyProperty(shop, p);
        return ok("设置成功", null);
    }

    private Menu newMenu(String suid, String name, boolean takeOut) {
        Shop shop = shop(suid);
        Menu m = new Menu(id(), suid, name, takeOut);
        if (takeOut) {
            shop.takeOutMenuId = m.id; shop.takeOutMenuName = name;
        } else if (menuInEffect(suid) == null) {
            m.inEffect = true; m.isDefault = true;
        }
        menus.put(m.id, m);
        return m;
    }

    private Menu menu(String menuId) {
        Menu m = menus.get(menuId);
        if (m == null) throw new IllegalArgumentException("no menu " + menuId);
        return m;
    }

    private Category category(String categoryId) {
        Category c = categories.get(categoryId);
        if (c == null) throw new IllegalArgumentException("no category " + categoryId);
        return c;
    }

    private Goods goods(String gid) {
        Goods g = dishes.get(gid);
        if (g == null) throw new IllegalArgumentException("no goods " + gid);
        return g;
    }

    // ---- P1-P4 promotions, A1-A6 staff, roles, members, authorization, level-2 password ----

    /*
     * Promotions, kept for each shop apart for dine-in and for take-out ("is_waimai"): the hot
     * dishes shown first, a discount on the whole order (but for the dishes excepted), discounts by
     * category and by dish (rate 10: no discount), and full-sub activities (满减: one in use at a
     * time). Line prices (划线价) are the dishes' own Goods.linePrice. The ordering menu and the
     * orders placed from it price a dish at the rate in effect on it (rateOf); a dine-in order's
     * discount, while it is unpaid, adds what the full-sub activity in use takes off (fullSubOff).
     */

    /** Auth id of the promotions group (优惠活动). */
    private static final int AUTH_PROMOTIONS = 19;
    /** Rules a full-sub activity may have. */
    private static final int MAX_FULL_SUB_RULES = 4;

    /** A shop's promotions for dine-in or for take-out. */
    public static final class Promotions {
        public boolean hotShow, orderDiscountOn, categoryDiscountOn, goodsDiscountOn;
        public String orderDiscountRate = "";
        public final Set<String> exceptions = new HashSet<>();                  // gids the order discount leaves out
        public final Map<String, Double> categoryRates = new LinkedHashMap<>(); // category id -> rate
        public final Map<String, Double> goodsRates = new LinkedHashMap<>();    // gid -> rate
    }

    /** A full-sub activity: status 0 in use, 1 not in use; each rule takes sale off an order of sum or more. */
    public static final class FullSub {
        public final String aid, suid;
        public final boolean takeOut;
        public String name;
        public long start, end; // seconds
        public int status = 1;
        public final List<String[]> rules = new ArrayList<>(); // name, sum, sale
        FullSub(String aid, String suid, boolean takeOut) { this.aid = aid; this.suid = suid; this.takeOut = takeOut; }
    }

    private final Map<String, Promotions> promotions = new HashMap<>(); // suid + "/" + takeOut
    private final Map<String, FullSub> fullSubs = new LinkedHashMap<>(); // by aid, in the order added

    /** The shop's promotions for dine-in or take-out (read them, or set them up for a test). */
    public synchronized Promotions promotions(String suid, boolean takeOut) {
        return promotions.computeIfAbsent(shop(suid).suid + "/" + takeOut, k -> new Promotions());
    }

    /** The shop's full-sub activities for dine-in or take-out, in the order added. */
    public synchronized List<FullSub> fullSubs(String suid, boolean takeOut) {
        List<FullSub> list = new ArrayList<>();
        for (FullSub f : fullSubs.values()) if (f.suid.equals(suid) && f.takeOut == takeOut) list.add(f);
        return list;
    }

    /** The rate on the dish: its own, else its category's, else the order's unless it is excepted; null for none (or 10). */
    private Double rateOf(Goods g) {
        Menu m = menus.get(categories.get(g.categoryId).menuId);
        Promotions p = promotions(m.suid, m.takeOut);
        Double rate = p.goodsDiscountOn ? p.goodsRates.get(g.id) : null;
        if (rate == null && p.categoryDiscountOn) rate = p.categoryRates.get(g.categoryId);
        if (rate == null && p.orderDiscountOn && !p.exceptions.contains(g.id)) rate = rate(p.orderDiscountRate);
        return rate == null || rate >= 10 ? null : rate;
    }

    /** The price ("12.00") at the rate (8.5: 85%), or as it is for none. */
    private static String discounted(String price, Double rate) {
        return rate == null ? price : money(money(price).multiply(BigDecimal.valueOf(rate)).divide(BigDecimal.TEN));
    }

    /** What the shop's dine-in full-sub activity in use now takes off an order of that total: the most of the rules it reaches. */
    private BigDecimal fullSubOff(String suid, BigDecimal total) {
        BigDecimal off = BigDecimal.ZERO;
        for (FullSub f : fullSubs(suid, false)) {
            if (f.status != 0 || now() < f.start || now() > f.end) continue;
            for (String[] rule : f.rules) if (total.compareTo(money(rule[1])) >= 0) off = off.max(money(rule[2]));
        }
        return off;
    }

    /** Which promotions are in effect (EffectiveDiscountBean), for the promotions hub. */
    private Map<String, Object> promotionStatus(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        boolean takeOut = takeOutAsked(r);
        Promotions p = promotions(shop.suid, takeOut);
        boolean lines = false, inUse = false;
        for (Goods g : goodsOfShop(shop, takeOut)) lines |= !g.deleted && !g.linePrice.isEmpty();
        for (FullSub f : fullSubs(shop.suid, takeOut)) inUse |= f.status == 0;
        return ok("获取成功", obj("line_goods_status", lines, "activity_status", inUse,
                "discount_status", p.orderDiscountOn || p.categoryDiscountOn || p.goodsDiscountOn, "hot_status", p.hotShow));
    }

    /** Shows the hot dishes first ("checked") or not. */
    private Map<String, Object> setHotShow(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        boolean on = Boolean.parseBoolean(r.str("checked"));
        promotions(shop.suid, takeOutAsked(r)).hotShow = on;
        return ok(on ? "热销展示已开启" : "热销展示已关闭", null);
    }

    /** Which discounts are switched on (EffectiveDiscountBean), for the discount settings. */
    private Map<String, Object> discountStatus(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        Promotions p = promotions(shop.suid, takeOutAsked(r));
        return ok("获取成功", obj("order_discount_status", p.orderDiscountOn, "category_discount_status", p.categoryDiscountOn,
                "goods_discount_status", p.goodsDiscountOn));
    }

    /** The order discount (GlobalDiscountBean) and, menu by menu, the dishes it may leave out. */
    private Map<String, Object> orderDiscount(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        boolean takeOut = takeOutAsked(r);
        Promotions p = promotions(shop.suid, takeOut);
        List<Map<String, Object>> menusRows = menuTree(shop, takeOut, c -> {
            List<Map<String, Object>> goods = new ArrayList<>();
            boolean all = true;
            for (Goods g : liveGoods(c)) {
                goods.add(obj("goods_id", g.id, "goods_name", g.name, "is_exception", p.exceptions.contains(g.id)));
                all &= p.exceptions.contains(g.id);
            }
            return obj("category_name", c.name, "is_all", all && !goods.isEmpty(), "goods_list", goods);
        });
        return ok("获取成功", obj("order_discount_status", p.orderDiscountOn, "order_discount_rate", p.orderDiscountRate,
                "exception", menusRows));
    }

    /** Switches the order discount: "order_discount_rate" above 0 up to 10, "exception" the dishes it leaves out. */
    private Map<String, Object> setOrderDiscount(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        boolean takeOut = takeOutAsked(r);
        Promotions p = promotions(shop.suid, takeOut);
        if (!Boolean.parseBoolean(r.str("order_discount_status"))) {
            p.orderDiscountOn = false;
            return ok("整单折扣已关闭", null);
        }
        Double rate = rate(r.str("order_discount_rate"));
        if (rate == null) return fail(0, "折扣须大于0且不超过10");
        List<String> except = ids(r, "exception");
        for (String gid : except) if (!liveGoods(shop, takeOut, gid)) return fail(0, "商品不存在");
        p.orderDiscountOn = true;
        p.orderDiscountRate = r.str("order_discount_rate").trim();
        p.exceptions.clear();
        p.exceptions.addAll(except);
        return ok("整单折扣已保存", null);
    }

    /** The category discounts (CategoryDiscountBean), menu by menu; -1 where none is set. */
    private Map<String, Object> categoryDiscount(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        boolean takeOut = takeOutAsked(r);
        Promotions p = promotions(shop.suid, takeOut);
        List<Map<String, Object>> menusRows = menuTree(shop, takeOut,
                c -> obj("category_id", c.id, "category_name", c.name, "discount_rate", p.categoryRates.getOrDefault(c.id, -1.0)));
        return ok("获取成功", obj("category_discount_status", p.categoryDiscountOn, "menu_list", menusRows));
    }

    /** Switches the category discounts, "category_list" the changed rates; code 401 when none would be left. */
    private Map<String, Object> setCategoryDiscount(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        boolean takeOut = takeOutAsked(r);
        Promotions p = promotions(shop.suid, takeOut);
        if (!Boolean.parseBoolean(r.str("category_discount_status"))) {
            p.categoryDiscountOn = false;
            return ok("分类折扣已关闭", null);
        }
        Map<String, Double> changed = new LinkedHashMap<>();
        String refused = readRates(r, "category_list", "category_id", "discount_rate", changed, id -> {
            Category c = categories.get(id);
            return c != null && menuOf(shop, c.menuId) != null && menus.get(c.menuId).takeOut == takeOut;
        });
        if (refused != null) return fail(0, refused.isEmpty() ? "分类不存在" : refused);
        if (p.categoryRates.isEmpty() && changed.isEmpty()) return fail(401, "请先设置分类的折扣");
        p.categoryRates.putAll(changed);
        p.categoryDiscountOn = true;
        return ok("分类折扣已保存", null);
    }

    /** The dish discounts (ProductDiscountBean), menu by menu and category by category; -1 where none is set. */
    private Map<String, Object> goodsDiscount(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        boolean takeOut = takeOutAsked(r);
        Promotions p = promotions(shop.suid, takeOut);
        List<Map<String, Object>> menusRows = menuTree(shop, takeOut, c -> {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Goods g : liveGoods(c)) {
                goods.add(obj("goods_id", g.id, "goods_name", g.name, "price", g.price, "discount_rate", p.goodsRates.getOrDefault(g.id, -1.0)));
            }
            return obj("category_id", c.id, "category_name", c.name, "goods_list", goods);
        });
        return ok("获取成功", obj("goods_discount_status", p.goodsDiscountOn, "menu_list", menusRows));
    }

    /** Switches the dish discounts, "goods_list" every dish's rate; code 401 when it names none. */
    private Map<String, Object> setGoodsDiscount(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        boolean takeOut = takeOutAsked(r);
        Promotions p = promotions(shop.suid, takeOut);
        if (!Boolean.parseBoolean(r.str("goods_discount_status"))) {
            p.goodsDiscountOn = false;
            return ok("商品折扣已关闭", null);
        }
        Map<String, Double> rates = new LinkedHashMap<>();
        String refused = readRates(r, "goods_list", "goods_id", "goods_discount_rate", rates, id -> liveGoods(shop, takeOut, id));
        if (refused != null) return fail(0, refused.isEmpty() ? "商品不存在" : refused);
        if (rates.isEmpty()) return fail(401, "请先设置商品的折扣");
        p.goodsRates.clear();
        p.goodsRates.putAll(rates);
        p.goodsDiscountOn = true;
        return ok("商品折扣已保存", null);
    }

    /**
     * Dishes of the shop's dine-in or take-out menus (NoLinePriceGoodBean): "is_mark" 1 those with a
     * line price, 0 those without, whose name holds "keyword" (URL-encoded); a page after the
     * "lasttime" of the last row the app holds (create_time: the dish's id, which grows as dishes are added).
     */
    private Map<String, Object> lineGoods(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        boolean marked = "1".equals(r.str("is_mark"));
        String keyword = decoded(r, "keyword");
        long after = number(r.str("lasttime"), 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Goods g : goodsOfShop(shop, takeOutAsked(r))) {
            if (g.deleted || marked == g.linePrice.isEmpty() || Long.parseLong(g.id) <= after || !contains(g.name, keyword)) continue;
            if (rows.size() == PAGE_SIZE) break;
            rows.add(obj("id", g.id, "goods_name", g.name, "price", g.price, "line_price", g.linePrice, "picture", g.picture,
                    "status", g.onShelf ? "1" : "0", "sellout_status", g.soldOut ? "1" : "0", "create_time", g.id,
                    "goods_unit_id", g.unitId, "is_spec", g.specs.isEmpty() ? 0 : 1, "goods_unit_name", units.getOrDefault(g.unitId, "")));
        }
        return ok("获取成功", rows);
    }

    /** Gives a dish its line price ("action" add or update; above its price) or takes it away (delete). */
    private Map<String, Object> setLineGoods(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        Goods g = goodsOf(shop, r.str("gid"));
        if (g == null || g.deleted) return fail(0, "商品不存在");
        String action = r.str("action");
        if ("delete".equals(action)) {
            g.linePrice = "";
            return ok("划线价已删除", null);
        }
        if (!"add".equals(action) && !"update".equals(action)) return fail(0, "参数错误");
        BigDecimal line;
        try {
            line = money(r.str("line_price"));
        } catch (IllegalArgumentException e) {
            return fail(0, "请输入划线价");
        }
        if (line.compareTo(money(g.price)) <= 0) return fail(0, "划线价须高于售价");
        g.linePrice = money(line);
        return ok("划线价已保存", null);
    }

    /** The full-sub activities (OrderFullSubBean) for dine-in or take-out. */
    private Map<String, Object> fullSubList(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (FullSub f : fullSubs(shop.suid, takeOutAsked(r))) {
            List<Map<String, Object>> rules = new ArrayList<>();
            for (String[] rule : f.rules) rules.add(obj("rule_name", rule[0], "sum_money", rule[1], "sale_money", rule[2]));
            rows.add(obj("aid", f.aid, "name", f.name, "start_time", String.valueOf(f.start), "end_time", String.valueOf(f.end),
                    "status", f.status, "type", "1", "days", (int) ((f.end - f.start + 86399) / 86400), "rules", rules));
        }
        return ok("获取成功", rows);
    }

    /** Puts an activity ("aid") in use (status 0, the others of its kind out of use), out of use (1), or deletes it (2). */
    private Map<String, Object> setFullSubStatus(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        FullSub f = fullSubs.get(r.str("aid"));
        if (f == null || !f.suid.equals(shop.suid)) return fail(0, "活动不存在");
        String status = r.str("status");
        if ("2".equals(status)) {
            fullSubs.remove(f.aid);
            return ok("活动已删除", null);
        }
        if ("0".equals(status)) {
            for (FullSub other : fullSubs(shop.suid, f.takeOut)) other.status = 1;
            f.status = 0;
            return ok("活动已启用", null);
        }
        if (!"1".equals(status)) return fail(0, "参数错误");
        f.status = 1;
        return ok("活动已暂停", null);
    }

    /**
     * Adds a full-sub activity, or changes the one "aid" names: "name" URL-encoded, "start_time" and
     * "end_time" in seconds, "rules" a list of {rule_name (URL-encoded), sum_money, sale_money}.
     */
    private Map<String, Object> addFullSub(Req r) {
        Shop shop = shopWithAuth(r, AUTH_PROMOTIONS);
        if (shop == null) return noAuth(AUTH_PROMOTIONS);
        FullSub f = r.str("aid").isEmpty() ? new FullSub(id(), shop.suid, takeOutAsked(r)) : fullSubs.get(r.str("aid"));
        if (f == null || !f.suid.equals(shop.suid)) return fail(0, "活动不存在");
        String name = decoded(r, "name");
        if (name.isEmpty()) return fail(0, "活动名称不能为空");
        long start = number(r.str("start_time"), 0), end = number(r.str("end_time"), 0);
        if (end <= start) return fail(0, "结束时间须晚于开始时间");
        com.google.gson.JsonArray list = jsonList(r, "rules");
        if (list == null || list.size() == 0) return fail(0, "请添加活动规则");
        if (list.size() > MAX_FULL_SUB_RULES) return fail(0, "最多只能添加" + MAX_FULL_SUB_RULES + "个规则");
        List<String[]> rules = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            BigDecimal sum, sale;
            try {
                sum = money(str(o, "sum_money"));
                sale = money(str(o, "sale_money"));
            } catch (IllegalArgumentException x) {
                return fail(0, "请填写合法金额");
            }
            if (sale.signum() <= 0 || sale.compareTo(sum) >= 0) return fail(0, "满减金额须大于0且小于总金额");
            rules.add(new String[]{str(o, "rule_name"), money(sum), money(sale)});
        }
        f.name = name; f.start = start; f.end = end;
        f.rules.clear();
        f.rules.addAll(rules);
        boolean adding = !fullSubs.containsKey(f.aid);
        fullSubs.put(f.aid, f);
        return ok(adding ? "活动已添加" : "活动已修改", null);
    }

    /** A discount rate above 0 and up to 10 with at most one decimal, or null. */
    private static Double rate(String text) {
        try {
            BigDecimal rate = new BigDecimal(text.trim());
            return rate.signum() > 0 && rate.compareTo(BigDecimal.TEN) <= 0 && rate.scale() <= 1 ? rate.doubleValue() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The shop's dine-in or take-out menus (menu_id, menu_name), each with its categories as the row maker makes them. */
    private List<Map<String, Object>> menuTree(Shop shop, boolean takeOut, java.util.function.Function<Category, Map<String, Object>> row) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Menu m : menusOf(shop.suid)) {
            if (m.takeOut != takeOut) continue;
            List<Map<String, Object>> cats = new ArrayList<>();
            for (Category c : categoriesOf(m.id)) cats.add(row.apply(c));
            rows.add(obj("menu_id", m.id, "menu_name", m.name, "category_list", cats));
        }
        return rows;
    }

    /**
     * Reads the list of {idKey, rateKey} the app sends under key into rates; returns null, or why
     * it is refused ("" for an id that known refuses).
     */
    private String readRates(Req r, String key, String idKey, String rateKey, Map<String, Double> rates,
                             java.util.function.Predicate<String> known) {
        com.google.gson.JsonArray list = jsonList(r, key);
        if (list == null) return "参数错误";
        for (JsonElement e : list) {
            String id = str(e.getAsJsonObject(), idKey);
            Double rate = rate(str(e.getAsJsonObject(), rateKey));
            if (!known.test(id)) return "";
            if (rate == null) return "折扣须大于0且不超过10";
            rates.put(id, rate);
        }
        return null;
    }

    /** Whether gid is a dish of the shop's dine-in or take-out menus, out of the recycle bin. */
    private boolean liveGoods(Shop shop, boolean takeOut, String gid) {
        Goods g = goodsOf(shop, gid);
        return g != null && !g.deleted && goodsOfShop(shop, takeOut).contains(g);
    }

    /** The category's dishes out of the recycle bin. */
    private List<Goods> liveGoods(Category c) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goodsOf(c.id)) if (!g.deleted) list.add(g);
        return list;
    }

    /** Auth ids the staff, role, member and shop-safety screens check for staff (a merchant has every one). */
    private static final int AUTH_SHOP_SETTINGS = 20, AUTH_STAFF = 21, AUTH_MEMBERS = 24;
    /** Roles every shop has: "1" deputy owner (a job at every shop of the owner), "2" manager, "3" clerk. */
    private static final List<String> SHOP_ROLES = Arrays.asList("1", "2", "3");
    private static final String DEPUTY = "1";
    /** Groups the role editor lists as daily use (special_auth); the other groups are for running the shop (normal_auth). */
    private static final Set<Integer> DAILY_AUTHS = new HashSet<>(Arrays.asList(22, 25, 26, 27));
    /** Modules a salesman can be authorised for: 4 goods, 10 tables, 7 roles, 8 staff. */
    private static final Set<String> SALESMAN_MODULES = new HashSet<>(Arrays.asList("4", "10", "7", "8"));
    private static final long MAX_SALESMAN_SECONDS = 30L * 24 * 3600;
    /** Tries a day at proving the owner's identity to reset a level-2 password. */
    private static final int LEVEL2_RESET_TRIES = 3;

    /** A salesman's one-time authorization code, as the test seeds it. */
    private static final class AuthCode {
        final String id, code, salesmanId, salesmanName;
        boolean spent;
        AuthCode(String id, String code, String salesmanId, String salesmanName) {
            this.id = id; this.code = code; this.salesmanId = salesmanId; this.salesmanName = salesmanName;
        }
    }

    /** A salesman's authorization to help at a shop, until it expires or the shop cancels it. */
    public static final class SalesmanAuth {
        public final String authId, salesmanName;
        public final List<String> modules;
        public long expires; // seconds since the epoch
        SalesmanAuth(String authId, String salesmanName, List<String> modules, long expires) {
            this.authId = authId; this.salesmanName = salesmanName; this.modules = modules; this.expires = expires;
        }
    }

    private final Map<String, String> roleShops = new HashMap<>();               // roleid -> suid of the shop that made it
    private final Set<String> disabledJobs = new HashSet<>();                    // eid + "/" + suid: staff disabled there
    private final Map<String, Map<String, Set<String>>> members = new HashMap<>(); // suid -> group -> member mobiles
    private final Map<String, AuthCode> authCodes = new LinkedHashMap<>();       // by code
    private final Map<String, SalesmanAuth> salesmanAuths = new HashMap<>();     // by suid
    private final Map<String, String> passCodes = new HashMap<>();               // action + "/" + mobile -> code not yet used
    private final Map<String, String[]> bankAccounts = new HashMap<>();          // merchant uid -> holder, bank, card number
    private final Map<String, Integer> resetTries = new HashMap<>();             // suid + "/" + day -> tries left
    private final Set<String> resetsAllowed = new HashSet<>();                   // suids whose owner proved who they are

    /** Adds a salesman's authorization code, unused; getauthinfo, addauthcode and addauthorization check it. */
    public synchronized void addSalesmanCode(String code, String salesmanName) {
        authCodes.put(code, new AuthCode(id(), code, id(), salesmanName));
    }

    /** The shop's salesman authorization, or null when it has none. */
    public synchronized SalesmanAuth salesmanAuth(String suid) { return salesmanAuths.get(suid); }

    /** Adds a member to one of the shop's member groups (getmembers counts them). */
    public synchronized void addMember(String suid, String group, String mobile) {
        members.computeIfAbsent(shop(suid).suid, k -> new LinkedHashMap<>()).computeIfAbsent(group, k -> new HashSet<>()).add(mobile);
    }

    /** The merchant's bank account, which resetting a level-2 password asks the owner to name. */
    public synchronized void setBankAccount(String merchantUid, String holder, String bankName, String cardNumber) {
        bankAccounts.put(merchantUid, new String[]{holder, bankName, cardNumber});
    }

    /** Whether the staff member is disabled at the shop (setemployeestatus). */
    public synchronized boolean staffDisabled(String staffMobile, String suid) {
        return disabledJobs.contains(staff.get(staffMobile).id + "/" + suid);
    }

    /** The roleid of the shop's role of that name, or null when the shop has none. */
    public synchronized String roleId(String suid, String name) {
        for (String roleid : shopRoleIds(shop(suid))) if (roles.get(roleid).name.equals(name)) return roleid;
        return null;
    }

    /** The shop's roles (RoleManagerBean); "is_add" 1 lists those the caller may give a new staff member. */
    private Map<String, Object> shopRoles(Req r) {
        Shop shop = shopWithAuth(r, AUTH_STAFF);
        if (shop == null) return noAuth(AUTH_STAFF);
        boolean adding = "1".equals(r.str("is_add"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String roleid : shopRoleIds(shop)) {
            if (adding && !mayGiveRole(r.account(), roleid)) continue;
            Role role = roles.get(roleid);
            List<Map<String, Object>> groups = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int id : role.auth) {
                groups.add(obj("group_id", String.valueOf(id), "group_name", authName(id)));
                names.add(authName(id));
            }
            rows.add(obj("roleid", roleid, "uid", shop.owner.id, "suid", shop.suid, "role", role.name,
                    "group_name", String.join("、", names), "auth_group", groups));
        }
        return ok("获取成功", rows);
    }

    /** Every permission group (RoleListBean): the daily ones apart from those for running the shop. */
    private Map<String, Object> authGroups(Req r) {
        List<Map<String, Object>> normal = new ArrayList<>(), daily = new ArrayList<>();
        for (int i = 0; i < AUTH_NAMES.length; i++) {
            int id = FIRST_AUTH + i;
            (DAILY_AUTHS.contains(id) ? daily : normal).add(obj("group_id", String.valueOf(id), "group_name", AUTH_NAMES[i]));
        }
        return ok("获取成功", obj("normal_auth", normal, "special_auth", daily));
    }

    /** Adds a role of the shop (no "roleid") or changes one it made: "role" URL-encoded, "auth_group" the group ids. */
    private Map<String, Object> editShopRole(Req r) {
        Shop shop = shopWithAuth(r, AUTH_STAFF);
        if (shop == null) return noAuth(AUTH_STAFF);
        String name = urlDecoded(r.str("role"));
        if (name == null || name.isEmpty()) return fail(0, "请填写角色名称");
        List<Integer> ids = new ArrayList<>();
        JsonElement groups = r.params.get("auth_group");
        if (groups != null && groups.isJsonArray()) {
            for (JsonElement g : groups.getAsJsonArray()) {
                long id = number(g.getAsString(), -1);
                if (id < FIRST_AUTH || id >= FIRST_AUTH + AUTH_NAMES.length) return fail(0, "权限不存在");
                if (!ids.contains((int) id)) ids.add((int) id);
            }
        }
        if (ids.isEmpty()) return fail(0, "请选择角色权限");
        String roleid = r.str("roleid");
        if (!roleid.isEmpty() && !shop.suid.equals(roleShops.get(roleid))) {
            return fail(0, SHOP_ROLES.contains(roleid) ? "默认角色不可修改" : "角色不存在");
        }
        for (String other : shopRoleIds(shop)) {
            if (!other.equals(roleid) && roles.get(other).name.equals(name)) return fail(0, "角色名称已存在");
        }
        boolean adding = roleid.isEmpty();
        if (adding) roleid = id();
        roles.put(roleid, new Role(name, ids.stream().mapToInt(Integer::intValue).toArray()));
        roleShops.put(roleid, shop.suid);
        return ok(adding ? "添加成功" : "修改成功", null);
    }

    /** Deletes a role the shop made, when no one holds it. */
    private Map<String, Object> deleteShopRole(Req r) {
        Shop shop = shopWithAuth(r, AUTH_STAFF);
        if (shop == null) return noAuth(AUTH_STAFF);
        String roleid = r.str("roleid");
        if (!shop.suid.equals(roleShops.get(roleid))) return fail(0, SHOP_ROLES.contains(roleid) ? "默认角色不可删除" : "角色不存在");
        for (Map<String, String> mine : jobs.values()) if (mine.containsValue(roleid)) return fail(0, "该角色下还有员工，不能删除");
        roles.remove(roleid);
        roleShops.remove(roleid);
        return ok("删除成功", null);
    }

    /** The shop's staff (StaffManageBean), of one role when "roleid" is given; status "1" disabled. */
    private Map<String, Object> employeeList(Req r) {
        Shop shop = shopWithAuth(r, AUTH_STAFF);
        if (shop == null) return noAuth(AUTH_STAFF);
        String only = r.str("roleid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account a : staff.values()) {
            String roleid = roleAt(a, shop);
            if (roleid == null || (!only.isEmpty() && !only.equals(roleid))) continue;
            rows.add(obj("eid", a.id, "name", a.userName, "mobile", a.mobile, "status", disabledJobs.contains(a.id + "/" + shop.suid) ? "1" : "0",
                    "roleid", roleid, "role", roles.get(roleid).name, "is_roleauth", a.id.equals(r.account().id) ? "1" : "0"));
        }
        return ok("获取成功", rows);
    }

    /** Employs the person of that mobile ("name" URL-encoded) with a role of the shop; a new mobile gets a staff account. */
    private Map<String, Object> addEmployee(Req r) {
        Shop shop = shopWithAuth(r, AUTH_STAFF);
        if (shop == null) return noAuth(AUTH_STAFF);
        String name = urlDecoded(r.str("name")), mobile = r.str("mobile").trim(), roleid = r.str("roleid");
        String refused = refuseEmployee(r, shop, name, mobile, roleid);
        if (refused != null) return fail(0, refused);
        Account a = staff.get(mobile);
        if (a != null && roleAt(a, shop) != null) return fail(0, "该员工已在本店");
        if (a == null) {
            a = new Account(false, id(), mobile, null, name);
            staff.put(mobile, a);
        }
        for (Shop s : jobShops(shop, roleid)) jobs.computeIfAbsent(a.id, k -> new LinkedHashMap<>()).put(s.suid, roleid);
        return ok("添加成功", null);
    }

    /** Changes a staff member's name, mobile and role at the shop ("eid"). */
    private Map<String, Object> editEmployee(Req r) {
        Shop shop = shopWithAuth(r, AUTH_STAFF);
        if (shop == null) return noAuth(AUTH_STAFF);
        Account a = employee(r, shop);
        if (a == null) return fail(0, "无权操作该员工");
        String name = urlDecoded(r.str("name")), mobile = r.str("mobile").trim(), roleid = r.str("roleid");
        String refused = refuseEmployee(r, shop, name, mobile, roleid);
        if (refused != null) return fail(0, refused);
        Account other = staff.get(mobile);
        if (other != null && !other.id.equals(a.id)) return fail(0, "该手机号已被其他员工使用");
        for (Shop s : jobShops(shop, roleAt(a, shop))) jobs.get(a.id).remove(s.suid);
        for (Shop s : jobShops(shop, roleid)) jobs.computeIfAbsent(a.id, k -> new LinkedHashMap<>()).put(s.suid, roleid);
        staff.remove(a.mobile);
        staff.put(mobile, new Account(false, a.id, mobile, null, name));
        return ok("修改成功", null);
    }

    /** Ends a staff member's job at the shop ("eid", "roleid" the role they hold there). */
    private Map<String, Object> deleteEmployee(Req r) {
        Shop shop = shopWithAuth(r, AUTH_STAFF);
        if (shop == null) return noAuth(AUTH_STAFF);
        Account a = employee(r, shop);
        if (a == null || !roleAt(a, shop).equals(r.str("roleid"))) return fail(0, "无权操作该员工");
        Map<String, String> mine = jobs.get(a.id);
        for (Shop s : jobShops(shop, roleAt(a, shop))) {
            mine.remove(s.suid);
            disabledJobs.remove(a.id + "/" + s.suid);
        }
        if (mine.isEmpty()) jobs.remove(a.id);
        return ok("删除成功", null);
    }

    /** Disables ("status" 0, the status the row shows: active) or enables again (1) a staff member at the shop. */
    private Map<String, Object> employeeStatus(Req r) {
        Shop shop = shopWithAuth(r, AUTH_STAFF);
        if (shop == null) return noAuth(AUTH_STAFF);
        Account a = employee(r, shop);
        if (a == null) return fail(0, "无权操作该员工");
        String status = r.str("status");
        if ("0".equals(status)) disabledJobs.add(a.id + "/" + shop.suid);
        else if ("1".equals(status)) disabledJobs.remove(a.id + "/" + shop.suid);
        else return fail(0, "参数错误");
        return ok("0".equals(status) ? "已禁用" : "已启用", null);
    }

    /** The shop's member groups (MemberBean) and how many members each has. */
    private Map<String, Object> memberGroups(Req r) {
        Shop shop = shopWithAuth(r, AUTH_MEMBERS);
        if (shop == null) return noAuth(AUTH_MEMBERS);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Set<String>> g : members.getOrDefault(shop.suid, new HashMap<>()).entrySet()) {
            rows.add(obj("name", g.getKey(), "number", String.valueOf(g.getValue().size())));
        }
        return ok("获取成功", rows);
    }

    /** The shop's salesman authorization (ExistenceAuthBean); code 401 when it has none, 408 for staff without the auth. */
    private Map<String, Object> salesmanInfo(Req r) {
        Shop shop = shopWithAuth(r, AUTH_SHOP_SETTINGS);
        if (shop == null) return fail(408, "没有店铺设置的权限");
        SalesmanAuth auth = liveSalesmanAuth(shop);
        if (auth == null) return fail(401, "未授权业务员");
        return ok("获取成功", obj("auth_id", auth.authId, "salesman_name", auth.salesmanName, "picture", "",
                "expire_time", String.valueOf(auth.expires)));
    }

    /** Checks a salesman's code (AuthInfoBean); a wrong or spent code is refused. */
    private Map<String, Object> salesmanCode(Req r) {
        Shop shop = shopWithAuth(r, AUTH_SHOP_SETTINGS);
        if (shop == null) return noAuth(AUTH_SHOP_SETTINGS);
        AuthCode code = authCodes.get(r.str("code"));
        String refused = refuseCode(shop, code);
        if (refused != null) return fail(0, refused);
        return ok("验证成功", obj("code_id", code.id, "salesman_id", code.salesmanId, "salesman_name", code.salesmanName, "picture", ""));
    }

    /** Authorises the code's salesman for "modules" over "duration" seconds; the code is spent. */
    private Map<String, Object> addSalesmanAuth(Req r) {
        Shop shop = shopWithAuth(r, AUTH_SHOP_SETTINGS);
        if (shop == null) return noAuth(AUTH_SHOP_SETTINGS);
        AuthCode code = null;
        for (AuthCode c : authCodes.values()) if (c.id.equals(r.str("code_id")) && c.salesmanId.equals(r.str("salesman_id"))) code = c;
        String refused = refuseCode(shop, code);
        if (refused != null) return fail(0, refused);
        List<String> modules = new ArrayList<>();
        JsonElement chosen = r.params.get("modules");
        if (chosen != null && chosen.isJsonArray()) for (JsonElement m : chosen.getAsJsonArray()) modules.add(m.getAsString());
        if (modules.isEmpty() || !SALESMAN_MODULES.containsAll(modules)) return fail(0, "请选择授权模块");
        long duration = number(r.str("duration"), 0);
        if (duration <= 0 || duration > MAX_SALESMAN_SECONDS) return fail(0, "授权时长不正确");
        code.spent = true;
        salesmanAuths.put(shop.suid, new SalesmanAuth(id(), code.salesmanName, modules, now() + duration));
        return ok("授权成功", null);
    }

    /** Sets the shop's salesman authorization ("auth_id") to end "expire_time" seconds from now. */
    private Map<String, Object> salesmanExpiry(Req r) {
        Shop shop = shopWithAuth(r, AUTH_SHOP_SETTINGS);
        if (shop == null) return noAuth(AUTH_SHOP_SETTINGS);
        SalesmanAuth auth = liveSalesmanAuth(shop);
        if (auth == null || !auth.authId.equals(r.str("auth_id"))) return fail(0, "授权不存在");
        long duration = number(r.str("expire_time"), 0);
        if (duration <= 0 || duration > MAX_SALESMAN_SECONDS) return fail(0, "授权时长不正确");
        auth.expires = now() + duration;
        return ok("授权时间已修改", null);
    }

    /** Cancels the shop's salesman authorization ("auth_id"). */
    private Map<String, Object> cancelSalesmanAuth(Req r) {
        Shop shop = shopWithAuth(r, AUTH_SHOP_SETTINGS);
        if (shop == null) return noAuth(AUTH_SHOP_SETTINGS);
        SalesmanAuth auth = liveSalesmanAuth(shop);
        if (auth == null || !auth.authId.equals(r.str("auth_id"))) return fail(0, "授权不存在");
        salesmanAuths.remove(shop.suid);
        return ok("已解除授权", null);
    }

    /** The tries left today at proving the owner's identity for a reset (level2Bean). */
    private Map<String, Object> level2WrongTime(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        return ok("获取成功", obj("time", resetTriesLeft(shop)));
    }

    /** Sets the shop's level-2 password ("level2_pass", six digits) when it has none. */
    private Map<String, Object> setLevel2Pass(Req r) {
        Shop shop = shopWithAuth(r, AUTH_SHOP_SETTINGS);
        if (shop == null) return noAuth(AUTH_SHOP_SETTINGS);
        if (shop.level2Pass != null) return fail(0, "该门店已设置二级密码");
        if (!r.str("level2_pass").matches("\\d{6}")) return fail(0, "二级密码须为6位数字");
        shop.level2Pass = r.str("level2_pass");
        return ok("二级密码设置成功", null);
    }

    /** Sends an SMS code for changing ("change": the caller's own mobile) or resetting ("reset": the owner's) a level-2 password. */
    private Map<String, Object> sendPassCode(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        String action = r.str("action"), phone = r.str("phone").trim();
        if ("change".equals(action)) {
            if (!phone.equals(r.account().mobile)) return fail(0, "手机号不正确");
        } else if ("reset".equals(action)) {
            if (!phone.equals(shop.owner.mobile)) return fail(0, "手机号与店主手机号不一致");
        } else {
            return fail(0, "参数错误");
        }
        String code = String.format("%04d", random.nextInt(10000));
        passCodes.put(action + "/" + phone, code);
        lastCodes.put(phone, code);
        return ok("验证码已发送", null);
    }

    /** Changes the level-2 password: the SMS "code", "old_pass", and the new one twice. */
    private Map<String, Object> changeLevel2Pass(Req r) {
        Shop shop = shopWithAuth(r, AUTH_SHOP_SETTINGS);
        if (shop == null) return noAuth(AUTH_SHOP_SETTINGS);
        if (shop.level2Pass == null) return fail(0, "该门店未设置二级密码");
        String key = "change/" + r.account().mobile;
        if (!r.str("code").equals(passCodes.get(key))) return fail(0, "验证码错误");
        if (!shop.level2Pass.equals(r.str("old_pass"))) return fail(0, "原二级密码错误");
        String refused = refuseNewLevel2(r);
        if (refused != null) return fail(0, refused);
        passCodes.remove(key);
        shop.level2Pass = r.str("level2_pass1");
        return ok("二级密码修改成功", null);
    }

    /**
     * First reset step: the owner names their bank account ("bank_kh_name", "khh" URL-encoded,
     * "bank_card_id") and the SMS code sent to their "phone"; each failure costs one of today's
     * tries, which the answer's data.time tells.
     */
    private Map<String, Object> resetLevel2Step1(Req r) {
        Shop shop = shops.get(r.str("new_suid"));
        if (shop == null || shop.owner != r.account() || !shop.owner.id.equals(r.str("new_uid"))) return fail(0, "只有店主可以重置二级密码");
        int left = resetTriesLeft(shop);
        if (left == 0) return obj("result", false, "code", 0, "msg", "今日重试次数已用完", "data", obj("time", 0));
        String[] bank = bankAccounts.get(shop.owner.id);
        String key = "reset/" + r.str("phone").trim();
        boolean right = bank != null && bank[0].equals(urlDecoded(r.str("bank_kh_name"))) && bank[1].equals(urlDecoded(r.str("khh")))
                && bank[2].equals(r.str("bank_card_id").trim()) && r.str("code").equals(passCodes.get(key));
        if (!right) {
            resetTries.put(shop.suid + "/" + LocalDate.now(), left - 1);
            return obj("result", false, "code", 0, "msg", "信息错误", "data", obj("time", left - 1));
        }
        passCodes.remove(key);
        resetsAllowed.add(shop.suid);
        return ok("验证成功", obj("time", left));
    }

    /** Second reset step: the new level-2 password twice, once the owner has passed the first. */
    private Map<String, Object> resetLevel2Step2(Req r) {
        Shop shop = shops.get(r.str("new_suid"));
        if (shop == null || shop.owner != r.account() || !resetsAllowed.contains(shop.suid)) return fail(0, "请先验证身份信息");
        String refused = refuseNewLevel2(r);
        if (refused != null) return fail(0, refused);
        resetsAllowed.remove(shop.suid);
        shop.level2Pass = r.str("level2_pass1");
        return ok("二级密码重置成功", null);
    }

    private String refuseNewLevel2(Req r) {
        if (!r.str("level2_pass1").equals(r.str("level2_pass2"))) return "两次输入的二级密码不一致";
        return r.str("level2_pass1").matches("\\d{6}") ? null : "二级密码须为6位数字";
    }

    private int resetTriesLeft(Shop shop) {
        return resetTries.getOrDefault(shop.suid + "/" + LocalDate.now(), LEVEL2_RESET_TRIES);
    }

    private SalesmanAuth liveSalesmanAuth(Shop shop) {
        SalesmanAuth auth = salesmanAuths.get(shop.suid);
        if (auth != null && auth.expires <= now()) salesmanAuths.remove(shop.suid);
        return salesmanAuths.get(shop.suid);
    }

    private String refuseCode(Shop shop, AuthCode code) {
        if (code == null) return "授权码错误";
        if (code.spent) return "授权码已使用";
        return liveSalesmanAuth(shop) != null ? "已有业务员授权，请先解除" : null;
    }

    /** The shop's roles: those every shop has, those it made, and any other that someone there holds. */
    private List<String> shopRoleIds(Shop shop) {
        Set<String> ids = new java.util.LinkedHashSet<>(SHOP_ROLES);
        for (Map.Entry<String, String> made : roleShops.entrySet()) if (made.getValue().equals(shop.suid)) ids.add(made.getKey());
        for (Map<String, String> mine : jobs.values()) if (mine.containsKey(shop.suid)) ids.add(mine.get(shop.suid));
        ids.retainAll(roles.keySet());
        return new ArrayList<>(ids);
    }

    /** Deputy owners and managers are given and changed by the merchant alone. */
    private static boolean mayGiveRole(Account a, String roleid) {
        return a.merchant || !(DEPUTY.equals(roleid) || "2".equals(roleid));
    }

    /** The shops a job of that role covers: a deputy owner's covers every shop of the owner. */
    private List<Shop> jobShops(Shop shop, String roleid) {
        List<Shop> list = new ArrayList<>();
        for (Shop s : shops.values()) if (s == shop || (DEPUTY.equals(roleid) && s.owner == shop.owner)) list.add(s);
        return list;
    }

    /** The staff member "eid" at the shop, when the caller may manage them (not themselves); else null. */
    private Account employee(Req r, Shop shop) {
        for (Account a : staff.values()) {
            if (a.id.equals(r.str("eid")) && roleAt(a, shop) != null && !a.id.equals(r.account().id) && mayGiveRole(r.account(), roleAt(a, shop))) return a;
        }
        return null;
    }

    /** Why a new or changed staff member is refused, or null. */
    private String refuseEmployee(Req r, Shop shop, String name, String mobile, String roleid) {
        if (name == null || name.trim().isEmpty()) return "请输入用户名";
        if (!mobile.matches("1[3578]\\d{9}")) return "手机号不正确";
        if (!shopRoleIds(shop).contains(roleid)) return "请选择角色";
        return mayGiveRole(r.account(), roleid) ? null : "无权设置该角色";
    }

    /** The caller's shop named by suid, when they hold that auth there (a merchant holds every one); else null. */
    private Shop shopWithAuth(Req r, int authId) {
        Shop shop = myShop(r);
        return shop != null && hasAuth(r.account(), shop, authId) ? shop : null;
    }

    private static Map<String, Object> noAuth(int authId) {
        return fail(0, "没有" + authName(authId) + "的权限");
    }

    private static String authName(int id) {
        int i = id - FIRST_AUTH;
        return i >= 0 && i < AUTH_NAMES.length ? AUTH_NAMES[i] : "权限" + id;
    }

    /** A URL-encoded parameter decoded, or null when it is not well formed. */
    private static String urlDecoded(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }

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

    /** The kinds of business a shop may name (getshopcategories), by id. */
    private static final String[] BUSINESS_KINDS = {"中餐", "快餐", "火锅", "烧烤", "西餐", "小吃", "饮品", "甜点"};

    /** A shop's profile beyond what Shop holds (ShopInfoBean). */
    private static final class Profile {
        final String nid; // the shop notice's id
        String desc = "", notice = "", area = "";
        final List<String> kinds = new ArrayList<>();          // ids in BUSINESS_KINDS, from "1"
        final List<String[]> hours = new ArrayList<>();        // {start, end} "HH:mm", dine-in
        final List<String[]> takeOutHours = new ArrayList<>(); // {start, end}, take-out service
        Profile(String nid) { this.nid = nid; }
    }

    /** An in-shop notice (InShopNoticeBean): status 1 shown to guests, 0 hidden. */
    private static final class Notice {
        final String id, suid, title, content;
        int status = 1;
        Notice(String id, String suid, String title, String content) { this.id = id; this.suid = suid; this.title = title; this.content = content; }
    }

    private final Map<String, Profile> profiles = new HashMap<>();     // by suid
    private final Map<String, Notice> notices = new LinkedHashMap<>(); // by id

    private Profile profile(Shop shop) { return profiles.computeIfAbsent(shop.suid, k -> new Profile(id())); }

    /**
     * The shop's profile as one line: "name|desc|notice|area address|phone|kinds|hours", kinds
     * by name joined with ";", hours "09:00-14:00,17:00-21:00".
     */
    public synchronized String shopProfile(String suid) {
        Shop shop = shop(suid);
        Profile p = profile(shop);
        List<String> kinds = new ArrayList<>();
        for (String k : p.kinds) kinds.add(BUSINESS_KINDS[Integer.parseInt(k) - 1]);
        return shop.name + "|" + p.desc + "|" + p.notice + "|" + (p.area + " " + shop.address).trim() + "|" + shop.servicePhone
                + "|" + String.join(";", kinds) + "|" + hoursText(p.hours);
    }

    /** The shop's in-shop notices as "title/content/status", in the order they were added. */
    public synchronized List<String> inShopNotices(String suid) {
        List<String> list = new ArrayList<>();
        for (Notice n : notices.values()) if (n.suid.equals(suid)) list.add(n.title + "/" + n.content + "/" + n.status);
        return list;
    }

    private static String hoursText(List<String[]> hours) {
        List<String> spans = new ArrayList<>();
        for (String[] h : hours) spans.add(h[0] + "-" + h[1]);
        return String.join(",", spans);
    }

    private static List<Map<String, Object>> hoursRows(List<String[]> hours) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] h : hours) rows.add(obj("start_time", h[0], "end_time", h[1]));
        return rows;
    }

    /** Whether now falls in one of the spans (none: always open); a span past midnight counts on both days. */
    private static boolean openNow(List<String[]> hours) {
        if (hours.isEmpty()) return true;
        String now = java.time.LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        for (String[] h : hours) {
            boolean overnight = h[1].compareTo(h[0]) < 0;
            if (overnight ? now.compareTo(h[0]) >= 0 || now.compareTo(h[1]) < 0 : now.compareTo(h[0]) >= 0 && now.compareTo(h[1]) < 0) return true;
        }
        return false;
    }

    /** The profile (ShopInfoBean): status 1 open now, 2 closed for the night, 3 closed by the platform. */
    private Map<String, Object> shopInfo(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Profile p = profile(shop);
        List<Map<String, Object>> kinds = new ArrayList<>();
        for (String k : p.kinds) kinds.add(obj("id", k, "category_name", BUSINESS_KINDS[Integer.parseInt(k) - 1]));
        int status = isClosed(shop) ? 3 : openNow(p.hours) ? 1 : 2;
        return ok("获取成功", obj("status", status, "shop_name", shop.name, "shop_desc", p.desc, "provinces", p.area,
                "address", shop.address, "phone", shop.servicePhone, "logo_img", shop.logo, "nid", p.nid,
                "content", p.notice, "shop_time_status", !p.hours.isEmpty(), "category", kinds, "shop_time", hoursRows(p.hours)));
    }

    /**
     * Changes the parts of the profile the request names: "shop_name", "shop_desc", "content"
     * (the notice "nid"), "area" with "address" (all URL-encoded), "category" (kind ids joined
     * by ","), "phone", "logo_img" (a JPEG data URI).
     */
    private Map<String, Object> editShopInfo(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!hasAuth(r.account(), shop, AUTH_SHOP_SETTINGS)) return fail(0, "没有店铺设置的权限");
        Profile p = profile(shop);
        Map<String, String> text = new HashMap<>();
        for (String key : new String[]{"shop_name", "shop_desc", "content", "area", "address"}) {
            if (!r.params.has(key)) continue;
            String value = urlDecoded(r.str(key));
            if (value == null) return fail(0, "内容格式错误");
            text.put(key, value);
        }
        if ("".equals(text.get("shop_name"))) return fail(0, "请输入店铺名称");
        if (text.containsKey("shop_name") && text.get("shop_name").length() > 20) return fail(0, "店铺名称不能超过20个字");
        if (text.containsKey("content") && !p.nid.equals(r.str("nid"))) return fail(0, "公告不存在");
        if ("".equals(text.get("address"))) return fail(0, "请填写店铺地址");
        List<String> kinds = null;
        if (r.params.has("category")) {
            kinds = new ArrayList<>(Arrays.asList(r.str("category").split(",")));
            kinds.removeIf(String::isEmpty);
            if (kinds.isEmpty()) return fail(0, "至少选择一种类型");
            if (kinds.size() > 5) return fail(0, "最多只能选5种");
            for (String k : kinds) if (number(k, 0) < 1 || number(k, 0) > BUSINESS_KINDS.length) return fail(0, "经营种类不存在");
        }
        String phone = r.params.has("phone") ? r.str("phone").trim() : null;
        if (phone != null && !phone.matches("[0-9-]{7,13}")) return fail(0, "请输入正确的联系电话");
        String logo = r.params.has("logo_img") ? r.str("logo_img") : null;
        if (logo != null && !logo.startsWith("data:image/jpeg;base64,")) return fail(0, "图片格式错误");
        if (text.containsKey("shop_name")) shop.name = text.get("shop_name");
        if (text.containsKey("shop_desc")) p.desc = text.get("shop_desc");
        if (text.containsKey("content")) p.notice = text.get("content");
        if (text.containsKey("area")) p.area = text.get("area");
        if (text.containsKey("address")) shop.address = text.get("address");
        if (kinds != null) { p.kinds.clear(); p.kinds.addAll(kinds); }
        if (phone != null) shop.servicePhone = phone;
        if (logo != null) shop.logo = logo;
        return ok("保存成功", null);
    }

    private Map<String, Object> shopCategories(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < BUSINESS_KINDS.length; i++) rows.add(obj("id", String.valueOf(i + 1), "category_name", BUSINESS_KINDS[i]));
        return ok("获取成功", rows);
    }

    /**
     * Opening hours (BusinessTimeBean): "shop_time" the dine-in ones, or with "is_waimai" the
     * take-out service's "service_time"; a JSON list of {start_time, end_time} "HH:mm", none to
     * clear them. Spans may not be empty or overlap.
     */
    private Map<String, Object> setTime(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Profile p = profile(shop);
        boolean takeOut = "true".equals(r.str("is_waimai"));
        String json = r.str(takeOut ? "service_time" : "shop_time");
        List<String[]> spans = new ArrayList<>();
        try {
            if (!json.isEmpty()) {
                for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
                    String start = str(e.getAsJsonObject(), "start_time"), end = str(e.getAsJsonObject(), "end_time");
                    if (!start.matches("([01]\\d|2[0-3]):[0-5]\\d") || !end.matches("([01]\\d|2[0-3]):[0-5]\\d")) return fail(0, "时间格式错误");
                    if (start.equals(end)) return fail(0, "开始时间不能等于结束时间");
                    spans.add(new String[]{start, end});
                }
            }
        } catch (RuntimeException e) {
            return fail(0, "时间格式错误");
        }
        for (int i = 0; i < spans.size(); i++) {
            for (int j = i + 1; j < spans.size(); j++) {
                String[] a = spans.get(i), b = spans.get(j);
                if (a[0].compareTo(b[1]) < 0 && b[0].compareTo(a[1]) < 0) return fail(0, "营业时间段不能重叠");
            }
        }
        List<String[]> target = takeOut ? p.takeOutHours : p.hours;
        target.clear();
        target.addAll(spans);
        return ok("保存成功", obj("status", openNow(p.hours) ? 1 : 0, "operating_status", openNow(target) ? 1 : 0,
                "shop_time", hoursRows(p.hours), "service_time", hoursRows(p.takeOutHours)));
    }

    private Map<String, Object> notices(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Notice n : notices.values()) {
            if (n.suid.equals(shop.suid)) rows.add(obj("id", n.id, "title", n.title, "content", n.content, "status", n.status));
        }
        return ok("获取成功", rows);
    }

    /** A new in-shop notice, shown: "title" and "content" URL-encoded. */
    private Map<String, Object> addNotice(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        String title = urlDecoded(r.str("title")), content = urlDecoded(r.str("content"));
        if (title == null || content == null) return fail(0, "内容格式错误");
        if (title.isEmpty()) return fail(0, "标题不能为空");
        if (content.isEmpty()) return fail(0, "内容不能为空");
        Notice n = new Notice(id(), shop.suid, title, content);
        notices.put(n.id, n);
        return ok("添加成功", null);
    }

    /** "action" delete removes the notice "nid"; edit flips the "status" the app shows (1 shown, 0 hidden). */
    private Map<String, Object> setNoticeStatus(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Notice n = notices.get(r.str("nid"));
        if (n == null || !n.suid.equals(shop.suid)) return fail(0, "公告不存在");
        if ("delete".equals(r.str("action"))) {
            notices.remove(n.id);
            return ok("删除成功", null);
        }
        if (!"edit".equals(r.str("action"))) return fail(0, "不支持的操作");
        n.status = "1".equals(r.str("status")) ? 0 : 1;
        return ok(n.status == 1 ? "已显示" : "已隐藏", null);
    }

    /** Stall (档口) numbers of the dine-in categories in stall mode, by category id. */
    private final Map<String, Integer> portNums = new HashMap<>();

    /** Whether the shop's stall mode is on (setportstatus). */
    public synchronized boolean portModel(String suid) { return shop(suid).portModelOn; }

    /** The stall number of the category, 0 when none is set. */
    public synchronized int portNum(String categoryId) { return portNums.getOrDefault(categoryId, 0); }

    /** Stall mode switched by the merchant of a pay-first shop; "status" is the state before the switch. */
    private Map<String, Object> setPortStatus(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!r.account().merchant) return fail(0, "只有商户可以设置档口模式");
        if ("2".equals(shop.model)) return fail(0, "请您移步\"订单设置 -> 结账模式\"设置餐前支付模式方可使用此功能");
        shop.portModelOn = !"true".equals(r.str("status"));
        return ok(shop.portModelOn ? "档口模式已开启" : "档口模式已关闭", null);
    }

    /** The categories of the shop's dine-in menu in effect, for stall mode; none answers an empty list. */
    private List<Category> portCategoriesOf(Shop shop) {
        Menu menu = menuInEffect(shop.suid);
        return menu == null ? new ArrayList<>() : categoriesOf(menu.id);
    }

    /** The categories with their stall numbers (PortCategoriesBean): port_num "0" while unset. */
    private Map<String, Object> portCategories(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!shop.portModelOn) return fail(0, "档口模式未开启");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Category c : portCategoriesOf(shop)) {
            rows.add(obj("id", c.id, "category_name", c.name, "port_num", String.valueOf(portNums.getOrDefault(c.id, 0))));
        }
        return ok("获取成功", rows);
    }

    /** Every category's stall number at once: "category" a JSON list of {category_id, port_num above 0}. */
    private Map<String, Object> setPortNum(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!shop.portModelOn) return fail(0, "档口模式未开启");
        Map<String, Integer> set = new HashMap<>();
        try {
            for (JsonElement e : new JsonParser().parse(r.str("category")).getAsJsonArray()) {
                set.put(str(e.getAsJsonObject(), "category_id"), (int) number(str(e.getAsJsonObject(), "port_num"), 0));
            }
        } catch (RuntimeException e) {
            return fail(0, "参数错误");
        }
        List<Category> mine = portCategoriesOf(shop);
        for (Category c : mine) if (set.getOrDefault(c.id, 0) <= 0) return fail(0, "所有分类必须全部设置档口号");
        if (set.size() != mine.size()) return fail(0, "分类不存在");
        portNums.putAll(set);
        return ok("保存成功", null);
    }

    /**
     * Takings by category (SalesMoneyBean) of the shop's paid dine-in orders created from
     * "start_time" to "end_time" (seconds); a line counts for the dish it names (by goods id, or
     * else by name).
     */
    private Map<String, Object> categorySales(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        long from = number(r.str("start_time"), -1), to = number(r.str("end_time"), -1);
        if (from < 0 || to < from) return fail(0, "时间区间错误");
        Map<String, BigDecimal> sales = new HashMap<>();
        for (Order o : orders.values()) {
            if (!o.suid.equals(shop.suid) || o.takeOut || !isTakings(o) || o.createTime < from || o.createTime > to) continue;
            for (GoodsLine line : o.goods) {
                Goods g = line.goodsId.isEmpty() ? goodsNamed(shop.suid, line.name) : dish(line.goodsId);
                if (g != null) sales.merge(g.categoryId, line.total(), BigDecimal::add);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Category c : portCategoriesOf(shop)) {
            rows.add(obj("category_id", c.id, "category_name", c.name,
                    "sales_amount", sales.getOrDefault(c.id, BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP),
                    "port_num", String.valueOf(portNums.getOrDefault(c.id, 0))));
        }
        return ok("获取成功", rows);
    }

    /** The questions a shop reads before opening take-out (getqa), each with its answer. */
    private static final String[][] TAKE_OUT_QA = {
            {"外卖订单如何配送？", "可选择商家自配送或平台配送，自配送可设置配送费。"},
            {"外卖营业时间如何设置？", "在外卖设置的营业时间中添加时间段，时间段外不接收外卖订单。"},
            {"外卖货款何时到账？", "订单完成后货款计入账户余额，可在我的-提现中提现。"}};

    /** A shop's take-out settings (TakeOutSetBean); whether it is open is Shop.takeOutOpen. */
    private static final class TakeOutSettings {
        String serviceRange = "", distributionFee = "0.00", deliveryFee = "0.00";
        boolean autoReceive, voice, distributionFeeOn, self, platform, deliveryFeeOn, packingOn, qaRead, addressConfirmed;
    }

    private final Map<String, TakeOutSettings> takeOutSettings = new HashMap<>(); // by suid

    private TakeOutSettings takeOutSettings(Shop shop) { return takeOutSettings.computeIfAbsent(shop.suid, k -> new TakeOutSettings()); }

    /**
     * The shop's take-out settings as one line: "open/range km/auto receive/voice/delivery by
     * (self, platform or none) fee/minimum order or none/packing", e.g. "true/3/true/false/self 5.00/20.00/true".
     */
    public synchronized String takeOutSettingsOf(String suid) {
        Shop shop = shop(suid);
        TakeOutSettings t = takeOutSettings(shop);
        String delivery = !t.distributionFeeOn ? "none" : t.self ? "self " + t.distributionFee : "platform";
        return shop.takeOutOpen + "/" + t.serviceRange + "/" + t.autoReceive + "/" + t.voice + "/" + delivery + "/"
                + (t.deliveryFeeOn ? t.deliveryFee : "none") + "/" + t.packingOn;
    }

    /** The shop's address as the take-out service has it, and whether the shop has confirmed it. */
    public synchronized String takeOutAddress(String suid) {
        Shop shop = shop(suid);
        return shop.address + (takeOutSettings(shop).addressConfirmed ? " (confirmed)" : "");
    }

    private Map<String, Object> takeOutInfo(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        TakeOutSettings t = takeOutSettings(shop);
        List<String[]> hours = profile(shop).takeOutHours;
        return ok("获取成功", obj("waimai_id", shop.suid, "operating_status", isClosed(shop) ? 3 : openNow(hours) ? 1 : 2,
                "service_range", t.serviceRange, "status", shop.takeOutOpen, "is_auto_receive", t.autoReceive, "is_voice", t.voice,
                "is_coupon", false, "distribution_fee_status", t.distributionFeeOn, "distribution_fee", t.distributionFee,
                "delivery_fee_status", t.deliveryFeeOn, "delivery_fee", t.deliveryFee, "packing_charges_status", t.packingOn,
                "waimai_qr", "https://fapp.example/waimai/" + shop.suid, "self_delivery_status", t.self,
                "other_delivery_status", t.platform, "service_time", hoursRows(hours), "waimai_activity", new ArrayList<>()));
    }

    /** A fee as the app sends it ("5", "5.5"): 0 or more, or null when it is not an amount. */
    private static BigDecimal fee(String value) {
        try {
            BigDecimal fee = money(value);
            return fee.signum() < 0 ? null : fee;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Saves the take-out settings: "status" opens the service (the questions read first) with
     * "service_range" 1-5 km, "is_auto_receive", "is_voice"; the delivery fee (self or platform
     * delivery), the minimum order and the packing charges switch.
     */
    private Map<String, Object> setTakeOutInfo(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (!hasAuth(r.account(), shop, AUTH_SHOP_SETTINGS)) return fail(0, "没有店铺设置的权限");
        TakeOutSettings t = takeOutSettings(shop);
        boolean open = "true".equals(r.str("status"));
        long range = number(r.str("service_range"), 0);
        if (open && !t.qaRead) return fail(0, "请先阅读外卖常见问题");
        if (open && (range < 1 || range > 5)) return fail(0, "配送距离限制必须选择");
        boolean distribution = "true".equals(r.str("distribution_fee_status"));
        boolean self = "true".equals(r.str("self_delivery_status")), platform = "true".equals(r.str("other_delivery_status"));
        if (distribution && self == platform) return fail(0, "自配送和平台配送必须选择一个");
        BigDecimal distributionFee = distribution && self ? fee(r.str("distribution_fee")) : BigDecimal.ZERO;
        if (distributionFee == null) return fail(0, "请输入正确的配送费");
        boolean delivery = "true".equals(r.str("delivery_fee_status"));
        BigDecimal deliveryFee = delivery ? fee(r.str("delivery_fee")) : BigDecimal.ZERO;
        if (deliveryFee == null) return fail(0, "请输入正确的起送费");
        shop.takeOutOpen = open;
        if (!open) shop.takeOutMode = false;
        if (open) {
            t.serviceRange = String.valueOf(range);
            t.autoReceive = "true".equals(r.str("is_auto_receive"));
            t.voice = "true".equals(r.str("is_voice"));
        }
        t.distributionFeeOn = distribution;
        if (distribution) { t.self = self; t.platform = platform; }
        if (distribution && self) t.distributionFee = money(distributionFee);
        t.deliveryFeeOn = delivery;
        if (delivery) t.deliveryFee = money(deliveryFee);
        t.packingOn = "true".equals(r.str("packing_charges_status"));
        return ok("保存成功", null);
    }

    /** The address the shop is to confirm (ConfirmAddressBean) before opening take-out; none once confirmed. */
    private Map<String, Object> shopAddressToConfirm(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        if (takeOutSettings(shop).addressConfirmed) return fail(0, "店铺地址已确认");
        return ok("获取成功", obj("address", shop.address));
    }

    /** Confirms the shop's address for delivery ("address" URL-encoded), which becomes the shop's address. */
    private Map<String, Object> confirmShopAddress(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        String address = urlDecoded(r.str("address"));
        if (address == null || address.isEmpty()) return fail(0, "请填写店铺地址");
        shop.address = address;
        takeOutSettings(shop).addressConfirmed = true;
        return ok("地址已确认", null);
    }

    /** Result true while the shop has still to read the take-out questions (the app then opens them). */
    private Map<String, Object> takeOutQaUnread(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        return takeOutSettings(shop).qaRead ? fail(0, "已阅读常见问题") : ok("请先阅读常见问题", null);
    }

    /** The common questions (CommonQuestionBean): "type" 0 take-out's, 1 category printing's. */
    private Map<String, Object> questions(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] qa : "1".equals(r.str("type")) ? CATEGORY_PRINT_QA : TAKE_OUT_QA) rows.add(obj("question", qa[0], "answer", qa[1]));
        return ok("获取成功", rows);
    }

    private Map<String, Object> confirmTakeOutQa(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        takeOutSettings(shop).qaRead = true;
        return ok("已确认", null);
    }

    /** The names of the dishes on the shop's take-out menu (not in the bin), in their order. */
    public synchronized List<String> takeOutDishes(String suid) {
        Shop shop = shop(suid);
        List<String> names = new ArrayList<>();
        if (shop.takeOutMenuId != null) {
            for (Category c : categoriesOf(shop.takeOutMenuId)) for (Goods g : goodsOf(c.id)) if (!g.deleted) names.add(g.name);
        }
        return names;
    }

    /** Whether the shop's take-out menu has a dish of that name (not in the bin). */
    private boolean inTakeOutMenu(Shop shop, String name) {
        if (shop.takeOutMenuId == null) return false;
        for (Category c : categoriesOf(shop.takeOutMenuId)) for (Goods g : goodsOf(c.id)) if (!g.deleted && g.name.equals(name)) return true;
        return false;
    }

    /** The dine-in menu's ("menu_id") dishes not yet on the take-out menu, by category (CateGoryGoodBean). */
    private Map<String, Object> goodsNotForTakeOut(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Menu m = menus.get(r.str("menu_id"));
        if (m == null || !m.suid.equals(shop.suid) || m.takeOut) return fail(0, "菜单不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Category c : categoriesOf(m.id)) {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Goods g : goodsOf(c.id)) {
                if (!g.deleted && !inTakeOutMenu(shop, g.name)) goods.add(obj("goods_id", g.id, "goods_name", g.name, "price", g.price));
            }
            if (!goods.isEmpty()) rows.add(obj("category_id", c.id, "category_name", c.name, "goods_list", goods));
        }
        return ok("获取成功", rows);
    }

    /**
     * Copies the dine-in dishes "goods_id" to the shop's take-out menu (made first when it has
     * none), each into the category of the same name; answers the menu (TakeOutMenuIdBean).
     */
    private Map<String, Object> copyGoodsToTakeOut(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Goods> chosen = new ArrayList<>();
        JsonElement ids = r.params.get("goods_id");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                Goods g = dish(e.getAsString());
                Category c = g == null ? null : categories.get(g.categoryId);
                if (c == null || !menus.get(c.menuId).suid.equals(shop.suid) || g.deleted) return fail(0, "商品不存在");
                chosen.add(g);
            }
        }
        if (chosen.isEmpty()) return fail(0, "请选择要导入的商品");
        if (shop.takeOutMenuId == null) newMenu(shop.suid, "外卖菜单", true);
        for (Goods g : chosen) {
            if (inTakeOutMenu(shop, g.name)) continue;
            String name = categories.get(g.categoryId).name, target = null;
            for (Category c : categoriesOf(shop.takeOutMenuId)) if (c.name.equals(name)) target = c.id;
            if (target == null) target = addCategory(shop.takeOutMenuId, name);
            addGoods(target, g.name, g.price);
        }
        return ok("导入成功", obj("menuid", shop.takeOutMenuId, "menu_name", shop.takeOutMenuName));
    }

    /** A place printers stand (打印点); each shop has a default one (前台) that cannot be removed. */
    private static final class PrintPosition {
        final String id, suid;
        final boolean isDefault;
        String name;
        boolean hidePrices;
        PrintPosition(String id, String suid, String name, boolean isDefault) { this.id = id; this.suid = suid; this.name = name; this.isDefault = isDefault; }
    }

    /** A cloud printer (PrintBean): type 2 飞鹅, 4 M3; status 1 in use, 2 disabled; positionId "" for none. */
    private static final class Printer {
        final String id, suid, type, deviceId;
        String key, times, positionId = "", status = "1";
        Printer(String id, String suid, String type, String deviceId) { this.id = id; this.suid = suid; this.type = type; this.deviceId = deviceId; }
    }

    private static final Map<String, String> PRINTER_BRANDS = new HashMap<>();
    static {
        PRINTER_BRANDS.put("2", "飞鹅");
        PRINTER_BRANDS.put("4", "M3");
    }

    private final Map<String, PrintPosition> printPositions = new LinkedHashMap<>(); // by id, in their order
    private final Map<String, Printer> printers = new LinkedHashMap<>();             // by id

    private List<PrintPosition> positionsOf(Shop shop) {
        boolean hasDefault = false;
        for (PrintPosition p : printPositions.values()) hasDefault |= p.suid.equals(shop.suid) && p.isDefault;
        if (!hasDefault) {
            PrintPosition front = new PrintPosition(id(), shop.suid, "前台", true);
            printPositions.put(front.id, front);
        }
        List<PrintPosition> list = new ArrayList<>();
        for (PrintPosition p : printPositions.values()) if (p.suid.equals(shop.suid)) list.add(p);
        return list;
    }

    /** Adds a print position to the shop; returns its id. */
    public synchronized String addPrintPosition(String suid, String name) {
        positionsOf(shop(suid));
        PrintPosition p = new PrintPosition(id(), suid, name, false);
        printPositions.put(p.id, p);
        return p.id;
    }

    /** The shop's print positions as "name" or "name (printers' device ids)", in their order. */
    public synchronized List<String> printPositions(String suid) {
        Shop shop = shop(suid);
        List<String> list = new ArrayList<>();
        for (PrintPosition p : positionsOf(shop)) {
            List<String> at = new ArrayList<>();
            for (Printer pr : printers.values()) if (pr.positionId.equals(p.id)) at.add(pr.deviceId);
            list.add(at.isEmpty() ? p.name : p.name + " (" + String.join(",", at) + ")");
        }
        return list;
    }

    /** The shop's cloud printers as "brand device/times/status", in the order they were added. */
    public synchronized List<String> printers(String suid) {
        List<String> list = new ArrayList<>();
        for (Printer p : printers.values()) if (p.suid.equals(suid)) list.add(PRINTER_BRANDS.get(p.type) + " " + p.deviceId + "/" + p.times + "/" + p.status);
        return list;
    }

    /** The print positions (PrintAddressBean) with the printers at each (band_number: how many). */
    private Map<String, Object> positionList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (PrintPosition p : positionsOf(shop)) {
            List<Map<String, Object>> info = new ArrayList<>();
            for (Printer pr : printers.values()) if (pr.positionId.equals(p.id)) info.add(obj("brand", PRINTER_BRANDS.get(pr.type), "serial_number", pr.deviceId));
            rows.add(obj("position_id", p.id, "print_address", p.name, "is_default", p.isDefault, "band_number", info.size(),
                    "is_hide", p.hidePrices, "print_info", info));
        }
        return ok("获取成功", rows);
    }

    /**
     * The whole list of positions ("position_list", URL-encoded JSON as PrintAddressBean's rows):
     * rows without a position_id are new, positions left out are removed (not the default one),
     * names are required and distinct; printers at a removed position stand nowhere.
     */
    private Map<String, Object> editPrintPositions(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        String json = urlDecoded(r.str("position_list"));
        List<JsonObject> rows = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) rows.add(e.getAsJsonObject());
        } catch (RuntimeException e) {
            return fail(1, "参数错误");
        }
        Set<String> names = new HashSet<>(), kept = new HashSet<>();
        for (JsonObject row : rows) {
            String name = str(row, "print_address").trim(), id = str(row, "position_id");
            if (name.isEmpty()) return fail(1, "打印位置名称不能为空");
            if (!names.add(name)) return fail(1, "打印位置" + name + "已存在");
            if (!id.isEmpty()) {
                PrintPosition p = printPositions.get(id);
                if (p == null || !p.suid.equals(shop.suid)) return fail(1, "打印位置不存在");
                kept.add(id);
            }
        }
        for (PrintPosition p : positionsOf(shop)) if (p.isDefault && !kept.contains(p.id)) return fail(1, "默认打印位置不能删除");
        for (PrintPosition p : positionsOf(shop)) {
            if (kept.contains(p.id)) continue;
            printPositions.remove(p.id);
            for (Printer pr : printers.values()) if (pr.positionId.equals(p.id)) pr.positionId = "";
        }
        for (JsonObject row : rows) {
            String id = str(row, "position_id");
            PrintPosition p = id.isEmpty() ? new PrintPosition(id(), shop.suid, "", false) : printPositions.get(id);
            p.name = str(row, "print_address").trim();
            p.hidePrices = "true".equals(str(row, "is_hide"));
            printPositions.put(p.id, p);
        }
        return ok("保存成功", null);
    }

    private Map<String, Object> printerRow(Printer p) {
        PrintPosition at = printPositions.get(p.positionId);
        return obj("is_goods_cate", false, "id", p.id, "device_id", p.deviceId, "secret_key", p.key, "type", p.type,
                "status", p.status, "times", p.times, "position", at == null ? "" : at.name, "brand_name", PRINTER_BRANDS.get(p.type));
    }

    private Map<String, Object> printerList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Printer p : printers.values()) if (p.suid.equals(shop.suid)) rows.add(printerRow(p));
        return ok("获取成功", rows);
    }

    private Printer myPrinter(Shop shop, String printId) {
        Printer p = printers.get(printId);
        return p != null && p.suid.equals(shop.suid) ? p : null;
    }

    /**
     * Adds a cloud printer ("type", "device_id", "secret_key" for 飞鹅) or edits the one of
     * "print_id" (its copies and position): "times" 1-5 copies, "position_id" 0 for none.
     */
    private Map<String, Object> editPrinter(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        String type = r.str("type"), deviceId = r.str("device_id").trim(), key = r.str("secret_key").trim();
        long times = number(r.str("times"), 0);
        if (!PRINTER_BRANDS.containsKey(type)) return fail(0, "厂商必须选择");
        if (times < 1 || times > 5) return fail(0, "打印联数必须大于0小于6");
        String positionId = "0".equals(r.str("position_id")) ? "" : r.str("position_id");
        if (!positionId.isEmpty() && (printPositions.get(positionId) == null || !printPositions.get(positionId).suid.equals(shop.suid))) {
            return fail(0, "打印位置不存在");
        }
        Printer p;
        if (r.str("print_id").isEmpty()) {
            if (deviceId.isEmpty()) return fail(0, "请输入设备ID");
            if ("2".equals(type) && key.isEmpty()) return fail(0, "请输入设备KEY");
            for (Printer other : printers.values()) if (other.type.equals(type) && other.deviceId.equals(deviceId)) return fail(0, "该打印机已添加");
            p = new Printer(id(), shop.suid, type, deviceId);
            p.key = key;
            printers.put(p.id, p);
        } else {
            p = myPrinter(shop, r.str("print_id"));
            if (p == null) return fail(0, "打印机不存在");
        }
        p.times = String.valueOf(times);
        p.positionId = positionId;
        return ok("保存成功", null);
    }

    /** Flips the printer's "status" the app shows: 1 in use becomes 2 disabled, any other 1. */
    private Map<String, Object> setPrinterStatus(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Printer p = myPrinter(shop, r.str("print_id"));
        if (p == null) return fail(0, "打印机不存在");
        p.status = "1".equals(r.str("status")) ? "2" : "1";
        return ok("1".equals(p.status) ? "已启用" : "已禁用", null);
    }

    private Map<String, Object> deletePrinter(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Printer p = myPrinter(shop, r.str("print_id"));
        if (p == null) return fail(0, "打印机不存在");
        printers.remove(p.id);
        return ok("删除成功", null);
    }

    /** The positions a printer may stand at (PrintPositionBean): is_check where the printer "print_id" stands. */
    private Map<String, Object> printerPositions(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Printer printer = r.str("print_id").isEmpty() ? null : myPrinter(shop, r.str("print_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (PrintPosition p : positionsOf(shop)) {
            rows.add(obj("position_id", p.id, "print_address", p.name, "is_check", printer != null && printer.positionId.equals(p.id)));
        }
        return ok("获取成功", rows);
    }

    /** The receipts a position's printers may print: front-desk ones (ids from 1), then kitchen ones (from 11). */
    private static final String[] FRONT_RECEIPTS = {"结账单", "预结单", "点菜单"}, KITCHEN_RECEIPTS = {"总单", "分单", "退菜单"};

    /** The receipt ids each print position prints (editreceiptlist), by position id. */
    private final Map<String, Set<String>> positionReceipts = new HashMap<>();

    /** The receipts the shop's position of that name prints, by name. */
    public synchronized List<String> receiptsAt(String suid, String positionName) {
        List<String> names = new ArrayList<>();
        for (PrintPosition p : positionsOf(shop(suid))) {
            if (!p.name.equals(positionName)) continue;
            Set<String> ids = positionReceipts.getOrDefault(p.id, new HashSet<>());
            for (int i = 0; i < FRONT_RECEIPTS.length; i++) if (ids.contains(String.valueOf(i + 1))) names.add(FRONT_RECEIPTS[i]);
            for (int i = 0; i < KITCHEN_RECEIPTS.length; i++) if (ids.contains(String.valueOf(i + 11))) names.add(KITCHEN_RECEIPTS[i]);
        }
        return names;
    }

    private static List<Map<String, Object>> receiptRows(String[] names, int firstId, Set<String> checked) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            String id = String.valueOf(firstId + i);
            rows.add(obj("receipt_id", id, "receipt_name", names[i], "checked", checked.contains(id)));
        }
        return rows;
    }

    /** Each print position with the receipts it prints (PrintTicketTypeBean). */
    private Map<String, Object> receiptList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (PrintPosition p : positionsOf(shop)) {
            Set<String> ids = positionReceipts.getOrDefault(p.id, new HashSet<>());
            List<Map<String, Object>> front = receiptRows(FRONT_RECEIPTS, 1, ids), kitchen = receiptRows(KITCHEN_RECEIPTS, 11, ids);
            boolean allFront = true, allKitchen = true;
            for (Map<String, Object> row : front) allFront &= (Boolean) row.get("checked");
            for (Map<String, Object> row : kitchen) allKitchen &= (Boolean) row.get("checked");
            rows.add(obj("selector", false, "position_id", p.id, "print_address", p.name, "foreground_checked", allFront,
                    "foreground", front, "background_checked", allKitchen, "background", kitchen));
        }
        return ok("获取成功", rows);
    }

    /** The receipts of every position at once ("receipt_list", URL-encoded JSON as getreceiptlist answers). */
    private Map<String, Object> editReceiptList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        Map<String, Set<String>> chosen = new HashMap<>();
        try {
            for (JsonElement e : new JsonParser().parse(urlDecoded(r.str("receipt_list"))).getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                PrintPosition p = printPositions.get(str(row, "position_id"));
                if (p == null || !p.suid.equals(shop.suid)) return fail(1, "打印位置不存在");
                Set<String> ids = new HashSet<>();
                for (String group : new String[]{"foreground", "background"}) {
                    if (!row.has(group) || row.get(group).isJsonNull()) continue;
                    for (JsonElement t : row.getAsJsonArray(group)) {
                        JsonObject ticket = t.getAsJsonObject();
                        long id = number(str(ticket, "receipt_id"), 0);
                        if (!(id >= 1 && id <= FRONT_RECEIPTS.length) && !(id >= 11 && id < 11 + KITCHEN_RECEIPTS.length)) return fail(1, "单据类型不存在");
                        if ("true".equals(str(ticket, "checked"))) ids.add(String.valueOf(id));
                    }
                }
                chosen.put(p.id, ids);
            }
        } catch (RuntimeException e) {
            return fail(1, "参数错误");
        }
        positionReceipts.putAll(chosen);
        return ok("保存成功", null);
    }

    private static final String[][] CATEGORY_PRINT_QA = {
            {"什么是分类打印？", "选中的分类下的菜品，只在所选打印点的打印机上出单。"},
            {"生效时间有什么用？", "只在生效时间内按分类出单，其余时间按打印点的出票设置出单。"}};

    /** A category printing setting (分类打印): which categories print at which positions, and when. */
    private static final class CategoryPrint {
        final String id, suid, name;
        boolean on;
        final Set<String> categoryIds = new HashSet<>(), positionIds = new HashSet<>();
        final List<String[]> hours = new ArrayList<>();
        CategoryPrint(String id, String suid, String name) { this.id = id; this.suid = suid; this.name = name; }
    }

    private final Map<String, CategoryPrint> categoryPrints = new LinkedHashMap<>(); // by setting id

    /**
     * The shop's category printing settings as "name: on categories -> positions hours", e.g.
     * "分类打印1: true 热菜 -> 后厨 10:00-14:00", names in their order.
     */
    public synchronized List<String> categoryPrints(String suid) {
        List<String> list = new ArrayList<>();
        for (CategoryPrint c : categoryPrints.values()) {
            if (!c.suid.equals(suid)) continue;
            List<String> cats = new ArrayList<>(), places = new ArrayList<>();
            for (Category cat : categories.values()) if (c.categoryIds.contains(cat.id)) cats.add(cat.name);
            for (PrintPosition p : printPositions.values()) if (c.positionIds.contains(p.id)) places.add(p.name);
            list.add(c.name + ": " + c.on + " " + String.join(",", cats) + " -> " + String.join(",", places) + " " + hoursText(c.hours));
        }
        return list;
    }

    private CategoryPrint myCategoryPrint(Shop shop, String settingId) {
        CategoryPrint c = categoryPrints.get(settingId);
        return c != null && c.suid.equals(shop.suid) ? c : null;
    }

    private Map<String, Object> categoryPrintList(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(0, "无权操作该门店");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (CategoryPrint c : categoryPrints.values()) if (c.suid.equals(shop.suid)) rows.add(obj("setting_id", c.id, "setting_name", c.name));
        return ok("获取成功", rows);
    }

    /** Adds a setting, named 分类打印 with the next number; at most 10 a shop. */
    private Map<String, Object> addCategoryPrint(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(1, "无权操作该门店");
        int count = 0, last = 0;
        for (CategoryPrint c : categoryPrints.values()) {
            if (!c.suid.equals(shop.suid)) continue;
            count++;
            last = Math.max(last, (int) number(c.name.replace("分类打印", ""), 0));
        }
        if (count >= 10) return fail(1, "最多添加10个分类打印");
        CategoryPrint c = new CategoryPrint(id(), shop.suid, "分类打印" + (last + 1));
        categoryPrints.put(c.id, c);
        return ok("添加成功", null);
    }

    private Map<String, Object> deleteCategoryPrint(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(1, "无权操作该门店");
        CategoryPrint c = myCategoryPrint(shop, r.str("setting_id"));
        if (c == null) return fail(1, "分类打印不存在");
        categoryPrints.remove(c.id);
        return ok("删除成功", null);
    }

    /** A menu with its categories as the setting shows them; is_selected: taken by another setting of the shop. */
    private Map<String, Object> categoryPrintMenu(Shop shop, CategoryPrint setting, Menu m) {
        List<Map<String, Object>> cats = new ArrayList<>();
        boolean any = false;
        for (Category c : categoriesOf(m.id)) {
            boolean taken = false;
            for (CategoryPrint other : categoryPrints.values()) taken |= other != setting && other.suid.equals(shop.suid) && other.categoryIds.contains(c.id);
            boolean checked = setting.categoryIds.contains(c.id);
            any |= checked;
            cats.add(obj("category_id", c.id, "category_name", c.name, "is_check", checked, "is_selected", taken));
        }
        return obj("menu_id", m.id, "menu_name", m.name, "is_waimai", m.takeOut, "is_check", any, "category_list", cats);
    }

    /** The setting (CategoryCachePrintBean) with the shop's menus, positions and its hours. */
    private Map<String, Object> categoryPrint(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(1, "无权操作该门店");
        CategoryPrint c = myCategoryPrint(shop, r.str("setting_id"));
        if (c == null) return fail(1, "分类打印不存在");
        List<Map<String, Object>> dineIn = new ArrayList<>(), takeOut = new ArrayList<>(), places = new ArrayList<>();
        for (Menu m : menusOf(shop.suid)) (m.takeOut ? takeOut : dineIn).add(categoryPrintMenu(shop, c, m));
        for (PrintPosition p : positionsOf(shop)) {
            places.add(obj("position_id", p.id, "print_address", p.name, "is_check", c.positionIds.contains(p.id), "is_selected", false));
        }
        return ok("获取成功", obj("category_print_status", c.on, "delay_print_status", false, "delay_time", "0",
                "menu", obj("tangshi", dineIn, "waimai", takeOut), "work_time", hoursRows(c.hours), "position", places));
    }

    /**
     * Saves the setting "setting_id": "category_print_status" with "category_id" (the shop's
     * categories, none another setting holds), "position" (its print positions, one at least),
     * "work_time" (a JSON list of {start_time, end_time}, one at least, start before end).
     */
    private Map<String, Object> editCategoryPrint(Req r) {
        Shop shop = myShop(r);
        if (shop == null) return fail(1, "无权操作该门店");
        CategoryPrint setting = myCategoryPrint(shop, r.str("setting_id"));
        if (setting == null) return fail(1, "分类打印不存在");
        boolean on = "true".equals(r.str("category_print_status"));
        Set<String> cats = new HashSet<>(), places = new HashSet<>();
        List<String[]> hours = new ArrayList<>();
        try {
            if (on) for (JsonElement e : r.params.getAsJsonArray("category_id")) cats.add(e.getAsString());
            for (JsonElement e : r.params.getAsJsonArray("position")) places.add(e.getAsString());
            for (JsonElement e : new JsonParser().parse(r.str("work_time")).getAsJsonArray()) {
                String start = str(e.getAsJsonObject(), "start_time"), end = str(e.getAsJsonObject(), "end_time");
                if (!start.matches("\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d") || end.compareTo(start) <= 0) return fail(1, "结束时间必须大于开始时间");
                hours.add(new String[]{start, end});
            }
        } catch (RuntimeException e) {
            return fail(1, "参数错误");
        }
        if (on && cats.isEmpty()) return fail(1, "请选择一个分类");
        for (String id : cats) {
            Category c = categories.get(id);
            if (c == null || !menus.get(c.menuId).suid.equals(shop.suid)) return fail(1, "分类不存在");
            for (CategoryPrint other : categoryPrints.values()) {
                if (other != setting && other.suid.equals(shop.suid) && other.categoryIds.contains(id)) return fail(1, c.name + "已在" + other.name + "中设置");
            }
        }
        if (places.isEmpty()) return fail(1, "请选择生效打印点");
        for (String id : places) if (printPositions.get(id) == null || !printPositions.get(id).suid.equals(shop.suid)) return fail(1, "打印位置不存在");
        if (hours.isEmpty()) return fail(1, "必须添加一个生效时间");
        setting.on = on;
        if (on) { setting.categoryIds.clear(); setting.categoryIds.addAll(cats); }
        setting.positionIds.clear();
        setting.positionIds.addAll(places);
        setting.hours.clear();
        setting.hours.addAll(hours);
        return ok("保存成功", null);
    }

    // ---- building answers from state ----

    private Map<String, Object> loginData(Account a, Shop shop, Session s) {
        String roleid = shop == null ? (a.merchant ? "0" : "") : roleAt(a, shop);
        Role role = roles.get(roleid);
        Map<String, Object> d = obj("eid", a.merchant ? "" : a.id, "mobile", a.mobile, "token_data", tokenData(s),
                "uid", shop != null ? shop.owner.id : a.merchant ? a.id : "", "suid", shop == null ? "" : shop.suid,
                "role_id", roleid, "role", role == null ? "" : role.name, "user_name", a.userName, "sid", s.token,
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
                    "total_price", money(g.total()), "is_changeable", false));
        }
        Table t = table(o);
        String pay = money(payAmount(o));
        Map<String, Object> row = obj("order_id", o.id, "board_id", o.boardId == null ? "" : o.boardId,
                "board_num", t == null ? "" : t.name, "pay_amount", pay, "total_amount", money(total(o)),
                "discount", money(discount(o)), "payment", pay, "total_number", String.valueOf(count),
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
                if (COVER_CHARGE.equals(g.goodsId)) continue; // the cover charge is no dish
                goods += g.number;
                served += g.served;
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
        for (GoodsLine g : o.goods) sum = sum.add(g.total());
        return sum;
    }

    /** The order's discount: a dine-in order's, while unpaid, with what the full-sub activity in use takes off. */
    private BigDecimal discount(Order o) {
        return !o.takeOut && UNPAID.contains(o.status) ? o.discount.add(fullSubOff(o.suid, total(o))) : o.discount;
    }

    private BigDecimal payAmount(Order o) { return total(o).subtract(discount(o)).max(BigDecimal.ZERO); }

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
