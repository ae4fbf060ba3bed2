/*
 * GameServer: a stand-in for the SDK's sign-in and pay server (the vendor's billing/sign-in
 * service, which is not rebuilt here). It speaks the client's protocol (see HttpUtil, AesCrypto,
 * codec/Codec): every command arrives as a POST of {"a","c","d","e","t","o","s","f"} where "d" is
 * the AES/CBC encrypted JSON params (key = uwan_appCode from the manifest) and "s" the MD5 sign.
 * Accounts, SMS codes, roles, crash reports and trades live in memory only; every answer follows
 * from that state. No payment is ever taken: trades are created and stay unpaid.
 * It also serves tiny HTML pages (pay page, user center, agreement, notice) for a device WebView,
 * and GET control endpoints for tests: /stub/sms?phone=P, /stub/requests, /stub/config?key=value.
 *
 * Run from the project root (JDK 17, no other jars):
 *   java stubs/server/GameServer.java [port, default 443] [manifest, default src/main/AndroidManifest.xml]
 * TLS uses stubs/server/server.p12 (password "changeit", alias "server"); clients trust trust.p12
 * and map the SDK's host names to 127.0.0.1.
 */

import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import javax.crypto.Cipher;
import javax.crypto.spec.*;
import javax.net.ssl.*;

public class GameServer {
    static final String SALT = "SIGN_SALT_PLACEHOLDER";
    static final String PAY_PAGE = "https://auth.gamevendor.example/sdk/pay/page/?trade=";
    static final SecureRandom RND = new SecureRandom();
    static final Object LOCK = new Object();
    static String appCode;

    /** An account: suid and token are fixed once created. */
    static class Account {
        String suid, token, userName = "", password, phone;
    }

    // ---- in-memory state, guarded by LOCK ----
    static final Map<String, Account> accounts = new LinkedHashMap<>();   // by suid
    static final Map<String, String> smsCodes = new HashMap<>();          // phone -> last code issued
    static final Map<String, Map<String, Object>> roles = new HashMap<>(); // openid -> role
    static final Map<String, Map<String, Object>> trades = new LinkedHashMap<>();
    static final List<Object> requests = new ArrayList<>(), crashes = new ArrayList<>(), resetSms = new ArrayList<>();
    static final Map<String, Object> config = new LinkedHashMap<>();
    static int tradeSeq = 0;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        String manifest = args.length > 1 ? args[1] : "src/main/AndroidManifest.xml";
        Matcher m = Pattern.compile("<meta-data[^>]*\"uwan_appCode\"[^>]*>").matcher(Files.readString(Path.of(manifest)));
        Matcher v = Pattern.compile("android:value=\"([^\"]*)\"").matcher(m.find() ? m.group() : "");
        if (!v.find()) throw new IllegalStateException("no uwan_appCode meta-data in " + manifest);
        appCode = v.group(1);
        config.putAll(obj("umengOn", true, "wechatH5", false, "noticeTitle", "系统公告",
                "noticeContent", "欢迎来到游戏！服务器维护期间请耐心等待，祝您游戏愉快。", "noticeButton", "我知道了",
                "noticeStart", now(), "noticeEnd", now() + 30L * 24 * 3600));

        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/server.p12")) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", GameServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("GameServer listening on " + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, "application/json", json(api(body)));
            } else {
                get(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", "{\"status\":\"false\",\"code\":\"500\"}");
        } finally {
            ex.close();
        }
    }

    // ================= API (POST) =================

    /** An error answer carried by exception: {"status":"false","code":code}. */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code) { super(code, null, false, false); this.code = code; }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> api(String body) {
        Map<String, Object> params;
        int c;
        String a;
        try {
            Map<String, Object> req = (Map<String, Object>) new JsonReader(body).read();
            a = str(req.get("a"));
            c = Integer.parseInt(str(req.get("c")));
            String d = str(req.get("d")), t = str(req.get("t"));
            if (!md5(a + c + t + d + SALT).equals(str(req.get("s")))) return fail("10003");
            params = (Map<String, Object>) new JsonReader(decrypt(d)).read();
        } catch (Exception e) {
            return fail("10003");
        }
        synchronized (LOCK) {
            requests.add(obj("c", c, "d", params));
            try {
                return ok(command(c, a, params));
            } catch (Fail f) {
                return fail(f.code);
            }
        }
    }

    static Map<String, Object> command(int c, String appId, Map<String, Object> p) {
        switch (c) {
            case 1: return login(p);
            case 2: {
                String name = need(p, "account", "-40001"), pass = need(p, "password", "-40002");
                if (byName(name) != null) throw new Fail("-40024");
                Account acc = newAccount();
                acc.userName = name;
                acc.password = pass;
                return loginData(acc);
            }
            case 3: return loginData(newAccount());
            case 6: return bind(p);
            case 7: {
                Account acc = byName(need(p, "account", "-40001"));
                if (acc == null) throw new Fail("-40004");
                if (acc.phone == null) throw new Fail("-40018");
                resetSms.add(obj("suid", acc.suid, "phone", acc.phone, "time", now()));
                return obj();
            }
            case 8:
                roles.put(str(p.get("openid")), obj("type", p.get("type"), "serverId", p.get("serverId"),
                        "serverName", p.get("serverName"), "roleId", p.get("roleId"), "roleName", p.get("roleName"),
                        "roleLevel", p.get("roleLevel"), "roleVipLevel", p.get("roleVipLevel")));
                return obj();
            case 10:
                // No SMS is sent, unlike a real SMS-code service: the six-digit code is only kept,
                // replacing any earlier one for that phone, for useCode to check and for GET
                // /stub/sms to read back.
                smsCodes.put(need(p, "phone", "-40001"), String.format("%06d", RND.nextInt(1_000_000)));
                return obj();
            case 11: return obj();
            case 12: {
                Account acc = accounts.get(str(p.get("openid")));
                if (acc == null) throw new Fail("-40004");
                return obj("notice", acc.phone == null);
            }
            case 13:
                return obj("title", config.get("noticeTitle"), "content", config.get("noticeContent"),
                        "startTime", config.get("noticeStart"), "endTime", config.get("noticeEnd"), "intercept", 0,
                        "sureLink", "https://www.gamesdk.example/notice.html", "button", config.get("noticeButton"));
            case 31:
                crashes.add(obj("openid", p.get("openid"), "message", p.get("message"),
                        "exception", p.get("exception"), "time", now()));
                return obj();
            case 33: return obj("umengOn", config.get("umengOn"), "umengSecret", "umeng-" + appId);
            case 82: return trade(p);
            default: throw new Fail("10003");
        }
    }

    static Map<String, Object> login(Map<String, Object> p) {
        switch (intOf(p.get("type"), 0)) {
            case 0: {
                Account acc = byToken(str(p.get("token")));
                if (acc == null) throw new Fail("-40004");
                return loginData(acc);
            }
            case 2: {
                String name = need(p, "account", "-40001"), pass = need(p, "password", "-40002");
                Account acc = byName(name);
                if (acc == null) throw new Fail("-40004");
                if (!pass.equals(acc.password)) throw new Fail("-40003");
                return loginData(acc);
            }
            case 1: {
                String phone = need(p, "account", "-40001");
                useCode(phone, need(p, "code", "-40011"));
                Account acc = byPhone(phone);
                if (acc == null) {
                    acc = newAccount();
                    acc.userName = phone;
                    acc.phone = phone;
                }
                return loginData(acc);
            }
            default: throw new Fail("10003");
        }
    }

    static Map<String, Object> bind(Map<String, Object> p) {
        Account acc = byOpenid(p);
        switch (intOf(p.get("type"), 0)) {
            case 2: {
                String name = need(p, "account", "-40001"), pass = need(p, "password", "-40002");
                Account other = byName(name);
                if (other != null && other != acc) throw new Fail("-40024");
                acc.userName = name;
                acc.password = pass;
                return loginData(acc);
            }
            case 1: {
                String phone = need(p, "account", "-40001"), code = need(p, "code", "-40011");
                if (byPhone(phone) != null) throw new Fail("-40014");
                useCode(phone, code);
                acc.phone = phone;
                return loginData(acc);
            }
            default: throw new Fail("10003");
        }
    }

    static Map<String, Object> trade(Map<String, Object> p) {
        Account acc = byOpenid(p);
        double fee;
        try { fee = Double.parseDouble(str(p.get("total_fee"))); } catch (NumberFormatException e) { fee = 0; }
        if (!(fee > 0)) throw new Fail("-40026");
        int channel = intOf(p.get("payChannel"), 1);
        String no = String.format("T%d%06d", now(), ++tradeSeq);
        trades.put(no, obj("tradeNo", no, "suid", acc.suid, "total_fee", p.get("total_fee"), "payChannel", channel,
                "paymentId", p.get("paymentId"), "gameOutTradeNO", p.get("outTradeNO"), "paid", false));
        Map<String, Object> d = obj("tradeReady", "success", "outTradeNO", no);
        if (channel != 2 || Boolean.TRUE.equals(config.get("wechatH5"))) {
            d.put("useH5", true);
            d.put("url", PAY_PAGE + no);
            return d;
        }
        // These fields are all made up locally, where WeChat Pay gets prepayid from its
        // unified-order API. Here prepayid is "wx" plus the first 28 hex digits of an MD5 of the
        // trade number, 30 characters in all. Appid and partnerid are built from the request's
        // appid.
        Map<String, Object> wx = obj("appid", "wx" + str(p.get("appid")), "noncestr", hex(16), "package", "Sign=WXPay",
                "partnerid", "1900" + str(p.get("appid")), "prepayid", "wx" + md5("prepay" + no).substring(0, 28),
                "timestamp", String.valueOf(now()));
        StringBuilder signed = new StringBuilder(); // WeChat style: sorted key=value pairs joined by &
        // The pairs follow wx's insertion order. That order is alphabetical only because the keys
        // were put in that order, so a new key must go in its sorted place or the text differs
        // from WeChat's. WeChat Pay's sign also appends &key= and the merchant's API key before
        // the MD5; this one hashes the pairs alone and then upper-cases the result as WeChat does.
        wx.forEach((k, v) -> signed.append(signed.length() > 0 ? "&" : "").append(k).append('=').append(v));
        d.put("useH5", false);
        d.putAll(wx);
        d.put("sign", md5(signed.toString()).toUpperCase());
        return d;
    }

    // ---- account helpers (called under LOCK) ----
    static Account newAccount() { // a guest until a name or phone is given
        Account acc = new Account();
        do acc.suid = String.valueOf(10_000_000 + RND.nextInt(90_000_000)); while (accounts.containsKey(acc.suid));
        acc.token = hex(16);
        accounts.put(acc.suid, acc);
        return acc;
    }

    static Account find(java.util.function.Predicate<Account> test) {
        return accounts.values().stream().filter(test).findFirst().orElse(null);
    }
    static Account byName(String name) { return name.isEmpty() ? null : find(a -> name.equals(a.userName)); }
    static Account byPhone(String phone) { return find(a -> phone.equals(a.phone)); }
    static Account byToken(String token) { return token.isEmpty() ? null : find(a -> token.equals(a.token)); }

    /** openid + token must name one account, else -40004. */
    static Account byOpenid(Map<String, Object> p) {
        Account acc = accounts.get(str(p.get("openid")));
        if (acc == null || !acc.token.equals(str(p.get("token")))) throw new Fail("-40004");
        return acc;
    }

    /** The code must be the last one issued to the phone; it is used up on success. */
    static void useCode(String phone, String code) {
        if (!code.equals(smsCodes.get(phone))) throw new Fail("-40012");
        smsCodes.remove(phone);
    }

    static Map<String, Object> loginData(Account acc) {
        return obj("suid", acc.suid, "verifyToken", acc.token, "userName", acc.userName,
                "timestamp", now(), "hadBind", acc.phone != null ? 1 : 0);
    }

    static String need(Map<String, Object> p, String key, String code) {
        String v = str(p.get(key));
        if (v.isEmpty()) throw new Fail(code);
        return v;
    }

    // ================= GET pages and control endpoints =================

    static void get(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        synchronized (LOCK) {
            if (path.equals("/stub/sms")) {
                String code = smsCodes.get(q.getOrDefault("phone", ""));
                if (code == null) send(ex, 404, "application/json", "{\"error\":\"no code for phone\"}");
                else send(ex, 200, "application/json", json(obj("code", code)));
            } else if (path.equals("/stub/requests")) {
                send(ex, 200, "application/json", json(requests));
            } else if (path.equals("/stub/config")) {
                for (String k : List.of("umengOn", "wechatH5"))
                    if (q.containsKey(k)) config.put(k, Boolean.parseBoolean(q.get(k)));
                for (String k : List.of("noticeTitle", "noticeContent", "noticeButton"))
                    if (q.containsKey(k)) config.put(k, q.get(k));
                send(ex, 200, "application/json", json(config));
            } else if (path.startsWith("/sdk/pay/page")) {
                Map<String, Object> t = trades.get(q.getOrDefault("trade", ""));
                if (t == null) html(ex, 404, "订单不存在", "<p>没有这个订单。</p>" + link("uwansdk://gotogame", "返回游戏"));
                else html(ex, 200, "支付（测试替身）", "<p>订单号：" + esc(t.get("tradeNo")) + "<br>金额：" + esc(t.get("total_fee"))
                        + "<br>状态：未支付</p><p>这是测试用的替身服务器，不会发生任何实际扣款。</p>" + link("uwansdk://gotogame", "返回游戏"));
            } else if (path.startsWith("/sdk/ucenter")) {
                Account acc = byToken(q.getOrDefault("auth", ""));
                if (acc == null) html(ex, 200, "用户中心", "<p>登录已失效，请重新登录。</p>"
                        + link("gamesdk://loginExpire", "重新登录") + link("uwansdk://gotogame", "返回游戏"));
                else html(ex, 200, "用户中心", "<p>账号ID：" + esc(acc.suid) + "<br>用户名：" + esc(acc.userName.isEmpty() ? "游客" : acc.userName)
                        + "<br>手机：" + esc(acc.phone == null ? "未绑定" : acc.phone) + "</p>"
                        + link("gamesdk://userchoose", "切换账号") + link("gamesdk://userupgrade", "升级账号")
                        + link("gamesdk://loginExpire", "退出登录") + link("uwansdk://gotogame", "返回游戏"));
            } else if (path.equals("/xieyi.html")) {
                html(ex, 200, "用户协议", "<p>这是测试环境的用户协议占位页面。</p>");
            } else if (path.equals("/notice.html")) {
                html(ex, 200, esc(config.get("noticeTitle")), "<p>" + esc(config.get("noticeContent")) + "</p>");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        }
    }

    static String link(String href, String text) { return "<p><a href=\"" + href + "\">" + text + "</a></p>"; }

    static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        send(ex, status, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content="
                + "\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    static String esc(Object o) {
        return str(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    // ================= crypto, small helpers =================

    static String decrypt(String d) throws GeneralSecurityException {
        byte[] key = appCode.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(d)), StandardCharsets.UTF_8);
    }

    static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    /** The value as text (numbers as written, null as ""). */
    static String str(Object o) {
        return o == null ? "" : o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString();
    }
    static int intOf(Object o, int def) {
        try { return new BigDecimal(str(o).trim()).intValueExact(); } catch (Exception e) { return def; }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Map<String, Object> data) { return obj("status", "true", "code", "0", "data", data); }
    static Map<String, Object> fail(String code) { return obj("status", "false", "code", code); }

    // ================= tiny JSON =================

    static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof Boolean || v instanceof Number) return str(v);
        StringBuilder sb = new StringBuilder();
        if (v instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            return sb.append('}').toString();
        }
        if (v instanceof List) {
            sb.append('[');
            for (Object o : (List<?>) v) sb.append(sb.length() > 1 ? "," : "").append(json(o));
            return sb.append(']').toString();
        }
        sb.append('"');
        for (char ch : v.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    /** Reads objects, arrays, strings, numbers (as BigDecimal), booleans and null. */
    static class JsonReader {
        final String s;
        int i;
        JsonReader(String s) { this.s = s; }
        Object read() {
            Object v = value();
            ws();
            if (i != s.length()) throw new IllegalArgumentException("trailing text at " + i);
            return v;
        }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        char next() { ws(); return s.charAt(i); }
        void expect(char ch) { if (next() != ch) throw new IllegalArgumentException("expected " + ch + " at " + i); i++; }

        Object value() {
            char ch = next();
            if (ch == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (next() == '}') { i++; return m; }
                do { String k = string(); expect(':'); m.put(k, value()); } while (next() == ',' && ++i > 0);
                expect('}');
                return m;
            }
            if (ch == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (next() == ']') { i++; return l; }
                do l.add(value()); while (next() == ',' && ++i > 0);
                expect(']');
                return l;
            }
            if (ch == '"') return string();
            for (String w : new String[] {"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            return new BigDecimal(s.substring(start, i));
        }

        String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            for (char ch; (ch = s.charAt(i++)) != '"'; ) {
                if (ch != '\\') { sb.append(ch); continue; }
                char e = s.charAt(i++);
                int k = "nrtbf".indexOf(e);
                if (e == 'u') { sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else sb.append(k >= 0 ? "\n\r\t\b\f".charAt(k) : e);
            }
            return sb.toString();
        }
    }
}
