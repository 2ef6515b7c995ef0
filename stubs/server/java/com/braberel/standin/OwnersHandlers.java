/* Stand-in for the app's backend (test code): owners — real-name approval, household verification, reported owners, owner query with labels and unregistered rooms. */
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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Seeds: data/owners_realname.json (real-name requests; status 0 to check, 1 passed, 2 refused),
 * owners_examine.json (household verification; isExamine 0 to check, 1 passed, 2 refused, with
 * the room's holders in managerInfoList), owners_complaints.json (reported owners; approveStatus
 * 0 to check, 1 ignored, 2 removed, 3 address corrected), owners_query.json (households by
 * assetId; userType 1 owner, 2 family, 3 tenant, 4 partner; status 0 to audit, 1 passed),
 * owners_labels.json and owners_noregister.json (parking spaces whose owners have no room).
 * The owner lists' filter "all" is "3" (realname, verification) or "" (reports).
 */
public class OwnersHandlers {

    private static final String[] USER_TYPES = {"", "业主", "家属", "租户", "合伙人", "访客"};
    private final Store store;

    OwnersHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("owner/getOwnerRealnameApproveList", r -> list(r, "owners_realname", "status", "3", "phone",
                o -> item(o, "realnameApproveId", "status", "phone")));
        router.add("owner/getOwnerRealnameApproveDetail", r -> detail("owners_realname", "realnameApproveId", r.param("realnameApproveId")));
        router.add("owner/dealRealnameApprove", this::dealRealname);
        router.add("owner/getOwnerExamineList", r -> list(r, "owners_examine", "isExamine", "3", "mobileNum",
                o -> item(o, "assetId", "isExamine", "mobileNum")));
        router.add("owner/getOwnerExamineDetail", r -> detail("owners_examine", "assetId", r.param("assetId")));
        router.add("owner/dealOwnerExamine", this::dealExamine);
        router.add("orgComplaint/pageList", r -> list(r, "owners_complaints", "approveStatus", "", "mobileNum", this::reportItem));
        router.add("orgComplaint/detail", r -> detail("owners_complaints", "complaintAddressId", r.param("complaintAddressId")));
        router.add("orgComplaint/deal", this::dealReport);
        router.add("owner/list", this::ownerList);
        router.add("owner/detail", this::ownerDetail);
        router.add("owner/audit", this::ownerAudit);
        router.add("owner/update", this::ownerUpdate);
        router.add("owner/add", this::ownerAdd);
        router.add("owner/noRegisterRoom", r -> HttpResponse.ok(page(store.table("owners_noregister"), r)));
        router.add("owner/label/list", r -> HttpResponse.ok(store.toArray(store.table("owners_labels"))));
        router.add("owner/label/exists", this::labelExists);
        router.add("owner/label/add", this::labelAdd);
        router.add("house/buildingInfoByIndex", r -> HttpResponse.ok(buildingInfo()));
    }


    static String s(JsonObject o, String f) {
        String v = Store.str(o, f);
        return v == null ? "" : v;
    }



    private String operator(HttpRequest r) {
        JsonObject u = store.find("users", "userId", r.userId);
        return u == null ? "" : s(u, "userName");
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

    /** A status filter ("all" value sends everything), the group, the phone and the name, newest first. */
    private HttpResponse list(HttpRequest r, String table, String statusKey, String all, String phoneKey,
                              Function<JsonObject, JsonObject> view) {
        String status = r.param(statusKey);
        String group = r.param("blockName");
        String phone = r.param(phoneKey);
        String name = r.param("userName");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table, o -> (blank(status) || status.equals(all) || status.equals(s(o, statusKey)))
                && (blank(group) || group.equals(s(o, "blockName")))
                && (blank(phone) || s(o, phoneKey).contains(phone))
                && (blank(name) || s(o, "userName").contains(name)))) {
            out.add(view.apply(o));
        }
        out.sort((a, b) -> s(b, "intime").compareTo(s(a, "intime")));
        return HttpResponse.ok(page(out, r));
    }

    private static JsonObject item(JsonObject o, String idKey, String statusKey, String phoneKey) {
        JsonObject b = new JsonObject();
        b.addProperty("id", s(o, idKey));
        b.addProperty("status", s(o, statusKey));
        b.addProperty("userName", s(o, "userName"));
        b.addProperty("phone", s(o, phoneKey));
        b.addProperty("communityAddress", s(o, "communityAddress"));
        b.addProperty("userType", s(o, "userType"));
        b.addProperty("intime", s(o, "intime"));
        return b;
    }

    private JsonObject reportItem(JsonObject o) {
        JsonObject b = new JsonObject();
        b.addProperty("id", s(o, "complaintAddressId"));
        b.addProperty("approveStatus", s(o, "approveStatus"));
        b.addProperty("managerName", s(o, "userName"));
        b.addProperty("managerMobile", s(o, "mobileNum"));
        b.addProperty("address", s(o, "communityAddress"));
        b.addProperty("reportTime", s(o, "intime"));
        b.addProperty("orgName", s(o, "orgName"));
        b.addProperty("intime", s(o, "intime"));
        return b;
    }

    private HttpResponse detail(String table, String key, String id) {
        JsonObject o = store.find(table, key, id);
        return o == null ? HttpResponse.fail("记录不存在") : HttpResponse.ok(o);
    }

    private HttpResponse dealRealname(HttpRequest r) {
        JsonObject o = store.find("owners_realname", "realnameApproveId", r.param("realnameApproveId"));
        if (o == null) return HttpResponse.fail("记录不存在");
        if (!"0".equals(s(o, "status"))) return HttpResponse.fail("该认证已处理");
        String status = r.param("status");
        if (!"1".equals(status) && !"2".equals(status)) return HttpResponse.fail("参数错误");
        synchronized (store.table("owners_realname")) {
            o.addProperty("status", status);
            o.addProperty("approveRemark", nz(r.param("approveRemark")));
            if (!blank(r.param("cardNum"))) o.addProperty("cardNum", r.param("cardNum"));
            if (!blank(r.param("cardType"))) o.addProperty("cardType", r.param("cardType"));
            o.addProperty("approveTime", now());
            o.addProperty("approveUser", operator(r));
        }
        return HttpResponse.ok(true);
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    /** isExamine 1 passes (with a corrected roomId/userType when sent), 2 refuses with rejectReason. */
    private HttpResponse dealExamine(HttpRequest r) {
        JsonObject o = store.find("owners_examine", "assetId", r.param("assetId"));
        if (o == null) return HttpResponse.fail("记录不存在");
        if (!"0".equals(s(o, "isExamine"))) return HttpResponse.fail("该申请已处理");
        String result = r.param("isExamine");
        if (!"1".equals(result) && !"2".equals(result)) return HttpResponse.fail("参数错误");
        if ("2".equals(result) && blank(r.param("rejectReason"))) return HttpResponse.fail("请填写不通过原因");
        synchronized (store.table("owners_examine")) {
            o.addProperty("isExamine", result);
            o.addProperty("rejectReason", nz(r.param("rejectReason")));
            if (!blank(r.param("roomId")) && !r.param("roomId").equals(s(o, "roomId"))) {
                o.addProperty("roomId", r.param("roomId"));
                JsonObject owner = store.find("orders_owners", "roomId", r.param("roomId"));
                if (owner != null) o.addProperty("communityAddress", s(owner, "userAddress"));
            }
            if (!blank(r.param("userType"))) o.addProperty("userType", typeName(r.param("userType")));
            o.addProperty("approveDate", now());
            o.addProperty("approveUser", operator(r));
        }
        return HttpResponse.ok(true);
    }

    private static String typeName(String id) {
        try {
            return USER_TYPES[Integer.parseInt(id)];
        } catch (RuntimeException e) {
            return id;
        }
    }

    /** JSON body {complaintAddressId, approveStatus 1 ignore / 2 remove / 3 correct (with roomId), remark}. */
    private HttpResponse dealReport(HttpRequest r) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonObject o = store.find("owners_complaints", "complaintAddressId", s(body, "complaintAddressId"));
        if (o == null) return HttpResponse.fail("记录不存在");
        if (!"0".equals(s(o, "approveStatus"))) return HttpResponse.fail("该举报已处理");
        String status = s(body, "approveStatus");
        if (!"1".equals(status) && !"2".equals(status) && !"3".equals(status)) return HttpResponse.fail("参数错误");
        if ("3".equals(status) && blank(s(body, "roomId"))) return HttpResponse.fail("请选择修正后的地址");
        synchronized (store.table("owners_complaints")) {
            o.addProperty("approveStatus", status);
            o.addProperty("remark", s(body, "remark"));
            if ("3".equals(status)) {
                JsonObject owner = store.find("orders_owners", "roomId", s(body, "roomId"));
                o.addProperty("correctedAddress", owner == null ? s(body, "roomId") : s(owner, "userAddress"));
            }
            o.addProperty("approveTime", now());
            o.addProperty("approveUser", operator(r));
        }
        return HttpResponse.ok(true);
    }

    // ---- owner query (业主查询) ----

    private JsonObject ownerView(JsonObject o) {
        JsonObject b = new JsonObject();
        b.addProperty("assetId", s(o, "assetId"));
        b.addProperty("status", s(o, "status"));
        b.addProperty("ownerId", s(o, "ownerId"));
        b.addProperty("ownerType", typeName(s(o, "userType")));
        b.addProperty("ownerName", s(o, "userName"));
        b.addProperty("ownerNum", s(o, "mobileNum"));
        b.addProperty("ownerAppellation", s(o, "appellation"));
        StringBuilder plates = new StringBuilder();
        StringBuilder parks = new StringBuilder();
        JsonElement cars = o.get("carInfo");
        if (cars != null && cars.isJsonArray()) {
            for (JsonElement c : cars.getAsJsonArray()) {
                JsonObject car = c.getAsJsonObject();
                if (plates.length() > 0) plates.append(",");
                plates.append(s(car, "plateNumber"));
                if (!s(car, "parkAddress").isEmpty()) {
                    if (parks.length() > 0) parks.append(",");
                    parks.append(s(car, "parkAddress"));
                }
            }
        }
        b.addProperty("ownerPlateNumber", plates.toString());
        b.addProperty("ownerParkAddress", parks.toString());
        b.add("labels", o.has("labels") ? o.get("labels") : new JsonArray());
        return b;
    }

    /** searchType 0 name, 1 room (roomId), 2 mobile, 3 plate, 4 label; keyWord (global search: name, mobile or plate), hasRoom, blockName, status (1: owners in audit) filter too. */
    private HttpResponse ownerList(HttpRequest r) {
        String type = nz(r.param("searchType"));
        String q = r.param("searchString");
        String roomId = r.param("roomId");
        String hasRoom = r.param("hasRoom");
        String group = r.param("blockName");
        String status = r.param("status");
        String kw = r.param("keyWord");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows("owners_query", o -> {
            if (!blank(kw) && !s(o, "userName").contains(kw) && !s(o, "mobileNum").contains(kw)
                    && !ownerView(o).get("ownerPlateNumber").getAsString().contains(kw)) return false;
            if (!blank(group) && !group.equals(s(o, "blockName"))) return false;
            if ("1".equals(status) && !"0".equals(s(o, "status"))) return false; // 1: the changes waiting for audit
            if (!blank(hasRoom) && !hasRoom.equals(blank(s(o, "roomId")) ? "0" : "1")) return false;
            if ("1".equals(type)) return blank(roomId) || roomId.equals(s(o, "roomId"));
            if (blank(q)) return true;
            switch (type) {
                case "2":
                    return s(o, "mobileNum").contains(q);
                case "3":
                    return ownerView(o).get("ownerPlateNumber").getAsString().contains(q);
                case "4":
                    return o.has("labels") && o.get("labels").toString().contains(q);
                default:
                    return s(o, "userName").contains(q);
            }
        })) {
            out.add(ownerView(o));
        }
        return HttpResponse.ok(page(out, r));
    }

    private HttpResponse ownerDetail(HttpRequest r) {
        JsonObject o = store.find("owners_query", "assetId", r.param("assetId"));
        if (o == null) o = store.find("owners_query", "ownerId", r.param("ownerId"));
        return o == null ? HttpResponse.fail("业主不存在") : HttpResponse.ok(o);
    }

    private HttpResponse ownerAudit(HttpRequest r) {
        JsonObject o = store.find("owners_query", "assetId", r.param("assetId"));
        if (o == null) return HttpResponse.fail("业主不存在");
        synchronized (store.table("owners_query")) {
            o.addProperty("status", nz(r.param("status")));
        }
        return HttpResponse.ok(true);
    }

    private JsonArray labelsFor(String labelIdsJson) {
        JsonArray out = new JsonArray();
        if (blank(labelIdsJson)) return out;
        for (JsonElement id : JsonParser.parseString(labelIdsJson).getAsJsonArray()) {
            JsonObject l = store.find("owners_labels", "labelId", id.getAsString());
            if (l != null) out.add(l);
        }
        return out;
    }

    private void fill(JsonObject o, HttpRequest r) {
        if (r.param("ownerName") != null) o.addProperty("userName", r.param("ownerName"));
        if (r.param("ownerPhone") != null) o.addProperty("mobileNum", r.param("ownerPhone"));
        if (r.param("sex") != null) o.addProperty("sex", r.param("sex"));
        if (r.param("userType") != null) o.addProperty("userType", r.param("userType"));
        if (r.param("roomId") != null) {
            o.addProperty("roomId", r.param("roomId"));
            JsonObject room = store.find("orders_owners", "roomId", r.param("roomId"));
            if (room != null) o.addProperty("address", s(room, "userAddress"));
            JsonObject house = store.find("houses", "roomId", r.param("roomId"));
            if (house != null) o.addProperty("address", s(house, "address"));
        }
        if (r.param("labelIds") != null) o.add("labels", labelsFor(r.param("labelIds")));
        if (r.param("cars") != null && !"null".equals(r.param("cars"))) o.add("carInfo", JsonParser.parseString(r.param("cars")));
    }

    private HttpResponse ownerUpdate(HttpRequest r) {
        JsonObject o = store.find("owners_query", "assetId", r.param("assetId"));
        if (o == null) return HttpResponse.fail("业主不存在");
        synchronized (store.table("owners_query")) {
            fill(o, r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("assetId", s(o, "assetId"));
        return HttpResponse.ok(data);
    }

    /** A phone already living in the room answers hasUser true and adds nothing. */
    private HttpResponse ownerAdd(HttpRequest r) {
        if (blank(r.param("ownerName")) || blank(r.param("ownerPhone"))) return HttpResponse.fail("请填写姓名和手机号");
        JsonObject data = new JsonObject();
        for (JsonObject o : rows("owners_query", o -> s(o, "mobileNum").equals(r.param("ownerPhone"))
                && s(o, "roomId").equals(nz(r.param("roomId"))))) {
            data.addProperty("hasUser", true);
            return HttpResponse.ok(data);
        }
        JsonObject o = new JsonObject();
        List<JsonObject> table = store.table("owners_query");
        synchronized (table) {
            o.addProperty("assetId", "A" + (9000 + table.size()));
            o.addProperty("ownerId", blank(r.param("userId")) ? "U" + (9000 + table.size()) : r.param("userId"));
            o.addProperty("communityId", nz(r.param("communityId")));
            o.addProperty("status", "1");
            o.addProperty("userSource", "物业录入");
            o.addProperty("intime", now());
            fill(o, r);
            table.add(o);
        }
        data.addProperty("hasUser", false);
        return HttpResponse.ok(data);
    }

    private HttpResponse labelExists(HttpRequest r) {
        JsonArray same = new JsonArray();
        for (JsonObject l : rows("owners_labels", l -> s(l, "labelName").equals(r.param("labelName")))) {
            same.add(s(l, "labelName"));
        }
        return HttpResponse.ok(same);
    }

    private HttpResponse labelAdd(HttpRequest r) {
        String name = r.param("labelName");
        if (blank(name)) return HttpResponse.fail("请输入标签名称");
        JsonObject l = store.find("owners_labels", "labelName", name);
        if (l != null) return HttpResponse.ok(l);
        List<JsonObject> table = store.table("owners_labels");
        synchronized (table) {
            l = new JsonObject();
            l.addProperty("labelId", String.valueOf(100 + table.size()));
            l.addProperty("labelName", name);
            l.addProperty("canDelete", true);
            table.add(l);
        }
        return HttpResponse.ok(l);
    }

    /** The rooms of data/houses.json as blockList[buildingList[unitList[roomList]]], for the owner address picker. */
    private JsonObject buildingInfo() {
        JsonArray blocks = new JsonArray();
        for (JsonObject h : rows("houses", h -> true)) {
            JsonObject block = child(blocks, "blockName", s(h, "blockName"), "buildingList");
            JsonObject building = child(block.getAsJsonArray("buildingList"), "building", s(h, "buildingNumber"), "unitList");
            JsonObject unit = child(building.getAsJsonArray("unitList"), "unit", s(h, "unit"), "roomList");
            JsonObject room = new JsonObject();
            room.addProperty("roomId", s(h, "roomId"));
            room.addProperty("roomName", s(h, "room"));
            unit.getAsJsonArray("roomList").add(room);
        }
        JsonObject data = new JsonObject();
        data.add("blockList", blocks);
        return data;
    }

    private static JsonObject child(JsonArray list, String nameField, String name, String listField) {
        for (JsonElement e : list) {
            if (name.equals(s(e.getAsJsonObject(), nameField))) return e.getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        o.addProperty(nameField, name);
        o.add(listField, new JsonArray());
        list.add(o);
        return o;
    }
}
