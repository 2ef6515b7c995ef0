/* Stand-in for the app's backend (test code): service work orders, merchant work orders and reports (报事). */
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
 * Seeds: data/orders.json (every work order in the detail's shape; "kind" service or business,
 * "flow" its track, "reportType"/"deviceId"/"pointLogId"... for reports from other parts),
 * orders_case_types.json (service types), orders_report_types.json (report types with their
 * sub-types "threeSubjectInfo"), orders_labels.json (complaint tags), orders_stores.json (merchant
 * stores; "userIds" who may see them), orders_owners.json (residents by roomId).
 * orderStatus: 1 published, 6 delegated, 2 in progress, 3 completed, 4 closed; taskStatus: 1 to
 * accept, 2 accepted (deal later), 3 dealing, 4 done. Dealers are the users of users.json.
 */
public class OrderHandlers {

    private final Store store;

    OrderHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        // Regions whose work orders open as a web page (perType 1, skipType 2, url); none seeded: orders open natively.
        router.add("workorder/permission/region/list", r -> HttpResponse.apiData(store.table("workorder_region_permissions")));
        router.add("operateOrder/queryCaseList", r -> list(r, false));
        router.add("operateOrder/queryMyCaseList", r -> list(r, true));
        router.add("operateOrder/caseTypeList", r -> HttpResponse.ok(store.toArray(store.table("orders_case_types"))));
        router.add("operateOrder/dealerList", this::dealers);
        router.add("operateOrder/labelList", this::labels);
        router.add("operateOrder/detail", r -> detail(r.param("caseId")));
        router.add("order/bussiness/detail", r -> detail(r.param("orderId")));
        router.add("operateOrder/flow", this::flow);
        router.add("operateOrder/sendOrder", r -> send(r, "派单"));
        router.add("operateOrder/transferOrder", r -> send(r, "转单"));
        router.add("operateOrder/orderReceiving", r -> action(r, null, "3", true, false, "接单并处理"));
        router.add("operateOrder/orderLaterDispose", r -> action(r, null, "2", true, false, "接单稍后处理"));
        router.add("operateOrder/orderDispose", r -> action(r, "2", "3", false, false, "开始处理"));
        router.add("operateOrder/orderStartDispose", r -> action(r, "2", "3", true, true, "接单并处理"));
        router.add("operateOrder/orderClose", r -> action(r, "4", null, false, false, "关闭工单"));
        router.add("operateOrder/finishOrder", this::finish);
        router.add("operateOrder/assessOrder", this::assess);
        router.add("operateOrder/progressFeedback", this::feedback);
        router.add("operateOrder/revisitRecord", this::revisit);
        router.add("operateOrder/tagFix", this::tagFix);
        router.add("order/bussiness/list", r -> businessList(r, false));
        router.add("my/order/bussiness", r -> businessList(r, true));
        router.add("main/authStores", this::authStores);
        router.add("main/reportTypes", r -> HttpResponse.ok(store.toArray(store.table("orders_report_types"))));
        router.add("report/orderTypes", r -> HttpResponse.ok(store.toArray(store.table("orders_report_types"))));
        router.add("report/list", this::reportList);
        router.add("report/owners", this::owners);
        router.add("report/add", r -> addReport(r, "order"));
        router.add("report/addDevice", r -> addReport(r, "device"));
        router.add("report/addDeviceWarning", r -> addReport(r, "deviceWarning"));
        router.add("report/addEPatrol", r -> addReport(r, "epatrol"));
        router.add("report/addInspect", r -> addReport(r, "inspect"));
    }

    // ---- helpers ----


    private static String s(JsonObject o, String f) {
        String v = Store.str(o, f);
        return v == null ? "" : v;
    }



    private List<JsonObject> orders(Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table("orders")) {
            for (JsonObject o : store.table("orders")) {
                if (p.test(o)) {
                    out.add(o);
                }
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "referTime")).reversed());
        return out;
    }

    private JsonObject order(HttpRequest r) {
        String id = r.param("orderId") != null ? r.param("orderId") : r.param("caseId");
        return store.find("orders", "id", id);
    }

    private JsonObject user(String userId) {
        JsonObject u = store.find("users", "userId", userId);
        return u != null ? u : new JsonObject();
    }

    private boolean mine(JsonObject o, String userId) {
        return userId.equals(s(o, "dealUser")) || userId.equals(s(o, "inceptUser")) || userId.equals(s(o, "inuser"));
    }

    private static boolean matches(JsonObject o, HttpRequest r, String param, String field) {
        String v = r.param(param);
        return blank(v) || v.equals(s(o, field));
    }

    private static boolean search(JsonObject o, String keyword, String... fields) {
        if (blank(keyword)) {
            return true;
        }
        for (String f : fields) {
            if (s(o, f).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static void track(JsonObject o, String track, String remark, JsonArray images) {
        if (!o.has("flow") || !o.get("flow").isJsonArray()) {
            o.add("flow", new JsonArray());
        }
        JsonObject f = new JsonObject();
        f.addProperty("time", now());
        f.addProperty("track", track);
        f.addProperty("remark", remark == null ? "" : remark);
        f.add("images", images == null ? new JsonArray() : images);
        o.getAsJsonArray("flow").add(f);
    }

    private static JsonArray images(String urls) {
        JsonArray a = new JsonArray();
        if (!blank(urls)) {
            String t = urls.trim();
            if (t.startsWith("[")) {
                for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) {
                    a.add(e.getAsString());
                }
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

    private static JsonObject serviceItem(JsonObject o) {
        JsonObject i = new JsonObject();
        i.addProperty("caseId", s(o, "id"));
        i.addProperty("caseNo", s(o, "orderNumber"));
        i.addProperty("caseStatus", s(o, "orderStatus"));
        i.addProperty("caseFlag", s(o, "caseFlag"));
        i.addProperty("caseTypeName", s(o, "caseTypeName"));
        JsonArray pics = o.has("serviceImages") && o.get("serviceImages").isJsonArray() ? o.getAsJsonArray("serviceImages") : new JsonArray();
        i.addProperty("casePicUrl", pics.size() > 0 ? pics.get(0).getAsString() : "");
        i.addProperty("caseRequestTime", s(o, "referTime"));
        i.addProperty("caseServiceTime", s(o, "timeQuantum"));
        for (String f : new String[]{"orderRemark", "inuserName", "inuserPhone", "userName", "userPhone", "userAddress"}) {
            i.addProperty(f, s(o, f));
        }
        i.addProperty("communityId", s(o, "subCommunityId"));
        return i;
    }

    private static JsonObject businessItem(JsonObject o) {
        JsonObject i = new JsonObject();
        i.addProperty("caseId", s(o, "id"));
        i.addProperty("caseNo", s(o, "orderNumber"));
        i.addProperty("caseStatus", s(o, "orderStatus"));
        i.addProperty("caseRequestTime", s(o, "referTime"));
        i.addProperty("referTime", s(o, "referTime"));
        i.addProperty("orderMoneyTotal", s(o, "orderMoneyTotal"));
        JsonArray goods = o.has("goodsList") && o.get("goodsList").isJsonArray() ? o.getAsJsonArray("goodsList") : new JsonArray();
        int n = 0;
        for (JsonElement g : goods) {
            try {
                n += Integer.parseInt(s(g.getAsJsonObject(), "goodsNum"));
            } catch (NumberFormatException ignored) {
            }
        }
        i.addProperty("totalGoodsNum", String.valueOf(n));
        i.add("goodsList", goods);
        i.addProperty("storeId", s(o, "storeId"));
        i.addProperty("storeName", s(o, "storeName"));
        return i;
    }

    private static JsonObject detailOf(JsonObject o) {
        JsonObject d = o.deepCopy();
        d.remove("flow");
        // the service order's detail reads the countersign flag under this name
        d.addProperty("isSignTypeNew", s(o, "isSignType"));
        if ("business".equals(s(o, "kind"))) {
            // the merchant order's detail shows its number as serialNumber and its latest flow step as remark
            d.addProperty("serialNumber", s(o, "orderNumber"));
            JsonArray flow = o.has("flow") && o.get("flow").isJsonArray() ? o.getAsJsonArray("flow") : new JsonArray();
            if (flow.size() > 0) {
                JsonObject last = flow.get(flow.size() - 1).getAsJsonObject();
                d.addProperty("remark", s(last, "track") + (blank(s(last, "remark")) ? "" : "&" + s(last, "remark")));
            }
        }
        return d;
    }

    // ---- service orders ----

    private HttpResponse list(HttpRequest r, boolean my) {
        List<JsonObject> rows = orders(o -> "service".equals(s(o, "kind"))
                && (!my || mine(o, r.userId))
                && matches(o, r, "caseStatus", "orderStatus")
                && matches(o, r, "caseTypeId", "caseTypeId")
                && (blank(s(o, "groupId")) || matches(o, r, "groupId", "groupId"))
                && matches(o, r, "roomId", "roomId")
                && (blank(r.header("communityId")) || r.header("communityId").equals(s(o, "subCommunityId")))
                && search(o, r.param("caseNo"), "orderNumber", "userPhone", "roomId", "userAddress")
                && search(o, r.param("keyWord"), "orderNumber", "orderRemark", "userAddress"));
        if ("2".equals(r.param("caseSort"))) {
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "timeQuantum")));
        }
        List<JsonObject> items = new ArrayList<>();
        rows.forEach(o -> items.add(serviceItem(o)));
        return HttpResponse.ok(page(items, r));
    }

    private HttpResponse detail(String id) {
        JsonObject o = store.find("orders", "id", id);
        return o == null ? HttpResponse.fail("工单不存在") : HttpResponse.ok(detailOf(o));
    }

    private HttpResponse flow(HttpRequest r) {
        JsonObject o = store.find("orders", "id", r.param("caseId"));
        if (o == null) {
            return HttpResponse.fail("工单不存在");
        }
        return HttpResponse.ok(o.has("flow") ? o.get("flow") : new JsonArray());
    }

    private HttpResponse dealers(HttpRequest r) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store.table("users")) {
            for (JsonObject u : store.table("users")) {
                if (!search(u, r.param("userName"), "userName", "phone")) {
                    continue;
                }
                String id = s(u, "userId");
                JsonObject a = new JsonObject();
                a.addProperty("adminId", id);
                a.addProperty("adminName", s(u, "userName"));
                a.addProperty("adminPhone", s(u, "phone"));
                a.addProperty("taskNum", String.valueOf(orders(o -> id.equals(s(o, "dealUser"))
                        && ("6".equals(s(o, "orderStatus")) || "2".equals(s(o, "orderStatus")))).size()));
                rows.add(a);
            }
        }
        return HttpResponse.ok(page(rows, r));
    }

    private HttpResponse labels(HttpRequest r) {
        JsonObject data = new JsonObject();
        data.addProperty("labelSelectType", 2);
        data.add("list", store.toArray(store.table("orders_labels")));
        return HttpResponse.ok(data);
    }

    private HttpResponse send(HttpRequest r, String track) {
        JsonObject o = order(r);
        if (o == null) {
            return HttpResponse.fail("工单不存在");
        }
        String dealUserId = r.param("dealUserId");
        if (blank(dealUserId)) {
            return HttpResponse.fail("请选择处理人");
        }
        synchronized (o) {
            JsonObject u = user(dealUserId);
            o.addProperty("dealUser", dealUserId);
            o.addProperty("dealUsername", blank(r.param("dealUserName")) ? s(u, "userName") : r.param("dealUserName"));
            o.addProperty("dealPhone", s(u, "phone"));
            o.addProperty("orderStatus", "6");
            o.addProperty("taskStatus", "1");
            track(o, s(user(r.userId), "userName") + track + "给" + s(o, "dealUsername"), r.param("taskMemo"), null);
        }
        return HttpResponse.ok(detailOf(o));
    }

    /** orderStatus/taskStatus null keep the value; accept sets the acceptor, self also makes the caller the dealer. */
    private HttpResponse action(HttpRequest r, String orderStatus, String taskStatus, boolean accept, boolean self, String track) {
        JsonObject o = order(r);
        if (o == null) {
            return HttpResponse.fail("工单不存在");
        }
        synchronized (o) {
            JsonObject u = user(r.userId);
            if (self) {
                o.addProperty("dealUser", r.userId);
                o.addProperty("dealUsername", s(u, "userName"));
                o.addProperty("dealPhone", s(u, "phone"));
            }
            if (accept) {
                o.addProperty("inceptUser", r.userId);
                o.addProperty("inceptUsername", s(u, "userName"));
                o.addProperty("inceptPhone", s(u, "phone"));
                o.addProperty("inceptTime", now());
            }
            if ("3".equals(taskStatus)) {
                o.addProperty("dealTime", now());
                if (!"4".equals(s(o, "orderStatus"))) {
                    o.addProperty("orderStatus", "2");
                }
            }
            if (orderStatus != null) {
                o.addProperty("orderStatus", orderStatus);
            }
            if (taskStatus != null) {
                o.addProperty("taskStatus", taskStatus);
            }
            track(o, s(u, "userName") + track, r.param("taskMemo"), null);
        }
        return HttpResponse.ok(detailOf(o));
    }

    private HttpResponse finish(HttpRequest r) {
        JsonObject o = order(r);
        if (o == null) {
            return HttpResponse.fail("工单不存在");
        }
        synchronized (o) {
            JsonArray pics = images(r.param("imageUrls"));
            o.add("orderDisposeImages", pics);
            o.addProperty("orderStatus", "3");
            o.addProperty("taskStatus", "4");
            o.addProperty("orderFeedback", r.param("taskMemo") == null ? "" : r.param("taskMemo"));
            for (String f : new String[]{"laborFee", "materialFee", "cash", "couponNum", "couponValue"}) {
                if (r.param(f) != null) {
                    o.addProperty(f, r.param(f));
                }
            }
            if (r.param("laborFee") != null) {
                o.addProperty("orderMoneyLabor", r.param("laborFee"));
            }
            if (r.param("materialFee") != null) {
                o.addProperty("orderMoneyMaterial", r.param("materialFee"));
            }
            track(o, s(user(r.userId), "userName") + "完成工单", r.param("taskMemo"), pics);
        }
        return HttpResponse.ok(detailOf(o));
    }

    private HttpResponse assess(HttpRequest r) {
        JsonObject o = order(r);
        if (o == null) {
            return HttpResponse.fail("工单不存在");
        }
        synchronized (o) {
            o.addProperty("appraiseQuality", r.param("appraiseQuality"));
            o.addProperty("appraiseSpeed", r.param("appraiseSpeed"));
            o.addProperty("appraiseContent", r.param("appraiseContent"));
            track(o, s(user(r.userId), "userName") + "评价工单", r.param("appraiseContent"), null);
        }
        return HttpResponse.ok(null);
    }

    private HttpResponse feedback(HttpRequest r) {
        JsonObject o = order(r);
        if (o == null) {
            return HttpResponse.fail("工单不存在");
        }
        synchronized (o) {
            track(o, s(user(r.userId), "userName") + "反馈处理进度", r.param("remark"), images(r.param("imageUrls")));
        }
        return HttpResponse.ok(null);
    }

    private HttpResponse revisit(HttpRequest r) {
        JsonObject o = order(r);
        if (o == null) {
            return HttpResponse.fail("工单不存在");
        }
        synchronized (o) {
            o.addProperty("callBackFlag", "1");
            o.addProperty("callBackType", r.param("type"));
            o.addProperty("serviceQuality", r.param("serviceQuality"));
            o.addProperty("serviceRate", r.param("serviceRate"));
            track(o, s(user(r.userId), "userName") + "回访", r.param("callBackContent"), null);
        }
        return HttpResponse.ok(null);
    }

    private HttpResponse tagFix(HttpRequest r) {
        JsonObject o = order(r);
        if (o == null) {
            return HttpResponse.fail("工单不存在");
        }
        synchronized (o) {
            if (!blank(r.param("countersignTypeList"))) {
                o.add("countersignTypeList", JsonParser.parseString(r.param("countersignTypeList")));
            }
            JsonArray pics = images(r.param("imageUrls"));
            o.add("countersignImages", pics);
            o.addProperty("isSignType", "0");
            track(o, s(user(r.userId), "userName") + "工单加签", r.param("orderContent"), pics);
        }
        return HttpResponse.ok(null);
    }

    // ---- merchant orders ----

    private List<String> storesOf(String userId) {
        List<String> ids = new ArrayList<>();
        synchronized (store.table("orders_stores")) {
            for (JsonObject st : store.table("orders_stores")) {
                for (JsonElement e : st.has("userIds") ? st.getAsJsonArray("userIds") : new JsonArray()) {
                    if (e.getAsString().equals(userId)) {
                        ids.add(s(st, "storeId"));
                    }
                }
            }
        }
        return ids;
    }

    private HttpResponse authStores(HttpRequest r) {
        List<String> ids = storesOf(r.userId);
        JsonArray a = new JsonArray();
        synchronized (store.table("orders_stores")) {
            for (JsonObject st : store.table("orders_stores")) {
                if (ids.contains(s(st, "storeId"))) {
                    JsonObject b = new JsonObject();
                    b.addProperty("storeId", s(st, "storeId"));
                    b.addProperty("storeName", s(st, "storeName"));
                    a.add(b);
                }
            }
        }
        return HttpResponse.ok(a);
    }

    private HttpResponse businessList(HttpRequest r, boolean my) {
        List<String> stores = storesOf(r.userId);
        String kw = r.param("caseNo") != null ? r.param("caseNo") : r.param("keyWord");
        List<JsonObject> rows = orders(o -> "business".equals(s(o, "kind"))
                && stores.contains(s(o, "storeId"))
                && (!my || mine(o, r.userId))
                && matches(o, r, "caseStatus", "orderStatus")
                && matches(o, r, "storeId", "storeId")
                && search(o, kw, "orderNumber", "userName", "userPhone")
                && search(o, r.param("userPhone"), "userPhone")
                && search(o, r.param("userName"), "userName"));
        List<JsonObject> items = new ArrayList<>();
        rows.forEach(o -> items.add(businessItem(o)));
        return HttpResponse.ok(page(items, r));
    }


    // ---- reports ----

    private HttpResponse reportList(HttpRequest r) {
        boolean all = "2".equals(r.param("type"));
        List<JsonObject> rows = orders(o -> "service".equals(s(o, "kind")) && !blank(s(o, "reportType"))
                && (all || r.userId.equals(s(o, "inuser")))
                && (matches(o, r, "category", "orderTypeCode") || matches(o, r, "category", "categoryCode"))
                && matches(o, r, "subjectType", "subjectType")
                && matches(o, r, "status", "orderStatus")
                && search(o, r.param("caseNo"), "orderNumber", "orderRemark"));
        if ("2".equals(r.param("caseSort"))) {
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "timeQuantum")));
        }
        List<JsonObject> items = new ArrayList<>();
        rows.forEach(o -> items.add(serviceItem(o)));
        return HttpResponse.ok(page(items, r));
    }

    private HttpResponse owners(HttpRequest r) {
        JsonArray a = new JsonArray();
        synchronized (store.table("orders_owners")) {
            for (JsonObject o : store.table("orders_owners")) {
                if (matches(o, r, "roomId", "roomId")) {
                    JsonObject b = new JsonObject();
                    b.addProperty("userId", s(o, "userId"));
                    b.addProperty("userName", s(o, "userName"));
                    b.addProperty("userPhone", s(o, "userPhone"));
                    a.add(b);
                }
            }
        }
        return HttpResponse.ok(a);
    }

    private JsonObject typeName(String orderType) {
        synchronized (store.table("orders_report_types")) {
            for (JsonObject t : store.table("orders_report_types")) {
                if (s(t, "orderType").equals(orderType)) {
                    return t;
                }
                for (JsonElement e : t.has("threeSubjectInfo") ? t.getAsJsonArray("threeSubjectInfo") : new JsonArray()) {
                    if (s(e.getAsJsonObject(), "orderType").equals(orderType)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** A report is stored as a new published service order with the reporter as its author. */
    private HttpResponse addReport(HttpRequest r, String reportType) {
        String remark = r.param("orderRemark");
        if (blank(remark) && "order".equals(reportType)) {
            return HttpResponse.fail("请输入报事内容");
        }
        JsonObject u = user(r.userId);
        JsonObject o = new JsonObject();
        String id;
        synchronized (store.table("orders")) {
            id = String.valueOf(90000 + store.table("orders").size() + 1);
            while (store.find("orders", "id", id) != null) {
                id = String.valueOf(Integer.parseInt(id) + 1);
            }
            o.addProperty("id", id);
            o.addProperty("kind", "service");
            o.addProperty("reportType", reportType);
            o.addProperty("orderNumber", "BS" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + id);
            String orderType = r.param("orderType");
            JsonObject t = blank(orderType) ? null : typeName(orderType);
            o.addProperty("orderTypeCode", orderType == null ? "" : orderType);
            o.addProperty("categoryCode", t != null && !blank(s(t, "supOrderType")) ? s(t, "supOrderType") : s(o, "orderTypeCode"));
            o.addProperty("subjectType", t == null ? "" : s(t, "subjectType"));
            o.addProperty("caseTypeName", t == null ? "报事" : s(t, "name"));
            o.addProperty("subCode", r.param("subCode") == null ? "" : r.param("subCode"));
            o.addProperty("orderStatus", "1");
            o.addProperty("taskStatus", "1");
            o.addProperty("caseFlag", "0");
            o.addProperty("isSignType", "0");
            o.addProperty("isJTReport", "1");
            o.addProperty("referTime", now());
            o.addProperty("timeType", r.param("timeType") == null ? "" : r.param("timeType"));
            o.addProperty("timeQuantum", now());
            o.addProperty("orderRemark", remark == null ? "" : remark);
            o.addProperty("orderContent", remark == null ? "" : remark);
            o.addProperty("inuser", r.userId);
            o.addProperty("inuserName", s(u, "userName"));
            o.addProperty("inuserPhone", s(u, "phone"));
            o.addProperty("subCommunityId", r.param("communityId") == null ? s(u, "defCommunityId") : r.param("communityId"));
            for (String f : new String[]{"userId", "userName", "userPhone", "userAddress", "roomId", "jtReportCodes",
                    "deviceId", "type", "warningInfoId", "inspectLogId", "contentId", "pointContentId", "pointLogId",
                    "partolLogId", "keyPointId", "keyPointType"}) {
                if (r.param(f) != null) {
                    o.addProperty(f, r.param(f));
                }
            }
            o.add("serviceImages", images(r.param("imageUrls")));
            for (String f : new String[]{"orderDisposeImages", "countersignImages", "countersignTypeList"}) {
                o.add(f, new JsonArray());
            }
            track(o, s(u, "userName") + "提交报事", remark, null);
            store.table("orders").add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("caseId", id);
        return HttpResponse.ok(data);
    }
}
