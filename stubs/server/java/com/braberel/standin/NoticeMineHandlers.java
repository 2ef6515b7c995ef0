/* Stand-in for the app's backend (test code): notices, park news, the mine tab, settings, feedback, invite code and app version. */
package com.braberel.standin;

import static com.braberel.standin.Store.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Seeds: data/notices.json (table "notices"; each row's readBy holds the ids of the users who read
 * it), data/notice_mine.json (role permissions, reminder types and choices, feedback, invite codes
 * and invited owners, park news, the latest app version: table "nm_appVersion", one row). A notice's skipData is the JSON jump info
 * the app reads (url empty: the app asks for the detail; a relative url is served from this server). Profile changes go to the tables
 * "home_profiles" and "users" the workbench reads; SMS codes for a new phone are in table
 * "sms_codes" (phone, code).
 */
public class NoticeMineHandlers {

    private final Store store;
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();

    NoticeMineHandlers(Store store) {
        this.store = store;
        this.seed = store.object("notice_mine");
        for (String table : new String[]{"rolePermissions", "reminderChoices", "feedback", "inviteCodes", "inviteOwners",
                "blueberryTypes", "blueberryArticles"}) {
            List<JsonObject> rows = store.table("nm_" + table);
            synchronized (rows) {
                if (rows.isEmpty()) {
                    for (JsonElement e : seed.getAsJsonArray(table)) {
                        rows.add(e.getAsJsonObject().deepCopy());
                    }
                }
            }
        }
        List<JsonObject> version = store.table("nm_appVersion");
        synchronized (version) {
            if (version.isEmpty()) {
                version.add(seed.getAsJsonObject("appVersion").deepCopy());
            }
        }
    }

    void register(Router router) {
        router.add("notice/list", this::noticeList);
        router.add("notice/detail", this::noticeDetail);
        router.add("notice/read", this::readNotice);
        router.add("life/blueberryTypes", this::blueberryTypes);
        router.add("life/blueberryList", this::blueberryList);
        router.add("mine/rolePermissions", this::rolePermissions);
        router.add("mine/changeHeadImg", r -> changeProfile(r, "headPicName", r.param("headPicName")));
        router.add("mine/changeSex", r -> "1".equals(r.param("gender")) || "2".equals(r.param("gender"))
                ? changeProfile(r, "gender", r.param("gender")) : HttpResponse.fail("性别错误"));
        router.add("mine/changeBirthday", r -> String.valueOf(r.param("birthday")).matches("\\d{4}-\\d{2}-\\d{2}")
                ? changeProfile(r, "birthday", r.param("birthday")) : HttpResponse.fail("日期格式错误"));
        router.add("mine/phoneCode", this::phoneCode);
        router.add("mine/changePhone", this::changePhone);
        router.add("mine/changePassword", this::changePassword);
        router.add("settings/reminderList", this::reminderList);
        router.add("settings/reminderTypes", this::saveReminderTypes);
        router.add("feedback/submit", this::submitFeedback);
        router.add("feedback/suggest", this::submitFeedback);
        router.add("feedback/list", this::feedbackList);
        router.add("feedback/detail", this::feedbackDetail);
        router.add("invite/myCode", this::myInviteCode);
        router.add("invite/ownerList", this::inviteOwners);
        router.addPublic("main/appVersion", this::appVersion);
        router.addPublicPrefix("app/download/", this::download);
        router.add("singleLogin/ecologySingleLogin", this::ecologySingleLogin);
    }


    private static List<JsonObject> rows(Store store, String table) {
        synchronized (store.table(table)) {
            return new ArrayList<>(store.table(table));
        }
    }

    // ---- notices ----

    private static boolean readBy(JsonObject notice, String userId) {
        if (notice.has("readBy") && notice.get("readBy").isJsonArray()) {
            for (JsonElement e : notice.getAsJsonArray("readBy")) {
                if (e.getAsString().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A notice as the app reads it: without readBy, with isRead for this user and the time shown. */
    private static JsonObject noticeView(JsonObject notice, String userId) {
        JsonObject o = notice.deepCopy();
        o.remove("readBy");
        o.addProperty("isRead", readBy(notice, userId) ? 1 : 0);
        o.addProperty("passTimeStr", Store.str(notice, "intime"));
        String skipData = Store.str(notice, "skipData");
        if (skipData != null && skipData.startsWith("{")) {
            JsonObject skip = JsonParser.parseString(skipData).getAsJsonObject();
            String url = Store.str(skip, "url");
            if (url != null && !url.isEmpty() && !url.startsWith("http")) {
                skip.addProperty("url", com.braberel.manager.retrofit.ApiHost.url(url));
                o.addProperty("skipData", skip.toString());
            }
        }
        return o;
    }

    /** Newest first; noticeType "true" keeps only the user's unread notices. */
    private HttpResponse noticeList(HttpRequest r) {
        boolean unreadOnly = "true".equals(r.param("noticeType"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : rows(store, "notices")) {
            if (!unreadOnly || !readBy(n, r.userId)) {
                out.add(noticeView(n, r.userId));
            }
        }
        out.sort((a, b) -> String.valueOf(Store.str(b, "intime")).compareTo(String.valueOf(Store.str(a, "intime"))));
        return HttpResponse.ok(Store.page(out, r));
    }

    private HttpResponse noticeDetail(HttpRequest r) {
        JsonObject n = store.find("notices", "noticeId", r.param("noticeId"));
        return n == null ? HttpResponse.fail("通知不存在") : HttpResponse.ok(noticeView(n, r.userId));
    }

    private HttpResponse readNotice(HttpRequest r) {
        JsonObject n = store.find("notices", "noticeId", r.param("noticeId"));
        if (n == null) {
            return HttpResponse.fail("通知不存在");
        }
        synchronized (store.table("notices")) {
            if (!readBy(n, r.userId)) {
                if (!n.has("readBy") || !n.get("readBy").isJsonArray()) {
                    n.add("readBy", new JsonArray());
                }
                n.getAsJsonArray("readBy").add(r.userId);
            }
        }
        return HttpResponse.ok(true);
    }

    // ---- park news ----

    private HttpResponse blueberryTypes(HttpRequest r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows(store, "nm_blueberryTypes")) {
            if (String.valueOf(r.param("type")).equals(Store.str(t, "type"))) {
                out.add(t);
            }
        }
        return HttpResponse.ok(out);
    }

    private HttpResponse blueberryList(HttpRequest r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows(store, "nm_blueberryArticles")) {
            if (String.valueOf(r.param("type")).equals(Store.str(a, "type"))
                    && String.valueOf(r.param("codewordId")).equals(Store.str(a, "codewordId"))) {
                JsonObject o = a.deepCopy();
                o.addProperty("h5Url", com.braberel.manager.retrofit.ApiHost.url(Store.str(a, "h5Path")));
                out.add(o);
            }
        }
        return HttpResponse.ok(Store.page(out, r));
    }

    // ---- mine ----

    private HttpResponse rolePermissions(HttpRequest r) {
        JsonObject p = store.find("nm_rolePermissions", "userId", r.userId);
        if (p == null) {
            return HttpResponse.fail("暂无角色信息");
        }
        JsonObject o = p.deepCopy();
        o.remove("userId");
        return HttpResponse.ok(o);
    }

    private JsonObject profile(String userId) {
        synchronized (store.table("home_profiles")) {
            JsonObject p = store.find("home_profiles", "userId", userId);
            if (p == null) {
                p = new JsonObject();
                p.addProperty("userId", userId);
                store.table("home_profiles").add(p);
            }
            return p;
        }
    }

    /** Stores one profile field; answers the stored value (the avatar address for the avatar). */
    private HttpResponse changeProfile(HttpRequest r, String field, String value) {
        if (value == null || value.isEmpty()) {
            return HttpResponse.fail("参数错误");
        }
        profile(r.userId).addProperty(field, value);
        return HttpResponse.ok(value);
    }

    private HttpResponse phoneCode(HttpRequest r) {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return HttpResponse.fail("请输入正确的手机号");
        }
        if (store.find("users", "phone", phone) != null) {
            return HttpResponse.fail("该手机号已被使用");
        }
        synchronized (store.table("sms_codes")) {
            JsonObject row = store.find("sms_codes", "phone", phone);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("phone", phone);
                store.table("sms_codes").add(row);
            }
            row.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        }
        return HttpResponse.ok(true);
    }

    private HttpResponse changePhone(HttpRequest r) {
        JsonObject user = store.find("users", "userId", r.userId);
        String newPhone = r.param("newPhone");
        if (user == null || !String.valueOf(r.param("oldPhone")).equals(Store.str(user, "phone"))) {
            return HttpResponse.fail("原号码不正确");
        }
        JsonObject code = store.find("sms_codes", "phone", newPhone);
        if (code == null || !String.valueOf(r.param("code")).equals(Store.str(code, "code"))) {
            return HttpResponse.fail("验证码错误");
        }
        store.table("sms_codes").remove(code);
        user.addProperty("phone", newPhone);
        return HttpResponse.ok(true);
    }

    private HttpResponse changePassword(HttpRequest r) {
        JsonObject user = store.find("users", "userId", r.userId);
        String oldPassword = r.param("oldPassword");
        String newPassword = r.param("newPassword");
        if (user == null || oldPassword == null || !oldPassword.equalsIgnoreCase(Store.str(user, "password"))) {
            return HttpResponse.fail("原密码错误");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return HttpResponse.fail("请输入新密码");
        }
        user.addProperty("password", newPassword);
        return HttpResponse.ok(true);
    }

    // ---- settings ----

    private JsonArray chosenTypes(String userId) {
        JsonObject c = store.find("nm_reminderChoices", "userId", userId);
        return c == null ? new JsonArray() : c.getAsJsonArray("types");
    }

    /** The reminder types of one category (1 overtime, 2 to-do, 3 plan), status "1" for the user's choices. */
    private HttpResponse reminderList(HttpRequest r) {
        JsonArray chosen = chosenTypes(r.userId);
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("reminderTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("category").getAsInt() == r.intParam("type", -1)) {
                JsonObject o = new JsonObject();
                o.addProperty("type", Store.str(t, "type"));
                o.addProperty("typeName", Store.str(t, "typeName"));
                o.addProperty("status", chosen.contains(t.get("type")) ? "1" : "0");
                out.add(o);
            }
        }
        return HttpResponse.ok(out);
    }

    /** types: a JSON array of every reminder type the user chose; it replaces the earlier choice. */
    private HttpResponse saveReminderTypes(HttpRequest r) {
        JsonArray types;
        try {
            types = JsonParser.parseString(String.valueOf(r.param("types"))).getAsJsonArray();
        } catch (RuntimeException e) {
            return HttpResponse.fail("提醒类型格式错误");
        }
        synchronized (store.table("nm_reminderChoices")) {
            JsonObject c = store.find("nm_reminderChoices", "userId", r.userId);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("userId", r.userId);
                store.table("nm_reminderChoices").add(c);
            }
            c.add("types", types);
        }
        return HttpResponse.ok(true);
    }

    // ---- feedback ----

    private static JsonArray urls(String value) {
        JsonArray out = new JsonArray();
        if (value == null || value.trim().isEmpty()) {
            return out;
        }
        if (value.trim().startsWith("[")) {
            return JsonParser.parseString(value).getAsJsonArray();
        }
        for (String s : value.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private HttpResponse submitFeedback(HttpRequest r) {
        String content = r.param("content");
        if (content == null || content.isEmpty()) {
            return HttpResponse.fail("意见不能为空");
        }
        JsonObject f = new JsonObject();
        synchronized (store.table("nm_feedback")) {
            f.addProperty("adviceId", String.valueOf(10000 + store.table("nm_feedback").size() + 1));
            f.addProperty("userId", r.userId);
            f.addProperty("type", r.param("type") == null ? "2" : r.param("type"));
            f.addProperty("adviceTypeDetail", r.param("adviceTypeDetail"));
            f.addProperty("content", content);
            f.add("imageUrls", urls(r.param("imageUrls")));
            f.addProperty("phone", r.param("phone"));
            f.addProperty("email", r.param("email"));
            f.addProperty("intime", now());
            f.add("replyImg", new JsonArray());
            store.table("nm_feedback").add(f);
        }
        return HttpResponse.ok(true);
    }

    /** The user's feedback of a type, newest first. */
    private HttpResponse feedbackList(HttpRequest r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : rows(store, "nm_feedback")) {
            if (r.userId.equals(Store.str(f, "userId")) && (r.param("type") == null || r.param("type").equals(Store.str(f, "type")))) {
                out.add(0, f);
            }
        }
        return HttpResponse.ok(out);
    }

    private HttpResponse feedbackDetail(HttpRequest r) {
        JsonObject f = store.find("nm_feedback", "adviceId", r.param("adviceId"));
        if (f == null || !r.userId.equals(Store.str(f, "userId"))) {
            return HttpResponse.fail("反馈不存在");
        }
        return HttpResponse.ok(f);
    }

    // ---- invite code ----

    private List<JsonObject> invitedBy(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(store, "nm_inviteOwners")) {
            if (userId.equals(Store.str(o, "inviterId"))) {
                out.add(o);
            }
        }
        out.sort((a, b) -> String.valueOf(Store.str(b, "approveDate")).compareTo(String.valueOf(Store.str(a, "approveDate"))));
        return out;
    }

    private HttpResponse myInviteCode(HttpRequest r) {
        JsonObject code = store.find("nm_inviteCodes", "userId", r.userId);
        if (code == null) {
            return HttpResponse.fail("暂无邀请码");
        }
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        List<JsonObject> owners = invitedBy(r.userId);
        int thisMonth = 0;
        for (JsonObject o : owners) {
            if (String.valueOf(Store.str(o, "approveDate")).startsWith(month)) {
                thisMonth++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("myInviteCode", Store.str(code, "myInviteCode"));
        data.addProperty("currentMonthCount", String.valueOf(thisMonth));
        data.addProperty("totalCount", String.valueOf(owners.size()));
        return HttpResponse.ok(data);
    }

    private HttpResponse inviteOwners(HttpRequest r) {
        return HttpResponse.ok(Store.page(invitedBy(r.userId), r));
    }

    // ---- office single sign-on ----

    /** The office system can't be had: a one-time ticket address of its placeholder page (type "" or "PDM2"). */
    private HttpResponse ecologySingleLogin(HttpRequest r) {
        String type = r.param("type") == null ? "" : r.param("type");
        JsonObject data = new JsonObject();
        data.addProperty("url", com.braberel.manager.retrofit.ApiHost.url("h5/ecology/index.html?type=" + type
                + "&ticket=" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "&userId=" + r.userId));
        return HttpResponse.ok(data);
    }

    // ---- app version ----

    private HttpResponse appVersion(HttpRequest r) {
        JsonObject v = store.table("nm_appVersion").get(0);
        JsonObject data = new JsonObject();
        data.addProperty("version", Store.str(v, "version"));
        data.addProperty("isForce", Store.str(v, "isForce"));
        data.addProperty("content", Store.str(v, "content"));
        data.addProperty("androidUpdateUrl", com.braberel.manager.retrofit.ApiHost.url("app/download/" + Store.str(v, "apkFile")));
        return HttpResponse.ok(data);
    }

    /** The announced APK: a stand-in file (the real package can't be had), named as announced. */
    private HttpResponse download(HttpRequest r) {
        String name = r.path.substring("app/download/".length());
        if (!name.equals(Store.str(store.table("nm_appVersion").get(0), "apkFile"))) {
            return HttpResponse.notFound(r.path);
        }
        return new HttpResponse(200, "application/vnd.android.package-archive",
                ("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
    }
}
