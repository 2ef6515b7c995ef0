/* Stand-in for the app's backend (test code): living payment (room bills, orders) and a stand-in for the online billing service. */
package com.braberel.standin;

import static com.braberel.standin.Store.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seeds: data/livingpayment_payers.json (each room's payers: userType, isPayment "1" for the payment
 * contact), livingpayment_bills.json (one bill per charge item and month: billYear, billPeriod,
 * price, payStatus "0" unpaid / "1" paid, orderId) and livingpayment_orders.json (orders:
 * orderStatus 1 to pay, 2 to write off, 3 written off, 4 write-off failed, 5 closed; optSource the
 * payment route, 5 staff app).
 * The online billing service can't be had: Alipay or WeChat answers an encrypted pay QR and the order
 * stays unpaid; nothing here marks it paid, only the tests do (setting the stored order paid and pushing
 * the paid message "S:2:3" on the long connection). An offline payment is the staff recording the cash taken:
 * it is stored as sent and the paid message goes to that staff member's connection.
 */
public class LivingPaymentHandlers {

    /** The key and IV the app's PayUtils decrypts the pay QR with. */
    private static final String QR_KEY = "YOUR_AES_KEY_16B";
    private static final String QR_IV = "YOUR_AES_IV_16BY";
    private static final List<Integer> PAY_TYPES = Arrays.asList(0, 1, 3);

    private final Store store;
    private final WebSocketHub socket;
    private final AtomicInteger sequence = new AtomicInteger();

    LivingPaymentHandlers(Store store, WebSocketHub socket) {
        this.store = store;
        this.socket = socket;
    }

    void register(Router router) {
        router.add("livingPayment/owner/list", r -> {
            // The address picker names a room by its own id, the payers by its houseId.
            JsonObject house = store.find("houses", "roomId", r.param("roomId"));
            String roomId = house != null && house.has("houseId") ? house.get("houseId").getAsString() : r.param("roomId");
            return HttpResponse.ok(rows("livingpayment_payers", row -> eq(row, "roomId", roomId)));
        });
        router.add("livingPayment/bill/years", this::years);
        router.add("livingPayment/bill/detail", this::billDetail);
        router.add("livingPayment/bill/chargeItems", this::chargeItems);
        router.add("livingPayment/bill/items", this::billItems);
        router.add("livingPayment/order/create", this::createOrder);
        router.add("livingPayment/order/pay", this::pay);
        router.add("livingPayment/order/list", this::orderList);
        router.add("livingPayment/order/detail", this::orderDetail);
    }

    // ---- helpers ----

    private interface RowTest {
        boolean test(JsonObject row);
    }


    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean eq(JsonObject row, String field, String value) {
        return value != null && value.equals(Store.str(row, field));
    }

    private List<JsonObject> rows(String table, RowTest test) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table(table)) {
            for (JsonObject row : store.table(table)) {
                if (test.test(row)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    private static Set<String> split(String csv) {
        Set<String> out = new HashSet<>();
        if (!empty(csv)) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private static BigDecimal money(JsonObject row, String field) {
        String v = Store.str(row, field);
        return empty(v) ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private List<JsonObject> unpaidBills(String roomId, String year) {
        return rows("livingpayment_bills", b -> eq(b, "roomId", roomId) && "0".equals(Store.str(b, "payStatus"))
                && (year == null || eq(b, "billYear", year)));
    }

    /** Bills grouped by charge item, then by period: [{item, itemAddress, billDetailList: [{billPeriod, totalPrice, idList, checked}]}]. */
    private static JsonArray group(List<JsonObject> bills) {
        Map<String, Map<String, List<JsonObject>>> byItem = new LinkedHashMap<>();
        bills.sort((a, b) -> String.valueOf(Store.str(a, "billPeriod")).compareTo(String.valueOf(Store.str(b, "billPeriod"))));
        for (JsonObject b : bills) {
            byItem.computeIfAbsent(Store.str(b, "chargeItemCode"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(Store.str(b, "billPeriod"), k -> new ArrayList<>()).add(b);
        }
        JsonArray out = new JsonArray();
        for (Map<String, List<JsonObject>> periods : byItem.values()) {
            JsonObject first = periods.values().iterator().next().get(0);
            JsonObject item = new JsonObject();
            item.addProperty("item", Store.str(first, "chargeItemName"));
            item.addProperty("itemAddress", Store.str(first, "roomAddress"));
            JsonArray lines = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> period : periods.entrySet()) {
                BigDecimal sum = BigDecimal.ZERO;
                JsonArray ids = new JsonArray();
                for (JsonObject b : period.getValue()) {
                    sum = sum.add(money(b, "price"));
                    ids.add(Store.str(b, "id"));
                }
                JsonObject line = new JsonObject();
                line.addProperty("billPeriod", period.getKey());
                line.addProperty("totalPrice", text(sum));
                line.add("idList", ids);
                line.addProperty("checked", false);
                lines.add(line);
            }
            item.add("billDetailList", lines);
            out.add(item);
        }
        return out;
    }

    // ---- bills ----

    /** Per year: the number of period lines (what the second level lists) and their sum. */
    private HttpResponse years(HttpRequest r) {
        String roomId = r.param("roomId");
        Map<String, List<JsonObject>> byYear = new java.util.TreeMap<>();
        for (JsonObject b : unpaidBills(roomId, null)) {
            byYear.computeIfAbsent(Store.str(b, "billYear"), k -> new ArrayList<>()).add(b);
        }
        JsonArray years = new JsonArray();
        String address = "";
        for (Map.Entry<String, List<JsonObject>> e : byYear.entrySet()) {
            int lines = 0;
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement item : group(e.getValue())) {
                lines += item.getAsJsonObject().getAsJsonArray("billDetailList").size();
            }
            for (JsonObject b : e.getValue()) {
                sum = sum.add(money(b, "price"));
                address = Store.str(b, "roomAddress");
            }
            JsonObject year = new JsonObject();
            year.addProperty("year", e.getKey());
            year.addProperty("total", lines);
            year.addProperty("totalPrice", text(sum));
            year.addProperty("selectNum", 0);
            year.addProperty("selectPrice", "0");
            year.addProperty("selected", false);
            years.add(year);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasActivity", false);
        data.addProperty("rechargeActivityId", "");
        data.addProperty("roomAddress", address);
        data.add("yearPayment", years);
        return HttpResponse.ok(data);
    }

    private HttpResponse billDetail(HttpRequest r) {
        String code = r.param("chargeItemCode");
        List<JsonObject> bills = unpaidBills(r.param("roomId"), r.param("billYear"));
        bills.removeIf(b -> !empty(code) && !eq(b, "chargeItemCode", code));
        return HttpResponse.ok(group(bills));
    }

    private HttpResponse chargeItems(HttpRequest r) {
        Map<String, String> items = new LinkedHashMap<>();
        for (JsonObject b : unpaidBills(r.param("roomId"), r.param("billYear"))) {
            items.put(Store.str(b, "chargeItemCode"), Store.str(b, "chargeItemName"));
        }
        JsonArray out = new JsonArray();
        items.forEach((code, name) -> {
            JsonObject item = new JsonObject();
            item.addProperty("code", code);
            item.addProperty("name", name);
            out.add(item);
        });
        return HttpResponse.ok(out);
    }

    private HttpResponse billItems(HttpRequest r) {
        Set<String> ids = split(r.param("ids"));
        return HttpResponse.ok(rows("livingpayment_bills", b -> ids.contains(Store.str(b, "id"))));
    }

    // ---- orders ----

    /** roomId with yearList (whole years) and/or idList (single bills); totalPrice must still be their sum. */
    private HttpResponse createOrder(HttpRequest r) {
        String roomId = r.param("roomId");
        if (empty(roomId)) {
            return HttpResponse.fail("请选择房号");
        }
        Set<String> years = split(r.param("yearList"));
        Set<String> ids = split(r.param("idList"));
        List<JsonObject> bills = rows("livingpayment_bills", b -> eq(b, "roomId", roomId) && "0".equals(Store.str(b, "payStatus"))
                && (years.contains(Store.str(b, "billYear")) || ids.contains(Store.str(b, "id"))));
        if (bills.isEmpty()) {
            return HttpResponse.fail("请选择账单");
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject b : bills) {
            sum = sum.add(money(b, "price"));
        }
        if (empty(r.param("totalPrice")) || sum.compareTo(new BigDecimal(r.param("totalPrice"))) != 0) {
            return HttpResponse.fail("账单金额已变化，请重新选择");
        }
        String orderId = UUID.randomUUID().toString().replace("-", "");
        JsonObject order = new JsonObject();
        order.addProperty("id", orderId);
        order.addProperty("serialNumber", new SimpleDateFormat("'LP'yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%03d", sequence.incrementAndGet() % 1000));
        order.addProperty("roomId", roomId);
        order.addProperty("payUserAddress", Store.str(bills.get(0), "roomAddress"));
        JsonObject payer = empty(r.param("payUserId")) ? null : store.find("livingpayment_payers", "id", r.param("payUserId"));
        order.addProperty("payUserId", payer == null ? "" : Store.str(payer, "id"));
        order.addProperty("payUserName", payer == null ? "" : Store.str(payer, "userName"));
        order.addProperty("payUserPhone", payer == null ? "" : Store.str(payer, "mobileNum"));
        order.addProperty("userType", payer == null ? "" : Store.str(payer, "userType"));
        order.addProperty("isPayment", payer == null ? "" : Store.str(payer, "isPayment"));
        order.addProperty("orderMoney", text(sum));
        order.addProperty("orderMoneyReal", text(sum));
        order.addProperty("orderStatus", "1");
        order.addProperty("referTime", now());
        order.addProperty("invoiceTitle", "");
        order.addProperty("moneyType", "");
        order.addProperty("optSource", "");
        order.addProperty("createBy", r.userId);
        JsonArray billIds = new JsonArray();
        for (JsonObject b : bills) {
            String previous = Store.str(b, "orderId");
            JsonObject old = empty(previous) ? null : store.find("livingpayment_orders", "id", previous);
            if (old != null && "1".equals(Store.str(old, "orderStatus"))) {
                old.addProperty("orderStatus", "5");
            }
            b.addProperty("orderId", orderId);
            billIds.add(Store.str(b, "id"));
        }
        order.add("billIds", billIds);
        store.table("livingpayment_orders").add(0, order);

        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("orderNo", Store.str(order, "serialNumber"));
        data.addProperty("totalPrice", text(sum));
        JsonArray payItem = group(bills);
        for (JsonElement item : payItem) {
            for (JsonElement line : item.getAsJsonObject().getAsJsonArray("billDetailList")) {
                line.getAsJsonObject().remove("idList");
                line.getAsJsonObject().remove("checked");
            }
        }
        data.add("payItem", payItem);
        JsonArray payType = new JsonArray();
        PAY_TYPES.forEach(t -> payType.add(String.valueOf(t)));
        data.add("payType", payType);
        return HttpResponse.ok(data);
    }

    private List<JsonObject> billsOf(JsonObject order) {
        Set<String> ids = new HashSet<>();
        if (order.has("billIds")) {
            order.getAsJsonArray("billIds").forEach(e -> ids.add(e.getAsString()));
        }
        return rows("livingpayment_bills", b -> ids.contains(Store.str(b, "id")));
    }

    /** The order is paid by the given type: waiting to be written off, its bills paid. */
    private void settle(JsonObject order, String payType) {
        order.addProperty("orderStatus", "2");
        order.addProperty("moneyType", payType);
        order.addProperty("optSource", "5");
        order.addProperty("payTime", now());
        order.remove("pendingPayType");
        for (JsonObject b : billsOf(order)) {
            b.addProperty("payStatus", "1");
        }
    }

    private static JsonObject payResult(JsonObject order) {
        JsonObject body = new JsonObject();
        body.addProperty("serialNumber", Store.str(order, "serialNumber"));
        body.addProperty("payStatus", "1");
        return body;
    }

    /** payType 0 offline (the staff took the money), 1 Alipay, 3 WeChat (answers the encrypted pay QR; stays unpaid). */
    private HttpResponse pay(HttpRequest r) throws Exception {
        JsonObject order = store.find("livingpayment_orders", "id", r.param("orderId"));
        if (order == null) {
            return HttpResponse.fail("订单不存在");
        }
        if (!"1".equals(Store.str(order, "orderStatus"))) {
            return HttpResponse.fail("订单不是待支付状态");
        }
        int type = r.intParam("payType", -1);
        if (!PAY_TYPES.contains(type)) {
            return HttpResponse.fail("不支持的支付方式");
        }
        if (!empty(r.param("invoiceTitle"))) {
            order.addProperty("invoiceTitle", r.param("invoiceTitle"));
        }
        JsonObject data = new JsonObject();
        if (type == 0) {
            order.addProperty("collectedBy", r.userId);
            settle(order, "0");
            socket.push(r.userId, "S:2:3", payResult(order));
        } else {
            order.addProperty("pendingPayType", String.valueOf(type));
            String payUrl = "pay://" + (type == 1 ? "alipay" : "wechat") + "/" + Store.str(order, "serialNumber")
                    + "?amount=" + Store.str(order, "orderMoney");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(QR_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(QR_IV.getBytes(StandardCharsets.UTF_8)));
            data.addProperty("qrCode", Base64.getEncoder().encodeToString(cipher.doFinal(payUrl.getBytes(StandardCharsets.UTF_8))));
        }
        return HttpResponse.ok(data);
    }

    /** orderStatus, payPath (the payment route), serialNumber (part of it); newest first. */
    private HttpResponse orderList(HttpRequest r) {
        String status = r.param("orderStatus");
        String payPath = r.param("payPath");
        String serial = r.param("serialNumber");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : rows("livingpayment_orders", o -> (empty(status) || eq(o, "orderStatus", status))
                && (empty(payPath) || eq(o, "optSource", payPath))
                && (empty(serial) || String.valueOf(Store.str(o, "serialNumber")).contains(serial)))) {
            JsonObject v = new JsonObject();
            for (String f : new String[]{"id", "serialNumber", "payUserAddress", "orderMoneyReal", "referTime"}) {
                v.addProperty(f, Store.str(o, f));
            }
            v.addProperty("orderStatus", Integer.parseInt(Store.str(o, "orderStatus")));
            rows.add(v);
        }
        rows.sort((a, b) -> String.valueOf(Store.str(b, "referTime")).compareTo(String.valueOf(Store.str(a, "referTime"))));
        return HttpResponse.ok(Store.page(rows, r));
    }

    private HttpResponse orderDetail(HttpRequest r) {
        JsonObject order = store.find("livingpayment_orders", "id", r.param("id"));
        if (order == null) {
            return HttpResponse.fail("订单不存在");
        }
        JsonObject data = order.deepCopy();
        data.remove("billIds");
        data.remove("pendingPayType");
        JsonArray payType = new JsonArray();
        PAY_TYPES.forEach(payType::add);
        data.add("payType", payType);
        data.add("details", group(billsOf(order)));
        return HttpResponse.ok(data);
    }
}
