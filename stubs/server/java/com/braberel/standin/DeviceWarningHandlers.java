/* Stand-in for the app's backend (test code): device fault warnings (list, detail, confirm). */
package com.braberel.standin;

import static com.braberel.standin.Store.blank;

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
 * Seed: data/device_warnings.json (per community; dealStatus 1 to deal, 2 dealt directly,
 * 3 work order dealing, 4 work order dealt). A warning still "1" that has a report in the orders
 * table (report/addDeviceWarning with its warningInfoId) reads as 3, and as 4 once that order is
 * finished (orderStatus 3 or 6).
 */
public class DeviceWarningHandlers {

    private final Store store;

    DeviceWarningHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("deviceWarning/list", this::list);
        router.add("deviceWarning/detail", this::detail);
        router.add("deviceWarning/confirm", this::confirm);
    }

    private static String s(JsonObject o, String f) {
        String v = o == null ? null : Store.str(o, f);
        return v == null ? "" : v;
    }


    private String communityOf(HttpRequest r) {
        String c = r.param("communityId");
        if (blank(c)) {
            c = r.header("communityId");
        }
        if (!blank(c)) {
            return c;
        }
        JsonObject u = store.find("users", "userId", r.userId);
        return s(u, "defCommunityId");
    }

    private String dealStatus(JsonObject w) {
        String status = s(w, "dealStatus");
        if (!"1".equals(status)) {
            return status;
        }
        String result = status;
        synchronized (store.table("orders")) {
            for (JsonObject o : store.table("orders")) {
                if (s(w, "warningInfoId").equals(s(o, "warningInfoId"))) {
                    String os = s(o, "orderStatus");
                    result = "3".equals(os) || "6".equals(os) ? "4" : "3";
                }
            }
        }
        return result;
    }

    private static String dealStatusStr(String status) {
        switch (status) {
            case "1":
                return "待处理";
            case "2":
                return "已直接处理";
            case "3":
                return "工单处理中";
            case "4":
                return "工单已处理";
            default:
                return "";
        }
    }

    private JsonObject view(JsonObject w, boolean detail) {
        JsonObject o = new JsonObject();
        String[] fields = detail
                ? new String[]{"warningInfoId", "deviceId", "deviceName", "deviceCode", "deviceCategory", "productName", "installSite",
                "warningContent", "warningTime", "lastUpdateTime", "dealTime", "warningLevel", "warningStatusStr", "sureContent"}
                : new String[]{"warningInfoId", "deviceName", "deviceCategory", "installSite", "warningContent", "warningLevel"};
        for (String f : fields) {
            o.addProperty(f, s(w, f));
        }
        String status = dealStatus(w);
        o.addProperty("dealStatus", status);
        o.addProperty("dealStatusStr", dealStatusStr(status));
        if (detail) {
            o.add("imageUrls", w.has("imageUrls") ? w.get("imageUrls") : new JsonArray());
        }
        return o;
    }

    private HttpResponse list(HttpRequest r) {
        String community = communityOf(r);
        String category = r.param("deviceCategory");
        String level = r.param("warningLevel");
        String status = r.param("dealStatus");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store.table("device_warnings")) {
            for (JsonObject w : store.table("device_warnings")) {
                if (!community.equals(s(w, "communityId"))) {
                    continue;
                }
                if (!blank(category) && !category.equals(s(w, "deviceCategoryId")) && !category.equals(s(w, "deviceCategory"))) {
                    continue;
                }
                if (!blank(level) && !level.equals(s(w, "warningLevel"))) {
                    continue;
                }
                if (!blank(status) && !status.equals(dealStatus(w))) {
                    continue;
                }
                rows.add(w);
            }
        }
        rows.sort((a, b) -> s(b, "warningTime").compareTo(s(a, "warningTime")));
        List<JsonObject> views = new ArrayList<>();
        rows.forEach(w -> views.add(view(w, false)));
        return HttpResponse.ok(Store.page(views, r));
    }

    private HttpResponse detail(HttpRequest r) {
        JsonObject w = store.find("device_warnings", "warningInfoId", r.param("warningInfoId"));
        return w == null ? HttpResponse.fail("告警不存在") : HttpResponse.ok(view(w, true));
    }

    /** The staff's direct handling: note and photos (a JSON array or comma-separated URLs). */
    private HttpResponse confirm(HttpRequest r) {
        JsonObject w = store.find("device_warnings", "warningInfoId", r.param("warningInfoId"));
        if (w == null) {
            return HttpResponse.fail("告警不存在");
        }
        String content = r.param("sureContent");
        if (blank(content) || content.trim().isEmpty()) {
            return HttpResponse.fail("请填写处理说明");
        }
        synchronized (store.table("device_warnings")) {
            if (!"1".equals(dealStatus(w))) {
                return HttpResponse.fail("该告警已处理");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            w.addProperty("dealStatus", "2");
            w.addProperty("sureContent", content.trim());
            w.addProperty("dealTime", now);
            w.addProperty("lastUpdateTime", now);
            w.addProperty("dealUserId", r.userId);
            w.add("imageUrls", urls(r.param("imageUrls")));
        }
        return HttpResponse.ok(null);
    }

    private static JsonArray urls(String raw) {
        JsonArray a = new JsonArray();
        if (blank(raw)) {
            return a;
        }
        String t = raw.trim();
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
        return a;
    }
}
