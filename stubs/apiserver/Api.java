// Part of a working replacement for the driver app's own API server, which can't be had here:
// every endpoint of com.soldedex.library.net.AllService (plus the STS token that OSS.java asks
// for), each answer computed from State and the request as {"code":"200","message":..,"data":..}.
// Wrong input answers a non-200 code with a Chinese message; a missing or unknown Access-Token
// answers "500", which makes the app log out.
package apiserver;

import apiserver.State.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;

final class Api {

    /** A refusal: the code and Chinese message the app shows; http other than 200 answers no JSON at all. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final int http;

        Fail(String code, String message) {
            this(200, code, message);
        }

        Fail(int http, String code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    static final class Req {
        final String method, path, token;
        final Map<String, String> q;
        final byte[] body;
        User user;

        Req(String method, String path, Map<String, String> q, byte[] body, String token) {
            this.method = method;
            this.path = path;
            this.q = q;
            this.body = body;
            this.token = token;
        }

        String opt(String k) {
            String v = q.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String message) {
            String v = opt(k);
            if (v.isEmpty()) throw new Fail("400", message);
            return v;
        }

        int integer(String k, String message) {
            try {
                double d = Double.parseDouble(need(k, message));
                if (d != Math.rint(d) || Math.abs(d) > Integer.MAX_VALUE) throw new NumberFormatException();
                return (int) d;
            } catch (NumberFormatException e) {
                throw new Fail("400", message);
            }
        }

        int integer(String k, int def, String message) {
            return opt(k).isEmpty() ? def : integer(k, message);
        }

        double number(String k, String message) {
            try {
                return Double.parseDouble(need(k, message));
            } catch (NumberFormatException e) {
                throw new Fail("400", message);
            }
        }
    }

    private final State s;
    private final ObjectStore store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();   // "METHOD /path"
    private final Set<String> open = new HashSet<>();                               // routes without a token

    Api(State s, ObjectStore store) {
        this.s = s;
        this.store = store;
        route("POST", "/account/login", false, this::login);
        route("POST", "/account/reg", false, this::reg);
        route("POST", "/account/modifyPass", false, this::modifyPass);
        route("GET", "/msg/messageCode", false, this::sendMessage);       // /msg/messageCode/{tel}/type/{type}
        route("POST", "/Sts/getStsToken", false, r -> ok("", store.issueSts()));
        route("GET", "/user/passwordCheck", true, r -> ok("", new JsonPrimitive(r.user.payPassword == null ? 0 : 1)));
        route("POST", "/user/payPass", true, this::payPass);
        route("GET", "/account/getUserData", true, r -> ok("", userInfo(r.user)));
        route("POST", "/account/modifyUserInfo", true, this::modifyUserInfo);
        route("POST", "/account/feedback", true, this::feedbackGeneral);
        route("POST", "/feedbcak/order", true, this::feedbackOrder);
        route("POST", "/account/getUserBank", true, this::getUserBank);
        route("POST", "/account/userBank", true, this::addBankCard);
        route("POST", "/account/delUserBank", true, this::delUserBank);
        route("POST", "/account/getUserTrade", true, this::getUserTrade);
        route("POST", "/account/submitWithdrawals", true, this::submitWithdrawals);
        route("POST", "/station/getStation", true, r -> places(s.stations, r.opt("stationName"), "stationName"));
        route("POST", "/market/getMarket", true, r -> places(s.markets, r.opt("marketName"), "marketName"));
        route("GET", "/driver/getDriverPoint", true, this::getDriverPoint);
        route("POST", "/driver/submitPoint", true, this::submitPoint);
        route("GET", "/car/getCarType", true, this::getCarType);
        route("GET", "/driver/getDriverInfo", true, this::getDriverInfo);
        route("POST", "/driver/submitDriverInfo", true, this::submitDriverInfo);
        route("POST", "/driver/getPerformance", true, this::getPerformance);
        route("POST", "/location/setLocation", true, this::setLocation);
        route("GET", "/Utils/getIds", true, this::getIds);                  // /Utils/getIds/{count}
        route("POST", "/order/getCityOrder", true, this::getCityOrder);
        route("POST", "/order/getOrder", true, this::getOrder);
        route("POST", "/order/confirmOrder", true, this::confirmOrder);
        route("POST", "/order/loadingOrder", true, r -> move(r, State.TAKEN, State.LOADED));
        route("POST", "/order/unloadingOrder", true, r -> move(r, State.LOADED, State.DONE));
        route("POST", "/order/cancelOrder", true, this::cancelOrder);
        route("POST", "/order/getOrderDetail", true, r -> ok("", detail(visible(r, r.need("orderId", "运单号不能为空")))));
        route("POST", "/order/QROrder", true, this::qrOrder);
        route("POST", "/order/getOrderList", true, this::getOrderList);
        route("POST", "/order/searchDriverOrders", true, this::searchDriverOrders);
    }

    private void route(String method, String path, boolean auth, Function<Req, JsonObject> h) {
        routes.put(method + " " + path, h);
        if (!auth) open.add(method + " " + path);
    }

    /** Finds the route (path parameters go into q), checks method and token, runs it. */
    JsonObject dispatch(Req r) {
        String path = r.path;
        String[] parts = path.split("/");
        if (path.startsWith("/msg/messageCode/") && parts.length == 6 && parts[4].equals("type")) {
            r.q.put("tel", parts[3]);
            r.q.put("type", parts[5]);
            path = "/msg/messageCode";
        } else if (path.startsWith("/Utils/getIds/") && parts.length == 4) {
            r.q.put("count", parts[3]);
            path = "/Utils/getIds";
        } else if (path.endsWith("/driver/submitPoint")) {     // declared relative to the base URL
            path = "/driver/submitPoint";
        }
        String key = r.method + " " + path;
        if (!routes.containsKey(key)) {
            boolean other = routes.containsKey("GET " + path) || routes.containsKey("POST " + path);
            throw new Fail(other ? 405 : 404, "", (other ? r.method + " not allowed on " : "no such endpoint: ") + r.path);
        }
        try {
            if (!open.contains(key)) {
                Integer uid = r.token == null ? null : s.tokens.get(r.token);
                if (uid == null || !s.users.containsKey(uid)) {
                    return result("500", r.token == null || r.token.isEmpty() ? "请先登录" : "登录已失效，请重新登录", null);
                }
                r.user = s.users.get(uid);
            }
            return routes.get(key).apply(r);
        } catch (Fail f) {
            if (f.http != 200) throw f;
            return result(f.code, f.getMessage(), null);
        }
    }

    static JsonObject result(String code, String message, JsonElement data) {
        JsonObject o = obj("code", code, "message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(String message, JsonElement data) {
        return result("200", message, data);
    }

    /** A JSON object from key/value pairs: obj("a", 1, "b", "x"). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : new JsonPrimitive(v == null ? "" : String.valueOf(v)));
        }
        return o;
    }

    // ---------------------------------------------------------------- account

    /** 200 approved driver, 407 no driver data yet, 408 under review, 409 refused. */
    static String driverCode(User u) {
        if (u.driver == null) return "407";
        return u.driver.status == State.APPROVED ? "200" : u.driver.status == State.REFUSED ? "409" : "408";
    }

    private JsonObject login(Req r) {
        String account = r.need("account", "请输入用户名");
        String pass = r.need("pass", "请输入登录密码");
        User u = s.userByTel(account);
        if (u == null) throw new Fail("400", "该账号未注册");
        if (!u.password.equals(pass)) throw new Fail("400", "账号或密码错误");
        String code = driverCode(u);
        String message = code.equals("200") ? "登录成功" : code.equals("407") ? "登录成功，请完善司机资料"
                : code.equals("408") ? "登录成功，司机资料审核中" : "登录成功，司机资料审核未通过：" + u.driver.refuseReason;
        return result(code, message, obj("uid", u.id, "tel", u.tel, "token", issueToken(u)));
    }

    String issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder("u" + u.id + "-");
        for (byte x : b) t.append(String.format("%02x", x));
        s.tokens.put(t.toString(), u.id);
        return t.toString();
    }

    private static String tel(Req r, String key) {
        String tel = r.need(key, "请输入手机号码");
        if (!tel.matches("1\\d{10}")) throw new Fail("400", "请输入正确的手机号码");
        return tel;
    }

    private JsonObject sendMessage(Req r) {
        String tel = tel(r, "tel");
        String type = r.need("type", "验证码类型错误");
        if (!type.equals("reg") && !type.equals("modify") && !type.equals("pay")) throw new Fail("400", "验证码类型错误");
        boolean known = s.userByTel(tel) != null;
        if (type.equals("reg") && known) throw new Fail("400", "该手机号已注册");
        if (!type.equals("reg") && !known) throw new Fail("400", "该手机号未注册");
        Sms m = new Sms();
        m.tel = tel;
        m.type = type;
        m.code = String.format("%06d", random.nextInt(1000000));
        m.time = State.now();
        s.sms.put(tel, m);
        System.out.println("[apiserver] SMS code for " + tel + " (" + type + "): " + m.code);
        return ok("验证码已发送", null);
    }

    /** The last code of this type sent to this phone, unused and at most 10 minutes old; used up on success or after 5 misses. */
    private void useCode(String tel, String type, String code) {
        Sms m = s.sms.get(tel);
        if (m == null || m.used || !m.type.equals(type)) throw new Fail("400", "请先获取验证码");
        if (State.now() - m.time > 600) throw new Fail("400", "验证码已过期，请重新获取");
        if (!m.code.equals(code)) {
            m.used = ++m.tries >= 5;                                    // five wrong tries spend the code
            throw new Fail("400", m.used ? "验证码错误次数过多，请重新获取" : "验证码错误");
        }
        m.used = true;
    }

    private static String password(Req r, String key) {
        String pass = r.need(key, "请输入密码");
        if (pass.length() < 6 || pass.length() > 20) throw new Fail("400", "密码长度应为6-20位");
        return pass;
    }

    private JsonObject reg(Req r) {
        String tel = tel(r, "tel");
        String pass = password(r, "pass");
        String code = r.need("code", "请输入验证码");
        if (s.userByTel(tel) != null) throw new Fail("400", "该手机号已注册");
        useCode(tel, "reg", code);
        User u = new User();
        u.id = s.newId();
        u.tel = tel;
        u.password = pass;
        s.users.put(u.id, u);
        return ok("注册成功", null);
    }

    private JsonObject modifyPass(Req r) {
        String tel = tel(r, "tel");
        String code = r.need("code", "请输入验证码");
        String pass = password(r, "pass");
        User u = s.userByTel(tel);
        if (u == null) throw new Fail("400", "该手机号未注册");
        useCode(tel, "modify", code);
        u.password = pass;
        s.tokens.values().removeIf(id -> id == u.id);      // every session of this user ends
        return ok("密码修改成功", null);
    }

    private JsonObject payPass(Req r) {
        String pass = r.need("pass", "请输入支付密码");
        if (!pass.matches("\\d{6}")) throw new Fail("400", "支付密码为6位数字");
        useCode(r.user.tel, "pay", r.need("code", "请输入验证码"));
        r.user.payPassword = pass;
        return ok("支付密码设置成功", null);
    }

    private JsonObject modifyUserInfo(Req r) {
        String type = r.need("type", "修改类型不能为空");
        String param = r.need("param", "修改内容不能为空");
        if (type.equals("header")) {
            if (!s.issuedKeys.contains(param)) throw new Fail("400", "图片不存在，请重新上传");
            r.user.headerImg = param;
        } else if (type.equals("realName") || type.equals("name")) {
            r.user.realName = param;
        } else {
            throw new Fail("400", "不支持的修改类型");
        }
        return ok("修改成功", null);
    }

    JsonObject userInfo(User u) {
        int count = 0;
        double amount = 0;
        for (Order o : s.orders.values()) {
            if (o.driverId == u.id && o.status == State.DONE) {
                count++;
                amount += o.expressFee;
            }
        }
        boolean online = false;
        for (Location l : s.locations) online |= l.userId == u.id && State.now() - l.time <= 600;
        // no "id": the app's Realm bean keeps its fixed key 1
        return obj("orderCount", count, "orderAmount", round2(amount),
                "realName", u.driver != null && !u.driver.realName.isEmpty() ? u.driver.realName : u.realName,
                "statusLine", online ? 1 : 0, "driver", u.driver == null ? 0 : 1, "status", u.driver == null ? 0 : u.driver.status,
                "headerImg", u.headerImg, "userTel", u.tel, "money", u.money.doubleValue());
    }

    private JsonObject feedbackGeneral(Req r) {
        Feedback f = feedback(r, "general", -1, r.need("type", "请选择反馈类型"), r.need("message", "请输入反馈内容"));
        return ok("提交成功，感谢您的反馈", new JsonPrimitive(String.valueOf(f.id)));
    }

    private JsonObject feedbackOrder(Req r) {
        Order o = own(r, r.integer("orderId", "运单号错误"));
        Feedback f = feedback(r, "order", o.orderId, r.need("type", "请选择问题类型"), r.need("message", "请输入问题描述"));
        s.log(o, "司机反馈问题：" + f.type);
        return ok("提交成功", new JsonPrimitive(String.valueOf(f.id)));
    }

    private Feedback feedback(Req r, String kind, int orderId, String type, String message) {
        Feedback f = new Feedback();
        f.id = s.newId();
        f.userId = r.user.id;
        f.orderId = orderId;
        f.kind = kind;
        f.type = type;
        f.message = message;
        f.imgs = r.opt("imgs");
        f.time = State.now();
        s.feedback.add(f);
        return f;
    }

    // ---------------------------------------------------------------- cards and money

    private JsonObject getUserBank(Req r) {
        JsonArray a = new JsonArray();
        for (Card c : s.cards.values()) if (c.userId == r.user.id) a.add(bank(c));
        return ok("", a);
    }

    static JsonObject bank(Card c) {
        return obj("bankId", c.bankId, "bankNum", c.bankNum, "bankName", c.bankName, "shortName", c.shortName,
                "accountName", c.accountName, "openBank", c.openBank);
    }

    /** The banks AddBankcardActivity offers: short name, then bank name. */
    private static final List<String> BANKS = Arrays.asList("ICBC", "中国工商银行", "CCB", "中国建设银行", "ABC", "中国农业银行",
            "CMB", "中国招商银行", "BOC", "中国银行");

    private JsonObject addBankCard(Req r) {
        String num = r.need("bankNum", "请输入银行卡号").replace(" ", "");
        if (!num.matches("\\d{12,19}")) throw new Fail("400", "银行卡号格式错误");
        String shortName = r.need("shortName", "请选择银行");
        String bankName = r.need("bankName", "请选择银行");
        int bank = BANKS.indexOf(shortName);
        if (bank < 0 || bank % 2 == 1 || !BANKS.get(bank + 1).equals(bankName)) throw new Fail("400", "不支持该银行");
        Card c = new Card();
        c.accountName = r.need("accountName", "请输入持卡人姓名");
        c.openBank = r.need("openBank", "请输入开户行");
        for (Card k : s.cards.values()) {
            if (k.userId == r.user.id && k.bankNum.equals(num)) throw new Fail("400", "该银行卡已添加");
        }
        c.bankId = s.newId();
        c.userId = r.user.id;
        c.bankNum = num;
        c.bankName = bankName;
        c.shortName = shortName;
        s.cards.put(c.bankId, c);
        return ok("添加成功", new JsonPrimitive(String.valueOf(c.bankId)));
    }

    private Card ownCard(Req r) {
        Card c = s.cards.get(r.integer("bankId", "请选择银行卡"));
        if (c == null || c.userId != r.user.id) throw new Fail("400", "银行卡不存在");
        return c;
    }

    private JsonObject delUserBank(Req r) {
        s.cards.remove(ownCard(r).bankId);
        return ok("删除成功", null);
    }

    private JsonObject submitWithdrawals(Req r) {
        User u = r.user;
        Card c = ownCard(r);
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.need("amount", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw new Fail("400", "请输入正确的提现金额");
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) throw new Fail("400", "请输入正确的提现金额");
        if (u.payPassword == null) throw new Fail("400", "请设置支付密码");
        if (!u.payPassword.equals(r.need("pass", "请输入支付密码"))) throw new Fail("400", "支付密码错误");
        if (amount.compareTo(u.money) > 0) throw new Fail("400", "余额不足");
        u.money = u.money.subtract(amount);
        Trade t = trade(u, 1, "提现", amount.negate());
        t.bankId = c.bankId;
        t.bankName = c.bankName;
        t.bankNum = c.bankNum;
        return ok("提现申请已提交", new JsonPrimitive(String.valueOf(t.id)));
    }

    private Trade trade(User u, int type, String title, BigDecimal amount) {
        Trade t = new Trade();
        t.id = s.newId();
        t.userId = u.id;
        t.type = type;
        t.title = title;
        t.amount = amount;
        t.balance = u.money;
        t.time = State.now();
        s.trades.add(t);
        return t;
    }

    private JsonObject getUserTrade(Req r) {
        List<Trade> mine = new ArrayList<>();
        for (Trade t : s.trades) if (t.userId == r.user.id) mine.add(t);
        mine.sort(Comparator.comparingLong((Trade t) -> t.time).thenComparingInt(t -> t.id).reversed());
        JsonArray a = new JsonArray();
        for (Trade t : page(mine, r)) {
            a.add(obj("id", t.id, "type", t.type, "title", t.title, "amount", t.amount.doubleValue(), "balance", t.balance.doubleValue(),
                    "bankName", t.bankName, "bankNum", t.bankNum, "orderId", t.orderId, "time", String.valueOf(t.time), "date", date(t.time)));
        }
        return ok("", a);
    }

    // ---------------------------------------------------------------- driver data, route, places

    private JsonObject places(Map<Integer, Place> all, String name, String nameKey) {
        JsonArray a = new JsonArray();
        for (Place p : all.values()) if (p.name.contains(name) || p.regionName.contains(name)) a.add(place(p, nameKey));
        return ok("", a);
    }

    static JsonObject place(Place p, String nameKey) {
        return obj("id", p.id, "regionId", p.regionId, "regionName", p.regionName, nameKey, p.name);
    }

    private JsonObject getDriverPoint(Req r) {
        JsonArray m = new JsonArray(), st = new JsonArray();
        for (int id : r.user.routeMarkets) if (s.markets.containsKey(id)) m.add(place(s.markets.get(id), "marketName"));
        for (int id : r.user.routeStations) if (s.stations.containsKey(id)) st.add(place(s.stations.get(id), "stationName"));
        return ok("", obj("market", m, "station", st));
    }

    private JsonObject submitPoint(Req r) {
        List<Integer> market = new ArrayList<>(), station = new ArrayList<>();
        try {
            JsonObject o = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (o.has("market")) for (JsonElement e : o.getAsJsonArray("market")) market.add(e.getAsInt());
            if (o.has("station")) for (JsonElement e : o.getAsJsonArray("station")) station.add(e.getAsInt());
        } catch (RuntimeException e) {
            throw new Fail("400", "提交数据格式错误");
        }
        if (market.isEmpty()) throw new Fail("400", "请选择收货站");
        if (station.isEmpty()) throw new Fail("400", "请选择终点站");
        for (int id : market) if (!s.markets.containsKey(id)) throw new Fail("400", "收货站不存在");
        for (int id : station) if (!s.stations.containsKey(id)) throw new Fail("400", "终点站不存在");
        for (int m : market) {
            for (int st : station) {
                if (s.markets.get(m).regionId == s.stations.get(st).regionId) throw new Fail("400", "收货站和终点站不能在同一区域");
            }
        }
        r.user.routeMarkets = new ArrayList<>(new LinkedHashSet<>(market));
        r.user.routeStations = new ArrayList<>(new LinkedHashSet<>(station));
        return ok("路线设置成功", null);
    }

    private JsonObject getCarType(Req r) {
        JsonArray a = new JsonArray();
        for (CarType c : s.carTypes.values()) a.add(obj("carType", c.id, "carName", c.name));
        return ok("", a);
    }

    private JsonObject getDriverInfo(Req r) {
        Driver d = r.user.driver;
        if (d == null) throw new Fail("2001", "暂无司机资料");
        CarType type = s.carTypes.get(d.carType);     // carType: the name the form shows as text
        return ok("", obj("realName", d.realName, "idNumber", d.idNumber, "tel", d.tel, "emergencyName", d.emergencyName,
                "emergencyTel", d.emergencyTel, "expressType", d.expressType, "carType", type == null ? "" : type.name,
                "carTypeId", d.carType, "carNumber", d.carNumber, "carCapacity", d.carCapacity, "idPic", d.idPic, "carPic", d.carPic,
                "drivingLicense", d.drivingLicense, "status", d.status, "refuseReason", d.refuseReason));
    }

    private JsonObject submitDriverInfo(Req r) {
        Driver d = new Driver();
        d.realName = r.need("realName", "请输入真实姓名");
        d.idNumber = r.need("idNumber", "请输入本人身份证号码").toUpperCase(Locale.ROOT);
        if (!d.idNumber.matches("\\d{17}[\\dX]|\\d{15}")) throw new Fail("400", "身份证号码格式错误");
        d.tel = tel(r, "tel");
        d.emergencyName = r.need("emergencyName", "请输入紧急联系人姓名");
        d.emergencyTel = r.need("emergencyTel", "请输入紧急联系人号码");
        if (!d.emergencyTel.matches("1\\d{10}")) throw new Fail("400", "紧急联系人号码格式错误");
        d.expressType = r.integer("expressType", 0, "物流类型错误");
        d.carType = r.integer("carType", "请选择车辆类型");
        if (!s.carTypes.containsKey(d.carType)) throw new Fail("400", "车辆类型错误");
        d.carNumber = r.need("carNumber", "请填写完整车牌信息").toUpperCase(Locale.ROOT);
        if (d.carNumber.length() < 6 || d.carNumber.length() > 8) throw new Fail("400", "车牌号码格式错误");
        d.carCapacity = r.number("carCapacity", "车辆载重格式错误");
        if (d.carCapacity <= 0) throw new Fail("400", "车辆载重格式错误");
        d.idPic = images(r, "idPic", "请上传手持身份证正面照");
        d.carPic = images(r, "carPic", "请上传车辆照片");
        d.drivingLicense = images(r, "drivingLicense", "请上传驾驶证照片");
        d.status = State.REVIEWING;
        d.submitted = State.now();
        r.user.driver = d;
        return ok("提交成功，请等待审核", null);
    }

    /** Comma-joined OSS keys, each one handed out by /Utils/getIds. */
    private String images(Req r, String key, String message) {
        String v = r.need(key, message);
        for (String k : v.split(",")) if (!s.issuedKeys.contains(k.trim())) throw new Fail("400", "图片不存在，请重新上传");
        return v;
    }

    private JsonObject setLocation(Req r) {
        Location l = new Location();
        l.lat = r.number("lat", "定位数据错误");
        l.lon = r.number("lon", "定位数据错误");
        if (Math.abs(l.lat) > 90 || Math.abs(l.lon) > 180) throw new Fail("400", "定位数据错误");
        l.userId = r.user.id;
        l.time = State.now();
        s.locations.add(l);
        return ok("上报成功", null);
    }

    private JsonObject getIds(Req r) {
        int n = r.integer("count", "数量错误");
        if (n < 1 || n > 20) throw new Fail("400", "数量错误");
        JsonArray a = new JsonArray();
        for (int i = 0; i < n; i++) {
            String k = String.valueOf(s.nextKey++);
            s.issuedKeys.add(k);
            a.add(k);
        }
        return ok("", a);
    }

    // ---------------------------------------------------------------- orders

    private JsonObject getCityOrder(Req r) {
        List<Order> open = new ArrayList<>();
        for (Order o : s.orders.values()) if (o.status == State.OPEN) open.add(o);
        double lat = parseOr(r.opt("lat")), lon = parseOr(r.opt("lon"));
        if (lat != 0 || lon != 0) {
            open.sort(Comparator.comparingDouble(o -> distance(lat, lon, o.beginLat, o.beginLon)));
        } else {
            open.sort(Comparator.comparingLong((Order o) -> o.beginDate).thenComparingInt(o -> o.orderId));
        }
        return ok("", waybills(page(open, r)));
    }

    private static double parseOr(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p = Math.PI / 180, a = Math.sin((lat2 - lat1) * p / 2), b = Math.sin((lon2 - lon1) * p / 2);
        return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * p) * Math.cos(lat2 * p) * b * b));
    }

    private double activeWeight(User u, int... statuses) {
        double w = 0;
        for (Order o : s.orders.values()) {
            for (int st : statuses) if (o.driverId == u.id && o.status == st) w += o.weight;
        }
        return w;
    }

    private JsonObject getOrder(Req r) {
        double capacity = r.number("capacity", "载重数据错误");
        if (capacity < 0) throw new Fail("400", "载重数据错误");
        return ok("", obj("orderCapacity", activeWeight(r.user, State.TAKEN, State.LOADED), "capacity", activeWeight(r.user, State.LOADED)));
    }

    private Order find(String id) {
        try {
            Order o = s.orders.get((int) Double.parseDouble(id));
            if (o != null) return o;
        } catch (NumberFormatException ignored) {
            // not an order id; try the waybill numbers below
        }
        for (Order o : s.orders.values()) {
            if (o.expressSn.equalsIgnoreCase(id) || String.valueOf(o.expressId).equals(id)) return o;
        }
        throw new Fail("2001", "运单不存在");
    }

    private Order own(Req r, int orderId) {
        Order o = s.orders.get(orderId);
        if (o == null) throw new Fail("2001", "运单不存在");
        if (o.driverId != r.user.id) throw new Fail("400", "该运单不属于您");
        return o;
    }

    /** Open orders are visible to every driver, taken ones only to their driver. */
    private Order visible(Req r, String id) {
        Order o = find(id);
        if (o.status != State.OPEN && o.driverId != r.user.id) throw new Fail("400", "无权查看该运单");
        return o;
    }

    private JsonObject confirmOrder(Req r) {
        User u = r.user;
        String code = driverCode(u);
        if (code.equals("407")) throw new Fail("407", "请先提交司机资料");
        if (code.equals("408")) throw new Fail("408", "司机资料审核中，暂不能接单");
        if (code.equals("409")) throw new Fail("409", "司机资料审核未通过，不能接单");
        Order o = s.orders.get(r.integer("orderId", "运单号错误"));
        if (o == null) throw new Fail("2001", "运单不存在");
        if (o.status != State.OPEN) throw new Fail("400", o.driverId == u.id ? "您已接过该订单" : "该订单已被其他司机抢走");
        if (activeWeight(u, State.TAKEN, State.LOADED) + o.weight > u.driver.carCapacity) {
            throw new Fail("400", "超出车辆载重，无法接单");
        }
        o.status = State.TAKEN;
        o.driverId = u.id;
        o.takenTime = State.now();
        s.log(o, "司机已接单，等待装货");
        return ok("抢单成功", null);
    }

    /** loadingOrder (TAKEN to LOADED) and unloadingOrder (LOADED to DONE, the fee credited). */
    private JsonObject move(Req r, int from, int to) {
        Order o = own(r, r.integer("orderId", "运单号错误"));
        if (o.status != from) throw new Fail("400", to == State.LOADED ? "当前运单状态不能装货" : "当前运单状态不能卸货");
        o.status = to;
        if (to == State.LOADED) {
            o.loadTime = State.now();
            s.log(o, "司机已装货，运输中");
            return ok("装货成功", null);
        }
        o.doneTime = State.now();
        s.log(o, "货物已送达，运单完成");
        r.user.money = r.user.money.add(BigDecimal.valueOf(o.expressFee));
        trade(r.user, 2, "运费收入", BigDecimal.valueOf(o.expressFee)).orderId = o.orderId;
        return ok("卸货成功，运单已完成", null);
    }

    private JsonObject cancelOrder(Req r) {
        Order o = own(r, r.integer("orderId", "运单号错误"));
        if (o.status != State.TAKEN) throw new Fail("400", o.status == State.LOADED ? "已装货的运单不能取消" : "当前运单状态不能取消");
        Feedback f = feedback(r, "cancel", o.orderId, r.need("type", "请选择取消原因"), r.opt("message"));
        o.status = State.OPEN;
        o.driverId = 0;
        o.takenTime = 0;
        s.log(o, "司机取消接单：" + f.type);
        return ok("运单已取消", null);
    }

    private JsonObject qrOrder(Req r) {
        Order o = find(r.need("orderId", "请扫描运单二维码"));
        if (o.driverId != r.user.id) throw new Fail("400", "该运单不属于您");
        return ok("", detail(o));
    }

    /** Tab index 0/1/2 (待运输, 运输中, 已完成) or the status values 10/20/30 themselves. */
    private static int listStatus(String v) {
        switch (v) {
            case "0": case "10": return State.TAKEN;
            case "1": case "20": return State.LOADED;
            case "2": case "30": return State.DONE;
            default: throw new Fail("400", "运单状态参数错误");
        }
    }

    private JsonObject getOrderList(Req r) {
        int status = listStatus(r.need("status", "运单状态参数错误"));
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders.values()) if (o.driverId == r.user.id && o.status == status) list.add(o);
        if (status == State.DONE) list.sort(Comparator.comparingLong((Order o) -> o.doneTime).reversed());
        else list.sort(Comparator.comparingLong(o -> o.beginDate));
        return ok("", waybills(page(list, r)));
    }

    private JsonObject searchDriverOrders(Req r) {
        int status = r.opt("status").isEmpty() ? -1 : listStatus(r.opt("status"));
        long begin = r.opt("beginDate").isEmpty() ? Long.MIN_VALUE : time(r.opt("beginDate"));
        long end = r.opt("endDate").isEmpty() ? Long.MAX_VALUE : time(r.opt("endDate"));
        if (begin > end) throw new Fail("400", "开始时间不能晚于结束时间");
        String sn = r.opt("expressSn").toUpperCase(Locale.ROOT);
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (o.driverId == r.user.id && (status < 0 || o.status == status) && o.beginDate >= begin && o.beginDate <= end
                    && o.expressSn.toUpperCase(Locale.ROOT).contains(sn)) list.add(o);
        }
        list.sort(Comparator.comparingLong((Order o) -> o.beginDate).reversed());
        return ok("", waybills(page(list, r)));
    }

    private JsonObject getPerformance(Req r) {
        long begin = time(r.need("beginUnix", "请选择开始时间"));
        long end = time(r.need("endUnix", "请选择结束时间"));
        if (begin > end) throw new Fail("400", "开始时间不能晚于结束时间");
        int count = 0;
        double amount = 0;
        for (Order o : s.orders.values()) {
            if (o.driverId == r.user.id && o.status == State.DONE && o.beginDate >= begin && o.beginDate <= end) {
                count++;
                amount += o.expressFee;
            }
        }
        return ok("", obj("orderCount", count, "orderAmount", round2(amount)));
    }

    private JsonArray waybills(List<Order> list) {
        JsonArray a = new JsonArray();
        for (Order o : list) a.add(waybill(o));
        return a;
    }

    /** The fields WaybillBeen reads; beginDate is unix seconds as a string, lat/lon the end point. */
    static JsonObject waybill(Order o) {
        return obj("orderId", o.orderId, "expressId", o.expressId, "expressSn", o.expressSn, "beginDate", String.valueOf(o.beginDate),
                "beginAddr", o.beginAddr, "endAddr", o.endAddr, "goodsName", o.goodsName, "weight", o.weight,
                "expressFee", o.expressFee, "lat", String.valueOf(o.lat), "lon", String.valueOf(o.lon), "status", o.status);
    }

    /** WaybillDetailBeen: the waybill fields plus remark, phones, start point and logs (newest first). */
    static JsonObject detail(Order o) {
        JsonObject j = waybill(o);
        JsonArray logs = new JsonArray();
        for (Log l : o.logs) logs.add(obj("log", l.text, "date", date(l.time), "time", String.valueOf(l.time)));
        for (Map.Entry<String, JsonElement> e : obj("remark", o.remark, "consignorTel", o.consignorTel, "consigneeTel", o.consigneeTel,
                "beginLat", String.valueOf(o.beginLat), "beginLon", String.valueOf(o.beginLon), "expressLogs", logs).entrySet()) {
            j.add(e.getKey(), e.getValue());
        }
        return j;
    }

    // ---------------------------------------------------------------- helpers

    private static <T> List<T> page(List<T> all, Req r) {
        int page = Math.max(1, r.integer("page", 1, "页码错误"));
        int count = r.integer("count", 10, "每页数量错误");
        if (count < 1 || count > 100) throw new Fail("400", "每页数量错误");
        long from = (long) (page - 1) * count;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + count)));
    }

    private static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    static String date(long unix) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(unix * 1000L));
    }

    /** Unix seconds (or milliseconds), or a local date "yyyy-MM-dd[ HH:mm:ss]", "yyyy-MM", "yyyy". */
    static long time(String v) {
        if (v.matches("\\d{6,13}")) {
            long t = Long.parseLong(v);
            return t > 100000000000L ? t / 1000 : t;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM", "yyyy"}) {
            SimpleDateFormat df = new SimpleDateFormat(f, Locale.CHINESE);
            ParsePosition pos = new ParsePosition(0);
            Date d = df.parse(v, pos);
            if (d != null && pos.getIndex() == v.length()) return d.getTime() / 1000L;
        }
        throw new Fail("400", "时间格式错误");
    }
}
