/* Stand-in for the app's backend (test code): activity sign-in, event check-in, the leaders' hot activities (old V36 ".action" API), donations and decoration management. */
package com.braberel.standin;

import static com.braberel.standin.Store.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Seeds: the table files data/act_activities.json and act_registrations.json (an activity
 * registration: its 9-character code starting "2", the joiner, the applicant and the times it was
 * signed in, "signInTimes", newest first), hot_actives.json and hot_applies.json (a hot-activity
 * application found by its "qrcode", with its "participants", signed when "signupTime" is set) and
 * donations.json; data/activities_decoration.json, one object whose arrays become the tables
 * deco_decorations (one per room being decorated, with its
 * application images by kind, construction and inspection point), deco_persons (type "1" scene
 * charger, "2" company charger, "3" worker; "code" the worker's pass), deco_stages, deco_points
 * (check points of a stage), deco_logs, deco_reports (reports raised under a log) and deco_earnest.
 */
public class ActivityDecorationHandlers {

    private static final String V36 = "old/wgHotActiveActionV36!";
    private static final String[] APPLY_IMG_KINDS = {"", "constructionLicenseImgs", "applicationImgs",
            "managementAgreementImgs", "undertakingImgs", "drawingImgs"};

    private final Store store;

    ActivityDecorationHandlers(Store store) {
        this.store = store;
        JsonObject seed = store.object("activities_decoration");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> table = store.table(e.getKey());
            synchronized (table) {
                table.clear();
                e.getValue().getAsJsonArray().forEach(row -> table.add(row.getAsJsonObject()));
            }
        }
    }

    void register(Router router) {
        router.add("activity/sign/list", this::signList);
        router.add("activity/sign/sortList", r -> HttpResponse.ok(store.toArray(map(store.table("act_activities"),
                a -> obj("activityId", str(a, "activityId"), "activityName", str(a, "activityName"))))));
        router.add("activity/sign/detailByCode", this::activityDetailByCode);
        router.add("activity/sign/sign", this::activitySign);

        router.add("eventCheckIn/detail", this::eventDetail);
        router.add("eventCheckIn/records", this::eventRecords);
        router.add("eventCheckIn/checkIn", this::eventCheckIn);

        router.add(V36 + "getHotActiveList.action", r -> HttpResponse.ok(store.toArray(map(store.table("hot_actives"),
                a -> obj("activeId", str(a, "activeId"), "activeName", str(a, "activeName"))))));
        router.add(V36 + "getHotActiveSignupUserList.action", this::hotSignupList);
        router.add(V36 + "getHotActiveApplyUserByQrcode.action", this::hotApplyByQrcode);
        router.add(V36 + "saveHotActiveSignup.action", this::hotSignup);
        router.add(V36 + "getHotActiveApplySignupUser.action", this::hotSignupDetail);

        router.add("ownerDonate/pageDonate", this::pageDonate);
        router.add("ownerDonate/addDonate", this::addDonate);

        router.add("house/buildOwner", this::buildOwner);
        router.add("decoration/list", this::decorationList);
        router.add("decoration/isDecorating", this::isDecorating);
        router.add("decoration/saveBaseInfo", this::saveBaseInfo);
        router.add("decoration/baseInfo", r -> withDecoration(r.param("id"), d -> HttpResponse.ok(baseInfo(d))));
        router.add("decoration/updateBaseInfo", this::updateBaseInfo);
        router.add("decoration/applyImgs", r -> withDecoration(r.param("id"), this::applyImgs));
        router.add("decoration/addApplyImgs", this::addApplyImgs);
        router.add("decoration/deletePic", this::deletePic);
        router.add("decoration/staffInfo", r -> withDecoration(r.param("id"), this::staffInfo));
        router.add("decoration/personInfo", this::personInfo);
        router.add("decoration/savePerson", this::savePerson);
        router.add("decoration/deletePerson", this::deletePerson);
        router.add("decoration/constructionInfo", r -> withDecoration(r.param("id"), this::constructionInfo));
        router.add("decoration/saveConstruction", this::saveConstruction);
        router.add("decoration/situation", r -> withDecoration(r.param("id"), d -> HttpResponse.ok(situation(d))));
        router.add("decoration/stages", r -> HttpResponse.ok(store.toArray(store.table("deco_stages"))));
        router.add("decoration/points", this::points);
        router.add("decoration/inspection", this::inspection);
        router.add("decoration/logs", this::logs);
        router.add("decoration/reports", r -> HttpResponse.ok(page(filter(store.table("deco_reports"),
                row -> eq(row, "logId", r.param("logId"))), r)));
        router.add("decoration/earnestRecordInfo", this::earnestRecordInfo);

        router.add("visitor/code/detail", this::codeDetail);
        router.add("visitor/code/active", r -> changeCode(r, 1));
        router.add("visitor/code/invalid", r -> changeCode(r, 3));
        router.add("visitor/code/updateValid", this::updateCodeValid);
    }

    // ---- helpers ----

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    private static String now() {
        return format().format(new Date());
    }

    private static String str(JsonObject row, String field) {
        return Store.str(row, field);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean eq(JsonObject row, String field, String value) {
        return empty(value) || value.equals(str(row, field));
    }

    private static boolean contains(JsonObject row, String field, String value) {
        if (empty(value)) {
            return true;
        }
        String v = str(row, field);
        return v != null && v.contains(value);
    }

    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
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

    private static List<JsonObject> map(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (rows) {
            for (JsonObject row : rows) {
                out.add(f.apply(row));
            }
        }
        return out;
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

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** Image addresses as the app sends them: a JSON array, or comma-separated. */
    static JsonArray urls(String value) {
        JsonArray out = new JsonArray();
        if (empty(value)) {
            return out;
        }
        String v = value.trim();
        if (v.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) {
                if (!e.isJsonNull() && !e.getAsString().isEmpty()) {
                    out.add(e.getAsString());
                }
            }
        } else {
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private static String firstUrl(String value) {
        JsonArray a = urls(value);
        return a.size() == 0 ? "" : a.get(0).getAsString();
    }


    private JsonObject user(HttpRequest r) {
        JsonObject u = store.find("users", "userId", r.userId);
        return u != null ? u : new JsonObject();
    }

    private int nextId(String table, String field, int from) {
        int max = from;
        synchronized (store.table(table)) {
            for (JsonObject row : store.table(table)) {
                try {
                    max = Math.max(max, Integer.parseInt(str(row, field)));
                } catch (RuntimeException ignored) {
                    // not a number
                }
            }
        }
        return max + 1;
    }

    private static boolean before(String time, String other) {
        return !empty(time) && !empty(other) && time.compareTo(other) < 0;
    }

    // ---- activity sign-in and event check-in ----

    private JsonObject activity(JsonObject registration) {
        JsonObject a = store.find("act_activities", "activityId", str(registration, "activityId"));
        return a != null ? a : new JsonObject();
    }

    private HttpResponse signList(HttpRequest r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject reg : filter(store.table("act_registrations"), row -> eq(row, "activityId", r.param("activityId"))
                && contains(row, "joinUserName", r.param("joinUserName")))) {
            JsonArray times = array(reg, "signInTimes");
            if (times.size() > 0) {
                JsonObject o = obj("activityName", str(activity(reg), "activityName"), "joinUserName", str(reg, "joinUserName"),
                        "joinUserImgUrl", str(reg, "joinUserImg"), "signInTime", times.get(0).getAsString(), "qrCode", str(reg, "code"));
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "signInTime")).reversed());
        return HttpResponse.ok(page(rows, r));
    }

    private HttpResponse activityDetailByCode(HttpRequest r) {
        JsonObject reg = store.find("act_registrations", "code", r.param("code"));
        if (reg == null) {
            return HttpResponse.ok(obj("code", "1"));
        }
        JsonObject a = activity(reg);
        JsonObject o = obj("code", "0", "joinUserImg", str(reg, "joinUserImg"), "joinUserName", str(reg, "joinUserName"),
                "joinUserSex", str(reg, "joinUserSex"), "joinUserPhone", str(reg, "joinUserPhone"),
                "activityName", str(a, "activityName"), "activityStartTime", str(a, "startTime"),
                "activityAddress", str(a, "address"), "joinType", str(a, "joinType"), "joinMoney", str(a, "joinMoney"),
                "activityNote", str(a, "note"), "isFinished", before(str(a, "endTime"), now()) ? "1" : "0",
                "applyUserName", str(reg, "applyUserName"), "applyUserAddress", str(reg, "applyUserAddress"),
                "applyUserPhone", str(reg, "applyUserPhone"));
        o.add("signInTime", array(reg, "signInTimes").deepCopy());
        return HttpResponse.ok(o);
    }

    private HttpResponse activitySign(HttpRequest r) {
        JsonObject reg = store.find("act_registrations", "code", r.param("code"));
        if (reg == null) {
            return HttpResponse.fail("非本园区有效二维码");
        }
        if (before(str(activity(reg), "endTime"), now())) {
            return HttpResponse.fail("活动已结束");
        }
        signIn(reg);
        return HttpResponse.ok(true);
    }

    /** Records a sign-in now, newest first. */
    private static void signIn(JsonObject reg) {
        synchronized (reg) {
            JsonArray updated = new JsonArray();
            updated.add(now());
            updated.addAll(array(reg, "signInTimes"));
            reg.add("signInTimes", updated);
        }
    }

    /** "0" can check in, "1" checked in, "2" not open yet, "3" ended. */
    private String signStatus(JsonObject reg) {
        JsonObject a = activity(reg);
        String now = now();
        if (array(reg, "signInTimes").size() > 0) {
            return "1";
        }
        if (before(str(a, "endTime"), now)) {
            return "3";
        }
        return before(now, str(a, "startTime")) ? "2" : "0";
    }

    private HttpResponse eventDetail(HttpRequest r) {
        JsonObject reg = store.find("act_registrations", "code", r.param("idCode"));
        if (reg == null) {
            return HttpResponse.fail("无效的签到二维码");
        }
        JsonObject a = activity(reg);
        return HttpResponse.ok(obj("joinUserPhoto", str(reg, "joinUserImg"), "needUserDetail", str(a, "needUserDetail"),
                "joinUserName", str(reg, "joinUserName"), "joinUserSex", str(reg, "joinUserSex"),
                "joinUserPhone", str(reg, "joinUserPhone"), "activityName", str(a, "activityName"),
                "startDate", str(a, "startTime"), "endDate", str(a, "endTime"), "activityAddress", str(a, "address"),
                "joinType", str(a, "joinType"), "joinMoney", str(a, "joinMoney"), "applyUserName", str(reg, "applyUserName"),
                "applyUserAddress", str(reg, "applyUserAddress"), "applyUserPhone", str(reg, "applyUserPhone"),
                "signStatus", signStatus(reg)));
    }

    private HttpResponse eventRecords(HttpRequest r) {
        JsonObject reg = store.find("act_registrations", "code", r.param("idCode"));
        if (reg == null) {
            return HttpResponse.fail("无效的签到二维码");
        }
        List<JsonPrimitive> times = new ArrayList<>();
        strings(array(reg, "signInTimes")).forEach(t -> times.add(new JsonPrimitive(t)));
        return HttpResponse.ok(page(times, r));
    }

    private HttpResponse eventCheckIn(HttpRequest r) {
        JsonObject reg = store.find("act_registrations", "code", r.param("idCode"));
        if (reg == null) {
            return HttpResponse.fail("无效的签到二维码");
        }
        String status = signStatus(reg);
        if ("1".equals(status)) {
            return HttpResponse.fail("已签到");
        }
        if ("2".equals(status)) {
            return HttpResponse.fail("活动未开始");
        }
        if ("3".equals(status)) {
            return HttpResponse.fail("活动已结束");
        }
        signIn(reg);
        return HttpResponse.ok(true);
    }

    // ---- hot activities (V36) ----

    private JsonObject activeInfo(JsonObject apply) {
        JsonObject a = store.find("hot_actives", "activeId", str(apply, "activeId"));
        a = a != null ? a : new JsonObject();
        return obj("activeName", str(a, "activeName"), "activeAddress", str(a, "activeAddress"), "activeTime", str(a, "activeTime"));
    }

    private HttpResponse hotSignupList(HttpRequest r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject apply : filter(store.table("hot_applies"), row -> eq(row, "activeId", r.param("activeId")))) {
            for (JsonObject p : objects(array(apply, "participants"))) {
                if (!empty(str(p, "signupTime")) && contains(p, "userName", r.param("userName"))) {
                    rows.add(obj("id", str(p, "id"), "userName", str(p, "userName"),
                            "activeName", str(activeInfo(apply), "activeName"), "signupTime", str(p, "signupTime")));
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "signupTime")).reversed());
        JsonObject paged = page(rows, r);
        JsonObject pageResult = paged.getAsJsonObject("pageResult");
        JsonObject data = new JsonObject();
        data.add("resultList", paged.get("resultList"));
        data.add("pageInfo", pageResult);
        return HttpResponse.ok(data);
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private HttpResponse hotApplyByQrcode(HttpRequest r) {
        JsonObject apply = store.find("hot_applies", "qrcode", r.param("qrcode"));
        if (apply == null) {
            return HttpResponse.fail("无效的活动二维码");
        }
        JsonArray unsigned = new JsonArray();
        for (JsonObject p : objects(array(apply, "participants"))) {
            if (empty(str(p, "signupTime"))) {
                unsigned.add(p.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("activeInfo", activeInfo(apply));
        data.add("partPeople", obj("name", str(apply, "applyName"), "phone", str(apply, "applyPhone")));
        data.add("contectPeopleList", unsigned.size() == 0 ? null : unsigned);
        return HttpResponse.ok(data);
    }

    private HttpResponse hotSignup(HttpRequest r) {
        String ids = r.param("id");
        if (empty(ids)) {
            return HttpResponse.fail("请勾选至少一个参与人");
        }
        String time = now();
        int signed = 0;
        for (String id : ids.split(",")) {
            for (JsonObject apply : store.table("hot_applies")) {
                for (JsonObject p : objects(array(apply, "participants"))) {
                    if (id.equals(str(p, "id")) && empty(str(p, "signupTime"))) {
                        p.addProperty("signupTime", time);
                        signed++;
                    }
                }
            }
        }
        return signed == 0 ? HttpResponse.fail("参与人已签到") : HttpResponse.ok(null);
    }

    private HttpResponse hotSignupDetail(HttpRequest r) {
        String id = r.param("id");
        for (JsonObject apply : store.table("hot_applies")) {
            for (JsonObject p : objects(array(apply, "participants"))) {
                if (!empty(id) && id.equals(str(p, "id"))) {
                    JsonObject data = new JsonObject();
                    data.add("applyUser", obj("name", str(apply, "applyName"), "phone", str(apply, "applyPhone")));
                    data.add("activeInfo", activeInfo(apply));
                    data.add("participator", p.deepCopy());
                    return HttpResponse.ok(data);
                }
            }
        }
        return HttpResponse.fail("签到记录不存在");
    }

    // ---- donations ----

    private HttpResponse pageDonate(HttpRequest r) {
        List<JsonObject> rows = filter(store.table("donations"), row -> contains(row, "userName", r.param("userName")));
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "donationTime"))).reversed());
        return HttpResponse.ok(page(rows, r));
    }

    /** The house (by room or building id) and, in it, the owner. */
    private JsonObject[] houseAndOwner(String houseId, String userId) {
        synchronized (store.table("houses")) {
            for (JsonObject h : store.table("houses")) {
                if (houseId != null && (houseId.equals(str(h, "roomId")) || houseId.equals(str(h, "buildingId")))) {
                    for (JsonObject o : objects(array(h, "owners"))) {
                        if (userId != null && userId.equals(str(o, "userId"))) {
                            return new JsonObject[]{h, o};
                        }
                    }
                    return new JsonObject[]{h, null};
                }
            }
        }
        return new JsonObject[]{null, null};
    }

    private HttpResponse addDonate(HttpRequest r) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonArray details = body.has("details") && body.get("details").isJsonArray() ? body.getAsJsonArray("details") : new JsonArray();
        if (empty(str(body, "houseId")) || empty(str(body, "userId")) || details.size() == 0) {
            return HttpResponse.fail("捐赠信息不完整");
        }
        String id = str(body, "id");
        JsonObject row = empty(id) ? null : store.find("donations", "id", id);
        boolean added = row == null;
        if (added) {
            row = new JsonObject();
            row.addProperty("id", String.valueOf(nextId("donations", "id", 5000)));
        }
        JsonObject[] ho = houseAndOwner(str(body, "houseId"), str(body, "userId"));
        JsonArray imgs = urls(str(body, "imgs"));
        List<String> typeNames = new ArrayList<>();
        String[] names = {"现金", "物品", "其他"};
        for (JsonObject d : objects(details)) {
            int type = d.has("type") ? d.get("type").getAsInt() : 0;
            String name = names[Math.max(0, Math.min(2, type))];
            if (!typeNames.contains(name)) {
                typeNames.add(name);
            }
        }
        JsonArray typeArray = new JsonArray();
        typeNames.forEach(typeArray::add);
        synchronized (row) {
            row.addProperty("communityId", empty(str(body, "communityId")) && ho[0] != null ? str(ho[0], "communityId") : str(body, "communityId"));
            row.addProperty("houseId", str(body, "houseId"));
            row.addProperty("roomName", ho[0] != null ? str(ho[0], "address") : str(body, "houseId"));
            row.addProperty("userId", str(body, "userId"));
            row.addProperty("userName", ho[1] != null ? str(ho[1], "userName") : "");
            row.addProperty("donationTime", str(body, "intime"));
            row.addProperty("imgs", String.join(",", strings(imgs)));
            row.addProperty("picUrls", "");
            row.add("imageUrls", imgs);
            row.add("typeNames", typeArray);
            row.add("details", details.deepCopy());
        }
        if (added) {
            store.table("donations").add(row); // whole, so no reader sees it half filled
        }
        return HttpResponse.ok(null);
    }

    // ---- decoration ----

    private interface DecorationAction {
        HttpResponse run(JsonObject decoration);
    }

    private HttpResponse withDecoration(String id, DecorationAction action) {
        JsonObject d = store.find("deco_decorations", "id", id);
        return d == null ? HttpResponse.fail("装修信息不存在") : action.run(d);
    }

    private List<JsonObject> persons(JsonObject d, String type) {
        return filter(store.table("deco_persons"), p -> eq(p, "decorationId", str(d, "id")) && eq(p, "type", type));
    }

    private JsonObject situation(JsonObject d) {
        boolean apply = true;
        for (int i = 1; i < APPLY_IMG_KINDS.length; i++) {
            apply &= array(d, APPLY_IMG_KINDS[i]).size() > 0;
        }
        boolean construction = !empty(str(d, "constructionMode"))
                && ("2".equals(str(d, "constructionMode")) || !empty(str(d, "constructionCompanyName")))
                && !persons(d, "2").isEmpty();
        JsonObject o = new JsonObject();
        o.addProperty("applyIsComplete", apply);
        o.addProperty("constructionIsComplete", construction);
        return o;
    }

    private HttpResponse decorationList(HttpRequest r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : filter(store.table("deco_decorations"), row -> eq(row, "buildingNum", r.param("buildingNum"))
                && eq(row, "unit", r.param("unit")) && eq(row, "room", r.param("room")) && eq(row, "area", r.param("area")))) {
            JsonObject s = situation(d);
            boolean complete = s.get("applyIsComplete").getAsBoolean() && s.get("constructionIsComplete").getAsBoolean();
            String status = complete ? "1" : "0";
            if (!eq(obj("status", status), "status", r.param("status"))) {
                continue;
            }
            rows.add(obj("id", str(d, "id"), "address", str(d, "address"), "endDate", str(d, "endDate"),
                    "status", status, "statusValue", complete ? "已完善" : "待完善"));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Integer.parseInt(str(o, "id"))).reversed());
        return HttpResponse.ok(page(rows, r));
    }

    /** The owners of the stored rooms, one row per owner and room, filtered by building, unit and room number. */
    private HttpResponse buildOwner(HttpRequest r) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store.table("houses")) {
            for (JsonObject h : store.table("houses")) {
                if (!eq(obj("b", str(h, "buildingNumber").replace("幢", "")), "b", r.param("buildingNum"))
                        || !eq(obj("u", str(h, "unit").replace("单元", "")), "u", r.param("unitNum"))
                        || !eq(h, "room", r.param("roomNum"))) {
                    continue;
                }
                for (JsonObject o : objects(array(h, "owners"))) {
                    JsonObject building = obj("blockName", str(h, "blockName"), "buildingNumber", str(h, "buildingNumber"),
                            "roomId", str(h, "buildingId"));
                    building.addProperty("hasHouseInfo", 1);
                    JsonObject address = new JsonObject();
                    address.add("building", building);
                    // The app takes a room's id as a number: houseId where the room's own id is not one.
                    address.add("house", obj("unit", str(h, "unit"), "room", str(h, "room"),
                            "roomId", h.has("houseId") ? str(h, "houseId") : str(h, "roomId")));
                    JsonObject row = obj("userID", str(o, "userId"), "userName", str(o, "userName"),
                            "userMobile", str(o, "userPhone"), "userType", o.has("userType") ? str(o, "userType") : "1");
                    row.add("userAddress", address);
                    rows.add(row);
                }
            }
        }
        return HttpResponse.ok(page(rows, r));
    }

    private JsonObject decoratingIn(String roomId) {
        for (JsonObject d : filter(store.table("deco_decorations"), row -> roomId != null && roomId.equals(str(row, "roomId")))) {
            if (empty(str(d, "realEndDate"))) {
                return d;
            }
        }
        return null;
    }

    private HttpResponse isDecorating(HttpRequest r) {
        JsonObject d = decoratingIn(r.param("roomId"));
        JsonObject o = new JsonObject();
        o.addProperty("decorating", d != null);
        o.addProperty("decorationId", d == null ? null : str(d, "id"));
        return HttpResponse.ok(o);
    }

    /** The owner's name and phone, from the rooms of the stored houses. */
    private JsonObject owner(String userId) {
        synchronized (store.table("houses")) {
            for (JsonObject h : store.table("houses")) {
                for (JsonObject o : objects(array(h, "owners"))) {
                    if (userId != null && userId.equals(str(o, "userId"))) {
                        return o;
                    }
                }
            }
        }
        return new JsonObject();
    }

    private JsonObject newCode(String decorationId, String visitorId) {
        JsonObject code = new JsonObject();
        code.addProperty("codeStatus", 0);
        code.addProperty("decorationId", decorationId);
        code.addProperty("intime", now());
        code.addProperty("passCode", "9" + String.format(Locale.CHINA, "%08d", Integer.parseInt(visitorId)));
        code.addProperty("scheduleEnd", "");
        code.addProperty("visitorId", visitorId);
        return code;
    }

    private JsonObject addPerson(String decorationId, String type) {
        JsonObject p = new JsonObject();
        String id = String.valueOf(nextId("deco_persons", "id", 8000));
        p.addProperty("id", id);
        p.addProperty("decorationId", decorationId);
        p.addProperty("type", type);
        if (!"2".equals(type)) {
            p.add("code", newCode(decorationId, id));
        }
        store.table("deco_persons").add(p);
        return p;
    }

    private HttpResponse saveBaseInfo(HttpRequest r) {
        String roomId = r.param("roomId");
        if (empty(roomId) || empty(r.param("userId"))) {
            return HttpResponse.fail("请选择装修业主和房号");
        }
        JsonObject busy = decoratingIn(roomId);
        JsonObject result = new JsonObject();
        if (busy != null) {
            result.addProperty("id", str(busy, "id"));
            result.addProperty("decorating", true);
            return HttpResponse.ok(result);
        }
        JsonObject d = new JsonObject();
        String id = String.valueOf(nextId("deco_decorations", "id", 600));
        JsonObject[] ho = houseAndOwner(roomId, r.param("userId"));
        JsonObject owner = owner(r.param("userId"));
        d.addProperty("id", id);
        d.addProperty("roomId", roomId);
        d.addProperty("address", r.param("address"));
        d.addProperty("area", r.param("area"));
        d.addProperty("buildingNum", ho[0] != null ? str(ho[0], "buildIndex") : "");
        d.addProperty("unit", ho[0] != null ? String.valueOf(str(ho[0], "unit")).replace("单元", "") : "");
        d.addProperty("room", ho[0] != null ? str(ho[0], "room") : "");
        d.addProperty("userId", r.param("userId"));
        d.addProperty("userName", str(owner, "userName"));
        d.addProperty("userMobile", str(owner, "userPhone"));
        d.addProperty("beginDate", r.param("beginDate"));
        d.addProperty("endDate", r.param("endDate"));
        d.addProperty("trashClearMode", r.param("trashClearMode"));
        d.addProperty("trashClearFee", empty(r.param("trashClearFee")) ? "0" : r.param("trashClearFee"));
        d.addProperty("inspectPointId", String.valueOf(nextId("deco_decorations", "inspectPointId", 7000)));
        d.addProperty("inspectMode", "3");
        store.table("deco_decorations").add(d);
        JsonObject charger = addPerson(id, "1");
        charger.addProperty("name", r.param("sceneChargerName"));
        charger.addProperty("mobile", r.param("sceneChargerMobile"));
        charger.addProperty("identityCard", r.param("sceneChargerIdentityCard"));
        charger.addProperty("headerImg", firstUrl(r.param("sceneChargerHeaderImg")));
        JsonArray idImgs = new JsonArray();
        idImgs.add(firstUrl(r.param("identityCardFrontImg")));
        idImgs.add(firstUrl(r.param("identityCardBackImg")));
        charger.add("identityCardImgs", idImgs);
        addLog(d, null, "装修申请", str(user(r), "userName"), "提交了装修申请", null, false, r);
        result.addProperty("id", id);
        result.addProperty("decorating", false);
        return HttpResponse.ok(result);
    }

    private JsonObject baseInfo(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "address", "userId", "userName", "userMobile", "beginDate", "endDate",
                "realBeginDate", "realEndDate", "trashClearMode", "trashClearFee", "inspectPointId", "inspectMode",
                "constructionStage", "feedback"}) {
            o.addProperty(f, str(d, f));
        }
        return o;
    }

    private HttpResponse updateBaseInfo(HttpRequest r) {
        return withDecoration(r.param("id"), d -> {
            synchronized (d) {
                for (String f : new String[]{"beginDate", "endDate", "trashClearMode", "trashClearFee"}) {
                    if (r.param(f) != null) {
                        d.addProperty(f, r.param(f));
                    }
                }
            }
            return HttpResponse.ok(true);
        });
    }

    private HttpResponse applyImgs(JsonObject d) {
        JsonObject o = new JsonObject();
        for (int i = 1; i < APPLY_IMG_KINDS.length; i++) {
            o.add(APPLY_IMG_KINDS[i], array(d, APPLY_IMG_KINDS[i]).deepCopy());
        }
        return HttpResponse.ok(o);
    }

    private HttpResponse addApplyImgs(HttpRequest r) {
        int kind = r.intParam("type", 0);
        if (kind < 1 || kind >= APPLY_IMG_KINDS.length) {
            return HttpResponse.fail("资料类型有误");
        }
        return withDecoration(r.param("id"), d -> {
            JsonArray added = urls(r.param("applyImgs"));
            synchronized (d) {
                array(d, APPLY_IMG_KINDS[kind]).addAll(added);
            }
            return HttpResponse.ok(added);
        });
    }

    private HttpResponse deletePic(HttpRequest r) {
        List<String> gone = strings(urls(r.param("urls")));
        synchronized (store.table("deco_decorations")) {
            for (JsonObject d : store.table("deco_decorations")) {
                for (int i = 1; i < APPLY_IMG_KINDS.length; i++) {
                    JsonArray kept = new JsonArray();
                    for (String url : strings(array(d, APPLY_IMG_KINDS[i]))) {
                        if (!gone.contains(url)) {
                            kept.add(url);
                        }
                    }
                    d.add(APPLY_IMG_KINDS[i], kept);
                }
            }
        }
        return HttpResponse.ok(true);
    }

    private HttpResponse staffInfo(JsonObject d) {
        List<JsonObject> chargers = persons(d, "1");
        JsonObject o = chargers.isEmpty() ? new JsonObject()
                : obj("id", str(chargers.get(0), "id"), "name", str(chargers.get(0), "name"),
                "mobile", str(chargers.get(0), "mobile"), "headerImg", str(chargers.get(0), "headerImg"));
        o.add("resultList", store.toArray(map(persons(d, "3"), p -> obj("id", str(p, "id"), "name", str(p, "name")))));
        return HttpResponse.ok(o);
    }

    private HttpResponse personInfo(HttpRequest r) {
        JsonObject p = store.find("deco_persons", "id", r.param("id"));
        return p == null ? HttpResponse.fail("人员不存在") : HttpResponse.ok(p);
    }

    private HttpResponse savePerson(HttpRequest r) {
        String type = r.param("type");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            return HttpResponse.fail("人员类型有误");
        }
        if (empty(r.param("name")) || empty(r.param("mobile"))) {
            return HttpResponse.fail("请填写姓名和手机号");
        }
        return withDecoration(r.param("decorationId"), d -> {
            JsonObject p = empty(r.param("id")) ? null : store.find("deco_persons", "id", r.param("id"));
            if (p == null && !"3".equals(type) && !persons(d, type).isEmpty()) {
                p = persons(d, type).get(0);
            }
            if (p == null) {
                if ("3".equals(type) && persons(d, "3").size() >= 25) {
                    return HttpResponse.fail("施工人员已满25人，不能添加更多了");
                }
                p = addPerson(str(d, "id"), type);
            }
            synchronized (p) {
                p.addProperty("name", r.param("name"));
                p.addProperty("mobile", r.param("mobile"));
                p.addProperty("identityCard", r.param("identityCard"));
                p.addProperty("headerImg", r.param("headerImg"));
                p.add("identityCardImgs", urls(r.param("identityCardImgs")));
            }
            return HttpResponse.ok(str(p, "id"));
        });
    }

    private HttpResponse deletePerson(HttpRequest r) {
        JsonObject p = store.find("deco_persons", "id", r.param("id"));
        if (p == null || !"3".equals(str(p, "type"))) {
            return HttpResponse.fail("人员不存在");
        }
        store.table("deco_persons").remove(p);
        return HttpResponse.ok(true);
    }

    private HttpResponse constructionInfo(JsonObject d) {
        List<JsonObject> chargers = persons(d, "2");
        JsonObject c = chargers.isEmpty() ? new JsonObject() : chargers.get(0);
        JsonObject o = obj("constructionMode", str(d, "constructionMode"), "constructionCompanyName", str(d, "constructionCompanyName"),
                "companyChargerName", str(c, "name"), "companyChargerMobile", str(c, "mobile"),
                "companyChargerHeaderImg", str(c, "headerImg"), "staffId", str(c, "id"));
        o.add("businessLicense", array(d, "businessLicense").deepCopy());
        o.add("certificate", array(d, "certificate").deepCopy());
        return HttpResponse.ok(o);
    }

    private HttpResponse saveConstruction(HttpRequest r) {
        String mode = r.param("constructionMode");
        if (!"1".equals(mode) && !"2".equals(mode)) {
            return HttpResponse.fail("请选择施工方式");
        }
        return withDecoration(r.param("id"), d -> {
            synchronized (d) {
                d.addProperty("constructionMode", mode);
                String company = r.param("constructionCompanyName");
                d.addProperty("constructionCompanyName", company == null ? "" : company.trim());
                List<String> gone = strings(urls(r.param("deleteUrls")));
                for (String field : new String[]{"businessLicense", "certificate"}) {
                    JsonArray kept = new JsonArray();
                    for (String url : strings(array(d, field))) {
                        if (!gone.contains(url)) {
                            kept.add(url);
                        }
                    }
                    d.add(field, kept);
                }
                array(d, "businessLicense").addAll(urls(r.param("businessLicenseUrls")));
                array(d, "certificate").addAll(urls(r.param("certificateUrls")));
                if ("2".equals(mode)) {
                    d.add("businessLicense", new JsonArray());
                    d.add("certificate", new JsonArray());
                }
            }
            return HttpResponse.ok(true);
        });
    }

    private JsonObject stage(String stageId) {
        JsonObject s = store.find("deco_stages", "stageId", stageId);
        return s != null ? s : new JsonObject();
    }

    private HttpResponse points(HttpRequest r) {
        if (empty(r.param("inspectPointId")) || store.find("deco_decorations", "inspectPointId", r.param("inspectPointId")) == null) {
            return HttpResponse.fail("巡查点不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("logId", nextId("deco_logs", "logId", 9000));
        data.add("content", store.toArray(map(filter(store.table("deco_points"), p -> eq(p, "stageId", r.param("stageId"))),
                p -> obj("pointId", str(p, "pointId"), "pointValue", str(p, "pointValue")))));
        return HttpResponse.ok(data);
    }

    private void addLog(JsonObject d, String logId, String title, String staffName, String remark, JsonArray images,
                        boolean patrol, HttpRequest r) {
        JsonObject u = user(r);
        JsonObject log = obj("logId", empty(logId) ? String.valueOf(nextId("deco_logs", "logId", 9000)) : logId,
                "inspectPointId", str(d, "inspectPointId"), "decorationId", str(d, "id"), "title", title,
                "updateTime", now(), "staffName", staffName, "remark", remark, "inspectUserid", str(u, "userId"),
                "inspectUsername", str(u, "userName"), "inspectUserImg", str(u, "userImgUrl"), "inspectUserPhone", str(u, "phone"));
        log.add("images", images == null ? new JsonArray() : images);
        log.addProperty("patrol", patrol);
        store.table("deco_logs").add(log);
    }

    private HttpResponse inspection(HttpRequest r) {
        return withDecoration(r.param("decorationId"), d -> {
            String type = r.param("type");
            String time = empty(r.param("completeTime")) ? now() : r.param("completeTime");
            String stageName = str(stage(r.param("decorationStageId")), "stage");
            synchronized (d) {
                if ("1".equals(type)) {
                    if (!empty(str(d, "realBeginDate"))) {
                        return HttpResponse.fail("进场检查已完成");
                    }
                    d.addProperty("realBeginDate", time);
                } else if ("2".equals(type)) {
                    if (empty(str(d, "realBeginDate"))) {
                        return HttpResponse.fail("请先完成进场检查");
                    }
                    d.addProperty("realEndDate", time);
                }
                if (!empty(stageName)) {
                    d.addProperty("constructionStage", stageName);
                }
                d.addProperty("feedback", r.param("content"));
            }
            JsonObject old = empty(r.param("logId")) ? null : store.find("deco_logs", "logId", r.param("logId"));
            if (old != null) {
                store.table("deco_logs").remove(old);
            }
            addLog(d, r.param("logId"), empty(stageName) ? "装修巡查" : stageName, str(user(r), "userName"), r.param("content"),
                    urls(r.param("imageUrls")), true, r);
            return HttpResponse.ok(null);
        });
    }

    private HttpResponse logs(HttpRequest r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject log : filter(store.table("deco_logs"), row -> !empty(r.param("inspectPointId"))
                && r.param("inspectPointId").equals(str(row, "inspectPointId")))) {
            JsonObject o = log.deepCopy();
            o.addProperty("reportNum", filter(store.table("deco_reports"), rep -> eq(rep, "logId", str(log, "logId"))).size());
            rows.add(o);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "updateTime")).reversed());
        return HttpResponse.ok(store.toArray(rows));
    }

    private HttpResponse earnestRecordInfo(HttpRequest r) {
        JsonObject e = store.find("deco_earnest", "decorationId", r.param("decorationId"));
        JsonObject o = new JsonObject();
        o.addProperty("code", e == null ? 101 : 100);
        o.addProperty("msg", e == null ? "暂无相关费用" : "成功");
        o.add("data", e);
        return HttpResponse.json(o.toString());
    }

    // ---- workers' pass codes ----

    private JsonObject personByVisitorId(String visitorId) {
        synchronized (store.table("deco_persons")) {
            for (JsonObject p : store.table("deco_persons")) {
                JsonElement code = p.get("code");
                if (code != null && code.isJsonObject() && visitorId != null
                        && (visitorId.equals(str(code.getAsJsonObject(), "visitorId")) || visitorId.equals(str(code.getAsJsonObject(), "passCode")))) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Validity ends at scheduleEnd; a valid pass past it reads as expired. The pass lives from its decoration's start to end. */
    private JsonObject codeView(JsonObject code) {
        JsonObject d = store.find("deco_decorations", "id", str(code, "decorationId"));
        JsonObject o = code.deepCopy();
        String end = str(code, "scheduleEnd");
        if (code.get("codeStatus").getAsInt() == 1 && !empty(end) && before(end.length() == 10 ? end + " 23:59:59" : end, now())) {
            o.addProperty("codeStatus", 2);
        }
        o.addProperty("beginDate", d == null ? str(code, "intime") : str(d, "beginDate"));
        o.addProperty("endDate", d == null ? end : str(d, "endDate"));
        return o;
    }

    private HttpResponse codeDetail(HttpRequest r) {
        JsonObject p = personByVisitorId(r.param("id"));
        return p == null ? HttpResponse.fail("通行码不存在") : HttpResponse.ok(codeView(p.getAsJsonObject("code")));
    }

    private HttpResponse changeCode(HttpRequest r, int status) {
        JsonObject p = personByVisitorId(r.param("passCode"));
        if (p == null) {
            return HttpResponse.fail("通行码不存在");
        }
        JsonObject code = p.getAsJsonObject("code");
        synchronized (code) {
            if (status == 3 && code.get("codeStatus").getAsInt() == 3) {
                return HttpResponse.ok(-1);
            }
            code.addProperty("codeStatus", status);
            if (status == 1 && empty(str(code, "scheduleEnd"))) {
                JsonObject d = store.find("deco_decorations", "id", str(p, "decorationId"));
                code.addProperty("scheduleEnd", d == null ? "" : str(d, "endDate"));
            }
        }
        return status == 1 ? HttpResponse.ok(null) : HttpResponse.ok(status);
    }

    private HttpResponse updateCodeValid(HttpRequest r) {
        JsonObject p = personByVisitorId(r.param("passCode"));
        if (p == null) {
            return HttpResponse.fail("通行码不存在");
        }
        String end = r.param("endDate");
        if (!empty(end)) {
            try {
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(end);
            } catch (ParseException e) {
                return HttpResponse.fail("日期格式有误");
            }
        }
        JsonObject code = p.getAsJsonObject("code");
        synchronized (code) {
            code.addProperty("scheduleEnd", end == null ? "" : end);
            code.addProperty("codeStatus", 1);
        }
        return HttpResponse.ok(1);
    }
}
