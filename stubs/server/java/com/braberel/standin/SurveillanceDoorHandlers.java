/* Stand-in for the app's backend (test code): eagle-eye cameras (video surveillance) and Bluetooth door permissions. */
package com.braberel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Seeds: data/eagle_eye.json (EZVIZ key and token), the "eagle_eye_groups" table (camera groups
 * per community; manufacturer "0" EZVIZ, "2" box device, others HLS) and data/ble_doors.json (doors with the users allowed to
 * open them). Views are counted per group in "clicks"; a box camera keeps its last command in
 * "boxState" and gives a stream only while playing; openings go to the "ble_door_records" table.
 * HLS addresses point at eagleEye/hls/&lt;cameraId&gt;.m3u8 on this server.
 */
public class SurveillanceDoorHandlers {

    private final Store store;
    private final JsonObject eagle;

    SurveillanceDoorHandlers(Store store) {
        this.store = store;
        this.eagle = store.object("eagle_eye");
    }

    void register(Router router) {
        router.add("eagleEye/data", this::data);
        router.add("eagleEye/newHls", this::newHls);
        router.add("eagleEye/click", this::click);
        router.add("eagleEye/box/toggle", this::toggle);
        router.addPublicPrefix("eagleEye/hls/", this::playlist);
        router.add("bleDoor/list", this::doors);
        router.add("bleDoor/openRecord", this::openRecord);
    }

    private static String s(JsonObject o, String f) {
        String v = o == null ? null : Store.str(o, f);
        return v == null ? "" : v;
    }

    private String community(HttpRequest r) {
        String c = r.param("communityId");
        if (c == null || c.isEmpty()) {
            c = r.header("communityId");
        }
        return c == null || c.isEmpty() ? s(store.find("users", "userId", r.userId), "defCommunityId") : c;
    }

    private JsonObject camera(String cameraId) {
        for (JsonObject g : store.table("eagle_eye_groups")) {
            for (JsonElement c : g.getAsJsonArray("cameraInfos")) {
                if (s(c.getAsJsonObject(), "cameraId").equals(cameraId)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The community's groups; a keyword keeps the cameras whose name holds it (and groups left with any). */
    private HttpResponse data(HttpRequest r) {
        String keyword = r.param("keyword");
        String community = community(r);
        JsonArray groups = new JsonArray();
        synchronized (store.table("eagle_eye_groups")) {
            for (JsonObject g : store.table("eagle_eye_groups")) {
                if (!community.equals(s(g, "communityId"))) {
                    continue;
                }
                JsonArray cams = new JsonArray();
                for (JsonElement c : g.getAsJsonArray("cameraInfos")) {
                    if (keyword == null || keyword.isEmpty() || s(c.getAsJsonObject(), "cameraName").contains(keyword)) {
                        cams.add(c.deepCopy());
                    }
                }
                if (cams.size() > 0) {
                    JsonObject out = new JsonObject();
                    out.addProperty("groupId", s(g, "groupId"));
                    out.addProperty("groupName", s(g, "groupName"));
                    out.add("cameraInfos", cams);
                    groups.add(out);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("eagleEyeKey", s(eagle, "eagleEyeKey"));
        o.addProperty("eagleEyetoken", s(eagle, "eagleEyetoken"));
        o.add("resultList", groups);
        return HttpResponse.ok(o);
    }

    private HttpResponse newHls(HttpRequest r) {
        JsonObject cam;
        synchronized (store.table("eagle_eye_groups")) {
            cam = camera(r.param("cameraId"));
            if (cam == null) {
                return HttpResponse.fail("摄像头不存在");
            }
            if (!"1".equals(s(cam, "status"))) {
                return HttpResponse.fail("摄像头已经下线，请稍后再试哦");
            }
            if ("2".equals(s(cam, "manufacturer")) && !"play".equals(s(cam, "boxState"))) {
                return HttpResponse.fail("设备未开启播放");
            }
        }
        String base = StandInServer.get().baseUrl();
        JsonObject o = new JsonObject();
        o.addProperty("cameraId", s(cam, "cameraId"));
        o.addProperty("cameraName", s(cam, "cameraName"));
        o.addProperty("hls", base + "eagleEye/hls/" + s(cam, "cameraId") + ".m3u8");
        return HttpResponse.ok(o);
    }

    private HttpResponse click(HttpRequest r) {
        String groupId = r.param("eagleId");
        synchronized (store.table("eagle_eye_groups")) {
            for (JsonObject g : store.table("eagle_eye_groups")) {
                if (s(g, "groupId").equals(groupId)) {
                    g.addProperty("clicks", (g.has("clicks") ? g.get("clicks").getAsInt() : 0) + 1);
                    return HttpResponse.ok(null);
                }
            }
        }
        return HttpResponse.fail("分组不存在");
    }

    private HttpResponse toggle(HttpRequest r) {
        JsonObject body;
        try {
            body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            return HttpResponse.fail("参数错误");
        }
        String cmd = s(body, "cmd");
        if (!"play".equals(cmd) && !"stop".equals(cmd)) {
            return HttpResponse.fail("未知指令");
        }
        synchronized (store.table("eagle_eye_groups")) {
            JsonObject cam = camera(s(body, "deviceId"));
            if (cam == null || !"2".equals(s(cam, "manufacturer"))) {
                return HttpResponse.fail("设备不存在");
            }
            cam.addProperty("boxState", cmd);
        }
        return HttpResponse.ok(null);
    }

    /** A one-segment live playlist, so a player finds a stream at the address. */
    private HttpResponse playlist(HttpRequest r) {
        String id = r.path.substring("eagleEye/hls/".length()).replace(".m3u8", "");
        synchronized (store.table("eagle_eye_groups")) {
            if (camera(id) == null) {
                return HttpResponse.notFound(r.path);
            }
        }
        String m3u8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n";
        return new HttpResponse(200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
    }

    private HttpResponse doors(HttpRequest r) {
        String community = community(r);
        JsonArray out = new JsonArray();
        synchronized (store.table("ble_doors")) {
            for (JsonObject d : store.table("ble_doors")) {
                boolean allowed = false;
                for (JsonElement u : d.getAsJsonArray("userIds")) {
                    allowed |= u.getAsString().equals(r.userId);
                }
                if (allowed && community.equals(s(d, "communityId"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("doorId", s(d, "doorId"));
                    o.addProperty("doorName", s(d, "doorName"));
                    o.addProperty("mac", s(d, "mac"));
                    out.add(o);
                }
            }
        }
        return HttpResponse.ok(out);
    }

    private HttpResponse openRecord(HttpRequest r) {
        JsonObject door = store.find("ble_doors", "doorId", r.param("doorId"));
        if (door == null) {
            return HttpResponse.fail("门禁不存在");
        }
        boolean allowed = false;
        for (JsonElement u : door.getAsJsonArray("userIds")) {
            allowed |= u.getAsString().equals(r.userId);
        }
        if (!allowed) {
            return HttpResponse.fail("暂无开门权限");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("doorId", s(door, "doorId"));
        rec.addProperty("userId", r.userId);
        rec.addProperty("openTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        store.table("ble_door_records").add(rec);
        return HttpResponse.ok(null);
    }
}
