/* Stand-in for the app's backend (test code): attendance clock-in (punch type, range check, day detail, save, month statistics). */
package com.braberel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Seeds: data/clockin_settings.json (per user: page type, shift times, rest weekdays (1 Sunday ..
 * 7 Saturday), field clock-in rules, attendance areas with a radius in metres) and
 * data/clockin_records.json (punches). punchinType "0" go to work, "1" off work; userStatus
 * "0" abnormal (early leave), "1" normal, "2" late, "4" field.
 */
public class ClockInHandlers {

    private final Store store;

    ClockInHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("punchin/viewPunchinType", this::punchinType);
        router.add("punchin/checkPunchinStatus", this::checkStatus);
        router.add("punchin/viewPunchinDetail", this::detail);
        router.add("punchin/viewPunchinShift", this::shift);
        router.add("punchin/saveRecords", this::save);
        router.add("punchin/selectMonthRecord", this::month);
    }

    private static String s(JsonObject o, String f) {
        String v = o == null ? null : Store.str(o, f);
        return v == null ? "" : v;
    }

    private static int i(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsInt() : 0;
    }

    private static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    private static Date parse(String s, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    private String user(HttpRequest r) {
        String u = r.param("userId");
        return u == null || u.isEmpty() ? r.userId : u;
    }

    private JsonObject settings(String userId) {
        return store.find("clockin_settings", "userId", userId);
    }

    private List<JsonObject> records(String userId, String date) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table("clockin_records")) {
            for (JsonObject rec : store.table("clockin_records")) {
                if (userId.equals(s(rec, "userId")) && (date == null || s(rec, "punchinDate").startsWith(date))) {
                    out.add(rec);
                }
            }
        }
        out.sort((a, b) -> s(a, "punchinTime").compareTo(s(b, "punchinTime")));
        return out;
    }

    private static boolean restDay(JsonObject set, Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        if (set.has("restWeekdays")) {
            for (JsonElement e : set.getAsJsonArray("restWeekdays")) {
                if (e.getAsInt() == c.get(Calendar.DAY_OF_WEEK)) {
                    return true;
                }
            }
        }
        return false;
    }

    private HttpResponse punchinType(HttpRequest r) {
        JsonObject set = settings(user(r));
        return HttpResponse.ok(set == null ? "1" : s(set, "roleType"));
    }

    /** 0 no attendance rule, 1 out of every area, 2 inside one. */
    private HttpResponse checkStatus(HttpRequest r) {
        JsonObject set = settings(user(r));
        if (set == null || !set.has("areas")) {
            return HttpResponse.ok(0);
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.param("lat"));
            lng = Double.parseDouble(r.param("lng"));
        } catch (RuntimeException e) {
            return HttpResponse.fail("定位坐标无效");
        }
        return HttpResponse.ok(inRange(set, lat, lng) ? 2 : 1);
    }

    private static boolean inRange(JsonObject set, double lat, double lng) {
        for (JsonElement e : set.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (distance(lat, lng, a.get("lat").getAsDouble(), a.get("lng").getAsDouble()) <= a.get("radius").getAsDouble()) {
                return true;
            }
        }
        return false;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static JsonObject recordView(JsonObject rec, JsonObject set) {
        JsonObject o = new JsonObject();
        String type = s(rec, "punchinType");
        o.addProperty("punchinType", type);
        o.addProperty("clockInType", "0".equals(type) ? 0 : 1);
        o.addProperty("userStatus", s(rec, "userStatus"));
        o.addProperty("punchinTime", s(rec, "punchinTime"));
        o.addProperty("punchinLocation", s(rec, "punchinLocation"));
        o.addProperty("clockTime", "0".equals(type) ? s(set, "shiftStart") : s(set, "shiftEnd"));
        o.addProperty("nextDay", "1".equals(s(rec, "nextDay")) ? 1 : 0);
        o.addProperty("picture", s(rec, "picture"));
        o.addProperty("remarks", s(rec, "remarks"));
        return o;
    }

    private HttpResponse detail(HttpRequest r) {
        String userId = user(r);
        JsonObject set = settings(userId);
        String date = r.param("punchinDate");
        Date day = date == null ? null : parse(date, "yyyy-MM-dd");
        if (set == null || day == null) {
            return HttpResponse.ok(null);
        }
        date = format(day, "yyyy-MM-dd");
        List<JsonObject> recs = records(userId, date);
        boolean workedIn = !recs.isEmpty() && "0".equals(s(recs.get(recs.size() - 1), "punchinType"));
        int clockType = workedIn ? 1 : 0;
        JsonObject o = new JsonObject();
        o.addProperty("punchinDate", date + " 00:00:00");
        o.addProperty("shiftNow", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("tomorrowTime", 0);
        o.addProperty("restShift", restDay(set, day) ? 1 : 0);
        o.addProperty("fieldType", i(set, "fieldType"));
        o.addProperty("fieldRemarks", i(set, "fieldRemarks"));
        o.addProperty("fieldPicture", i(set, "fieldPicture"));
        o.addProperty("shiftRangeId", s(set, "shiftRangeId"));
        o.addProperty("attnType", s(set, "attnType"));
        o.addProperty("clockType", clockType);
        if (clockType == 0) {
            o.addProperty("shiftStartTime", date + " " + s(set, "clockInEarliest"));
            o.addProperty("shiftTime", date + " " + s(set, "shiftStart"));
            o.addProperty("shiftEndTime", date + " " + s(set, "shiftEnd"));
        } else {
            o.addProperty("shiftStartTime", date + " " + s(set, "shiftEnd"));
            o.addProperty("shiftTime", date + " " + s(set, "shiftEnd"));
            o.addProperty("shiftEndTime", date + " " + s(set, "clockOutLatest"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject rec : recs) {
            list.add(recordView(rec, set));
        }
        o.add("punchinRecords", list);
        return HttpResponse.ok(o);
    }

    private HttpResponse shift(HttpRequest r) {
        JsonObject set = settings(user(r));
        if (set == null) {
            return HttpResponse.ok(null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("shiftName", s(set, "shiftName"));
        o.addProperty("clockTimes", s(set, "shiftStart") + "-" + s(set, "shiftEnd"));
        return HttpResponse.ok(o);
    }

    private HttpResponse save(HttpRequest r) {
        String userId = user(r);
        JsonObject set = settings(userId);
        if (set == null) {
            return HttpResponse.fail("您没有考勤规则，无需打卡");
        }
        Date time = parse(r.param("punchinTime"), "yyyy-MM-dd HH:mm:ss");
        if (time == null) {
            return HttpResponse.fail("打卡时间无效");
        }
        String date = format(time, "yyyy-MM-dd");
        boolean field = "1".equals(r.param("fieldType"));
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.param("punchinLocationLat"));
            lng = Double.parseDouble(r.param("punchinLocationLong"));
        } catch (RuntimeException e) {
            return HttpResponse.fail("定位坐标无效");
        }
        if (field) {
            if (i(set, "fieldType") != 1) {
                return HttpResponse.fail("您没有外勤打卡权限");
            }
            if (i(set, "fieldPicture") == 1 && (r.param("picture") == null || r.param("picture").trim().isEmpty())) {
                return HttpResponse.fail("请上传照片");
            }
            if (i(set, "fieldRemarks") == 1 && (r.param("remarks") == null || r.param("remarks").trim().isEmpty())) {
                return HttpResponse.fail("请填写考勤打卡原因");
            }
        } else if (!inRange(set, lat, lng)) {
            return HttpResponse.fail("当前位置不在考勤范围内");
        }
        JsonObject rec = new JsonObject();
        synchronized (store.table("clockin_records")) {
            List<JsonObject> recs = records(userId, date);
            boolean workedIn = !recs.isEmpty() && "0".equals(s(recs.get(recs.size() - 1), "punchinType"));
            String type = workedIn ? "1" : "0";
            String status;
            if (field) {
                status = "4";
            } else if ("0".equals(type)) {
                Date start = parse(date + " " + s(set, "shiftStart"), "yyyy-MM-dd HH:mm");
                status = start != null && time.getTime() >= start.getTime() + 60_000 ? "2" : "1";
            } else {
                Date end = parse(date + " " + s(set, "shiftEnd"), "yyyy-MM-dd HH:mm");
                status = end != null && time.before(end) ? "0" : "1";
            }
            rec.addProperty("recordId", "CR" + (store.table("clockin_records").size() + 1) + "-" + System.nanoTime());
            rec.addProperty("userId", userId);
            rec.addProperty("punchinDate", date);
            rec.addProperty("punchinTime", format(time, "yyyy-MM-dd HH:mm:ss"));
            rec.addProperty("punchinType", type);
            rec.addProperty("userStatus", status);
            rec.addProperty("fieldType", field ? "1" : "0");
            rec.addProperty("attnShiftRangeId", r.param("attnShiftRangeId") == null ? s(set, "shiftRangeId") : r.param("attnShiftRangeId"));
            for (String f : new String[]{"punchinLocation", "punchinLocationLat", "punchinLocationLong", "nextDay", "picture", "remarks"}) {
                rec.addProperty(f, r.param(f) == null ? "" : r.param(f));
            }
            store.table("clockin_records").add(rec);
        }
        JsonObject data = new JsonObject();
        data.addProperty("punchinType", s(rec, "punchinType"));
        data.addProperty("userStatus", s(rec, "userStatus"));
        return HttpResponse.ok(data);
    }

    /** month: yyyy-MM. A day is "1" (normal) with both punches all normal or field, else "2". */
    private HttpResponse month(HttpRequest r) {
        String userId = user(r);
        JsonObject set = settings(userId);
        Date first = parse(r.param("month") + "-01", "yyyy-MM-dd");
        if (first == null) {
            return HttpResponse.fail("月份无效");
        }
        String month = format(first, "yyyy-MM");
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        for (JsonObject rec : records(userId, month)) {
            byDay.computeIfAbsent(s(rec, "punchinDate"), k -> new ArrayList<>()).add(rec);
        }
        int complete = 0;
        int lack = 0;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byDay.entrySet()) {
            boolean in = false;
            boolean out = false;
            boolean normal = true;
            for (JsonObject rec : e.getValue()) {
                in |= "0".equals(s(rec, "punchinType"));
                out |= "1".equals(s(rec, "punchinType"));
                String st = s(rec, "userStatus");
                normal &= "1".equals(st) || "4".equals(st);
            }
            boolean ok = in && out && normal;
            if (ok) {
                complete++;
            }
            if (!(in && out)) {
                lack++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("punchinDate", e.getKey());
            d.addProperty("punchinType", ok ? "1" : "2");
            list.add(d);
        }
        int shifts = 0;
        if (set != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(first);
            Date today = new Date();
            while (format(c.getTime(), "yyyy-MM").equals(month) && !c.getTime().after(today)) {
                if (!restDay(set, c.getTime())) {
                    shifts++;
                }
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("completeNum", complete);
        o.addProperty("lackCardNum", lack);
        o.addProperty("shiftNum", shifts);
        o.add("punchinStatusVList", list);
        return HttpResponse.ok(o);
    }
}
