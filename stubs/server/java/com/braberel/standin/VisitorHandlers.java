/* Stand-in for the app's backend (test code): visitor passes, parking charges, vehicle and person check-in, and the house (building, room, owner) picker. */
package com.braberel.standin;

import static com.braberel.standin.Store.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seeds: data/visitors.json (one row per visit: the visitor, the inviting owner, the cars with their
 * offence counts, the pass code and the parking "order", null when none) and data/houses.json (rooms
 * with their building, unit, address and owners).
 * Pass status: "0" invited, "1" in the park, "2" left. Order status: "1" waiting for payment, "2" paid,
 * "3" free. The payment provider can't be had: a pay QR stays unpaid; nothing here marks it paid, only
 * the tests do (setting the stored order paid and pushing the paid message "S:2:3" on the long connection).
 */
public class VisitorHandlers {

    /** The key and IV the app's PayUtils decrypts the pay QR with. */
    private static final String QR_KEY = "YOUR_AES_KEY_16B";
    private static final String QR_IV = "YOUR_AES_IV_16BY";
    private static final double HOURLY_RATE = 5.0;
    private static final double CAP = 50.0;
    private static final Pattern PLATE = Pattern.compile("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");

    private final Store store;

    VisitorHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("sharedparking/visitInfoList", this::visitInfoList);
        router.add("sharedparking/visitRecords", this::visitRecords);
        router.add("visitor/detail", this::detail);
        router.add("visitor/validateQrcode", this::validateQrcode);
        router.add("visitor/freeParking", this::freeParking);
        router.add("visitor/leavePark", this::leavePark);
        router.add("visitor/stopParkingBilling", this::stopParkingBilling);
        router.add("visitor/confirmPayment", this::confirmPayment);
        router.add("visitor/changeToPersonVisit", this::changeToPersonVisit);
        router.add("visitor/updatePlateNumber", this::updatePlateNumber);
        router.add("visitor/updateTimeline", this::updateTimeline);
        router.add("checkin/visitationByCar", this::visitationByCar);
        router.add("checkin/visitationByIdCard", this::visitationByIdCard);
        router.add("checkin/registerVisitor", this::registerVisitor);
        router.add("house/buildingByIndex", this::buildingByIndex);
        router.add("house/roomByUnit", this::roomByUnit);
        router.add("house/inviterList", this::inviterList);
        router.add("house/inviterListIncludeExp", this::inviterList);
    }

    /** The stored visit (for tests reading what the app changed). */
    public JsonObject visitor(String visitorId) {
        return store.find("visitors", "visitorId", visitorId);
    }

    // ---- visit list and detail ----

    private List<JsonObject> visitors() {
        return store.table("visitors");
    }

    private static JsonObject order(JsonObject v) {
        JsonElement o = v.get("order");
        return o == null || o.isJsonNull() ? null : o.getAsJsonObject();
    }

    private static String str(JsonObject row, String field) {
        String s = Store.str(row, field);
        return s == null ? "" : s;
    }

    private HttpResponse visitInfoList(HttpRequest r) {
        String plate = r.param("plateNumber");
        String name = r.param("familyName");
        String idCard = r.param("IdCard");
        String roomId = r.param("roomId");
        String purposes = r.param("visitorPurpose");
        String statuses = r.param("passStatusID");
        String kw = r.param("keyWord");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (visitors()) {
            for (JsonObject v : visitors()) {
                if ((empty(plate) || str(v, "plateNumber").contains(plate))
                        && (empty(name) || str(v, "surname").contains(name))
                        && (empty(idCard) || idCard.equals(str(v, "idCard")))
                        && (empty(roomId) || roomId.equals(str(v, "roomId")))
                        && (empty(purposes) || listHas(purposes, str(v, "purpose")))
                        && (empty(statuses) || listHas(statuses, str(v, "passStatus")))
                        && (empty(kw) || str(v, "surname").contains(kw) || str(v, "mobilePhone").contains(kw) || str(v, "plateNumber").contains(kw))) {
                    rows.add(v);
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject v) -> str(v, "arriveAt")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : rows) {
            JsonObject i = new JsonObject();
            for (String f : new String[]{"visitorId", "surname", "passStatus", "plateNumber", "ownerAddress", "visitorType"}) {
                i.addProperty(f, str(v, f));
            }
            i.addProperty("gender", str(v, "gender"));
            i.addProperty("visitorPurpose", str(v, "purpose"));
            i.addProperty("lastTime", "2".equals(str(v, "passStatus")) ? str(v, "leaveAt") : str(v, "arriveAt"));
            items.add(i);
        }
        return HttpResponse.ok(page(items, r));
    }

    private HttpResponse detail(HttpRequest r) {
        JsonObject v = visitor(r.param("visitorId"));
        if (v == null) {
            return HttpResponse.fail("无法获取来访信息");
        }
        JsonObject data = new JsonObject();
        data.add("visitor", visitorPart(v));
        data.add("inviter", inviterPart(v));
        JsonObject order = order(v);
        data.add("orderInfo", order == null ? null : order.deepCopy());
        return HttpResponse.ok(data);
    }

    private JsonObject visitorPart(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"surname", "mobilePhone", "idCard", "purpose", "remark", "plateNumber", "arriveAt", "leaveAt", "passStatus"}) {
            o.addProperty(f, str(v, f));
        }
        o.addProperty("gender", v.has("gender") ? v.get("gender").getAsInt() : 0);
        o.add("carInfo", v.has("carInfo") ? v.get("carInfo").deepCopy() : new JsonArray());
        return o;
    }

    private static JsonObject inviterPart(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"ownerId", "ownerName", "ownerPhone", "ownerAddress", "communityId"}) {
            o.addProperty(f, str(v, f));
        }
        return o;
    }

    /** The visits of a plate, newest first, for registering the car again. */
    private HttpResponse visitRecords(HttpRequest r) {
        String plate = first(r.param("plateNumber"), r.param("key"), r.param("number"));
        JsonArray list = new JsonArray();
        String orderId = null;
        if (!empty(plate)) {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (visitors()) {
                for (JsonObject v : visitors()) {
                    if (plate.equals(str(v, "plateNumber"))) {
                        rows.add(v);
                    }
                }
            }
            rows.sort(Comparator.comparing((JsonObject v) -> str(v, "arriveAt")).reversed());
            for (JsonObject v : rows) {
                JsonObject house = store.find("houses", "roomId", str(v, "roomId"));
                JsonObject item = new JsonObject();
                item.addProperty("vistorId", str(v, "visitorId"));
                item.addProperty("arrivalTime", str(v, "arriveAt"));
                for (String f : new String[]{"gender", "idCard", "mobilePhone", "ownerId", "ownerName", "ownerPhone", "plateNumber", "roomId", "surname"}) {
                    item.addProperty(f, str(v, f));
                }
                item.addProperty("visitorPurpose", str(v, "purpose"));
                JsonObject address = new JsonObject();
                if (house != null) {
                    for (String f : new String[]{"blockName", "buildingNumber", "unit", "room", "roomId"}) {
                        address.addProperty(f, str(house, f));
                    }
                    address.addProperty("hasHouseInfo", "1");
                }
                item.add("userAddress", address);
                list.add(item);
                JsonObject order = order(v);
                if (orderId == null && order != null && "1".equals(str(order, "orderStatus"))) {
                    orderId = str(order, "orderId");
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("flag", orderId != null);
        data.addProperty("orderId", orderId);
        data.add("resultList", list);
        return HttpResponse.ok(data);
    }

    // ---- the pass at the gate ----

    private HttpResponse validateQrcode(HttpRequest r) {
        JsonObject v = store.find("visitors", "passCode", r.param("qrcode"));
        if (v == null) {
            return HttpResponse.fail("无效的访客二维码");
        }
        JsonObject data = new JsonObject();
        synchronized (v) {
            String status = str(v, "passStatus");
            JsonObject order = order(v);
            boolean unpaid = order != null && "1".equals(str(order, "orderStatus"));
            String msgType;
            String msgContent;
            String answerStatus = status;
            if ("0".equals(status)) {
                v.addProperty("passStatus", "1");
                v.addProperty("arriveAt", now());
                answerStatus = "1";
                msgType = "1";
                msgContent = "验证成功，访客已进入园区";
            } else if ("1".equals(status) && unpaid) {
                answerStatus = "2";
                msgType = "3";
                msgContent = "停车费用未缴清";
            } else if ("1".equals(status)) {
                v.addProperty("passStatus", "2");
                v.addProperty("leaveAt", now());
                answerStatus = "2";
                msgType = "2";
                msgContent = "验证成功，访客已离开园区";
            } else {
                msgType = "3";
                msgContent = "该二维码已失效";
            }
            data.addProperty("visitorId", str(v, "visitorId"));
            data.addProperty("communityId", str(v, "communityId"));
            data.addProperty("intime", str(v, "arriveAt"));
            data.addProperty("scheduleAt", str(v, "scheduleAt"));
            data.addProperty("passCode", str(v, "passCode"));
            data.addProperty("passStatus", answerStatus);
            data.addProperty("isHaveOrder", order != null && unpaid);
            data.addProperty("msgType", msgType);
            data.addProperty("msgContent", msgContent);
            data.add("visitor", visitorPart(v));
            data.add("inviter", inviterPart(v));
        }
        return HttpResponse.ok(data);
    }

    private HttpResponse leavePark(HttpRequest r) {
        JsonObject v = visitor(r.param("visitorId"));
        if (v == null) {
            return HttpResponse.fail("无法获取来访信息");
        }
        if (!"1".equals(str(v, "passStatus"))) {
            return HttpResponse.fail("访客不在园区内");
        }
        JsonObject order = order(v);
        if (order != null && "1".equals(str(order, "orderStatus"))) {
            return HttpResponse.fail("停车费用未缴清");
        }
        v.addProperty("passStatus", "2");
        v.addProperty("leaveAt", now());
        return HttpResponse.ok(true);
    }

    // ---- parking charge ----

    private JsonObject unpaidOrder(JsonObject v) {
        JsonObject order = v == null ? null : order(v);
        return order != null && "1".equals(str(order, "orderStatus")) ? order : null;
    }

    private HttpResponse freeParking(HttpRequest r) {
        JsonObject order = unpaidOrder(visitor(r.param("visitorId")));
        if (order == null) {
            return HttpResponse.fail("没有待缴费的停车订单");
        }
        order.addProperty("orderStatus", "3");
        order.addProperty("paidCost", "0.00");
        order.addProperty("payType", 0);
        order.addProperty("remark", r.param("remark") == null ? "免费停车" : r.param("remark"));
        return HttpResponse.ok(null);
    }

    /** Stops the meter: the parking time from arrival until now, charged by the started hour up to the cap. */
    private HttpResponse stopParkingBilling(HttpRequest r) {
        JsonObject v = visitor(r.param("visitorId"));
        JsonObject order = unpaidOrder(v);
        if (order == null) {
            return HttpResponse.fail("没有待缴费的停车订单");
        }
        long minutes = 0;
        try {
            Date arrive = format().parse(str(v, "arriveAt"));
            minutes = Math.max(0, (System.currentTimeMillis() - arrive.getTime()) / 60000);
        } catch (ParseException ignored) {
        }
        long hours = (minutes + 59) / 60;
        String parkTime = minutes / 60 > 0 ? (minutes / 60) + "小时" + (minutes % 60) + "分钟" : (minutes % 60) + "分钟";
        order.addProperty("parkTime", parkTime);
        order.addProperty("dealCost", String.format(Locale.ROOT, "%.2f", Math.min(CAP, hours * HOURLY_RATE)));
        JsonObject data = new JsonObject();
        for (String f : new String[]{"orderId", "orderNo", "parkTime", "dealCost"}) {
            data.addProperty(f, str(order, f));
        }
        return HttpResponse.ok(data);
    }

    /** Offline (0): the staff took the money, the order is paid. Alipay (1), WeChat (3): the encrypted pay QR. */
    private HttpResponse confirmPayment(HttpRequest r) throws Exception {
        String orderId = r.param("orderId");
        int type = r.intParam("paymentType", -1);
        JsonObject order = null;
        synchronized (visitors()) {
            for (JsonObject v : visitors()) {
                JsonObject o = order(v);
                if (o != null && orderId != null && orderId.equals(str(o, "orderId"))) {
                    order = o;
                }
            }
        }
        if (order == null || !"1".equals(str(order, "orderStatus"))) {
            return HttpResponse.fail("订单不存在或已支付");
        }
        JsonObject data = new JsonObject();
        if (type == 0) {
            order.addProperty("orderStatus", "2");
            order.addProperty("paidCost", str(order, "dealCost"));
            order.addProperty("payType", 0);
        } else if (type == 1 || type == 3) {
            order.addProperty("pendingPayType", type);
            String payUrl = "pay://" + (type == 1 ? "alipay" : "wechat") + "/" + str(order, "orderNo") + "?amount=" + str(order, "dealCost");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(QR_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(QR_IV.getBytes(StandardCharsets.UTF_8)));
            data.addProperty("qrCode", Base64.getEncoder().encodeToString(cipher.doFinal(payUrl.getBytes(StandardCharsets.UTF_8))));
        } else {
            return HttpResponse.fail("不支持的支付方式");
        }
        return HttpResponse.ok(data);
    }

    // ---- plates ----

    /** Offences known for a plate: the highest count any stored visit gives it. */
    private int offences(String plate) {
        int count = 0;
        synchronized (visitors()) {
            for (JsonObject v : visitors()) {
                if (v.has("carInfo") && v.get("carInfo").isJsonArray()) {
                    for (JsonElement c : v.getAsJsonArray("carInfo")) {
                        JsonObject car = c.getAsJsonObject();
                        if (plate.equals(str(car, "plateNumber")) && car.has("offenceCount")) {
                            count = Math.max(count, car.get("offenceCount").getAsInt());
                        }
                    }
                }
            }
        }
        return count;
    }

    private JsonArray cars(String plate) {
        JsonArray cars = new JsonArray();
        if (!empty(plate)) {
            JsonObject car = new JsonObject();
            car.addProperty("plateNumber", plate);
            car.addProperty("offenceCount", offences(plate));
            cars.add(car);
        }
        return cars;
    }

    /** The plates of these cars that have parking offences, as {plateNumber, offenceCount}. */
    private static JsonArray offending(JsonArray cars) {
        JsonArray out = new JsonArray();
        for (JsonElement c : cars) {
            if (c.getAsJsonObject().get("offenceCount").getAsInt() > 0) {
                out.add(c.deepCopy());
            }
        }
        return out;
    }

    private HttpResponse updatePlateNumber(HttpRequest r) {
        JsonObject v = visitor(r.param("visitorId"));
        String plate = r.param("plateNumber");
        if (v == null || empty(plate)) {
            return HttpResponse.fail("车牌提交失败");
        }
        JsonArray cars = cars(plate);
        v.addProperty("plateNumber", plate);
        v.add("carInfo", cars);
        return HttpResponse.ok(offending(cars));
    }

    private HttpResponse changeToPersonVisit(HttpRequest r) {
        JsonObject v = visitor(r.param("visitorId"));
        if (v == null) {
            return HttpResponse.fail("无法获取来访信息");
        }
        v.addProperty("plateNumber", "");
        v.add("carInfo", new JsonArray());
        if (unpaidOrder(v) != null) {
            v.add("order", null);
        }
        return HttpResponse.ok(null);
    }

    private HttpResponse updateTimeline(HttpRequest r) {
        JsonObject v = visitor(r.param("visitorId"));
        if (v == null) {
            return HttpResponse.fail("无法获取来访信息");
        }
        String plate = r.param("plateNumber");
        if (!empty(plate) && !plate.equals(str(v, "plateNumber"))) {
            v.addProperty("plateNumber", plate);
            v.add("carInfo", cars(plate));
        }
        if (!empty(r.param("arriveAt"))) {
            v.addProperty("arriveAt", r.param("arriveAt"));
        }
        if (!empty(r.param("leaveAt"))) {
            v.addProperty("leaveAt", r.param("leaveAt"));
        }
        return HttpResponse.ok(null);
    }

    // ---- check-in ----

    /**
     * Plate recognition can't be had: the stand-in reads a plate written as text in the photo's
     * bytes (e.g. a JPEG comment "浙A12345"); otherwise it answers no plate (recognition failed).
     */
    private HttpResponse visitationByCar(HttpRequest r) {
        String image = r.param("image");
        if (empty(image)) {
            return HttpResponse.fail("请上传车牌照片");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            return HttpResponse.fail("图片格式错误");
        }
        Matcher m = PLATE.matcher(new String(bytes, StandardCharsets.UTF_8));
        return HttpResponse.ok(m.find() ? m.group() : "");
    }

    private HttpResponse visitationByIdCard(HttpRequest r) {
        String idCard = r.param("idCard") == null ? "" : r.param("idCard").replace(" ", "");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (visitors()) {
            for (JsonObject v : visitors()) {
                if (!idCard.isEmpty() && idCard.equalsIgnoreCase(str(v, "idCard"))) {
                    rows.add(v);
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject v) -> str(v, "arriveAt")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject v : rows) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"surname", "idCard", "mobilePhone", "plateNumber", "remark", "roomId", "ownerName", "ownerPhone", "visitorHeadImage"}) {
                o.addProperty(f, str(v, f));
            }
            o.addProperty("gender", v.has("gender") ? v.get("gender").getAsInt() : 0);
            o.addProperty("visitorPurpose", str(v, "purpose"));
            o.addProperty("arrivalTime", str(v, "arriveAt"));
            o.addProperty("userAddress", str(v, "ownerAddress"));
            o.addProperty("userid", str(v, "ownerId"));
            list.add(o);
        }
        return HttpResponse.ok(list);
    }

    /** Registers a visitor at the gate: the visit starts now; a car gets a parking order waiting for payment. */
    private HttpResponse registerVisitor(HttpRequest r) {
        String roomId = r.param("roomId");
        String surname = r.param("surname");
        if (empty(roomId) || empty(surname) || empty(r.param("reason"))) {
            return HttpResponse.fail("请填写完整的访客信息");
        }
        JsonObject house = store.find("houses", "roomId", roomId);
        String plate = r.param("plateNumber");
        JsonObject v = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "");
        v.addProperty("visitorId", id);
        v.addProperty("surname", surname);
        v.addProperty("gender", parseInt(r.param("gender"), 1));
        v.addProperty("mobilePhone", str(r.params, "mobilePhone"));
        v.addProperty("idCard", str(r.params, "idCard"));
        v.addProperty("purpose", r.param("reason"));
        v.addProperty("remark", str(r.params, "remark"));
        v.addProperty("plateNumber", plate == null ? "" : plate);
        v.addProperty("arriveAt", now());
        v.addProperty("leaveAt", "");
        v.addProperty("passStatus", "1");
        v.addProperty("visitorType", "2");
        v.addProperty("passCode", "0" + String.format(Locale.ROOT, "%08d", Math.abs(id.hashCode()) % 100000000));
        v.addProperty("roomId", roomId);
        v.addProperty("ownerId", str(r.params, "ownerId"));
        v.addProperty("ownerName", str(r.params, "ownerName"));
        v.addProperty("ownerPhone", str(r.params, "ownerPhone"));
        v.addProperty("ownerAddress", house == null ? "" : str(house, "address"));
        v.addProperty("communityId", house == null ? "" : str(house, "communityId"));
        v.addProperty("registeredBy", r.userId);
        JsonArray cars = cars(plate);
        v.add("carInfo", cars);
        if (!empty(plate)) {
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "po" + id.substring(0, 8));
            order.addProperty("orderNo", "P" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + id.substring(0, 4));
            order.addProperty("orderStatus", "1");
            order.addProperty("parkTime", "0分钟");
            order.addProperty("dealCost", "0.00");
            order.addProperty("paidCost", "");
            order.addProperty("payType", -1);
            JsonArray payTypes = new JsonArray();
            payTypes.add("1");
            payTypes.add("3");
            payTypes.add("0");
            order.add("payTypes", payTypes);
            order.addProperty("remark", "");
            v.add("order", order);
        } else {
            v.add("order", null);
        }
        visitors().add(v);
        JsonArray marks = new JsonArray();
        for (JsonElement c : offending(cars)) {
            JsonObject mark = new JsonObject();
            mark.addProperty("plateNumber", str(c.getAsJsonObject(), "plateNumber"));
            mark.addProperty("offenceCount", String.valueOf(c.getAsJsonObject().get("offenceCount").getAsInt()));
            marks.add(mark);
        }
        return HttpResponse.ok(marks);
    }

    // ---- houses ----

    /** {"buildingInfo": {index: [{blockName, buildingNumber, roomId, hasHouseInfo}]}}, one entry per building. */
    private HttpResponse buildingByIndex(HttpRequest r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        Map<String, Boolean> seen = new LinkedHashMap<>();
        synchronized (store.table("houses")) {
            for (JsonObject h : store.table("houses")) {
                String key = str(h, "blockName") + "|" + str(h, "buildingNumber");
                if (seen.put(key, true) != null) {
                    continue;
                }
                JsonObject b = new JsonObject();
                b.addProperty("blockName", str(h, "blockName"));
                b.addProperty("buildingNumber", str(h, "buildingNumber"));
                b.addProperty("roomId", str(h, "buildingId"));
                b.addProperty("hasHouseInfo", 1);
                groups.computeIfAbsent(str(h, "buildIndex"), k -> new JsonArray()).add(b);
            }
        }
        JsonObject info = new JsonObject();
        groups.forEach(info::add);
        JsonObject data = new JsonObject();
        data.add("buildingInfo", info);
        return HttpResponse.ok(data);
    }

    /** {unit: [{id, unit, room, roomId}]} of one building. */
    private HttpResponse roomByUnit(HttpRequest r) {
        JsonObject data = new JsonObject();
        synchronized (store.table("houses")) {
            for (JsonObject h : store.table("houses")) {
                if ((empty(r.param("blockName")) || r.param("blockName").equals(str(h, "blockName")))
                        && (empty(r.param("buildingNumber")) || r.param("buildingNumber").equals(str(h, "buildingNumber")))) {
                    JsonObject room = new JsonObject();
                    room.addProperty("id", str(h, "roomId"));
                    room.addProperty("unit", str(h, "unit"));
                    room.addProperty("room", str(h, "room"));
                    room.addProperty("roomId", str(h, "roomId"));
                    if (!data.has(str(h, "unit"))) {
                        data.add(str(h, "unit"), new JsonArray());
                    }
                    data.getAsJsonArray(str(h, "unit")).add(room);
                }
            }
        }
        return HttpResponse.ok(data);
    }

    /** The owners of a room (or of a building when the id is a building's). */
    private HttpResponse inviterList(HttpRequest r) {
        String roomId = r.param("roomId");
        JsonArray owners = new JsonArray();
        synchronized (store.table("houses")) {
            for (JsonObject h : store.table("houses")) {
                if (!empty(roomId) && (roomId.equals(str(h, "roomId")) || roomId.equals(str(h, "buildingId"))) && h.has("owners")) {
                    for (JsonElement o : h.getAsJsonArray("owners")) {
                        JsonObject owner = o.getAsJsonObject().deepCopy();
                        owner.addProperty("userAddress", str(h, "address"));
                        owner.addProperty("communityId", str(h, "communityId"));
                        owners.add(owner);
                    }
                }
            }
        }
        return HttpResponse.ok(owners);
    }

    // ---- helpers ----

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    private static String now() {
        return format().format(new Date());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(Map<String, String> params, String key) {
        String s = params.get(key);
        return s == null ? "" : s;
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!empty(v)) {
                return v;
            }
        }
        return null;
    }

    private static boolean listHas(String commaList, String value) {
        for (String s : commaList.split(",")) {
            if (s.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

}
