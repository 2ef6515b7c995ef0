/* Stand-in for the app's backend (test code): home shell, workbench, all apps, leader address switch, middle page, data tab, advertisement. */
package com.braberel.standin;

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
 * Seeds: data/home_profiles.json (per user: avatar, switches), home_apps.json (module groups),
 * home_myapps.json (each user's chosen codes), home_tasks.json (workbench task rows),
 * home_task_records.json (each executor's tasks), home_addresses.json (companies type 3, project
 * groups type 2, projects type 1), home_adv.json (the current advertisement).
 */
public class HomeHandlers {

    private final Store store;

    HomeHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("workbench/userInfo", this::userInfo);
        router.add("workbench/commonAuth", this::commonAuth);
        router.add("workbench/noticeCount", this::noticeCount);
        router.add("workbench/tasks", this::tasks);
        router.add("workbench/finishedTaskCount", this::finishedTaskCount);
        router.add("cockpit/v3/getButlerIndicationCardInfo", this::cardInfo);
        router.add("app/list", r -> HttpResponse.ok(appList(r)));
        router.add("home/application", r -> HttpResponse.apiData(appList(r)));
        router.add("app/setMine", r -> setMyApps(r, r.param("codes"), HttpResponse.ok(true)));
        router.add("my/application", r -> setMyApps(r, r.param("menuCodes"), HttpResponse.apiData(true)));
        router.add("address/list", this::addressList);
        router.add("address/managementItems", r -> HttpResponse.ok(addressItems(children(2, r.param("orgId")))));
        router.add("address/communities", r -> HttpResponse.ok(addressItems(children(1, r.param("orgId")))));
        router.add("address/communities/search", this::searchCommunities);
        router.add("address/groupInformation", this::groupInformation);
        router.add("middlepage/projectsForTask", this::projectsForTask);
        router.add("middlepage/projectsForModule", r -> HttpResponse.ok(projects(null, r.userId)));
        router.add("middlepage/projectByLocation", this::projectByLocation);
        router.add("data/taskList", this::taskList);
        router.add("data/taskTypes", this::taskTypes);
        router.add("adv/current", r -> HttpResponse.ok(store.table("home_adv").isEmpty() ? null : store.table("home_adv").get(0)));
    }

    // ---- workbench ----

    private JsonObject profile(String userId) {
        JsonObject p = store.find("home_profiles", "userId", userId);
        return p != null ? p : new JsonObject();
    }

    private HttpResponse userInfo(HttpRequest r) {
        JsonObject user = store.find("users", "userId", r.userId);
        if (user == null) {
            return HttpResponse.fail("用户不存在");
        }
        JsonObject p = profile(r.userId);
        JsonObject data = new JsonObject();
        data.addProperty("userId", r.userId);
        data.addProperty("userName", Store.str(user, "userName"));
        data.addProperty("mobile", Store.str(user, "phone"));
        for (String f : new String[]{"headPicName", "gender", "birthday", "actor"}) {
            data.addProperty(f, p.has(f) ? Store.str(p, f) : "");
        }
        for (String f : new String[]{"isShowPhone", "haveAuthModifyPhone"}) {
            data.addProperty(f, p.has(f) && p.get(f).getAsBoolean());
        }
        return HttpResponse.ok(data);
    }

    private HttpResponse commonAuth(HttpRequest r) {
        JsonObject p = profile(r.userId);
        JsonObject data = new JsonObject();
        for (String f : new String[]{"idCardOpen", "ocrOpen", "isSteward", "isInvite"}) {
            data.addProperty(f, p.has(f) && p.get(f).getAsBoolean());
        }
        return HttpResponse.ok(data);
    }

    /** Notices (table "notices") whose readBy list does not hold the user. */
    private HttpResponse noticeCount(HttpRequest r) {
        int unread = 0;
        synchronized (store.table("notices")) {
            for (JsonObject n : store.table("notices")) {
                JsonArray readBy = n.has("readBy") && n.get("readBy").isJsonArray() ? n.getAsJsonArray("readBy") : new JsonArray();
                boolean read = false;
                for (JsonElement e : readBy) {
                    read |= e.getAsString().equals(r.userId);
                }
                if (!read) {
                    unread++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unreadCount", unread);
        return HttpResponse.ok(data);
    }

    private List<JsonObject> records(String executorId, String type, String tabType) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table("home_task_records")) {
            for (JsonObject t : store.table("home_task_records")) {
                if ((executorId == null || executorId.equals(Store.str(t, "executorId")))
                        && (type == null || type.isEmpty() || type.equals(Store.str(t, "type")))
                        && (tabType == null || tabType.equals(Store.str(t, "tabType")))) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private int finishedToday(String userId) {
        int n = 0;
        for (JsonObject t : records(userId, null, "2")) {
            String time = Store.str(t, "time");
            if (time != null && time.startsWith(today())) {
                n++;
            }
        }
        return n;
    }

    /** type "1" to-dos, "2" plans; the counts come from the user's task records of the row's recordType. */
    private HttpResponse tasks(HttpRequest r) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table("home_tasks")) {
            for (JsonObject t : store.table("home_tasks")) {
                if (!String.valueOf(r.param("type")).equals(Store.str(t, "listType"))) {
                    continue;
                }
                String recordType = Store.str(t, "recordType");
                JsonObject row = new JsonObject();
                row.addProperty("title", Store.str(t, "title"));
                row.addProperty("type", Store.str(t, "pageId"));
                row.addProperty("surplusCount", String.valueOf(records(r.userId, recordType, "1").size()));
                row.addProperty("finishCount", String.valueOf(records(r.userId, recordType, "2").size()));
                row.add("label", t.has("label") ? t.get("label") : new JsonArray());
                JsonObject skip = new JsonObject();
                skip.addProperty("pageId", Store.str(t, "pageId"));
                row.add("skipData", skip);
                out.add(row);
            }
        }
        return HttpResponse.ok(out);
    }

    private HttpResponse finishedTaskCount(HttpRequest r) {
        JsonObject data = new JsonObject();
        data.addProperty("finishCount", finishedToday(r.userId));
        return HttpResponse.ok(data);
    }

    private HttpResponse cardInfo(HttpRequest r) {
        JsonArray cards = new JsonArray();
        cards.add(card("待办任务", records(r.userId, null, "1").size()));
        cards.add(card("今日完成", finishedToday(r.userId)));
        cards.add(card("已完成", records(r.userId, null, "2").size()));
        JsonObject data = new JsonObject();
        data.add("indicationCardInfo", cards);
        return HttpResponse.ok(data);
    }

    private static JsonObject card(String name, int value) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("value", String.valueOf(value));
        return c;
    }

    // ---- all apps ----

    private JsonObject module(String code) {
        synchronized (store.table("home_apps")) {
            for (JsonObject group : store.table("home_apps")) {
                for (JsonElement m : group.getAsJsonArray("moduleList")) {
                    if (code.equals(Store.str(m.getAsJsonObject(), "code"))) {
                        return m.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** My apps are the user's stored codes, in order; codes no longer offered are left out. */
    private JsonObject appList(HttpRequest r) {
        JsonArray common = new JsonArray();
        JsonObject mine = store.find("home_myapps", "userId", r.userId);
        if (mine != null) {
            for (JsonElement code : mine.getAsJsonArray("codes")) {
                JsonObject m = module(code.getAsString());
                if (m != null) {
                    common.add(m);
                }
            }
        }
        JsonArray all = new JsonArray();
        synchronized (store.table("home_apps")) {
            for (JsonObject group : store.table("home_apps")) {
                all.add(group);
            }
        }
        JsonObject data = new JsonObject();
        data.add("commonApplication", common);
        data.add("allApplication", all);
        return data;
    }

    /** codesJson: the chosen codes as a JSON array; done: the answer once stored, in the envelope of the path's client. */
    private HttpResponse setMyApps(HttpRequest r, String codesJson, HttpResponse done) {
        JsonArray codes;
        try {
            codes = JsonParser.parseString(String.valueOf(codesJson)).getAsJsonArray();
        } catch (RuntimeException e) {
            return HttpResponse.fail("应用列表格式错误");
        }
        for (JsonElement code : codes) {
            if (module(code.getAsString()) == null) {
                return HttpResponse.fail("应用不存在：" + code.getAsString());
            }
        }
        synchronized (store.table("home_myapps")) {
            JsonObject mine = store.find("home_myapps", "userId", r.userId);
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("userId", r.userId);
                store.table("home_myapps").add(mine);
            }
            mine.add("codes", codes);
        }
        return done;
    }

    // ---- leader addresses ----

    private List<JsonObject> addresses(int type) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table("home_addresses")) {
            for (JsonObject a : store.table("home_addresses")) {
                if (a.get("type").getAsInt() == type) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    private List<JsonObject> children(int type, String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : addresses(type)) {
            if (parentId != null && parentId.equals(Store.str(a, "parentId"))) {
                out.add(a);
            }
        }
        return out;
    }

    private JsonObject address(String id) {
        return store.find("home_addresses", "addressId", id);
    }

    private JsonArray addressItems(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject a = rows.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("isChecked", false);
            item.addProperty("groupName", Store.str(a, "groupName"));
            item.addProperty("addressId", Store.str(a, "addressId"));
            item.addProperty("addressName", Store.str(a, "addressName"));
            item.addProperty("groupNo", Store.str(a, "groupNo"));
            item.addProperty("position", String.valueOf(i));
            JsonArray uncombined = new JsonArray();
            if (a.get("type").getAsInt() == 3) {
                // Projects hanging directly under a company, outside any project group.
                for (JsonObject p : children(1, Store.str(a, "addressId"))) {
                    JsonObject u = new JsonObject();
                    u.addProperty("communityId", Store.str(p, "addressId"));
                    u.addProperty("communityName", Store.str(p, "addressName"));
                    u.addProperty("groupName", Store.str(p, "groupName"));
                    u.addProperty("groupNo", Store.str(p, "groupNo"));
                    uncombined.add(u);
                }
            }
            item.add("uncombinedCommunityList", uncombined);
            out.add(item);
        }
        return out;
    }

    private HttpResponse addressList(HttpRequest r) {
        return HttpResponse.ok(addressItems(addresses(r.intParam("type", 1))));
    }

    private HttpResponse searchCommunities(HttpRequest r) {
        String name = r.param("name") == null ? "" : r.param("name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : addresses(1)) {
            if (String.valueOf(Store.str(a, "addressName")).contains(name)) {
                found.add(a);
            }
        }
        return HttpResponse.ok(addressItems(found));
    }

    /** From a project (communityId) or a project group (orgId) up to its company. */
    private HttpResponse groupInformation(HttpRequest r) {
        String communityId = r.param("communityId");
        JsonObject community = communityId == null || communityId.isEmpty() ? null : address(communityId);
        JsonObject group = community != null ? address(Store.str(community, "parentId")) : address(r.param("orgId"));
        if (group != null && group.get("type").getAsInt() == 3) {
            group = null;
        }
        JsonObject company = group != null ? address(Store.str(group, "parentId"))
                : community != null ? address(Store.str(community, "parentId")) : null;
        if (company == null) {
            return HttpResponse.fail("未找到所属分公司");
        }
        JsonObject data = new JsonObject();
        data.addProperty("companyId", Store.str(company, "addressId"));
        data.addProperty("companyName", Store.str(company, "addressName"));
        data.addProperty("managementItemId", group == null ? "" : Store.str(group, "addressId"));
        data.addProperty("managementItemName", group == null ? "" : Store.str(group, "addressName"));
        data.addProperty("communityId", community == null ? "" : Store.str(community, "addressId"));
        data.addProperty("communityName", community == null ? "" : Store.str(community, "addressName"));
        data.add("projectList", addressItems(group == null ? new ArrayList<JsonObject>() : children(1, Store.str(group, "addressId"))));
        return HttpResponse.ok(data);
    }

    // ---- middle page ----

    private JsonObject project(JsonObject a, String recordType, String userId) {
        JsonObject company = companyOf(a);
        JsonObject p = new JsonObject();
        p.addProperty("communityId", Store.str(a, "addressId"));
        p.addProperty("communityName", Store.str(a, "addressName"));
        p.addProperty("regionId", company == null ? "" : Store.str(company, "addressId"));
        p.addProperty("regionName", company == null ? "其他" : Store.str(company, "addressName"));
        String countStr = "";
        if (recordType != null) {
            int n = 0;
            for (JsonObject t : records(null, recordType, "1")) {
                if (Store.str(a, "addressId").equals(Store.str(t, "communityId"))) {
                    n++;
                }
            }
            countStr = "待处理" + n;
        }
        p.addProperty("taskCountStr", countStr);
        return p;
    }

    private JsonObject companyOf(JsonObject a) {
        JsonObject parent = address(Store.str(a, "parentId"));
        if (parent != null && parent.get("type").getAsInt() == 2) {
            parent = address(Store.str(parent, "parentId"));
        }
        return parent;
    }

    private JsonArray projects(String recordType, String userId) {
        JsonArray out = new JsonArray();
        for (JsonObject a : addresses(1)) {
            out.add(project(a, recordType, userId));
        }
        return out;
    }

    /** type: the task page id of a workbench task row (its "type"); the row says which records count as to-do. */
    private HttpResponse projectsForTask(HttpRequest r) {
        JsonObject task = store.find("home_tasks", "pageId", r.param("type"));
        return HttpResponse.ok(projects(task == null ? "" : Store.str(task, "recordType"), r.userId));
    }

    /** The project within 1 km of the position, nearest first; none gives data null. */
    private HttpResponse projectByLocation(HttpRequest r) {
        double lng, lat;
        try {
            lng = Double.parseDouble(r.param("longitude"));
            lat = Double.parseDouble(r.param("latitude"));
        } catch (RuntimeException e) {
            return HttpResponse.fail("定位信息错误");
        }
        JsonObject best = null;
        double bestDistance = 1000;
        for (JsonObject a : addresses(1)) {
            if (!a.has("longitude") || !a.has("latitude")) {
                continue;
            }
            double d = distance(lat, lng, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble());
            if (d <= bestDistance) {
                bestDistance = d;
                best = a;
            }
        }
        return HttpResponse.ok(best == null ? null : project(best, null, r.userId));
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- data tab ----

    private HttpResponse taskList(HttpRequest r) {
        List<JsonObject> rows = records(r.param("executorId"), r.param("type"), r.param("tabType"));
        return HttpResponse.ok(Store.page(rows, r));
    }

    private static final String[][] TASK_TYPES = {{"2", "要素巡检"}, {"3", "装修巡检"}, {"4", "设备巡检"}, {"5", "设备维保"}};

    /** Each task type with how many tasks of it the employee has. */
    private HttpResponse taskTypes(HttpRequest r) {
        JsonArray out = new JsonArray();
        for (String[] t : TASK_TYPES) {
            JsonObject o = new JsonObject();
            o.addProperty("value", t[0]);
            o.addProperty("text", t[1]);
            o.addProperty("count", String.valueOf(records(r.param("executorId"), t[0], null).size()));
            out.add(o);
        }
        return HttpResponse.ok(out);
    }
}
