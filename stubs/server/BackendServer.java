// Stand-in for the app's backend (the server behind Conn.SERVICE): a small HTTP server on loopback
// that answers the app's request paths from in-memory state seeded from seed.json, serves uploaded
// files under /files/ and its own small HTML pages under /pages/.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class BackendServer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    // LoginActivity encrypts the password with this pair; LoginPost decrypts the id with the other.
    private static final String LOGIN_KEY = "AES_KEY_PLACEHOLDER_32_CHARS_XXX", LOGIN_IV = "AES_IV_16_CHARS_";
    private static final String ID_KEY = "YOUR_AES_KEY", ID_IV = "YOUR_AES_IV";
    // DriverRz file parts and the detail keys they are shown under.
    private static final String[] RZ_FILES = {"a", "holdIdCardImg", "b", "idCardImg1", "c", "idCardImg2",
            "d", "vehicleImg", "e", "vehicleImg2", "f", "vehicleImg3", "g", "headerImg", "h", "xslicenseImg1",
            "k", "xslicenseImg2", "i", "jxlicenseImg1", "j", "jxlicenseImg2"};
    private static final String[] AUTH_FILES = {"headerImg", "xslicenseImg1", "xslicenseImg2", "jxlicenseImg1",
            "jxlicenseImg2"};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, byte[]> files = new HashMap<>();
    private int fileSeq;
    private Seed db;
    private HttpServer http;

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + server.baseUrl());
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the seeded state. */
    public static BackendServer start(int port) {
        BackendServer server = new BackendServer();
        InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json");
        server.db = server.gson.fromJson(new InputStreamReader(in, UTF_8), Seed.class);
        for (Map.Entry<String, String> e : server.db.files.entrySet()) {
            server.files.put(e.getKey(), Base64.getDecoder().decode(e.getValue()));
        }
        // A same-city order ends at its last stop.
        for (Order o : server.db.orders) {
            if (!o.addressList.isEmpty()) {
                Stop last = o.addressList.get(o.addressList.size() - 1);
                o.toAddress = last.toAddress;
                o.tolatitude = last.latitude;
                o.tolongitude = last.longitude;
            }
        }
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return root() + "api/";
    }

    public void stop() {
        http.stop(0);
    }

    private String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (path.startsWith("/api/")) {
            JsonObject answer = answer(path.substring(5), params(ex));
            out = gson.toJson(answer).getBytes(UTF_8);
        } else if (path.startsWith("/files/")) {
            out = files.get(path.substring(7));
            type = URLConnection.guessContentTypeFromName(path);
        } else if (path.startsWith("/pages/") && path.endsWith(".html")) {
            out = page(path.substring(7, path.length() - 5), ex.getRequestURI().getRawQuery());
            type = "text/html; charset=utf-8";
        } else {
            out = null;
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    /** Query, url-encoded form and multipart fields; file parts are stored and given as their file name. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        byte[] body = buf.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.US).startsWith("multipart/")) {
            multipart(body, p);
        } else {
            form(new String(body, UTF_8), p);
        }
        return p;
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** The body's first line is the boundary; each part is headers, a blank line, then its bytes. */
    private void multipart(byte[] body, Map<String, String> p) {
        int lineEnd = indexOf(body, "\r\n".getBytes(UTF_8), 0);
        byte[] delimiter = ("\r\n" + new String(body, 0, lineEnd, UTF_8)).getBytes(UTF_8);
        int pos = lineEnd + 2;
        while (true) {
            int end = indexOf(body, delimiter, pos);
            if (end < 0) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(UTF_8), pos);
            String headers = new String(body, pos, headersEnd - pos, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    String original = filename.group(1);
                    int dot = original.lastIndexOf('.');
                    String stored = "up" + (++fileSeq) + (dot < 0 ? "" : original.substring(dot));
                    files.put(stored, content);
                    p.put(name.group(1), stored);
                } else {
                    p.put(name.group(1), new String(content, UTF_8));
                }
            }
            pos = end + delimiter.length;
            if (body[pos] == '-') {
                return;
            }
            pos += 2;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private byte[] page(String name, String query) throws IOException {
        Page page = db.pages.get(name);
        if (page == null) {
            return null;
        }
        String extra = "";
        if (name.equals("share")) {
            Map<String, String> p = new HashMap<>();
            form(query, p);
            Driver d = find(p.get("driId"));
            if (d != null) {
                extra = "<p>邀请人：" + (d.nickName.isEmpty() ? d.tel : d.nickName) + "</p>";
            }
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + page.title + "</title></head><body><h3>" + page.title
                + "</h3><p>" + page.body + "</p>" + extra + "</body></html>").getBytes(UTF_8);
    }

    // ---------------------------------------------------------------- envelope

    private JsonObject answer(String name, Map<String, String> p) {
        try {
            return api(name, p);
        } catch (Fail e) {
            return envelope(false, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return envelope(false, "请求有误: " + e, null);
        }
    }

    private JsonObject envelope(boolean succeed, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("Succeed", succeed);
        o.addProperty("Message", message);
        o.add("Data", data instanceof String ? new JsonPrimitive((String) data) : (JsonElement) data);
        return o;
    }

    private JsonObject ok(String message, Object data) {
        return envelope(true, message, data);
    }

    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject api(String name, Map<String, String> p) throws Exception {
        Driver d;
        Order o;
        switch (name) {
            case "Account/DriverLogin2":
                d = byTel(p.get("LoginName"));
                if (d == null) {
                    throw new Fail("该手机号未注册");
                }
                if (!d.pwd.equals(aes(Cipher.DECRYPT_MODE, p.get("Password"), LOGIN_KEY, LOGIN_IV))) {
                    throw new Fail("密码错误");
                }
                return ok("登录成功", d.status + "|" + aes(Cipher.ENCRYPT_MODE, String.valueOf(d.id), ID_KEY, ID_IV));
            case "Account/SendAddSms":
                if (byTel(p.get("LoginName")) != null) {
                    throw new Fail("该手机号已注册");
                }
                return ok("验证码已发送", smsCode());
            case "Account/SendUpdatePwdSms":
                if (byTel(p.get("LoginName")) == null) {
                    throw new Fail("该手机号未注册");
                }
                return ok("验证码已发送", smsCode());
            case "Account/DriverAdd":
                if (byTel(p.get("LoginName")) != null) {
                    throw new Fail("该手机号已注册");
                }
                d = new Driver();
                for (Driver other : db.drivers) {
                    d.id = Math.max(d.id, other.id + 1);
                }
                d.tel = p.get("LoginName");
                d.pwd = p.get("Password");
                db.drivers.add(d);
                return ok("注册成功", String.valueOf(d.id));
            case "Drivers/ForgetDriverPwd":
                d = byTel(p.get("tel"));
                if (d == null) {
                    throw new Fail("该手机号未注册");
                }
                d.pwd = p.get("pwd");
                return ok("密码重置成功", null);
            case "Drivers/UpdateDriverPwd":
                driver(p.get("id")).pwd = p.get("pwd");
                return ok("修改密码成功", null);
            case "Drivers/DriverRz":
                d = driver(p.get("Id"));
                d.realName = v(p, "realName");
                d.idcard = v(p, "idCard");
                d.sTypeId = v(p, "sTypeId");
                d.vehicleTypeId = v(p, "vehicleTypeId");
                d.licenseplate = v(p, "licenseplate");
                d.cityId = v(p, "cityId");
                d.regionId = v(p, "regionId");
                for (int i = 0; i < RZ_FILES.length; i += 2) {
                    if (p.containsKey(RZ_FILES[i])) {
                        d.images.put(RZ_FILES[i + 1], p.get(RZ_FILES[i]));
                    }
                }
                d.status = 2;
                return ok("提交成功,请等待审核", null);
            case "Drivers/DriversAuthentication2":
                d = driver(p.get("drivid"));
                for (String key : AUTH_FILES) {
                    if (p.containsKey(key)) {
                        d.images.put(key, p.get(key));
                    }
                }
                d.status = 2;
                return ok("提交成功,请等待审核", null);
            case "Drivers/GetDriverDetail":
                return ok("获取成功", driverJson(driver(p.get("drivId"))));
            case "Drivers/UpdateDriverInfo":
                driver(p.get("id")).nickName = v(p, "nickName");
                return ok("修改成功", null);
            case "Drivers/UpdateWordState":
                d = driver(p.get("id"));
                d.workState = Integer.parseInt(p.get("workState"));
                return ok(d.workState == 1 ? "已开工" : "已收工", null);
            case "Drivers/InsertLocation":
                d = driver(p.get("drivId"));
                d.latitude = Double.parseDouble(p.get("latitude"));
                d.longitude = Double.parseDouble(p.get("longitude"));
                return ok("位置已更新", null);
            case "Drivers/GetShareUrl":
                return ok("获取成功", shareUrl(driver(p.get("driId"))));
            case "Drivers/GetCodeUrl":
                return ok("获取成功", qrPng(shareUrl(driver(p.get("driId")))));
            case "OtherParam/GetProvinceList":
                return ok("获取成功", places(db.provinces, "name"));
            case "OtherParam/GetCityList":
                return ok("获取成功", places(childrenOf(p.get("provinceId")), "name"));
            case "OtherParam/GetRegionList":
                return ok("获取成功", places(childrenOf(p.get("cityId")), "name"));
            case "OtherParam/ServiceTypes":
                return ok("获取成功", places(db.serviceTypes, "name"));
            case "VehicleType/GetVehicleTypeList":
                return ok("获取成功", places(db.vehicleTypes, "title"));
            case "OtherParam/GetAgreement":
                return ok("获取成功", root() + "pages/agreement.html");
            case "OtherParam/GetTxGZ":
                return ok("获取成功", root() + "pages/txgz.html");
            case "OtherParam/GetKFTel": {
                JsonObject tel = new JsonObject();
                tel.addProperty("Contents", db.kfTel);
                return ok("获取成功", tel);
            }
            case "OtherParam/GetDriverMessageList": {
                d = driver(p.get("drivId"));
                JsonArray list = new JsonArray();
                for (Msg m : db.messages) {
                    if (m.drivId == d.id) {
                        JsonObject j = new JsonObject();
                        j.addProperty("id", m.id);
                        j.addProperty("Alert", m.alert);
                        j.addProperty("CreateTime", m.createTime);
                        j.addProperty("Tel", d.tel);
                        j.addProperty("DrivId", String.valueOf(d.id));
                        list.add(j);
                    }
                }
                return ok("获取成功", list);
            }
            case "Ad/GetDriverAd": {
                JsonObject ad = new JsonObject();
                ad.addProperty("id", db.ad.id);
                ad.addProperty("AdUrl", url(db.ad.image));
                ad.addProperty("AdName", db.ad.name);
                ad.addProperty("CreateTime", db.ad.createTime);
                ad.addProperty("SortKey", db.ad.sortKey);
                return ok("获取成功", ad);
            }
            case "Orders/DriverGetOrderList": {
                d = driver(p.get("drivId"));
                final double[] pos = position(d, p);
                List<Order> open = new ArrayList<>();
                for (Order each : db.orders) {
                    if (each.state.equals("wait") && visible(each, d)) {
                        open.add(each);
                    }
                }
                open.sort(Comparator.comparingDouble(each -> km(pos[0], pos[1], each.fromlatitude, each.fromlongitude)));
                // One inner array per kind of order, nearest first.
                Map<Integer, JsonArray> kinds = new TreeMap<>();
                for (Order each : open) {
                    if (!kinds.containsKey(each.sTypeId)) {
                        kinds.put(each.sTypeId, new JsonArray());
                    }
                    kinds.get(each.sTypeId).add(orderJson(each, pos));
                }
                JsonArray data = new JsonArray();
                for (JsonArray kind : kinds.values()) {
                    data.add(kind);
                }
                return ok("获取成功", data);
            }
            case "Orders/DriverGetOrder2List":
                d = driver(p.get("drivId"));
                return ok("获取成功", orders(d, position(d, p), "pick", ""));
            case "Orders/DriverGetOrder2ByOrderIdList":
                d = driver(p.get("drivId"));
                return ok("获取成功", orders(d, position(d, p), null, v(p, "orderId").trim()));
            case "Orders/DriverGetOrderEndList":
                d = driver(p.get("drivId"));
                return ok("获取成功", orders(d, position(d, p), "over", ""));
            case "Orders/GetOrderDetail":
            case "Orders/GetOrderHDetail":
            case "Orders/GetOrderPDetail":
                d = driver(p.get("drivId"));
                o = order(p.get("oid"));
                if (!visible(o, d)) {
                    throw new Fail("无权查看该订单");
                }
                return ok("获取成功", orderJson(o, position(d, p)));
            case "Orders/ReceiptOrders":
                d = driver(p.get("drivId"));
                o = order(p.get("oid"));
                if (!o.state.equals("wait") || !visible(o, d)) {
                    throw new Fail("该订单已被抢");
                }
                o.state = "pick";
                o.drivId = d.id;
                o.dqDistance = v(p, "dqDistance");
                o.deadline = System.currentTimeMillis() + o.limitMinutes * 60000L;
                return ok("抢单成功", null);
            case "Orders/SiJiZhuanDan":
                d = driver(p.get("drivId"));
                o = order(p.get("oid"));
                if (!o.state.equals("pick") || o.drivId != d.id) {
                    throw new Fail("该订单不在您的配送中");
                }
                if (o.iszhuandan == 0) {
                    throw new Fail("该订单不可转单");
                }
                // Back to the hall, open to every driver, and not transferable a second time.
                o.state = "wait";
                o.drivId = 0;
                o.dqDistance = "";
                o.deadline = 0;
                o.receiveType = 1;
                o.iszhuandan = 0;
                o.zhuanDanBeiZhu = v(p, "ZhuanDanBeiZhu");
                return ok("转单成功", null);
            case "Orders/FinishOrders":
            case "Orders/FinishPOrders":
                o = order(p.get("oid"));
                if (!o.state.equals("pick")) {
                    throw new Fail("该订单不在配送中");
                }
                o.state = "over";
                o.deadline = 0;
                o.receiptImgs = Arrays.asList(p.get("OrderReceiptImg1"), p.get("OrderReceiptImg2"),
                        p.get("OrderReceiptImg3"));
                o.ticketImg = p.get("OrderReceiptImg0");
                d = driver(String.valueOf(o.drivId));
                d.balance = d.balance.add(new BigDecimal(o.ssAllJe));
                return ok("订单已送达", null);
            case "TxCxRecord/CreateDriverTxRecord": {
                d = driver(p.get("operId"));
                BigDecimal je = new BigDecimal(p.get("je"));
                if (je.signum() <= 0) {
                    throw new Fail("提现金额不能为0");
                }
                if (je.compareTo(d.balance) > 0) {
                    throw new Fail("余额不足");
                }
                TxRecord r = new TxRecord();
                for (TxRecord other : db.txRecords) {
                    r.id = Math.max(r.id, other.id + 1);
                }
                r.drivId = d.id;
                r.je = je;
                r.mode = Integer.parseInt(p.get("mode"));
                r.openId = p.get("openId");
                r.states = 1;
                r.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                db.txRecords.add(r);
                d.balance = d.balance.subtract(je);
                return ok("提现申请已提交,请等待审核", String.valueOf(r.id));
            }
            case "TxCxRecord/GetDriverTxRecord": {
                d = driver(p.get("drivId"));
                JsonArray list = new JsonArray();
                for (int i = db.txRecords.size() - 1; i >= 0; i--) {
                    TxRecord r = db.txRecords.get(i);
                    if (r.drivId == d.id) {
                        JsonObject j = new JsonObject();
                        j.addProperty("createTime", r.createTime);
                        j.addProperty("je", money(r.je));
                        j.addProperty("mode", r.mode);
                        j.addProperty("states", r.states);
                        list.add(j);
                    }
                }
                return ok("获取成功", list);
            }
            case "WeAppPay/ReturnMoney": {
                d = driver(p.get("operatorId"));
                TxRecord r = null;
                for (TxRecord each : db.txRecords) {
                    if (String.valueOf(each.id).equals(p.get("id")) && each.drivId == d.id) {
                        r = each;
                    }
                }
                if (r == null) {
                    throw new Fail("提现记录不存在");
                }
                if (r.states != 1) {
                    throw new Fail("该提现已处理");
                }
                r.openId = p.get("openId");
                r.states = 2;
                r.payId = "WX" + System.currentTimeMillis() + r.id;
                JsonObject paid = new JsonObject();
                paid.addProperty("newId", r.payId);
                return ok("已打款至微信", paid);
            }
            default:
                throw new Fail("接口不存在: " + name);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String v(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private Driver find(String id) {
        for (Driver d : db.drivers) {
            if (String.valueOf(d.id).equals(id)) {
                return d;
            }
        }
        return null;
    }

    private Driver driver(String id) {
        Driver d = find(id);
        if (d == null) {
            throw new Fail("用户不存在");
        }
        return d;
    }

    private Driver byTel(String tel) {
        for (Driver d : db.drivers) {
            if (d.tel.equals(tel)) {
                return d;
            }
        }
        return null;
    }

    private Order order(String id) {
        for (Order o : db.orders) {
            if (String.valueOf(o.id).equals(id)) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    /** Open orders for grabbing, those dispatched to this driver, and the driver's own. */
    private static boolean visible(Order o, Driver d) {
        if (o.state.equals("wait")) {
            return o.receiveType != 2 || o.forDrivId == d.id;
        }
        return o.drivId == d.id;
    }

    /** The request's position, or the driver's stored one when the app has none yet ("0"). */
    private static double[] position(Driver d, Map<String, String> p) {
        String lat = p.get("curlatitude"), lon = p.get("curlongitude");
        double la = lat == null || lat.isEmpty() ? 0 : Double.parseDouble(lat);
        double lo = lon == null || lon.isEmpty() ? 0 : Double.parseDouble(lon);
        return la == 0 && lo == 0 ? new double[]{d.latitude, d.longitude} : new double[]{la, lo};
    }

    private JsonArray orders(Driver d, double[] pos, String state, String orderId) {
        JsonArray list = new JsonArray();
        for (Order o : db.orders) {
            if (o.drivId == d.id && (state == null || o.state.equals(state)) && o.orderId.contains(orderId)) {
                list.add(orderJson(o, pos));
            }
        }
        return list;
    }

    /** Every key the list and detail parsers read; each parser takes the ones it needs. */
    private JsonObject orderJson(Order o, double[] pos) {
        JsonObject j = new JsonObject();
        j.addProperty("Id", String.valueOf(o.id));
        j.addProperty("OrderId", o.orderId);
        j.addProperty("sTypeId", o.sTypeId);
        j.addProperty("modes", o.modes);
        j.addProperty("flag", o.flag);
        j.addProperty("orderTime", o.orderTime);
        j.addProperty("createTime", o.createTime);
        j.addProperty("fromAddress", o.fromAddress);
        j.addProperty("fromlatitude", o.fromlatitude);
        j.addProperty("fromlongitude", o.fromlongitude);
        j.addProperty("toAddress", o.toAddress);
        j.addProperty("tolatitude", o.tolatitude);
        j.addProperty("tolongitude", o.tolongitude);
        j.addProperty("latitude", o.tolatitude);
        j.addProperty("longitude", o.tolongitude);
        j.addProperty("orderbyDistance", format(km(pos[0], pos[1], o.fromlatitude, o.fromlongitude)));
        j.addProperty("dqDistance", o.dqDistance);
        long left = o.deadline == 0 ? 0 : Math.max(0, (o.deadline - System.currentTimeMillis()) / 1000);
        j.addProperty("secondTime", left);
        j.addProperty("conntecName", o.conntecName);
        j.addProperty("fconntecName", o.conntecName);
        j.addProperty("connectName", o.conntecName);
        j.addProperty("tel", o.tel);
        j.addProperty("ftel", o.tel);
        j.addProperty("telTwo", o.telTwo);
        j.addProperty("memo", o.memo);
        j.addProperty("ssAllJe", o.ssAllJe);
        j.addProperty("urgentJe", o.urgentJe);
        j.addProperty("yfAllJe", o.yfAllJe);
        j.addProperty("EstimateJe", o.estimateJe);
        j.addProperty("GoodsInfo", o.goodsInfo);
        StringBuilder images = new StringBuilder();
        for (String image : o.goodsImg) {
            images.append(images.length() == 0 ? "" : "|").append(url(image));
        }
        j.addProperty("GoodsImg", images.toString());
        j.addProperty("goodsName", o.goodsName);
        j.addProperty("goodsNum", o.goodsNum);
        j.addProperty("volumn", o.volumn);
        j.addProperty("weight", o.weight);
        j.addProperty("receiveType", o.receiveType);
        j.addProperty("iszhuandan", o.iszhuandan);
        j.addProperty("ZhuanDanBeiZhu", o.zhuanDanBeiZhu);
        // Each stop's distance is the leg from the point before it; the order's is the whole way.
        JsonArray stops = new JsonArray();
        double lat = o.fromlatitude, lon = o.fromlongitude, total = 0;
        for (Stop s : o.addressList) {
            double leg = km(lat, lon, s.latitude, s.longitude);
            total += leg;
            lat = s.latitude;
            lon = s.longitude;
            JsonObject stop = new JsonObject();
            stop.addProperty("toAddress", s.toAddress);
            stop.addProperty("connectName", s.connectName);
            stop.addProperty("tel", s.tel);
            stop.addProperty("latitude", s.latitude);
            stop.addProperty("longitude", s.longitude);
            stop.addProperty("distance", format(leg));
            stops.add(stop);
        }
        j.add("addressList", stops);
        j.addProperty("distance", format(o.addressList.isEmpty()
                ? km(o.fromlatitude, o.fromlongitude, o.tolatitude, o.tolongitude) : total));
        for (int i = 0; i < 3; i++) {
            j.addProperty("orderReceiptImg" + (i + 1), i < o.receiptImgs.size() ? url(o.receiptImgs.get(i)) : "");
        }
        j.addProperty("ticketImg", url(o.ticketImg));
        return j;
    }

    private JsonObject driverJson(Driver d) {
        JsonObject j = new JsonObject();
        j.addProperty("nickName", d.nickName);
        j.addProperty("sex", d.sex);
        j.addProperty("tel", d.tel);
        j.addProperty("realName", d.realName);
        j.addProperty("idcard", d.idcard);
        j.addProperty("sTypeId", d.sTypeId);
        j.addProperty("licenseplate", d.licenseplate);
        j.addProperty("vehicleTypeName", name(db.vehicleTypes, d.vehicleTypeId));
        j.addProperty("cityId", d.cityId);
        j.addProperty("cityName", name(db.provinces, d.cityId));
        j.addProperty("regionName", name(db.provinces, d.regionId));
        j.addProperty("workState", d.workState);
        j.addProperty("isTrue", d.status);
        j.addProperty("ye", money(d.balance));
        j.addProperty("ktJe", money(d.balance));
        for (int i = 1; i < RZ_FILES.length; i += 2) {
            j.addProperty(RZ_FILES[i], url(d.images.get(RZ_FILES[i])));
        }
        return j;
    }

    private static Place place(List<Place> list, String id) {
        for (Place each : list) {
            Place found = each.id.equals(id) ? each : place(each.children, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private List<Place> childrenOf(String id) {
        Place found = place(db.provinces, id);
        return found == null ? new ArrayList<Place>() : found.children;
    }

    private static String name(List<Place> list, String id) {
        Place found = place(list, id);
        return found == null ? "" : found.name;
    }

    private static JsonArray places(List<Place> list, String nameKey) {
        JsonArray array = new JsonArray();
        for (Place each : list) {
            JsonObject j = new JsonObject();
            j.addProperty("id", each.id);
            j.addProperty(nameKey, each.name);
            array.add(j);
        }
        return array;
    }

    private String url(String file) {
        return file == null || file.isEmpty() ? "" : root() + "files/" + file;
    }

    private String shareUrl(Driver d) {
        return root() + "pages/share.html?driId=" + d.id;
    }

    private static String qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** AES/CBC/PKCS5Padding, Base64 text; key bytes zero-padded to 16/24/32, IV bytes to 16. */
    private static String aes(int mode, String text, String key, String iv) throws Exception {
        byte[] k = key.getBytes(UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(k, k.length <= 16 ? 16 : k.length <= 24 ? 24 : 32), "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(UTF_8), 16)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), UTF_8);
    }

    private String smsCode() {
        return String.format(Locale.US, "%06d", random.nextInt(1000000));
    }

    /** Great-circle (haversine) distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(a));
    }

    private static String format(double km) {
        return String.format(Locale.US, "%.2f", km);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- state (seed.json)

    static class Seed {
        List<Driver> drivers;
        List<Place> provinces, serviceTypes, vehicleTypes;
        List<Order> orders;
        List<Msg> messages;
        List<TxRecord> txRecords;
        String kfTel;
        Ad ad;
        Map<String, Page> pages;
        Map<String, String> files;
    }

    /** status: 1 must apply, 2 under review, 3 approved, 4 rejected (also the detail's isTrue). */
    static class Driver {
        int id, status = 1, workState = 2;
        String tel, pwd, nickName = "", sex = "", realName = "", idcard = "", sTypeId = "", vehicleTypeId = "",
                licenseplate = "", cityId = "", regionId = "";
        BigDecimal balance = BigDecimal.ZERO;
        double latitude, longitude;
        Map<String, String> images = new HashMap<>();
    }

    static class Place {
        String id, name;
        List<Place> children = new ArrayList<>();
    }

    /** state: "wait" in the hall, "pick" being delivered by drivId, "over" delivered (flag -1/-2: cancelling/cancelled). */
    static class Order {
        int id, sTypeId, modes, receiveType, forDrivId, iszhuandan, limitMinutes, drivId;
        String orderId, orderTime, createTime, fromAddress, toAddress = "", conntecName, tel, telTwo, memo = "",
                ssAllJe, urgentJe, yfAllJe = "", estimateJe = "", goodsInfo = "", goodsName = "", goodsNum = "",
                volumn = "", weight = "", zhuanDanBeiZhu = "", state = "wait", flag = "", dqDistance = "", ticketImg;
        double fromlatitude, fromlongitude, tolatitude, tolongitude;
        long deadline;
        List<String> goodsImg = new ArrayList<>(), receiptImgs = new ArrayList<>();
        List<Stop> addressList = new ArrayList<>();
    }

    static class Stop {
        String toAddress, connectName, tel;
        double latitude, longitude;
    }

    static class Msg {
        String id, alert, createTime;
        int drivId;
    }

    static class TxRecord {
        int id, drivId, mode, states;
        BigDecimal je;
        String openId, createTime, payId;
    }

    static class Ad {
        String id, name, image, createTime, sortKey;
    }

    static class Page {
        String title, body;
    }
}
