/* Stand-in for the app's backend (test code): item release passes, item borrowing, the residents' universal code and points deduction. */
package com.braberel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static com.braberel.standin.Store.blank;
import static com.braberel.standin.Store.now;
import static com.braberel.standin.Store.page;
import static com.braberel.standin.OwnersHandlers.s;

/**
 * Seeds: data/items_goods_out.json (release passes; passCode "7" + 8 digits; checkStatus 0 to
 * check, 1 allowed, 2 refused; passTime set once the goods went out), items_borrowing_goods.json
 * (lendable goods by category with surplusNum), items_borrowing_orders.json (orders; qrCode "8" +
 * 8 digits; lendStatus 0 to lend (asked for in the owner app), 1 lent, 2 returned; lendType 1
 * owner, 2 others), items_universal_codes.json (a resident's universal code "UM_..." with the
 * userToken, user and room it stands for) and items_integral.json (members' fixed points by
 * regionId and userId). The old item-out screens (itemOut/*) and the new ones (goodsOut/*, in the
 * {"code":100} envelope) share the release passes. A pass stores its pictures as the app sends
 * them (paths under this server, e.g. "files/user/..." or the seeds' "goodsOut/image/<data file>")
 * and is answered with their full addresses.
 */
public class ItemsHandlers {

    private final Store store;
    private final Path dataDir;

    ItemsHandlers(Store store, Path dataDir) {
        this.store = store;
        this.dataDir = dataDir;
    }

    void register(Router router) {
        router.add("itemOut/list", r -> HttpResponse.ok(page(goodsOut(r, null), r)));
        router.add("itemOut/detail", this::itemOutDetail);
        router.add("itemOut/register", this::addGoodsOut);
        router.add("itemOut/sureToOut", this::passGoodsOut);
        router.add("goodsOut/listGoodsOut", this::listGoodsOut);
        router.add("goodsOut/getGoodsInfo", r -> {
            JsonObject o = store.find("items_goods_out", "goodsOutId", r.param("goodsOutId"));
            return o == null ? apiFail("记录不存在") : HttpResponse.apiData(pass(o, r));
        });
        router.add("goodsOut/addGoodsOut", r -> api(addGoodsOut(r)));
        router.add("goodsOut/checkGoodsOut", this::checkGoodsOut);
        router.add("goodsOut/passGoodsOut", r -> api(passGoodsOut(r)));
        router.addPublicPrefix("goodsOut/image/", this::image);
        router.add("itemBorrowing/list", this::borrowingList);
        router.add("itemBorrowing/detail", r -> order(store.find("items_borrowing_orders", "orderId", r.param("orderId"))));
        router.add("itemBorrowing/detailByQrCode", r -> order(store.find("items_borrowing_orders", "qrCode", r.param("qrCode"))));
        router.add("itemBorrowing/goodsList", r -> HttpResponse.ok(store.toArray(store.table("items_borrowing_goods"))));
        router.add("itemBorrowing/sendBorrowingCode", this::sendCode);
        router.add("itemBorrowing/lend", this::lend);
        router.add("itemBorrowing/confirmOrder", this::confirmOrder);
        router.add("itemBorrowing/return", this::returnGoods);
        router.add("itemBorrowing/remindOwner", this::remind);
        router.add("universalCode/businessList", this::universalCode);
        router.add("integral/getUserfixedIntegral", this::fixedIntegral);
        router.add("integral/scanCodeMinusPoints", this::minusPoints);
    }

    private static HttpResponse apiFail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 101);
        o.addProperty("status", HttpResponse.FAILED);
        o.addProperty("msg", msg);
        return HttpResponse.json(o.toString());
    }

    /** Re-wraps a plain answer in the {"code":100} envelope of the shared IHttpService. */
    private static HttpResponse api(HttpResponse plain) {
        JsonObject o = JsonParser.parseString(new String(plain.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        return HttpResponse.OK.equals(s(o, "status")) ? HttpResponse.apiData(o.get("data")) : apiFail(s(o, "msg"));
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table(table)) {
            for (JsonObject o : store.table(table)) {
                if (p.test(o)) out.add(o);
            }
        }
        return out;
    }

    private String operator(HttpRequest r) {
        JsonObject u = store.find("users", "userId", r.userId);
        return u == null ? "" : s(u, "userName");
    }

    // ---- item release (物品出门) ----

    /** Newest first; outStatus 1 not yet out, 2 out; owner name, room or goods narrow it. */
    private List<JsonObject> goodsOut(HttpRequest r, String outStatus) {
        List<JsonObject> out = rows("items_goods_out", o ->
                (blank(outStatus) || outStatus.equals(blank(s(o, "passTime")) ? "1" : "2"))
                        && (blank(r.param("ownerName")) || s(o, "ownerName").contains(r.param("ownerName")))
                        && (blank(r.param("roomId")) || s(o, "roomId").equals(r.param("roomId")) || s(o, "roomAddress").contains(r.param("roomId")))
                        && (blank(r.param("goods")) || s(o, "goods").contains(r.param("goods"))));
        out.sort((a, b) -> s(b, "intime").compareTo(s(a, "intime")));
        out.replaceAll(o -> pass(o, r));
        return out;
    }

    private HttpResponse listGoodsOut(HttpRequest r) {
        JsonObject data = page(goodsOut(r, r.param("outStatus")), r);
        JsonObject list = new JsonObject();
        list.add("list", data.get("resultList"));
        list.add("pageResult", data.get("pageResult"));
        return HttpResponse.apiData(list);
    }

    private HttpResponse itemOutDetail(HttpRequest r) {
        JsonObject o = !blank(r.param("goodsOutId")) ? store.find("items_goods_out", "goodsOutId", r.param("goodsOutId"))
                : store.find("items_goods_out", "passCode", r.param("qrCode"));
        return o == null ? HttpResponse.fail("放行记录不存在") : HttpResponse.ok(pass(o, r));
    }

    /** A copy of a pass whose picture paths are full addresses on this server. */
    private static JsonObject pass(JsonObject o, HttpRequest r) {
        JsonObject v = o.deepCopy();
        String host = "http://" + r.header("host") + "/";
        if (!blank(s(v, "goodsIcon")) && !s(v, "goodsIcon").contains("://")) v.addProperty("goodsIcon", host + s(v, "goodsIcon"));
        JsonArray images = new JsonArray();
        if (v.has("imageUrls")) for (JsonElement e : v.getAsJsonArray("imageUrls")) images.add(e.getAsString().contains("://") ? e.getAsString() : host + e.getAsString());
        v.add("imageUrls", images);
        return v;
    }

    /** The seeds' pictures, files of the data folder. */
    private HttpResponse image(HttpRequest r) throws Exception {
        String name = r.path.substring("goodsOut/image/".length());
        Path file = dataDir.resolve(name).normalize();
        if (name.contains("/") || !file.startsWith(dataDir.normalize()) || !Files.isRegularFile(file)) return HttpResponse.notFound(r.path);
        return new HttpResponse(200, "image/png", Files.readAllBytes(file));
    }

    /** A pass made by the staff is allowed at once; the owner and room come from the residents. */
    private HttpResponse addGoodsOut(HttpRequest r) {
        if (blank(r.param("roomId")) || blank(r.param("userId"))) return HttpResponse.fail("请选择房屋和业主");
        if (blank(r.param("goods"))) return HttpResponse.fail("请输入物品");
        JsonObject owner = null;
        for (JsonObject o : rows("orders_owners", o -> s(o, "userId").equals(r.param("userId")))) owner = o;
        // The app's owner picker lists a room's payers: their id stands for the user.
        for (JsonObject o : rows("livingpayment_payers", o -> s(o, "id").equals(r.param("userId")))) {
            owner = new JsonObject();
            owner.addProperty("userName", s(o, "userName"));
            owner.addProperty("userPhone", s(o, "mobileNum"));
            JsonObject house = store.find("houses", "roomId", r.param("roomId"));
            owner.addProperty("userAddress", house == null ? "" : s(house, "address"));
        }
        List<JsonObject> table = store.table("items_goods_out");
        JsonObject o = new JsonObject();
        synchronized (table) {
            int n = table.size() + 1;
            o.addProperty("goodsOutId", "GO" + (1000 + n));
            o.addProperty("passCode", String.format(Locale.ROOT, "7%08d", 90000 + n));
            o.addProperty("checkStatus", 1);
            o.addProperty("goods", r.param("goods"));
            o.addProperty("ownerName", owner == null ? "" : s(owner, "userName"));
            o.addProperty("ownerMobile", owner == null ? "" : s(owner, "userPhone"));
            o.addProperty("userId", r.param("userId"));
            o.addProperty("roomId", r.param("roomId"));
            o.addProperty("roomAddress", owner == null ? "" : s(owner, "userAddress"));
            o.addProperty("remark", blank(r.param("remark")) ? "" : r.param("remark"));
            String date = now();
            o.addProperty("planOutDate", date.substring(0, 10));
            o.addProperty("planOutTime", date.substring(11, 16) + "~23:59");
            o.addProperty("intime", date);
            JsonArray images = new JsonArray();
            String urls = r.param("imageUrls");
            if (!blank(urls) && urls.trim().startsWith("[")) images = JsonParser.parseString(urls).getAsJsonArray();
            else if (!blank(urls)) for (String u : urls.split(",")) images.add(u);
            o.addProperty("goodsIcon", images.size() == 0 ? "" : images.get(0).getAsString());
            o.add("imageUrls", images);
            table.add(o);
        }
        return HttpResponse.ok(true);
    }

    private HttpResponse checkGoodsOut(HttpRequest r) {
        String id = r.param("id");
        String status = r.param("checkStatus");
        if (blank(id)) {
            JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
            id = s(body, "id");
            status = s(body, "checkStatus");
        }
        JsonObject o = store.find("items_goods_out", "goodsOutId", id);
        if (o == null) return apiFail("放行记录不存在");
        if (!"1".equals(status) && !"2".equals(status)) return apiFail("参数错误");
        synchronized (store.table("items_goods_out")) {
            o.addProperty("checkStatus", Integer.parseInt(status));
            if (!blank(r.param("remark"))) o.addProperty("remark", r.param("remark"));
            o.addProperty("checkTime", now());
            o.addProperty("checkUserName", operator(r));
        }
        return HttpResponse.apiData(true);
    }

    /** Only an allowed pass goes out, once. */
    private HttpResponse passGoodsOut(HttpRequest r) {
        JsonObject o = store.find("items_goods_out", "goodsOutId", r.param("goodsOutId"));
        if (o == null) return HttpResponse.fail("放行记录不存在");
        if (o.get("checkStatus").getAsInt() != 1) return HttpResponse.fail("该物品未允许放行");
        if (!blank(s(o, "passTime"))) return HttpResponse.fail("该物品已出门");
        synchronized (store.table("items_goods_out")) {
            o.addProperty("passTime", now());
            o.addProperty("passUserName", operator(r));
            if (!blank(r.param("remark"))) o.addProperty("remark", r.param("remark"));
        }
        return HttpResponse.ok(true);
    }

    // ---- item borrowing (物品借用) ----

    private static final SimpleDateFormat MINUTES = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /** A copy with isTimeOut/timeOutString worked out now for lent orders past their return time. */
    private static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("isTimeOut", "0");
        if ("1".equals(s(o, "lendStatus")) && !blank(s(o, "planReturnTime"))) {
            try {
                Date plan;
                synchronized (MINUTES) {
                    plan = MINUTES.parse(s(o, "planReturnTime"));
                }
                long minutes = (System.currentTimeMillis() - plan.getTime()) / 60000;
                if (minutes > 0) {
                    v.addProperty("isTimeOut", "1");
                    v.addProperty("timeOutString", (minutes / 1440 > 0 ? minutes / 1440 + "天" : "") + (minutes % 1440) / 60 + "小时");
                }
            } catch (ParseException ignored) {
            }
        }
        return v;
    }

    private static HttpResponse order(JsonObject o) {
        return o == null ? HttpResponse.fail("借用单不存在") : HttpResponse.ok(view(o));
    }

    /** lendStatus narrows; goodsName, lendUserName, lendUserMobile or lendUserRoomId search. */
    private HttpResponse borrowingList(HttpRequest r) {
        String status = r.param("lendStatus");
        String goods = r.param("goodsName");
        String name = r.param("lendUserName");
        String mobile = r.param("lendUserMobile");
        String roomId = r.param("lendUserRoomId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows("items_borrowing_orders", o -> (blank(status) || status.equals(s(o, "lendStatus")))
                && (blank(goods) || o.get("orderGoodsList").toString().contains(goods))
                && (blank(name) || s(o, "lendUserName").contains(name))
                && (blank(mobile) || s(o, "lendUserMobile").contains(mobile))
                && (blank(roomId) || roomId.equals(s(o, "roomId"))))) {
            out.add(view(o));
        }
        out.sort((a, b) -> s(b, "orderId").compareTo(s(a, "orderId")));
        return HttpResponse.ok(page(out, r));
    }

    private JsonObject goods(String goodsId) {
        synchronized (store.table("items_borrowing_goods")) {
            for (JsonObject c : store.table("items_borrowing_goods")) {
                for (JsonElement g : c.getAsJsonArray("goodsList")) {
                    if (goodsId.equals(s(g.getAsJsonObject(), "goodsId"))) return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static int num(JsonObject o, String f) {
        try {
            return Integer.parseInt(s(o, f));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private final java.util.Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();

    /** The last code sent to an owner by SMS (what the owner would read), or null. */
    public String smsCode(String userId) {
        return smsCodes.get(userId);
    }

    /** Sends the owner a fresh code by SMS; lend checks it. */
    private HttpResponse sendCode(HttpRequest r) {
        if (blank(r.param("userId"))) return HttpResponse.fail("请选择借用人");
        smsCodes.put(r.param("userId"), String.format("%06d", new java.util.Random().nextInt(1000000)));
        return HttpResponse.ok(true);
    }

    /** Takes the goods from stock and opens a lent order (lendStatus 1). */
    private HttpResponse lend(HttpRequest r) {
        String type = r.param("lendType");
        if ("1".equals(type)) {
            if (blank(r.param("lendUserId"))) return HttpResponse.fail("请选择借用人");
            if (blank(r.param("userToken")) && (blank(r.param("code")) || !r.param("code").equals(smsCodes.get(r.param("lendUserId"))))) return HttpResponse.fail("验证码错误");
        } else if (blank(r.param("lendUserName")) || blank(r.param("lendUserMobile"))) {
            return HttpResponse.fail("请填写借用人信息");
        }
        if (blank(r.param("planReturnTime"))) return HttpResponse.fail("请填写预计归还时间");
        JsonArray lendGoods = JsonParser.parseString(blank(r.param("lendGoodsStr")) ? "[]" : r.param("lendGoodsStr")).getAsJsonArray();
        if (lendGoods.size() == 0) return HttpResponse.fail("请选择借用物品");
        JsonArray orderGoods = new JsonArray();
        synchronized (store.table("items_borrowing_goods")) {
            for (JsonElement e : lendGoods) {
                JsonObject g = goods(s(e.getAsJsonObject(), "goodsId"));
                if (g == null || num(g, "surplusNum") < num(e.getAsJsonObject(), "lendNum")) {
                    return HttpResponse.fail((g == null ? "物品" : s(g, "goodsName")) + "库存不足");
                }
            }
            for (JsonElement e : lendGoods) {
                JsonObject g = goods(s(e.getAsJsonObject(), "goodsId"));
                int n = num(e.getAsJsonObject(), "lendNum");
                g.addProperty("surplusNum", String.valueOf(num(g, "surplusNum") - n));
                JsonObject og = new JsonObject();
                og.addProperty("goodsId", s(g, "goodsId"));
                og.addProperty("goodsName", s(g, "goodsName"));
                og.addProperty("lendNum", String.valueOf(n));
                og.addProperty("returnNum", "0");
                og.addProperty("noReturnNum", String.valueOf(n));
                orderGoods.add(og);
            }
        }
        String owner = r.param("lendUserId");
        JsonObject resident = null;
        for (JsonObject o : rows("orders_owners", o -> s(o, "userId").equals(owner))) resident = o;
        List<JsonObject> table = store.table("items_borrowing_orders");
        synchronized (table) {
            int n = table.size() + 1;
            JsonObject o = new JsonObject();
            o.addProperty("orderId", "BO" + (1000 + n));
            o.addProperty("qrCode", String.format(Locale.ROOT, "8%08d", 90000 + n));
            o.addProperty("lendStatus", "1");
            o.addProperty("lendType", "1".equals(type) ? "1" : "2");
            o.addProperty("lendUserId", blank(owner) ? "" : owner);
            o.addProperty("lendUserName", blank(r.param("lendUserName")) && resident != null ? s(resident, "userName") : s(paramsOf(r), "lendUserName"));
            o.addProperty("lendUserMobile", resident != null ? s(resident, "userPhone") : s(paramsOf(r), "lendUserMobile"));
            o.addProperty("lendUserCompany", s(paramsOf(r), "lendUserCompany"));
            o.addProperty("lendUserRoomAddress", blank(r.param("roomAddress")) && resident != null ? s(resident, "userAddress") : s(paramsOf(r), "roomAddress"));
            o.addProperty("roomId", s(paramsOf(r), "roomId"));
            o.addProperty("lendOutTime", now().substring(0, 16));
            o.addProperty("planReturnTime", r.param("planReturnTime"));
            o.addProperty("remark", s(paramsOf(r), "remark"));
            o.addProperty("operator", operator(r));
            o.add("orderGoodsList", orderGoods);
            o.add("returnRecords", new JsonArray());
            table.add(o);
        }
        return HttpResponse.ok(true);
    }

    private static JsonObject paramsOf(HttpRequest r) {
        return HttpResponse.GSON.toJsonTree(r.params).getAsJsonObject();
    }

    /** An order asked for in the owner app (lendStatus 0) is handed out: the goods leave stock. */
    private HttpResponse confirmOrder(HttpRequest r) {
        JsonObject o = store.find("items_borrowing_orders", "orderId", r.param("orderId"));
        if (o == null) return HttpResponse.fail("借用单不存在");
        if (!"0".equals(s(o, "lendStatus"))) return HttpResponse.fail("该借用单已借出");
        synchronized (store.table("items_borrowing_goods")) {
            for (JsonElement e : o.getAsJsonArray("orderGoodsList")) {
                JsonObject g = goods(s(e.getAsJsonObject(), "goodsId"));
                if (g == null || num(g, "surplusNum") < num(e.getAsJsonObject(), "lendNum")) {
                    return HttpResponse.fail((g == null ? "物品" : s(g, "goodsName")) + "库存不足");
                }
            }
            for (JsonElement e : o.getAsJsonArray("orderGoodsList")) {
                JsonObject g = goods(s(e.getAsJsonObject(), "goodsId"));
                g.addProperty("surplusNum", String.valueOf(num(g, "surplusNum") - num(e.getAsJsonObject(), "lendNum")));
            }
        }
        synchronized (store.table("items_borrowing_orders")) {
            o.addProperty("lendStatus", "1");
            o.addProperty("lendOutTime", now().substring(0, 16));
            if (!blank(r.param("planReturnTime"))) o.addProperty("planReturnTime", r.param("planReturnTime"));
            o.addProperty("operator", operator(r));
        }
        return HttpResponse.ok(true);
    }

    /** lendGoodsStr [{goodsId, returnNum}]: back to stock; the order is returned when nothing is left out. */
    private HttpResponse returnGoods(HttpRequest r) {
        JsonObject o = store.find("items_borrowing_orders", "orderId", r.param("orderId"));
        if (o == null) return HttpResponse.fail("借用单不存在");
        if (!"1".equals(s(o, "lendStatus"))) return HttpResponse.fail("该借用单不在借用中");
        JsonArray back = JsonParser.parseString(blank(r.param("lendGoodsStr")) ? "[]" : r.param("lendGoodsStr")).getAsJsonArray();
        if (back.size() == 0) return HttpResponse.fail("请选择要归还的物品");
        synchronized (store.table("items_borrowing_orders")) {
            for (JsonElement e : back) {
                JsonObject b = e.getAsJsonObject();
                for (JsonElement ge : o.getAsJsonArray("orderGoodsList")) {
                    JsonObject og = ge.getAsJsonObject();
                    if (!s(og, "goodsId").equals(s(b, "goodsId"))) continue;
                    int n = Math.min(num(b, "returnNum"), num(og, "noReturnNum"));
                    if (n <= 0) continue;
                    og.addProperty("returnNum", String.valueOf(num(og, "returnNum") + n));
                    og.addProperty("noReturnNum", String.valueOf(num(og, "noReturnNum") - n));
                    synchronized (store.table("items_borrowing_goods")) {
                        JsonObject g = goods(s(og, "goodsId"));
                        if (g != null) g.addProperty("surplusNum", String.valueOf(num(g, "surplusNum") + n));
                    }
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("returnTime", now().substring(0, 16));
            record.addProperty("remark", blank(r.param("remark")) ? "无" : r.param("remark"));
            o.getAsJsonArray("returnRecords").add(record);
            boolean all = true;
            for (JsonElement ge : o.getAsJsonArray("orderGoodsList")) {
                if (num(ge.getAsJsonObject(), "noReturnNum") > 0) all = false;
            }
            if (all) {
                o.addProperty("lendStatus", "2");
                o.addProperty("returnTime", now().substring(0, 16));
            }
        }
        return HttpResponse.ok(true);
    }

    private HttpResponse remind(HttpRequest r) {
        JsonObject o = store.find("items_borrowing_orders", "orderId", r.param("orderId"));
        if (o == null) return HttpResponse.fail("借用单不存在");
        synchronized (store.table("items_borrowing_orders")) {
            o.addProperty("remindTime", now());
        }
        return HttpResponse.ok(true);
    }

    // ---- universal code (万能码) ----

    /** What the code's resident has waiting: parcels, deposits, allowed passes and borrowing orders. */
    private HttpResponse universalCode(HttpRequest r) {
        JsonObject u = store.find("items_universal_codes", "code", r.param("code"));
        if (u == null) return HttpResponse.fail("无效的万能码");
        String userId = s(u, "userId");
        String roomId = s(u, "roomId");
        JsonObject data = new JsonObject();
        for (String f : new String[]{"userToken", "userId", "userName", "roomId", "roomAddress"}) data.addProperty(f, s(u, f));
        data.add("expressList", store.toArray(rows("parcels_express", o -> !o.get("accepted").getAsBoolean()
                && (userId.equals(s(o, "userId")) || roomId.equals(s(o, "roomId"))))));
        JsonArray deposits = new JsonArray();
        for (JsonObject o : rows("parcels_deposits", o -> "1".equals(s(o, "status")) && roomId.equals(s(o, "roomId")))) {
            JsonObject d = new JsonObject();
            for (String f : new String[]{"id", "address", "intime", "remark"}) d.addProperty(f, s(o, f));
            deposits.add(d);
        }
        data.add("depositList", deposits);
        JsonArray passes = new JsonArray();
        for (JsonObject o : rows("items_goods_out", o -> userId.equals(s(o, "userId")) && o.get("checkStatus").getAsInt() == 1
                && blank(s(o, "passTime")))) {
            JsonObject p = new JsonObject();
            for (String f : new String[]{"goods", "passCode", "planOutDate", "planOutTime"}) p.addProperty(f, s(o, f));
            passes.add(p);
        }
        data.add("goodsOutList", passes);
        JsonArray lends = new JsonArray();
        for (JsonObject o : rows("items_borrowing_orders", o -> userId.equals(s(o, "lendUserId"))
                && ("0".equals(s(o, "lendStatus")) || "1".equals(s(o, "lendStatus"))))) {
            lends.add(view(o));
        }
        data.add("goodsLendList", lends);
        data.add("activityList", new JsonArray());
        return HttpResponse.ok(data);
    }

    // ---- points deduction (积分扣减) ----

    private JsonObject member(String regionId, String userId) {
        for (JsonObject o : rows("items_integral", o -> s(o, "userId").equals(userId)
                && (blank(regionId) || s(o, "regionId").equals(regionId)))) {
            return o;
        }
        return null;
    }

    private HttpResponse fixedIntegral(HttpRequest r) {
        JsonObject m = member(r.param("regionId"), r.param("userId"));
        return m == null ? apiFail("会员不存在") : HttpResponse.apiData(m);
    }

    /** JSON body {intNum, regionId, userId, userToken}: takes the points when the member has enough. */
    private HttpResponse minusPoints(HttpRequest r) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonObject m = member(s(body, "regionId"), s(body, "userId"));
        if (m == null) return apiFail("会员不存在");
        int n = num(body, "intNum");
        synchronized (store.table("items_integral")) {
            int have = num(m, "totalIntegral");
            if (n <= 0) return apiFail("扣除积分无效");
            if (have < n) return apiFail("积分不足");
            m.addProperty("totalIntegral", String.valueOf(have - n));
            JsonArray log = m.has("minusRecords") ? m.getAsJsonArray("minusRecords") : new JsonArray();
            JsonObject rec = new JsonObject();
            rec.addProperty("intNum", n);
            rec.addProperty("time", now());
            rec.addProperty("operator", operator(r));
            log.add(rec);
            m.add("minusRecords", log);
        }
        return HttpResponse.apiData(m);
    }
}
