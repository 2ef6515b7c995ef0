/* Stand-in for the app's backend (test code): facilities and equipment register, device patrol, device maintenance. */
package com.braberel.standin;

import static com.braberel.standin.Store.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Seed: data/facilities.json, an object with "categories" (caseTypeId/caseTypeName), "devices"
 * (the register; baseInfo/patrolInfo/careInfo are JSON strings as the app stores them offline),
 * "repairs" (deviceID, repairID, repairTime, repairStatus), "patrols" (plans of one community and
 * day type "timeType" 4 today / 2 tomorrow / 3 the day after, each with its "patrolList" tasks),
 * "maints" (maintenance tasks) and "executors", kept in the store's tables facility_&lt;name&gt; so that a
 * reset brings the seed back; feedback and assignments change the stored tasks so the next read shows them.
 */
public class FacilityHandlers {

    private final Store store;

    FacilityHandlers(Store store) {
        this.store = store;
        JsonObject seed = store.object("facilities");
        for (String name : new String[]{"categories", "devices", "repairs", "patrols", "maints", "executors"}) {
            rows(store.table("facility_" + name), seed, name);
        }
        // Task dates follow the day the server starts: plans of day type 4 are today's, 2 tomorrow's, 3 the day after's.
        for (JsonObject plan : patrols()) {
            String date = day("2".equals(Store.str(plan, "timeType")) ? 1 : "3".equals(Store.str(plan, "timeType")) ? 2 : 0);
            for (JsonElement t : plan.getAsJsonArray("patrolList")) {
                if (!t.getAsJsonObject().has("patrolDate")) {
                    t.getAsJsonObject().addProperty("patrolDate", date);
                }
            }
        }
        for (JsonObject m : maints()) {
            if (!m.has("maintDate")) {
                m.addProperty("maintDate", day(0));
            }
        }
    }

    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    void register(Router router) {
        router.add("device/category", r -> HttpResponse.ok(categories()));
        router.add("device/db", this::deviceDb);
        router.addPublicPrefix("device/dbFile/", this::deviceDbFile);
        router.add("device/list", r -> HttpResponse.ok(Store.page(deviceRows(r), r)));
        router.add("deviceBase/listDeviceInfo", this::listDeviceInfo);
        router.add("device/base", r -> deviceJson(r, "baseInfo"));
        router.add("device/patrol", r -> deviceJson(r, "patrolInfo"));
        router.add("device/careInfo", r -> deviceJson(r, "careInfo"));
        router.add("device/latitude", this::deviceLatitude);
        router.add("device/records", this::deviceRecords);
        router.add("device/byQRCode", this::deviceByQRCode);

        router.add("patrol/list", this::patrolList);
        router.add("patrol/nonNetList", r -> HttpResponse.ok(nonNet(r, synchronizedCopy(patrols(), p ->
                community(r).equals(Store.str(p, "communityId")) && "4".equals(Store.str(p, "timeType"))))));
        router.add("patrol/detail", this::patrolDetail);
        router.add("patrol/feedback", this::patrolFeedback);
        router.add("patrol/executorList", r -> HttpResponse.ok(executors()));
        router.add("patrol/assignTasks", this::patrolAssign);
        router.add("patrol/assignAllTasks", this::patrolAssignAll);

        router.add("maint/list", r -> HttpResponse.ok(nonNet(r, synchronizedCopy(maints(), m -> community(r).equals(Store.str(m, "communityId"))))));
        router.add("maint/detail", this::maintDetail);
        router.add("maint/records", this::maintRecords);
        router.add("maint/feedback", this::maintFeedback);
        router.add("maint/executorList", r -> HttpResponse.ok(executors()));
        router.add("maint/assignTasks", this::maintAssign);
    }

    // ---- equipment register ----

    private List<JsonObject> deviceRows(HttpRequest r) {
        String category = r.param("categoryId");
        String status = r.param("deviceStatus");
        String name = r.param("deviceName");
        return synchronizedCopy(devices(), d -> (empty(category) || category.equals(Store.str(d, "categoryID")))
                && (empty(status) || status.equals(Store.str(d, "deviceStatus")))
                && (empty(name) || String.valueOf(Store.str(d, "name")).contains(name)));
    }

    private HttpResponse listDeviceInfo(HttpRequest r) {
        return HttpResponse.apiData(Store.page(deviceRows(r), r));
    }

    /**
     * The devices() changed after lastModifiedTime (all of them without one); when there are any, the
     * whole register is also offered as the community's SQLite file (downloadPath).
     */
    private HttpResponse deviceDb(HttpRequest r) {
        String since = r.param("lastModifiedTime");
        List<JsonObject> changed = synchronizedCopy(devices(), d -> empty(since)
                || String.valueOf(Store.str(d, "lastModifiedTime")).compareTo(since) > 0);
        JsonObject data = new JsonObject();
        data.addProperty("downloadPath", changed.isEmpty() ? ""
                : "http://" + r.header("host") + "/device/dbFile/" + community(r) + "_device.db");
        data.addProperty("message", "");
        data.addProperty("lastModifiedTime", now());
        data.add("updateList", store.toArray(changed));
        return HttpResponse.ok(data);
    }

    /** The register as the app's offline device database: table `device`, one row per device, schema version 1. */
    private HttpResponse deviceDbFile(HttpRequest r) throws Exception {
        java.io.File file = java.io.File.createTempFile("device", ".db");
        file.delete();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS `device`(`deviceID` TEXT, `name` TEXT, `QRCode` TEXT, `serialNum` TEXT,"
                    + " `location` TEXT, `chargerName` TEXT, `chargerMobile` TEXT, `carerName` TEXT, `carerMobile` TEXT,"
                    + " `lastModifiedTime` TEXT, `deviceStatus` TEXT, `lastCareTime` TEXT, `baseInfo` TEXT, `patrolInfo` TEXT,"
                    + " `careInfo` TEXT, `categoryID` TEXT, `picUrl` TEXT, `altitude` TEXT, `latitude` TEXT, `longitude` TEXT,"
                    + " PRIMARY KEY(`deviceID`))");
            for (JsonObject d : synchronizedCopy(devices(), x -> true)) {
                android.content.ContentValues values = new android.content.ContentValues();
                for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                    values.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
                db.insert("device", null, values);
            }
            db.setVersion(1);
        } finally {
            db.close();
        }
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        file.delete();
        return new HttpResponse(200, "application/octet-stream", bytes);
    }

    private JsonObject device(String deviceId) {
        return find(devices(), "deviceID", deviceId);
    }

    private HttpResponse deviceJson(HttpRequest r, String field) {
        JsonObject d = device(r.param("deviceID"));
        if (d == null) {
            return HttpResponse.fail("设备不存在");
        }
        String json = Store.str(d, field);
        return HttpResponse.ok(empty(json) ? new JsonObject() : JsonParser.parseString(json));
    }

    /** Saves the device's position (longitude, latitude, altitude) into the device and its base info. */
    private HttpResponse deviceLatitude(HttpRequest r) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonObject d = device(Store.str(body, "deviceId"));
        if (d == null) {
            return HttpResponse.fail("设备不存在");
        }
        synchronized (devices()) {
            Map<String, String> values = new LinkedHashMap<>();
            values.put("经度", Store.str(body, "longitude"));
            values.put("纬度", Store.str(body, "latitude"));
            values.put("高度", Store.str(body, "altitude"));
            d.addProperty("longitude", values.get("经度"));
            d.addProperty("latitude", values.get("纬度"));
            d.addProperty("altitude", values.get("高度"));
            String baseInfo = Store.str(d, "baseInfo");
            if (!empty(baseInfo)) {
                JsonObject info = JsonParser.parseString(baseInfo).getAsJsonObject();
                if (info.has("sectionParams")) {
                    for (JsonElement section : info.getAsJsonArray("sectionParams")) {
                        for (JsonElement item : section.getAsJsonArray()) {
                            String name = Store.str(item.getAsJsonObject(), "paramsName");
                            if (values.containsKey(name)) {
                                item.getAsJsonObject().addProperty("paramsValue", values.get(name));
                            }
                        }
                    }
                }
                d.addProperty("baseInfo", info.toString());
            }
            d.addProperty("lastModifiedTime", now());
        }
        return HttpResponse.ok("保存成功");
    }

    /** The device's repairs() grouped by year, newest first. */
    private HttpResponse deviceRecords(HttpRequest r) {
        String deviceId = r.param("deviceID");
        List<JsonObject> rows = synchronizedCopy(repairs(), x -> String.valueOf(deviceId).equals(Store.str(x, "deviceID")));
        rows.sort((a, b) -> String.valueOf(Store.str(b, "repairTime")).compareTo(String.valueOf(Store.str(a, "repairTime"))));
        Map<String, JsonArray> years = new LinkedHashMap<>();
        for (JsonObject x : rows) {
            String time = String.valueOf(Store.str(x, "repairTime"));
            JsonObject item = new JsonObject();
            item.addProperty("repairID", Store.str(x, "repairID"));
            item.addProperty("repairTime", time);
            item.addProperty("repairStatus", x.get("repairStatus").getAsInt());
            years.computeIfAbsent(time.length() >= 4 ? time.substring(0, 4) : time, k -> new JsonArray()).add(item);
        }
        List<JsonObject> groups = new ArrayList<>();
        years.forEach((year, items) -> {
            JsonObject g = new JsonObject();
            g.addProperty("repairYear", year);
            g.add("items", items);
            groups.add(g);
        });
        return HttpResponse.ok(Store.page(groups, r));
    }

    private HttpResponse deviceByQRCode(HttpRequest r) {
        String code = r.param("qrCode");
        JsonObject d = find(devices(), "QRCode", code);
        if (d == null) {
            d = find(devices(), "serialNum", code);
        }
        return d == null ? HttpResponse.fail("未找到该设备") : HttpResponse.ok(d);
    }

    // ---- device patrol ----

    private static final String[][] EXECUTOR_FIELDS = {{"executorId", "id"}, {"executorUserName", "userName"}, {"executorUserMobile", "mobileNum"}};

    /** Online plans of one day type; the tasks are narrowed by group, status and the search field. */
    private HttpResponse patrolList(HttpRequest r) {
        String community = community(r);
        String timeType = r.param("timeType");
        String group = r.param("groupID");
        String status = r.param("patrolStatus");
        String deviceName = r.param("deviceName");
        String executorName = r.param("executorUserName");
        List<JsonObject> result = new ArrayList<>();
        synchronized (patrols()) {
            for (JsonObject plan : patrols()) {
                if (!community.equals(Store.str(plan, "communityId")) || !String.valueOf(timeType).equals(Store.str(plan, "timeType"))
                        || !empty(group) && !group.equals(Store.str(plan, "groupID"))) {
                    continue;
                }
                JsonObject copy = plan.deepCopy();
                JsonArray tasks = new JsonArray();
                for (JsonElement e : plan.getAsJsonArray("patrolList")) {
                    JsonObject t = e.getAsJsonObject();
                    if ((empty(status) || status.equals(Store.str(t, "patrolStatus")))
                            && (empty(deviceName) || String.valueOf(Store.str(t, "name")).contains(deviceName))
                            && (empty(executorName) || String.valueOf(Store.str(t, "executorUserName")).contains(executorName))) {
                        tasks.add(t.deepCopy());
                    }
                }
                if (tasks.size() > 0) {
                    copy.add("patrolList", tasks);
                    result.add(copy);
                }
            }
        }
        return HttpResponse.ok(Store.page(result, r));
    }

    private JsonObject patrolTask(String patrolId) {
        synchronized (patrols()) {
            for (JsonObject plan : patrols()) {
                for (JsonElement e : plan.getAsJsonArray("patrolList")) {
                    if (String.valueOf(patrolId).equals(Store.str(e.getAsJsonObject(), "patrolID"))) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private HttpResponse patrolDetail(HttpRequest r) {
        JsonObject t = patrolTask(r.param("patrolID"));
        if (t == null) {
            return HttpResponse.fail("巡检任务不存在");
        }
        JsonObject d = new JsonObject();
        for (String f : new String[]{"name", "patrolType", "patrolDate", "chargerUserName", "chargerUserMobile"}) {
            d.add(f, t.get(f));
        }
        d.addProperty("finishTime", Store.str(t, "lastFinishedTime"));
        d.addProperty("executorName", Store.str(t, "executorUserName"));
        d.addProperty("executorMobile", Store.str(t, "executorUserMobile"));
        d.addProperty("remark", Store.str(t, "remarks"));
        d.addProperty("picUrls", Store.str(t, "picUrls"));
        JsonArray points = new JsonArray();
        String pointJson = Store.str(t, "patrolPointJSON");
        if (!empty(pointJson)) {
            for (JsonElement e : JsonParser.parseString(pointJson).getAsJsonArray()) {
                JsonObject p = new JsonObject();
                p.addProperty("pointName", Store.str(e.getAsJsonObject(), "pointName"));
                p.add("reportList", new JsonArray());
                points.add(p);
            }
        }
        d.add("patrolPointList", points);
        String panels = Store.str(t, "panelContent");
        d.add("patrolPanelList", empty(panels) ? new JsonArray() : JsonParser.parseString(panels));
        return HttpResponse.ok(d);
    }

    /** A device's patrol result: the task becomes done (status 2) with its readings, remarks and photos. */
    private HttpResponse patrolFeedback(HttpRequest r) {
        JsonObject t = patrolTask(r.param("patrolId"));
        if (t == null) {
            return HttpResponse.fail("巡检任务不存在");
        }
        synchronized (patrols()) {
            t.addProperty("patrolStatus", 2);
            t.addProperty("sort", "2");
            t.addProperty("lastFinishedTime", empty(r.param("completeTime")) ? now() : r.param("completeTime"));
            t.addProperty("remarks", r.param("remarks"));
            t.addProperty("panelContent", r.param("panelContent"));
            t.addProperty("picUrls", imageUrls(r.param("imageUrls")));
        }
        return HttpResponse.ok(true);
    }

    private HttpResponse patrolAssign(HttpRequest r) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonObject executor = find(executors(), "id", Store.str(body, "executorId"));
        if (executor == null) {
            return HttpResponse.fail("执行人不存在");
        }
        for (JsonElement id : body.getAsJsonArray("patrolIdList")) {
            JsonObject t = patrolTask(id.getAsString());
            if (t != null) {
                setExecutor(t, executor);
            }
        }
        return HttpResponse.ok(null);
    }

    /** Every unfinished task (status 1 or 3, or the one status given) of the group and day type goes to the executor. */
    private HttpResponse patrolAssignAll(HttpRequest r) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonObject executor = find(executors(), "id", Store.str(body, "executorId"));
        if (executor == null) {
            return HttpResponse.fail("执行人不存在");
        }
        String group = Store.str(body, "groupID");
        String status = Store.str(body, "patrolStatus");
        String timeType = Store.str(body, "timeType");
        synchronized (patrols()) {
            for (JsonObject plan : patrols()) {
                if (!community(r).equals(Store.str(plan, "communityId")) || !empty(group) && !group.equals(Store.str(plan, "groupID"))
                        || !empty(timeType) && !timeType.equals(Store.str(plan, "timeType"))) {
                    continue;
                }
                for (JsonElement e : plan.getAsJsonArray("patrolList")) {
                    String s = Store.str(e.getAsJsonObject(), "patrolStatus");
                    if (empty(status) ? "1".equals(s) || "3".equals(s) : status.equals(s)) {
                        setExecutor(e.getAsJsonObject(), executor);
                    }
                }
            }
        }
        return HttpResponse.ok(null);
    }

    private static void setExecutor(JsonObject task, JsonObject executor) {
        for (String[] f : EXECUTOR_FIELDS) {
            task.addProperty(f[0], Store.str(executor, f[1]));
        }
    }

    // ---- device maintenance ----

    private HttpResponse maintDetail(HttpRequest r) {
        JsonObject m = find(maints(), "maintID", r.param("maintID"));
        if (m == null) {
            return HttpResponse.fail("维保任务不存在");
        }
        JsonObject d = new JsonObject();
        for (String f : new String[]{"maintCompany", "maintDate", "startTime", "chargerUserName", "chargerUserMobile", "maintContentChecked"}) {
            d.add(f, m.get(f));
        }
        d.addProperty("finishTime", Store.str(m, "finishTime"));
        d.addProperty("executorName", Store.str(m, "executorUserName"));
        d.addProperty("executorMobile", Store.str(m, "executorUserMobile"));
        d.addProperty("supplement", Store.str(m, "maintContentAdded"));
        d.addProperty("remarks", Store.str(m, "remarks"));
        d.addProperty("picUrls", Store.str(m, "picUrls"));
        return HttpResponse.ok(d);
    }

    /** The device's finished maintenance grouped by year, newest first. */
    private HttpResponse maintRecords(HttpRequest r) {
        String deviceId = r.param("deviceID");
        List<JsonObject> done = synchronizedCopy(maints(), m -> String.valueOf(deviceId).equals(Store.str(m, "deviceID"))
                && "4".equals(Store.str(m, "maintStatus")));
        done.sort((a, b) -> String.valueOf(Store.str(b, "finishTime")).compareTo(String.valueOf(Store.str(a, "finishTime"))));
        Map<String, JsonArray> years = new LinkedHashMap<>();
        for (JsonObject m : done) {
            String time = String.valueOf(Store.str(m, "finishTime"));
            JsonObject item = new JsonObject();
            item.addProperty("maintID", Store.str(m, "maintID"));
            item.addProperty("maintTime", time);
            years.computeIfAbsent(time.length() >= 4 ? time.substring(0, 4) : time, k -> new JsonArray()).add(item);
        }
        List<JsonObject> groups = new ArrayList<>();
        years.forEach((year, items) -> {
            JsonObject g = new JsonObject();
            g.addProperty("maintYear", year);
            g.add("items", items);
            groups.add(g);
        });
        return HttpResponse.ok(Store.page(groups, r));
    }

    /** A maintenance result: the task becomes done (status 4) with the checked content, remarks and photos. */
    private HttpResponse maintFeedback(HttpRequest r) {
        JsonObject m = find(maints(), "maintID", r.param("maintId"));
        if (m == null) {
            return HttpResponse.fail("维保任务不存在");
        }
        synchronized (maints()) {
            m.addProperty("maintStatus", 4);
            m.addProperty("startTime", r.param("startTime"));
            m.addProperty("finishTime", now());
            m.addProperty("maintContentChecked", r.param("maintContentChecked"));
            m.addProperty("maintContentAdded", r.param("supplement"));
            m.addProperty("remarks", r.param("remarks"));
            m.addProperty("picUrls", imageUrls(r.param("imageUrls")));
        }
        return HttpResponse.ok(true);
    }

    private HttpResponse maintAssign(HttpRequest r) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonObject executor = find(executors(), "id", Store.str(body, "executorId"));
        if (executor == null) {
            return HttpResponse.fail("执行人不存在");
        }
        for (JsonElement id : body.getAsJsonArray("maintIdList")) {
            JsonObject m = find(maints(), "maintID", id.getAsString());
            if (m != null) {
                synchronized (maints()) {
                    setExecutor(m, executor);
                }
            }
        }
        return HttpResponse.ok(null);
    }

    // ---- helpers ----

    /** The seed's rows of {@code name} go into the store's table, so a reset brings them back. */
    private static void rows(List<JsonObject> table, JsonObject seed, String name) {
        if (table.isEmpty() && seed.has(name)) {
            seed.getAsJsonArray(name).forEach(e -> table.add(e.getAsJsonObject()));
        }
    }

    private List<JsonObject> categories() {
        return store.table("facility_categories");
    }

    private List<JsonObject> devices() {
        return store.table("facility_devices");
    }

    private List<JsonObject> repairs() {
        return store.table("facility_repairs");
    }

    private List<JsonObject> patrols() {
        return store.table("facility_patrols");
    }

    private List<JsonObject> maints() {
        return store.table("facility_maints");
    }

    private List<JsonObject> executors() {
        return store.table("facility_executors");
    }

    private static List<JsonObject> synchronizedCopy(List<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (keep.test(row)) {
                    out.add(row.deepCopy());
                }
            }
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> rows, String field, String value) {
        if (value == null) {
            return null;
        }
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (value.equals(Store.str(row, field))) {
                    return row;
                }
            }
        }
        return null;
    }

    /** One page for the offline download; a request without lastModifiedTime starts over (reload). */
    private static JsonObject nonNet(HttpRequest r, List<JsonObject> rows) {
        JsonObject data = Store.page(rows, r);
        data.addProperty("reload", empty(r.param("lastModifiedTime")));
        data.addProperty("lastModifiedTime", now());
        return data;
    }

    /** The community the app sends in its header; the default one of the seed otherwise. */
    private static String community(HttpRequest r) {
        String c = r.header("communityId");
        return empty(c) ? String.valueOf(r.param("communityId")) : c;
    }

    /** The uploader answers a JSON list of addresses; the detail screens read them comma-separated. */
    private static String imageUrls(String value) {
        if (empty(value) || !value.trim().startsWith("[")) {
            return value;
        }
        List<String> urls = new ArrayList<>();
        JsonParser.parseString(value).getAsJsonArray().forEach(e -> urls.add(e.getAsString()));
        return String.join(",", urls);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

}
