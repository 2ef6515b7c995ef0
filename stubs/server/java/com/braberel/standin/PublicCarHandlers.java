/* Stand-in for the app's backend (test code): public-car (bus) applications: to-do list, approval chain, dispatch. */
package com.braberel.standin;

import static com.braberel.standin.Store.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Seeds: data/publiccar_orders.json (each order with its approvers in order, the dispatcher, the
 * next approver's index and the process records) and data/publiccar_cars.json. Status 1 待审批
 * (waiting for approvers[approveIndex]), 2 待派车 (all approved, waiting for the dispatcher),
 * 3 已派车, 4 已驳回. Answers use the {"code":100,...} envelope of the shared IHttpService; the
 * user comes from the access_token header.
 */
public class PublicCarHandlers {

    private static final String PREFIX = "publicCar/";
    private final Store store;

    PublicCarHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.addPublicPrefix(PREFIX, this::dispatch);
    }

    private static String s(JsonObject o, String f) {
        String v = o == null ? null : Store.str(o, f);
        return v == null ? "" : v;
    }

    private static HttpResponse api(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", HttpResponse.GSON.toJsonTree(data));
        return HttpResponse.json(o.toString());
    }

    private static HttpResponse ok(Object data) {
        return api(100, "成功", data);
    }

    private static HttpResponse fail(String msg) {
        return api(101, msg, null);
    }

    private HttpResponse dispatch(HttpRequest r) {
        String user = store.userIdForToken(r.header("access_token"));
        if (user == null) {
            user = store.userIdForToken(r.token());
        }
        if (user == null) {
            return api(102, "账号已失效,请重新登录", null);
        }
        String p = r.path.substring(PREFIX.length());
        if (p.equals("workOrder/appList")) {
            return appList(r, user);
        }
        if (p.equals("workOrder/approveWorkOrder")) {
            return approve(r, user);
        }
        if (p.equals("workOrder/dispatchCar")) {
            return dispatchCar(r, user);
        }
        if (p.startsWith("workOrder/approveRecord/")) {
            JsonObject o = order(p.substring("workOrder/approveRecord/".length()));
            return o == null ? fail("工单不存在") : ok(o.getAsJsonArray("records"));
        }
        if (p.startsWith("carList/")) {
            return order(p.substring("carList/".length())) == null ? fail("工单不存在") : ok(store.toArray(store.table("publiccar_cars")));
        }
        if (p.startsWith("workOrder/")) {
            JsonObject o = order(p.substring("workOrder/".length()));
            return o == null ? fail("工单不存在") : ok(detail(o, user));
        }
        return HttpResponse.notFound(r.path);
    }

    private JsonObject order(String id) {
        return store.find("publiccar_orders", "id", id);
    }

    /** The user acts next: an approval, or the dispatch once every approver agreed. */
    private static boolean pending(JsonObject o, String user) {
        int status = o.get("status").getAsInt();
        JsonArray approvers = o.getAsJsonArray("approvers");
        int idx = o.get("approveIndex").getAsInt();
        if (status == 1) {
            return idx < approvers.size() && approvers.get(idx).getAsString().equals(user);
        }
        return status == 2 && s(o, "dispatcher").equals(user);
    }

    private static boolean involved(JsonObject o, String user) {
        for (JsonElement e : o.getAsJsonArray("records")) {
            if (s(e.getAsJsonObject(), "userId").equals(user)) {
                return true;
            }
        }
        return false;
    }

    private static String statusName(int status) {
        switch (status) {
            case 1:
                return "待审批";
            case 2:
                return "待派车";
            case 3:
                return "已派车";
            case 4:
                return "已驳回";
            default:
                return "";
        }
    }

    private static JsonObject item(JsonObject o) {
        JsonObject i = new JsonObject();
        for (String f : new String[]{"applicationDatetime", "areaName", "communityId", "completeDatetime", "destination", "houseId",
                "houseName", "id", "indatetime", "inuser", "inuserName", "inuserPhone", "orgId", "peopleNumber", "reason", "remarks",
                "serviceType", "status", "tenantId", "useEndDatetime", "useStartDatetime", "workOrderName", "workOrderNumber", "workOrderType"}) {
            if (o.has(f)) {
                i.add(f, o.get(f));
            }
        }
        i.addProperty("statusName", statusName(o.get("status").getAsInt()));
        return i;
    }

    private static JsonObject detail(JsonObject o, String user) {
        JsonObject d = item(o);
        for (String f : new String[]{"communityName", "orgName", "serviceName", "tenantName", "area", "detailAddr"}) {
            d.addProperty(f, s(o, f));
        }
        boolean mine = pending(o, user);
        d.addProperty("isApprove", mine);
        d.addProperty("isLast", mine && o.get("status").getAsInt() == 2 ? 1 : 0);
        d.add("processRecords", new JsonArray());
        return d;
    }

    /** isFinished 0: orders waiting for the user; 1: orders the user has acted on that no longer wait for them. */
    private HttpResponse appList(HttpRequest r, String user) {
        boolean finished = "1".equals(r.param("isFinished"));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store.table("publiccar_orders")) {
            for (JsonObject o : store.table("publiccar_orders")) {
                boolean waiting = pending(o, user);
                if (finished ? !waiting && involved(o, user) : waiting) {
                    rows.add(o);
                }
            }
        }
        rows.sort((a, b) -> s(b, "applicationDatetime").compareTo(s(a, "applicationDatetime")));
        rows.replaceAll(PublicCarHandlers::item);
        return ok(Store.page(rows, r));
    }

    private static JsonObject body(HttpRequest r) {
        try {
            return JsonParser.parseString(r.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private String userName(String user) {
        return s(store.find("users", "userId", user), "userName");
    }


    private static void record(JsonObject o, int status, String name, String text, String user) {
        JsonObject rec = new JsonObject();
        rec.addProperty("status", status);
        rec.addProperty("statusName", name);
        rec.addProperty("text", text);
        rec.addProperty("userId", user);
        o.getAsJsonArray("records").add(rec);
    }

    /** status 1 agree, 0 reject. */
    private HttpResponse approve(HttpRequest r, String user) {
        JsonObject b = body(r);
        JsonObject o = order(s(b, "workOrderId"));
        if (o == null) {
            return fail("工单不存在");
        }
        synchronized (store.table("publiccar_orders")) {
            if (o.get("status").getAsInt() != 1 || !pending(o, user)) {
                return fail("当前工单无需您审批");
            }
            String comment = s(b, "comment");
            boolean agree = b.has("status") && b.get("status").getAsInt() == 1;
            // the record comes first: a reader that sees the new status sees its record too
            if (agree) {
                record(o, 1, "审批通过", userName(user) + "：" + comment, user);
                int idx = o.get("approveIndex").getAsInt() + 1;
                o.addProperty("approveIndex", idx);
                if (idx >= o.getAsJsonArray("approvers").size()) {
                    o.addProperty("status", 2);
                }
            } else {
                record(o, 2, "审批驳回", userName(user) + "：" + comment, user);
                o.addProperty("status", 4);
                o.addProperty("completeDatetime", now());
            }
        }
        return ok(null);
    }

    private HttpResponse dispatchCar(HttpRequest r, String user) {
        JsonObject b = body(r);
        JsonObject o = order(s(b, "workOrderId"));
        if (o == null) {
            return fail("工单不存在");
        }
        JsonObject car = store.find("publiccar_cars", "id", s(b, "publicCarId"));
        if (car == null) {
            return fail("请选择车辆");
        }
        if (s(b, "name").isEmpty() || s(b, "phone").isEmpty()) {
            return fail("请填写司机信息");
        }
        synchronized (store.table("publiccar_orders")) {
            if (o.get("status").getAsInt() != 2 || !pending(o, user)) {
                return fail("当前工单无需您派车");
            }
            o.addProperty("completeDatetime", now());
            o.addProperty("publicCarId", s(car, "id"));
            o.addProperty("carNum", s(car, "carNum"));
            o.addProperty("driverName", s(b, "name"));
            o.addProperty("driverPhone", s(b, "phone"));
            o.addProperty("dispatchRemark", s(b, "remark"));
            record(o, 3, "已派车", s(car, "carNum") + " 司机" + s(b, "name") + " " + s(b, "phone"), user);
            o.addProperty("status", 3);
        }
        return ok(null);
    }
}
