/* Stand-in for the app's backend (test code): meter reading, e-patrol (guard tour) and element inspection. */
package com.braberel.standin;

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
import java.util.function.Predicate;

/**
 * Seeds: data/meters.json (meter panels; meterStatus 1 to read, 3 read), epatrol_routes.json (route
 * logs, each with its point logs and their key points "patrolContents"), epatrol_points.json (the
 * patrol point register), epatrol_reports.json (reports on key points), inspection_devices.json
 * (inspection points, each with its tasks "inspectList"; inspectStatus 2 done), and
 * inspection_executors.json (staff tasks can be assigned to).
 */
public class MeterPatrolInspectionHandlers {

    private final Store store;

    MeterPatrolInspectionHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("meter/list", this::meterList);
        router.add("meter/readList", this::meterReadList);
        router.add("meter/canUpdateReading", this::canUpdateReading);
        router.add("meter/upload", this::uploadMeter);

        router.add("epatrol/routeLog/list", this::routeList);
        router.add("epatrol/routeLog/detail", r -> routeDetail(route(r.param("routeLogId"))));
        router.add("epatrol/routeLog/takeOver", this::takeOver);
        router.add("epatrol/point/list", this::pointList);
        router.add("epatrol/pointLog/list", this::pointLogList);
        router.add("epatrol/pointLog/detail", this::pointLogDetail);
        router.add("epatrol/report/list", r -> HttpResponse.ok(page(filter(store.table("epatrol_reports"),
                row -> eq(row, "contentId", r.param("contentId"))), r)));
        router.add("epatrol/pointLog/check", r -> checkPoint(r, "0".equals(r.param("type")) ? "2" : "1", null));
        router.add("epatrol/pointLog/checkAddress", r -> checkPoint(r, "1", r.param("address")));

        router.add("inspection/toInspect/list", this::toInspectList);
        router.add("inspection/inspected/list", this::inspectedList);
        router.add("inspection/detail", this::inspectionDetail);
        router.add("inspection/feedback", this::inspectionFeedback);
        router.add("inspection/executor/list", this::executorList);
        router.add("inspection/assign", this::assign);
        router.add("inspection/assignAll", this::assignAll);
    }

    // ---- helpers ----


    private static boolean eq(JsonObject row, String field, String value) {
        return value == null || value.isEmpty() || value.equals(Store.str(row, field));
    }

    private static boolean contains(JsonObject row, String field, String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        String v = Store.str(row, field);
        return v != null && v.contains(value);
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (p.test(row)) {
                    out.add(row);
                }
            }
        }
        return out;
    }


    /** A page of an offline download: reload when no lastModifiedTime came, and the time of this sync. */
    private static JsonObject offlinePage(List<JsonObject> rows, HttpRequest r) {
        JsonObject data = page(rows, r);
        String since = r.param("lastModifiedTime");
        data.addProperty("reload", since == null || since.isEmpty());
        data.addProperty("lastModifiedTime", now());
        return data;
    }

    private static boolean modifiedSince(JsonObject row, HttpRequest r) {
        String since = r.param("lastModifiedTime");
        String modified = Store.str(row, "modifiedTime");
        return since == null || since.isEmpty() || modified == null || modified.compareTo(since) >= 0;
    }

    private JsonObject user(HttpRequest r) {
        JsonObject u = store.find("users", "userId", r.userId);
        return u != null ? u : new JsonObject();
    }

    private static JsonArray array(JsonObject row, String field) {
        JsonElement e = row.get(field);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            row.add(field, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    // ---- meter reading ----

    private HttpResponse meterList(HttpRequest r) {
        return HttpResponse.ok(offlinePage(filter(store.table("meters"), row -> modifiedSince(row, r)), r));
    }

    private HttpResponse meterReadList(HttpRequest r) {
        return HttpResponse.ok(page(filter(store.table("meters"), row -> "3".equals(Store.str(row, "meterStatus"))
                && eq(row, "typeID", r.param("type")) && eq(row, "period", r.param("period")) && eq(row, "groupID", r.param("group"))
                && contains(row, "location", r.param("location")) && contains(row, "panelSerialNum", r.param("panelNum"))
                && contains(row, "serialNum", r.param("serialNum"))), r));
    }

    private HttpResponse canUpdateReading(HttpRequest r) {
        JsonObject meter = store.find("meters", "meterID", r.param("meterID"));
        if (meter == null) {
            return HttpResponse.fail("仪表不存在");
        }
        if (!"3".equals(Store.str(meter, "meterStatus")) || "0".equals(Store.str(meter, "canUpdate"))) {
            return HttpResponse.fail("该读数已不能修改");
        }
        return HttpResponse.ok(true);
    }

    private HttpResponse uploadMeter(HttpRequest r) {
        JsonObject meter = store.find("meters", "meterID", r.param("meterID"));
        if (meter == null) {
            return HttpResponse.fail("仪表不存在");
        }
        boolean isEdit = "1".equals(r.param("isOperate"));
        if (isEdit && "0".equals(Store.str(meter, "canUpdate"))) {
            return HttpResponse.fail("该读数已不能修改");
        }
        if (!isEdit && "3".equals(Store.str(meter, "meterStatus"))) {
            return HttpResponse.fail("该仪表本期已抄");
        }
        String time = now();
        String executor = Store.str(user(r), "userName");
        meter.addProperty("curReadout", r.param("curReading"));
        meter.addProperty("curExpent", r.param("curUsage"));
        meter.addProperty("synExpend", r.param("synExpend"));
        meter.addProperty("meterStatus", 3);
        meter.addProperty("executeDate", time);
        meter.addProperty("executorName", executor);
        meter.addProperty("modifiedTime", time);
        JsonObject data = new JsonObject();
        data.addProperty("executeDate", time);
        data.addProperty("executorName", executor);
        data.addProperty("isExceptionPush", r.param("isException"));
        return HttpResponse.ok(data);
    }

    // ---- e-patrol ----

    private JsonObject route(String routeLogId) {
        return store.find("epatrol_routes", "routeLogId", routeLogId);
    }

    /** The route whose point logs hold pointLogId, and that point log. */
    private JsonObject[] pointLog(String pointLogId) {
        synchronized (store.table("epatrol_routes")) {
            for (JsonObject route : store.table("epatrol_routes")) {
                for (JsonObject point : objects(array(route, "points"))) {
                    if (pointLogId != null && pointLogId.equals(Store.str(point, "pointLogId"))) {
                        return new JsonObject[]{route, point};
                    }
                }
            }
        }
        return null;
    }

    private static boolean isPointDone(JsonObject point) {
        String s = Store.str(point, "status");
        return "1".equals(s) || "2".equals(s);
    }

    /** Point count, not-done count and the next point are derived from the point logs. */
    private static void summarize(JsonObject route) {
        int notDone = 0;
        String next = null;
        List<JsonObject> points = objects(array(route, "points"));
        for (JsonObject p : points) {
            if (!isPointDone(p)) {
                notDone++;
                if (next == null) {
                    next = Store.str(p, "location");
                }
            }
        }
        route.addProperty("pointCount", points.size());
        route.addProperty("notDoneCount", notDone);
        route.addProperty("nextPointName", next);
    }

    private static JsonObject summary(JsonObject route) {
        summarize(route);
        JsonObject s = route.deepCopy();
        s.remove("points");
        return s;
    }

    private HttpResponse routeDetail(JsonObject route) {
        if (route == null) {
            return HttpResponse.fail("巡更任务不存在");
        }
        summarize(route);
        JsonObject detail = route.deepCopy();
        for (JsonObject p : objects(array(detail, "points"))) {
            p.addProperty("routeLogId", Store.str(route, "routeLogId"));
            p.addProperty("routeName", Store.str(route, "routeName"));
        }
        return HttpResponse.ok(detail);
    }

    private HttpResponse routeList(HttpRequest r) {
        List<JsonObject> rows = filter(store.table("epatrol_routes"),
                row -> eq(row, "status", r.param("status")) && eq(row, "blockName", r.param("blockName")));
        JsonObject data = page(rows, r);
        JsonArray list = new JsonArray();
        data.getAsJsonArray("resultList").forEach(e -> list.add(summary(e.getAsJsonObject())));
        data.add("resultList", list);
        return HttpResponse.ok(data);
    }

    private HttpResponse takeOver(HttpRequest r) {
        JsonObject route = route(r.param("routeLogId"));
        if (route == null) {
            return HttpResponse.fail("100002");
        }
        String status = Store.str(route, "status");
        if ("4".equals(status) || "5".equals(status) || "6".equals(status) || "0".equals(status)) {
            return HttpResponse.fail("100001");
        }
        JsonObject u = user(r);
        if (!r.userId.equals(Store.str(route, "dealUserId")) && Store.str(route, "dealUserId") != null) {
            route.addProperty("change", true);
        }
        route.addProperty("dealUserId", r.userId);
        route.addProperty("dealUserName", Store.str(u, "userName"));
        route.addProperty("dealUserPhone", Store.str(u, "phone"));
        if ("1".equals(status)) {
            route.addProperty("status", "2");
            route.addProperty("actualTime", now());
        }
        return routeDetail(route);
    }

    private HttpResponse pointList(HttpRequest r) {
        return HttpResponse.ok(page(filter(store.table("epatrol_points"), row -> eq(row, "lastDealType", r.param("lastDealType"))
                && eq(row, "blockName", r.param("blockName")) && contains(row, "bluetoothNum", r.param("bluetoothNum"))
                && contains(row, "location", r.param("location")) && contains(row, "lastDealUserName", r.param("lastDealUserName"))), r));
    }

    private HttpResponse pointLogList(HttpRequest r) {
        String pointId = r.param("pointId");
        String date = r.param("patrolDate");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store.table("epatrol_routes")) {
            for (JsonObject route : store.table("epatrol_routes")) {
                for (JsonObject p : objects(array(route, "points"))) {
                    String finish = Store.str(p, "finishTime");
                    String type = String.valueOf(p.has("patrolPointType") ? p.get("patrolPointType").getAsInt() : 0);
                    boolean typeMatch = r.param("type") == null || r.param("type").isEmpty()
                            || ("1".equals(r.param("type")) == "1".equals(type));
                    if (eq(p, "pointId", pointId) && (isPointDone(p) || "3".equals(Store.str(p, "status")))
                            && (date == null || date.isEmpty() || (finish != null && finish.startsWith(date)))
                            && typeMatch && eq(p, "status", r.param("status"))) {
                        JsonObject row = p.deepCopy();
                        row.remove("patrolContents");
                        row.addProperty("routeLogId", Store.str(route, "routeLogId"));
                        rows.add(row);
                    }
                }
            }
        }
        return HttpResponse.ok(page(rows, r));
    }

    private HttpResponse pointLogDetail(HttpRequest r) {
        JsonObject[] found = pointLog(r.param("pointLogId"));
        if (found == null) {
            return HttpResponse.fail("巡更点不存在");
        }
        JsonObject p = found[1].deepCopy();
        p.addProperty("routeLogId", Store.str(found[0], "routeLogId"));
        p.addProperty("routeName", Store.str(found[0], "routeName"));
        for (JsonObject content : objects(array(p, "patrolContents"))) {
            content.add("reportList", store.toArray(filter(store.table("epatrol_reports"),
                    row -> eq(row, "contentId", Store.str(content, "contentId")) && eq(row, "pointLogId", Store.str(p, "pointLogId")))));
        }
        return HttpResponse.ok(p);
    }

    /** Marks the point checked (status 1 normal, 2 with a report); the route finishes with its last point. */
    private HttpResponse checkPoint(HttpRequest r, String pointStatus, String address) {
        JsonObject[] found = pointLog(r.param("pointLogId"));
        if (found == null) {
            return HttpResponse.fail("100002");
        }
        JsonObject route = found[0];
        JsonObject point = found[1];
        String routeStatus = Store.str(route, "status");
        if (!"2".equals(routeStatus) && !"3".equals(routeStatus)) {
            return HttpResponse.fail("100001");
        }
        if (isPointDone(point) && !"2".equals(pointStatus)) {
            return HttpResponse.fail("该巡更点已打点");
        }
        String time = r.param("checkTime");
        if (time == null || time.isEmpty()) {
            time = now();
        }
        String userName = Store.str(user(r), "userName");
        point.addProperty("status", pointStatus);
        point.addProperty("finishTime", time);
        point.addProperty("dealUserName", userName);
        point.addProperty("dealUserPhone", Store.str(user(r), "phone"));
        if (address != null) {
            point.addProperty("address", address);
        }
        if (r.param("photoUrl") != null && !r.param("photoUrl").isEmpty()) {
            point.addProperty("photoUrl", r.param("photoUrl"));
        }
        JsonObject registered = store.find("epatrol_points", "pointId", Store.str(point, "pointId"));
        if (registered != null) {
            registered.addProperty("lastDealUserName", userName);
            registered.addProperty("lastDealType", "2".equals(pointStatus) ? "2" : "1");
        }
        summarize(route);
        if (route.get("notDoneCount").getAsInt() == 0) {
            route.addProperty("status", "3".equals(routeStatus) ? "5" : "4");
            route.addProperty("finishTime", time);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", pointStatus);
        data.addProperty("finishTime", time);
        data.addProperty("dealUserName", userName);
        return HttpResponse.ok(data);
    }

    // ---- inspection ----

    private static boolean isInspected(JsonObject item) {
        return "2".equals(Store.str(item, "inspectStatus"));
    }

    /** Devices whose tasks pass the test, each holding only those tasks. */
    private List<JsonObject> devicesWith(Predicate<JsonObject> device, Predicate<JsonObject> item) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table("inspection_devices")) {
            for (JsonObject d : store.table("inspection_devices")) {
                if (!device.test(d)) {
                    continue;
                }
                JsonArray items = new JsonArray();
                for (JsonObject i : objects(array(d, "inspectList"))) {
                    if (item.test(i)) {
                        JsonObject copy = i.deepCopy();
                        copy.addProperty("inspectNum", Store.str(d, "inspectNum"));
                        items.add(copy);
                    }
                }
                if (items.size() > 0) {
                    JsonObject copy = d.deepCopy();
                    copy.add("inspectList", items);
                    out.add(copy);
                }
            }
        }
        return out;
    }

    /** The task with this log id; its point is stamped as modified, since callers change the task. */
    private JsonObject inspectionItem(String inspectLogId) {
        synchronized (store.table("inspection_devices")) {
            for (JsonObject d : store.table("inspection_devices")) {
                for (JsonObject i : objects(array(d, "inspectList"))) {
                    if (inspectLogId != null && inspectLogId.equals(Store.str(i, "inspectLogId"))) {
                        d.addProperty("modifiedTime", now());
                        return i;
                    }
                }
            }
        }
        return null;
    }

    private HttpResponse toInspectList(HttpRequest r) {
        return HttpResponse.ok(offlinePage(devicesWith(d -> modifiedSince(d, r), i -> true), r));
    }

    private HttpResponse inspectedList(HttpRequest r) {
        return HttpResponse.ok(page(devicesWith(d -> eq(d, "blockName", r.param("blockName")),
                i -> isInspected(i) && eq(i, "inspectType", r.param("inspectType")) && contains(i, "inspectSite", r.param("inspectSite"))), r));
    }

    private HttpResponse inspectionDetail(HttpRequest r) {
        JsonObject item = inspectionItem(r.param("inspectLogId"));
        if (item == null) {
            return HttpResponse.fail("巡查任务不存在");
        }
        JsonObject detail = item.deepCopy();
        if (!detail.has("imgUrls")) {
            detail.add("imgUrls", new JsonArray());
        }
        if (!detail.has("orderInfo")) {
            detail.add("orderInfo", new JsonArray());
        }
        return HttpResponse.ok(detail);
    }

    private HttpResponse inspectionFeedback(HttpRequest r) {
        JsonObject item = inspectionItem(r.param("inspectLogId"));
        if (item == null) {
            return HttpResponse.fail("巡查任务不存在");
        }
        if (isInspected(item)) {
            return HttpResponse.fail("该任务已巡查");
        }
        JsonObject u = user(r);
        String time = r.param("completeTime");
        item.addProperty("inspectStatus", "2");
        item.addProperty("realEndTime", time == null || time.isEmpty() ? now() : time);
        item.addProperty("remark", r.param("remark"));
        item.addProperty("result", r.param("remark"));
        item.addProperty("finishAddress", r.param("finishAddress"));
        item.addProperty("finishMethod", r.param("finishMethod"));
        item.addProperty("inspectUserid", r.userId);
        item.addProperty("inspectUsername", Store.str(u, "userName"));
        item.addProperty("inspectUserPhone", Store.str(u, "phone"));
        String images = r.param("imageUrls");
        JsonArray imgUrls = new JsonArray();
        if (images != null && images.trim().startsWith("[")) {
            imgUrls = JsonParser.parseString(images).getAsJsonArray();
        } else if (images != null && !images.isEmpty()) {
            for (String s : images.split(",")) {
                imgUrls.add(s);
            }
        }
        item.add("imgUrls", imgUrls);
        return HttpResponse.ok(null);
    }

    private HttpResponse executorList(HttpRequest r) {
        JsonArray out = new JsonArray();
        for (JsonObject e : filter(store.table("inspection_executors"), row -> true)) {
            JsonObject copy = e.deepCopy();
            int count = 0;
            for (JsonObject d : devicesWith(d -> true, i -> !isInspected(i) && eq(i, "executorId", Store.str(e, "id"))
                    && Store.str(i, "executorId") != null)) {
                count += array(d, "inspectList").size();
            }
            copy.addProperty("inProcessTaskNumber", String.valueOf(count));
            out.add(copy);
        }
        return HttpResponse.ok(out);
    }

    private void assignTo(JsonObject item, JsonObject executor) {
        item.addProperty("executorId", Store.str(executor, "id"));
        item.addProperty("executorUserName", Store.str(executor, "userName"));
        item.addProperty("executorUserMobile", Store.str(executor, "mobileNum"));
    }

    private HttpResponse assign(HttpRequest r) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonObject executor = store.find("inspection_executors", "id", Store.str(body, "executorId"));
        if (executor == null) {
            return HttpResponse.fail("执行人不存在");
        }
        for (JsonElement id : array(body, "inspectLogIds")) {
            JsonObject item = inspectionItem(id.getAsString());
            if (item != null && !isInspected(item)) {
                assignTo(item, executor);
            }
        }
        return HttpResponse.ok(true);
    }

    /** timeType 1: planned to finish today, 2: tomorrow, else any day. */
    private static boolean planDateMatches(JsonObject item, String timeType) {
        if (!"1".equals(timeType) && !"2".equals(timeType)) {
            return true;
        }
        Date day = new Date(System.currentTimeMillis() + ("2".equals(timeType) ? 86_400_000L : 0L));
        String plan = Store.str(item, "planEndTime");
        return plan != null && plan.startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day));
    }

    private HttpResponse assignAll(HttpRequest r) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonObject executor = store.find("inspection_executors", "id", Store.str(body, "executorId"));
        if (executor == null) {
            return HttpResponse.fail("执行人不存在");
        }
        synchronized (store.table("inspection_devices")) {
            for (JsonObject d : store.table("inspection_devices")) {
                if (!eq(d, "blockName", Store.str(body, "blockName"))) {
                    continue;
                }
                for (JsonObject i : objects(array(d, "inspectList"))) {
                    if (!isInspected(i) && eq(i, "inspectType", Store.str(body, "inspectType"))
                            && contains(i, "inspectSite", Store.str(body, "inspectSite")) && planDateMatches(i, Store.str(body, "timeType"))) {
                        assignTo(i, executor);
                        d.addProperty("modifiedTime", now());
                    }
                }
            }
        }
        return HttpResponse.ok(true);
    }
}
