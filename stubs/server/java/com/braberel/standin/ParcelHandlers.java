/* Stand-in for the app's backend (test code): express parcels, deposits (存物寄领) and offline pickup write-off. */
package com.braberel.standin;

import static com.braberel.standin.Store.blank;

import static com.braberel.standin.Store.now;

import static com.braberel.standin.Store.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Seeds: data/parcels_express.json (parcels in the UserExpressBean shape; accepted false until
 * signed), parcels_companies.json (express companies with the number prefixes they use; one
 * without prefixes is never found by a number, only picked by hand),
 * parcels_deposits.json (deposits; status 1 waiting, 2 picked up; type 1 by others, 2 by the
 * owner), parcels_pickup_orders.json (offline pickup orders with their products; status 0 to use,
 * 1 used, 2 obsolete) and orders_owners.json (residents by roomId, shared with the report screens).
 */
public class ParcelHandlers {

    private final Store store;

    ParcelHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("express/list", this::expressList);
        router.add("express/detail", r -> one("parcels_express", "expId", r.param("expId"), "快递不存在"));
        router.add("express/listByCode", this::expressByCode);
        router.add("express/companyList", this::companies);
        router.add("express/checkFirm", this::checkFirm);
        router.add("express/checkIn", this::checkIn);
        router.add("express/reset", this::reset);
        router.add("express/modifyLocation", this::modifyLocation);
        router.add("express/sign", this::sign);
        router.add("house/inviterListIncludeExp", this::owners);
        router.add("deposit/list", this::depositList);
        router.add("deposit/add", this::addDeposit);
        router.add("deposit/detail", r -> one("parcels_deposits", "id", r.param("id"), "寄存记录不存在"));
        router.add("deposit/detailByCode", r -> one("parcels_deposits", "code", r.param("code"), "寄存记录不存在"));
        router.add("deposit/pickup", this::pickupDeposit);
        router.add("pickup/orderList", this::pickupList);
        router.add("pickup/orderDetail", this::pickupDetail);
        router.add("pickup/operate", this::pickupOperate);
    }


    private static String s(JsonObject o, String f) {
        String v = Store.str(o, f);
        return v == null ? "" : v;
    }



    private List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table(table)) {
            for (JsonObject o : store.table(table)) {
                if (p.test(o)) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    private HttpResponse one(String table, String field, String value, String missing) {
        JsonObject o = store.find(table, field, value);
        return o == null ? HttpResponse.fail(missing) : HttpResponse.ok(o);
    }

    private static boolean has(JsonObject o, String keyword, String field) {
        return blank(keyword) || s(o, field).contains(keyword);
    }

    private JsonObject user(String userId) {
        JsonObject u = store.find("users", "userId", userId);
        return u != null ? u : new JsonObject();
    }

    private String newId(String table, String field, int base) {
        synchronized (store.table(table)) {
            int n = base + store.table(table).size() + 1;
            while (store.find(table, field, String.valueOf(n)) != null) {
                n++;
            }
            return String.valueOf(n);
        }
    }

    // ---- express ----

    private HttpResponse expressList(HttpRequest r) {
        String state = r.param("acceptState");
        List<JsonObject> list = rows("parcels_express", o -> (blank(state) || ("1".equals(state) == o.get("accepted").getAsBoolean()))
                && has(o, r.param("userPhone"), "userPhone") && has(o, r.param("userName"), "userName")
                && has(o, r.param("expNo"), "expNo") && has(o, r.param("roomId"), "roomId")
                && (has(o, r.param("keyWord"), "userName") || has(o, r.param("keyWord"), "userPhone") || has(o, r.param("keyWord"), "expNo")));
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "expCheckedInTime")).reversed());
        return HttpResponse.ok(page(list, r));
    }

    private HttpResponse expressByCode(HttpRequest r) {
        String code = r.param("code");
        return HttpResponse.ok(store.toArray(rows("parcels_express", o -> !blank(code) && code.equals(s(o, "expCode"))
                && !o.get("accepted").getAsBoolean())));
    }

    private JsonObject company(String id) {
        return store.find("parcels_companies", "expCode", id);
    }

    private static boolean prefixed(JsonObject c, String expNo) {
        if (blank(expNo) || !c.has("prefixes")) {
            return false;
        }
        for (JsonElement p : c.getAsJsonArray("prefixes")) {
            if (expNo.startsWith(p.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private HttpResponse companies(HttpRequest r) {
        String expNo = r.param("expNo");
        JsonArray a = new JsonArray();
        for (JsonObject c : rows("parcels_companies", c -> prefixed(c, expNo))) {
            JsonObject b = new JsonObject();
            b.addProperty("expFirm", s(c, "expFirm"));
            b.addProperty("expCode", s(c, "expCode"));
            a.add(b);
        }
        return a.size() == 0 ? HttpResponse.fail("未识别到快递公司，请手动选择") : HttpResponse.ok(a);
    }

    private HttpResponse checkFirm(HttpRequest r) {
        JsonObject c = company(r.param("expFirmCode"));
        return HttpResponse.ok(c != null && (!c.has("prefixes") || prefixed(c, r.param("expNo"))));
    }

    private void fill(JsonObject o, HttpRequest r) {
        String userId = r.param("userId");
        o.addProperty("userId", userId == null ? "" : userId);
        o.addProperty("userName", r.param("userName"));
        o.addProperty("userPhone", r.param("userPhone"));
        o.addProperty("otherPhone", r.param("otherPhone") == null ? "" : r.param("otherPhone"));
        o.addProperty("expNo", r.param("expressNo"));
        o.addProperty("expFirm", r.param("expressCompany"));
        o.addProperty("expFirmId", r.param("expressCompanyId"));
        if (r.param("expressLocation") != null) {
            o.addProperty("expMemo", r.param("expressLocation"));
        }
        if (!blank(r.param("roomId"))) {
            o.addProperty("roomId", r.param("roomId"));
            JsonObject owner = store.find("orders_owners", "roomId", r.param("roomId"));
            if (owner != null) {
                o.addProperty("userAddress", s(owner, "userAddress"));
            }
        }
    }

    private HttpResponse checkIn(HttpRequest r) {
        if (blank(r.param("expressNo")) || blank(r.param("userPhone"))) {
            return HttpResponse.fail("快递单号和收件人电话不能为空");
        }
        if (!rows("parcels_express", o -> r.param("expressNo").equals(s(o, "expNo")) && !o.get("accepted").getAsBoolean()).isEmpty()) {
            return HttpResponse.fail("该快递已入库");
        }
        JsonObject u = user(r.userId);
        JsonObject o = new JsonObject();
        String id = newId("parcels_express", "expId", 70000);
        o.addProperty("expId", id);
        o.addProperty("expCode", String.valueOf(100000 + Integer.parseInt(id) % 900000));
        o.addProperty("accepted", false);
        o.addProperty("agreement", false);
        o.addProperty("expMemo", "");
        o.addProperty("userAddress", "");
        o.addProperty("expCheckedInTime", now());
        o.addProperty("communityId", s(u, "defCommunityId"));
        o.addProperty("operatorName", s(u, "userName"));
        o.addProperty("operatorPhone", s(u, "phone"));
        fill(o, r);
        store.table("parcels_express").add(o);
        return HttpResponse.ok(id);
    }

    private HttpResponse reset(HttpRequest r) {
        JsonObject o = store.find("parcels_express", "expId", r.param("expId"));
        if (o == null) {
            return HttpResponse.fail("快递不存在");
        }
        synchronized (o) {
            fill(o, r);
        }
        return HttpResponse.ok(s(o, "expId"));
    }

    private HttpResponse modifyLocation(HttpRequest r) {
        JsonObject o = store.find("parcels_express", "expId", r.param("expId"));
        if (o == null) {
            return HttpResponse.fail("快递不存在");
        }
        o.addProperty("expMemo", r.param("expressLocation"));
        return HttpResponse.ok(true);
    }

    /** expIds (comma separated) signed for by name/tel; answers the operator. */
    private HttpResponse sign(HttpRequest r) {
        List<JsonObject> parcels = new ArrayList<>();
        for (String id : (r.param("expIds") == null ? "" : r.param("expIds")).split(",")) {
            JsonObject o = store.find("parcels_express", "expId", id.trim());
            if (o == null) {
                return HttpResponse.fail("快递不存在");
            }
            if (o.get("accepted").getAsBoolean()) {
                return HttpResponse.fail("该快递已签收");
            }
            parcels.add(o);
        }
        JsonObject u = user(r.userId);
        for (JsonObject o : parcels) {
            synchronized (o) {
                o.addProperty("accepted", true);
                o.addProperty("accepter", r.param("name"));
                o.addProperty("accepterContact", r.param("tel"));
                o.addProperty("accepterTime", now());
                o.addProperty("getStyle", r.param("getStyle"));
                o.addProperty("operatorName", s(u, "userName"));
                o.addProperty("operatorPhone", s(u, "phone"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("operatorName", s(u, "userName"));
        data.addProperty("operatorPhone", s(u, "phone"));
        return HttpResponse.ok(data);
    }

    /** Residents of a room (roomId), or found by phone (mobile). */
    private HttpResponse owners(HttpRequest r) {
        String roomId = r.param("roomId");
        String mobile = r.param("mobile");
        JsonArray a = new JsonArray();
        for (JsonObject o : rows("orders_owners", o -> (blank(roomId) || roomId.equals(s(o, "roomId")))
                && (blank(mobile) || mobile.equals(s(o, "userPhone"))))) {
            JsonObject b = new JsonObject();
            for (String f : new String[]{"userId", "userName", "userPhone", "userAddress", "communityId"}) {
                b.addProperty(f, s(o, f));
            }
            a.add(b);
        }
        return HttpResponse.ok(a);
    }

    // ---- deposits ----

    private HttpResponse depositList(HttpRequest r) {
        List<JsonObject> list = rows("parcels_deposits", o -> (blank(r.param("type")) || r.param("type").equals(s(o, "type")))
                && (blank(r.param("status")) || r.param("status").equals(s(o, "status")))
                && has(o, r.param("userName"), "userName")
                && (has(o, r.param("keyWord"), "userName") || has(o, r.param("keyWord"), "userMobile")));
        list.sort(Comparator.comparing((JsonObject o) -> s(o, "intime")).reversed());
        return HttpResponse.ok(page(list, r));
    }

    private static JsonArray images(String urls) {
        JsonArray a = new JsonArray();
        if (!blank(urls)) {
            String t = urls.trim();
            if (t.startsWith("[")) {
                JsonParser.parseString(t).getAsJsonArray().forEach(a::add);
            } else {
                for (String u : t.split(",")) {
                    if (!u.trim().isEmpty()) {
                        a.add(u.trim());
                    }
                }
            }
        }
        return a;
    }

    /** The app picks owners from house/inviterListIncludeExp, which the visitor handlers serve from "houses". */
    private JsonObject houseOwner(String userId) {
        synchronized (store.table("houses")) {
            for (JsonObject h : store.table("houses")) {
                if (!h.has("owners")) {
                    continue;
                }
                for (JsonElement e : h.getAsJsonArray("owners")) {
                    JsonObject o = e.getAsJsonObject();
                    if (userId != null && userId.equals(s(o, "userId"))) {
                        JsonObject owner = o.deepCopy();
                        owner.addProperty("userAddress", s(h, "address"));
                        return owner;
                    }
                }
            }
        }
        return null;
    }

    private HttpResponse addDeposit(HttpRequest r) {
        JsonObject owner = store.find("orders_owners", "userId", r.param("userId"));
        if (owner == null) {
            owner = houseOwner(r.param("userId"));
        }
        if (owner == null) {
            return HttpResponse.fail("请选择业主");
        }
        if (blank(r.param("address"))) {
            return HttpResponse.fail("请输入存放位置");
        }
        JsonObject u = user(r.userId);
        JsonObject o = new JsonObject();
        String id = newId("parcels_deposits", "id", 50000);
        o.addProperty("id", id);
        o.addProperty("code", "3" + id);
        o.addProperty("type", blank(r.param("type")) ? "1" : r.param("type"));
        o.addProperty("status", "1");
        o.addProperty("userName", s(owner, "userName"));
        o.addProperty("userMobile", s(owner, "userPhone"));
        o.addProperty("userAddress", s(owner, "userAddress"));
        o.addProperty("roomId", r.param("roomId"));
        o.addProperty("address", r.param("address"));
        o.addProperty("remark", r.param("remark") == null ? "" : r.param("remark"));
        JsonArray pics = images(r.param("imageUrls"));
        o.add("pics", pics);
        o.addProperty("cover", pics.size() > 0 ? pics.get(0).getAsString() : "");
        o.addProperty("intime", now());
        o.addProperty("lastTime", now());
        o.addProperty("operateUser", s(u, "userName"));
        o.addProperty("operateMobile", s(u, "phone"));
        o.addProperty("operateTime", now());
        store.table("parcels_deposits").add(o);
        return HttpResponse.ok(null);
    }

    private HttpResponse pickupDeposit(HttpRequest r) {
        JsonObject o = store.find("parcels_deposits", "id", r.param("id"));
        if (o == null) {
            return HttpResponse.fail("寄存记录不存在");
        }
        if ("2".equals(s(o, "status"))) {
            return HttpResponse.fail("该物品已领取");
        }
        JsonObject u = user(r.userId);
        synchronized (o) {
            o.addProperty("status", "2");
            o.addProperty("lastTime", now());
            o.addProperty("operateTime", now());
            o.addProperty("operateUser", s(u, "userName"));
            o.addProperty("operateMobile", s(u, "phone"));
        }
        return HttpResponse.ok(o);
    }

    // ---- offline pickup ----

    private static JsonObject pickupItem(JsonObject o) {
        JsonObject i = new JsonObject();
        for (String f : new String[]{"id", "serialNumber", "status", "subName", "subImg", "orderTime", "pickupDay", "pickupTime"}) {
            i.addProperty(f, s(o, f));
        }
        return i;
    }

    private HttpResponse pickupList(HttpRequest r) {
        String status = r.param("qrcodeStatus");
        List<JsonObject> list = rows("parcels_pickup_orders", o -> (blank(status) || status.equals(s(o, "status")))
                && has(o, r.param("serialNumber"), "serialNumber"));
        int sort = r.intParam("sortItem", 1);
        Comparator<JsonObject> c = Comparator.comparing((JsonObject o) -> sort >= 2 ? s(o, "pickupDay") + " " + s(o, "pickupTime") : s(o, "orderTime"));
        list.sort(sort % 2 == 1 ? c.reversed() : c);
        List<JsonObject> items = new ArrayList<>();
        list.forEach(o -> items.add(pickupItem(o)));
        return HttpResponse.ok(page(items, r));
    }

    private HttpResponse pickupDetail(HttpRequest r) {
        JsonObject o = !blank(r.param("id")) ? store.find("parcels_pickup_orders", "id", r.param("id"))
                : store.find("parcels_pickup_orders", "qrcode", r.param("qrcode"));
        return o == null ? HttpResponse.fail("订单不存在") : HttpResponse.ok(o);
    }

    /** qrcodeStatus 1 writes the order off, 2 makes its code obsolete; only an unused code changes. */
    private HttpResponse pickupOperate(HttpRequest r) {
        JsonObject o = store.find("parcels_pickup_orders", "id", r.param("id"));
        if (o == null) {
            return HttpResponse.fail("订单不存在");
        }
        String to = r.param("qrcodeStatus");
        if (!"1".equals(to) && !"2".equals(to)) {
            return HttpResponse.fail("操作类型错误");
        }
        synchronized (o) {
            if (!"0".equals(s(o, "status"))) {
                return HttpResponse.fail("1".equals(s(o, "status")) ? "该订单已核销" : "该提货码已作废");
            }
            o.addProperty("status", to);
            o.addProperty("operateTime", now());
            o.addProperty("operateUser", s(user(r.userId), "userName"));
        }
        return HttpResponse.ok(null);
    }
}
