// Stand-in for the delivery backend: an in-memory HTTP server on 127.0.0.1 serving every endpoint the app calls.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

public class DeliveryServer {
    private static final String COOKIE = "DSESSION";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final List<String> OPEN = Arrays.asList("user_center/open/v1/sms/sendCode",
            "user_center/api/v1/open/phoneLogin", "user_center/api/v1/open/register",
            "user_center/api/v1/open/loginByPassword", "user_center/api/v1/open/logout");
    private static final String[] LIST_KEYS = {"id", "status", "order_type", "time_msg", "count_down",
            "business_name", "business_address", "business_phone", "business_lng", "business_lat",
            "receive_user_address", "receive_user_phone", "receive_lng", "receive_lat", "delivery_money"};
    private static final String[] DETAIL_KEYS = {"receive_user_name", "expected_receive_time", "order_remark",
            "business_icon", "good_info", "money", "order_extra"};
    private static final Map<String, String> STATUS_MSG = new HashMap<>();

    static {
        STATUS_MSG.put("1", "待抢单");
        STATUS_MSG.put("2", "待取货");
        STATUS_MSG.put("3", "已取消");
        STATUS_MSG.put("4", "配送中");
        STATUS_MSG.put("5", "已送达");
    }

    static class Session {
        String captcha;
        String rider;
    }

    private final HttpServer http;
    private final Random random = new SecureRandom();
    private final Map<String, JSONObject> sites = new HashMap<>();
    private final Map<String, JSONObject> riders = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> settlements = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    // phone -> {code, valid-until millis}; a used code gets valid-until 0
    private final Map<String, String[]> sms = new HashMap<>();

    private DeliveryServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        reset();
    }

    /** Back to the seed, sessions and codes dropped: test code calls it so that each test starts alike. */
    public synchronized void reset() throws IOException {
        for (Map<?, ?> m : Arrays.asList(sites, riders, orders, sessions, sms)) m.clear();
        settlements.clear();
        // Every site, rider, order and settlement lives only in these in-memory maps and is
        // rebuilt from stubs/server/seed.json, read relative to the working directory, so changes
        // are lost on reset() or restart, unlike a backend with stored data.
        load(JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8)));
    }

    public static DeliveryServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            DeliveryServer server = new DeliveryServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        DeliveryServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Delivery backend stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void load(JSONObject seed) {
        long now = System.currentTimeMillis();
        for (JSONObject s : seed.getJSONArray("sites").toJavaList(JSONObject.class)) sites.put(s.getString("code"), s);
        for (JSONObject r : seed.getJSONArray("riders").toJavaList(JSONObject.class)) {
            r.put("head", abs(r.getString("head")));
            riders.put(r.getString("id"), r);
        }
        for (JSONObject o : seed.getJSONArray("orders").toJavaList(JSONObject.class)) {
            o.put("business_icon", abs(o.getString("business_icon")));
            for (JSONObject g : o.getJSONArray("good_info").toJavaList(JSONObject.class)) g.put("pic", abs(g.getString("pic")));
            int minutes = o.getIntValue("count_down_min");
            // Seed times are relative to load time rather than fixed: a count_down_min of 15
            // becomes an epoch-seconds deadline of now/1000 + 900, and 0 or a missing value gives
            // 0.
            o.put("count_down", minutes > 0 ? now / 1000 + minutes * 60L : 0L);
            // A done_days_ago of 1 sets done_time to now minus 86,400,000 ms, so the today and
            // month counts in personalCenter depend on when the seed was loaded.
            if (o.containsKey("done_days_ago")) o.put("done_time", now - o.getLongValue("done_days_ago") * 86400000L);
            o.put("order_extra", o.getJSONObject("order_extra").toJSONString());
            orders.put(o.getString("id"), o);
        }
        settlements.addAll(seed.getJSONArray("settlements").toJavaList(JSONObject.class));
    }

    private String abs(String pic) {
        // Relative picture paths in the seed become URLs on this server, e.g. img/… becomes url()
        // followed by that path, while empty values and values holding ':' (data URIs or full
        // URLs) are kept as they are.
        return pic == null || pic.isEmpty() || pic.contains(":") ? pic : url() + pic;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            serve(ex);
        } catch (NumberFormatException e) {
            json(ex, 200, fail("参数错误"));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "server error".getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        // from the raw target, so that a doubled slash ("//api/...") is not read as a host
        String path = ex.getRequestURI().toString().split("[?#]")[0].replaceAll("/+", "/").substring(1);
        Map<String, String> p = params(ex);
        Session s = sessions.get(cookie(ex));
        if (path.equals("user_center/captcha/picture")) {
            if (s == null) s = sessions.get(newSession(ex));
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 4; i++) text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
            s.captcha = text.toString();
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            send(ex, 200, "image/png", Pictures.captcha(s.captcha, random));
        } else if (path.matches("img/[0-9a-fA-F]{6}\\.png")) {
            // Pictures are made on request from the six hex digits in the name rather than read
            // from files: img/ff8800.png passes 0xff8800 (16746496) to Pictures.solid.
            send(ex, 200, "image/png", Pictures.solid(Integer.parseInt(path.substring(4, 10), 16)));
        } else if (path.equals("api/privacyPolicy/privacyPolicyHtml")) {
            html(ex, "隐私政策", "<p>我们只收集为您派单和结算所需的信息：手机号、姓名、头像，以及您处于工作状态时的位置。</p>"
                    + "<p>位置仅用于计算距离和分配订单；订单中的顾客信息仅用于本单配送，配送完成后请勿留存。</p>"
                    + "<p>您可以在“我的”中修改姓名与头像，或联系站点注销账号。</p>");
        } else if (path.equals("api/privacyPolicy/userAgreementHtml")) {
            html(ex, "用户协议", "<p>注册并绑定平台标识码后，经站点审核通过即可切换为工作状态并接单。</p>"
                    + "<p>抢单成功后请按时取货、送达；配送费在送达后计入待结算金额，由站点定期结算（扣除服务费）。</p>"
                    + "<p>请妥善保管账号，不得转借他人使用。</p>");
        } else if (path.equals("_stub/captcha")) {
            // Test-only hooks with no place in the app's API: they return the session's current
            // captcha text or the last SMS code for a phone, or an empty 404 when there is none,
            // so tests can sign in without reading the image or a phone.
            text(ex, s == null ? null : s.captcha);
        } else if (path.equals("_stub/sms")) {
            String[] c = sms.get(p.get("phone"));
            text(ex, c == null ? null : c[0]);
        } else {
            JSONObject me = s == null ? null : riders.get(s.rider);
            JSONObject answer;
            if (me == null && !OPEN.contains(path)) {
                answer = new JSONObject(true);
                answer.put("success", false);
                answer.put("code", "100022");
                answer.put("msg", "登录已失效");
            } else {
                answer = api(path, p, s, me, ex);
            }
            if (answer == null) json(ex, 404, fail("接口不存在"));
            else json(ex, 200, answer);
        }
    }

    private JSONObject api(String path, Map<String, String> p, Session s, JSONObject me, HttpExchange ex) {
        switch (path) {
            case "user_center/open/v1/sms/sendCode": return sendCode(p, s);
            case "user_center/api/v1/open/phoneLogin": return phoneLogin(p, ex);
            case "user_center/api/v1/open/register": return register(p, ex);
            case "user_center/api/v1/open/loginByPassword": {
                JSONObject r = byPhone(p.getOrDefault("account", ""));
                String password = p.getOrDefault("password", "");
                if (r == null || password.isEmpty() || !password.equals(r.getString("password"))) return fail("账号或密码错误");
                return signIn(r, ex, "登录成功");
            }
            case "user_center/api/v1/open/logout":
                sessions.remove(cookie(ex));
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
                return ok("已退出登录", null);
            case "user_center/api/v1/open/changePassword": {
                String password = p.getOrDefault("password", "");
                if (password.length() < 6) return fail("密码至少6位");
                me.put("password", password);
                return ok("密码已修改", null);
            }
            case "user_center/api/v1/open/changeNameHead": return changeNameHead(p, me);
            case "api/delivery/userHome": return ok("", userHome(me));
            case "api/delivery/personalCenter": return ok("", personalCenter(me));
            case "api/delivery/bindSite": return bindSite(p, me);
            case "api/delivery/workingStatusSwitch": return workingStatusSwitch(p, me);
            case "api/delivery/noticeSetting": {
                String voice = p.getOrDefault("voice_notice", ""), order = p.getOrDefault("order_notice", "");
                if (!voice.matches("[12]") || !order.matches("[12]")) return fail("参数错误");
                me.put("voice_notice", voice);
                me.put("order_notice", order);
                return ok("设置成功", null);
            }
            case "business/api/user/settingConfig": {
                JSONObject d = new JSONObject(true);
                d.put("voice_notice", me.getOrDefault("voice_notice", "1"));
                d.put("order_notice", me.getOrDefault("order_notice", "1"));
                return ok("", d);
            }
            case "api/deliveryLocation/updateLngLat":
                me.put("lng", num(p, "lng"));
                me.put("lat", num(p, "lat"));
                me.put("location_time", System.currentTimeMillis());
                return ok("", null);
            case "api/order/waitOrderList": return ok("", page(p, waiting(me), o -> view(o, p, false)));
            case "api/order/takenOrderList": {
                String status = p.getOrDefault("status", "");
                if (!status.matches("[245]")) return fail("参数错误");
                return ok("", page(p, mine(me, status), o -> view(o, p, false)));
            }
            case "api/order/listTypeNum": {
                JSONObject n = new JSONObject(true);
                n.put("wait", waiting(me).size());
                n.put("been_taken_num", mine(me, "2").size());
                n.put("in_delivery", mine(me, "4").size());
                JSONObject r = ok("", null);
                r.put("numData", n);
                return r;
            }
            case "api/order/getSendOrder": return grab(p, me);
            case "api/order/getSendGoods": return move(p, me, "2", "4", "取货成功", "该订单当前不能取货");
            case "api/order/sendGoodsOk": return move(p, me, "4", "5", "送达成功", "该订单当前不能确认送达");
            case "api/order/loadOrderDetail": {
                JSONObject o = orders.get(p.get("order_id"));
                boolean mine = o != null && me.getString("id").equals(o.getString("rider"));
                boolean open = o != null && "1".equals(o.getString("status")) && o.getString("site").equals(me.getString("site"));
                if (!mine && !open) return fail("订单不存在");
                JSONObject r = ok("", null);
                r.put("order", view(o, p, true));
                return r;
            }
            case "api/Settlement/page": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject row : settlements) if (me.getString("id").equals(row.getString("user_id"))) rows.add(row);
                rows.sort(Comparator.comparing((JSONObject row) -> row.getString("create_time")).reversed());
                return ok("", page(p, rows, row -> row));
            }
            default: return null;
        }
    }

    private JSONObject sendCode(Map<String, String> p, Session s) {
        String phone = p.getOrDefault("phone", "");
        if (s == null || s.captcha == null) return fail("请先获取图形验证码");
        if (!s.captcha.equalsIgnoreCase(p.getOrDefault("code", "").trim())) return fail("图形验证码错误");
        if (!phone.matches("1[3-9]\\d{9}")) return fail("请输入正确的手机号");
        s.captcha = null;
        // No text message is sent: the four-digit code, 0000 to 9999, is only kept for ten minutes
        // (600,000 ms) and printed to standard output, where it and the _stub/sms hook let tests
        // pick it up.
        String code = String.format("%04d", random.nextInt(10000));
        sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
        System.out.println("SMS " + phone + " " + code);
        return ok("验证码已发送", null);
    }

    // null when the SMS code for the phone is right and still valid
    private String checkSms(String phone, String code) {
        String[] c = sms.get(phone);
        if (c == null) return "请先获取短信验证码";
        if (Long.parseLong(c[1]) < System.currentTimeMillis()) return "验证码已失效，请重新获取";
        if (!c[0].equals(code)) return "短信验证码错误";
        return null;
    }

    private JSONObject phoneLogin(Map<String, String> p, HttpExchange ex) {
        String phone = p.getOrDefault("phone", "");
        String error = checkSms(phone, p.getOrDefault("code", ""));
        if (error != null) return fail(error);
        JSONObject r = byPhone(phone);
        if (r == null) return fail("该手机号未注册，请先注册");
        sms.get(phone)[1] = "0";
        return signIn(r, ex, "登录成功");
    }

    private JSONObject register(Map<String, String> p, HttpExchange ex) {
        String phone = p.getOrDefault("phone", ""), name = p.getOrDefault("nickname", "").trim();
        if (name.isEmpty()) return fail("请输入姓名");
        String error = checkSms(phone, p.getOrDefault("code", ""));
        if (error != null) return fail(error);
        if (byPhone(phone) != null) return fail("该手机号已注册，请直接登录");
        sms.get(phone)[1] = "0";
        int id = 0;
        for (String k : riders.keySet()) id = Math.max(id, Integer.parseInt(k));
        JSONObject r = new JSONObject(true);
        r.put("id", String.valueOf(id + 1));
        r.put("phone", phone);
        r.put("name", name);
        r.put("head", "");
        r.put("site", "");
        r.put("audit_status", 0);
        r.put("work_status", "2");
        r.put("account_wait", "0.00");
        r.put("account_settled", "0.00");
        riders.put(r.getString("id"), r);
        return signIn(r, ex, "注册成功");
    }

    private JSONObject signIn(JSONObject rider, HttpExchange ex, String msg) {
        sessions.remove(cookie(ex));
        String token = newSession(ex);
        sessions.get(token).rider = rider.getString("id");
        JSONObject r = ok(msg, null);
        r.put("auth", token);
        return r;
    }

    // a new session under a random token, sent as the session cookie
    private String newSession(HttpExchange ex) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, new Session());
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
        return token;
    }

    private JSONObject changeNameHead(Map<String, String> p, JSONObject me) {
        String name = p.get("nickname"), head = p.get("head");
        if (name == null && head == null) return fail("请输入姓名");
        if (name != null && name.trim().isEmpty()) return fail("用户名不能为空");
        if (head != null && !head.matches("data:image/[a-z+.-]+;base64,[A-Za-z0-9+/]+=*")) return fail("头像格式不正确");
        if (name != null) me.put("name", name.trim());
        if (head != null) me.put("head", head);
        return ok("修改成功", null);
    }

    private JSONObject userHome(JSONObject me) {
        JSONObject d = new JSONObject(true);
        d.put("user_id", me.getString("id"));
        for (String k : new String[]{"name", "phone", "head", "work_status"}) d.put(k, me.getString(k));
        d.put("bind", !me.getString("site").isEmpty());
        d.put("audit_status", me.getIntValue("audit_status"));
        d.put("account_wait", me.getString("account_wait"));
        d.put("account_settled", me.getString("account_settled"));
        return d;
    }

    private JSONObject personalCenter(JSONObject me) {
        LocalDate today = LocalDate.now();
        int day = 0, month = 0;
        List<JSONObject> done = mine(me, "5");
        for (JSONObject o : done) {
            LocalDate date = Instant.ofEpochMilli(o.getLongValue("done_time")).atZone(ZoneId.systemDefault()).toLocalDate();
            if (date.equals(today)) day++;
            if (YearMonth.from(date).equals(YearMonth.from(today))) month++;
        }
        JSONObject d = new JSONObject(true);
        d.put("today_order_num", String.valueOf(day));
        d.put("month_order_num", String.valueOf(month));
        d.put("total_order_num", String.valueOf(done.size()));
        return d;
    }

    private JSONObject bindSite(Map<String, String> p, JSONObject me) {
        String code = p.getOrDefault("site_code", "").trim();
        if (code.isEmpty()) return fail("请输入平台标识码");
        JSONObject site = sites.get(code);
        if (site == null) return fail("平台标识码不存在");
        if (code.equals(me.getString("site"))) return ok("已绑定该站点", null);
        boolean approved = site.getBooleanValue("auto_approve");
        me.put("site", code);
        me.put("audit_status", approved ? 2 : 1);
        me.put("work_status", "2");
        return ok(approved ? "绑定成功" : "绑定成功，您的资料已经提交审核，审核通过后即可接单", null);
    }

    // null when the rider may work: bound to a site and approved
    private static String workRefusal(JSONObject me) {
        if (me.getString("site").isEmpty()) return "您需要绑定平台标识码才可以接单";
        int audit = me.getIntValue("audit_status");
        if (audit == 3) return "很抱歉，您的审核未通过";
        if (audit != 2) return "您的资料正在审核中，审核通过后即可接单";
        return null;
    }

    private JSONObject workingStatusSwitch(Map<String, String> p, JSONObject me) {
        String to = p.getOrDefault("switch", "");
        if ("1".equals(to)) {
            String refusal = workRefusal(me);
            if (refusal != null) return fail(refusal);
        } else if (!"2".equals(to)) {
            return fail("参数错误");
        }
        me.put("work_status", to);
        return ok("1".equals(to) ? "已切换为工作状态" : "已切换为休息状态", null);
    }

    private List<JSONObject> waiting(JSONObject me) {
        List<JSONObject> list = new ArrayList<>();
        if (workRefusal(me) != null || !"1".equals(me.getString("work_status"))) return list;
        for (JSONObject o : orders.values()) {
            if ("1".equals(o.getString("status")) && o.getString("site").equals(me.getString("site"))) list.add(o);
        }
        return list;
    }

    private List<JSONObject> mine(JSONObject me, String status) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (status.equals(o.getString("status")) && me.getString("id").equals(o.getString("rider"))) list.add(o);
        }
        if ("5".equals(status)) list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("done_time")).reversed());
        return list;
    }

    private JSONObject grab(Map<String, String> p, JSONObject me) {
        String refusal = workRefusal(me);
        if (refusal != null) return fail(refusal);
        if (!"1".equals(me.getString("work_status"))) return fail("休息中不能抢单，请先切换为工作状态");
        JSONObject o = orders.get(p.get("order_id"));
        if (o == null || !o.getString("site").equals(me.getString("site"))) return fail("订单不存在");
        if ("3".equals(o.getString("status"))) return fail("订单已取消");
        if (!"1".equals(o.getString("status"))) return fail("手慢了，订单已被抢");
        o.put("status", "2");
        o.put("rider", me.getString("id"));
        o.put("count_down", 0L);
        o.put("taken_time", System.currentTimeMillis());
        return ok("抢单成功", null);
    }

    // pickup (2 -> 4) and delivery (4 -> 5) of the rider's own order, with the time and position
    private JSONObject move(Map<String, String> p, JSONObject me, String from, String to, String done, String refused) {
        JSONObject o = orders.get(p.get("order_id"));
        if (o == null || !me.getString("id").equals(o.getString("rider"))) return fail("订单不存在");
        if (!from.equals(o.getString("status"))) return fail(refused);
        String at = "4".equals(to) ? "pickup" : "done";
        o.put(at + "_lng", num(p, "lng"));
        o.put(at + "_lat", num(p, "lat"));
        o.put(at + "_time", System.currentTimeMillis());
        o.put("status", to);
        if ("5".equals(to)) {
            BigDecimal wait = new BigDecimal(me.getString("account_wait")).add(new BigDecimal(o.getString("delivery_money")));
            me.put("account_wait", wait.setScale(2).toPlainString());
        }
        return ok(done, null);
    }

    private static JSONObject view(JSONObject o, Map<String, String> p, boolean detail) {
        JSONObject v = new JSONObject(true);
        for (String k : LIST_KEYS) v.put(k, o.get(k));
        v.put("status_msg", STATUS_MSG.get(o.getString("status")));
        if (detail) {
            for (String k : DETAIL_KEYS) v.put(k, o.get(k));
        } else {
            double lng = num(p, "lng"), lat = num(p, "lat");
            v.put("business_distance", distance(lng, lat, o.getDoubleValue("business_lng"), o.getDoubleValue("business_lat")));
            v.put("receive_distance", distance(lng, lat, o.getDoubleValue("receive_lng"), o.getDoubleValue("receive_lat")));
        }
        return v;
    }

    // straight-line (haversine) distance as "800m" or "1.2km"
    static String distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        double m = 2 * 6371000 * Math.asin(Math.sqrt(a));
        return m < 1000 ? Math.round(m) + "m" : String.format(Locale.ROOT, "%.1fkm", m / 1000);
    }

    private static JSONObject page(Map<String, String> p, List<JSONObject> all, Function<JSONObject, JSONObject> item) {
        int page = Math.max(1, (int) num(p, "page", 1)), step = Math.max(1, (int) num(p, "step", 20));
        int from = (int) Math.min(all.size(), (long) (page - 1) * step), to = Math.min(all.size(), from + step);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : all.subList(from, to)) list.add(item.apply(o));
        JSONObject d = new JSONObject(true);
        d.put("list", list);
        d.put("num", all.size());
        return d;
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject r : riders.values()) if (r.getString("phone").equals(phone)) return r;
        return null;
    }

    private static double num(Map<String, String> p, String key) {
        return num(p, key, 0);
    }

    private static double num(Map<String, String> p, String key, double def) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? def : Double.parseDouble(v);
    }

    private static JSONObject ok(String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("success", true);
        r.put("code", "0");
        r.put("msg", msg);
        r.put("data", data == null ? new JSONObject() : data);
        return r;
    }

    private static JSONObject fail(String msg) {
        JSONObject r = new JSONObject(true);
        r.put("success", false);
        r.put("code", "1");
        r.put("msg", msg);
        return r;
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String c : header.split(";")) {
                c = c.trim();
                if (c.startsWith(COOKIE + "=")) return c.substring(COOKIE.length() + 1);
            }
        }
        return "";
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String q : new String[]{ex.getRequestURI().getRawQuery(), body}) {
            if (q == null || q.isEmpty()) continue;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        return p;
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(UTF_8));
    }

    private static void text(HttpExchange ex, String value) throws IOException {
        send(ex, value == null ? 404 : 200, "text/plain; charset=utf-8", (value == null ? "" : value).getBytes(UTF_8));
    }

    private static void json(HttpExchange ex, int status, JSONObject answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", answer.toJSONString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
