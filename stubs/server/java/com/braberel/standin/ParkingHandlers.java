/* Stand-in for the app's backend (test code): shared carports and parking, venue booking, parking applications, vehicles and illegal parking. */
package com.braberel.standin;

import static com.braberel.standin.Store.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Seeds: data/parking_carports.json (shared carports), parking_orders.json (shared-parking orders:
 * orderStatus -1 cancelled, 0/1 waiting, 2 charging, 3 to pay, 4 paid; parkingStatus 0 not in,
 * 1 in, 2 out; hourly "price"), parking_instructions.json (carport guide images), venue_orders.json
 * (venue bookings: status 1 to pay, 2 done, 3/5 closed, 4 to receive; aftersaleStatus 0 none,
 * 1 in progress, 2 refunded, 3 closed), park_apply_orders.json (parking applications),
 * offence_cars.json (known cars with their owner or visitor) and offence_albums.json
 * (illegal-parking records). Stored by the app: parking_car_visits (car visits registered).
 */
public class ParkingHandlers {

    private final Store store;
    private final Path dataDir;

    ParkingHandlers(Store store, Path dataDir) {
        this.store = store;
        this.dataDir = dataDir;
    }

    void register(Router router) {
        router.add("sharedPark/carport/list", this::carportList);
        router.add("sharedPark/order", r -> HttpResponse.ok(page(orders(r, false), r)));
        router.add("sharedPark/order/overtime", r -> HttpResponse.ok(page(orders(r, true), r)));
        router.add("sharedPark/order/detail", r -> detail(store.find("parking_orders", "id", r.param("id"))));
        router.add("sharedPark/order/detailByCode", r -> detail(store.find("parking_orders", "code", r.param("code"))));
        router.add("sharedPark/order/detailByPlateNumber", r -> detail(latestByPlate(r.param("plateNumber"))));
        router.add("sharedPark/order/detailByVisitorId", r -> detail(store.find("parking_orders", "visitorId", r.param("visitorId"))));
        router.add("sharedPark/order/letIn", this::letIn);
        router.add("sharedPark/order/letOut", this::letOut);
        router.add("sharedPark/order/correctOutTime", this::correctOutTime);
        router.add("sharedPark/order/moneyDetail", this::moneyDetail);
        router.add("sharedPark/order/visitor", this::visitor);
        router.add("sharedPark/order/registerCarVisit", this::registerCarVisit);
        router.add("sharedPark/instruction", this::instruction);
        router.addPublicPrefix("sharedPark/instruction/", this::instructionImage);

        router.add("venue/order/list", this::venueList);
        router.add("venue/order/detail", r -> found(store.find("venue_orders", "orderId", r.param("orderId"))));
        router.add("venue/order/operate", this::venueOperate);
        router.add("old/wgInvoiceActionV36!getInvoiceDetail.action", this::invoiceDetail);

        router.add("parkApply/order/list", this::parkApplyList);
        router.add("parkApply/order/detail", this::parkApplyDetail);

        router.add("offence/search", this::offenceSearch);
        router.add("offence/searchCar", this::searchCar);
        router.add("offence/contact", this::offenceContact);
        router.add("offence/album/list", this::albumList);
        router.add("offence/upload", this::uploadOffence);
        router.add("offence/handleResult", this::handleResult);
    }

    // ---- helpers ----

    private static final String MINUTE_FORMAT = "yyyy-MM-dd HH:mm";

    private static String now(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    private static Date parse(String value, String format) {
        try {
            return value == null ? null : new SimpleDateFormat(format, Locale.CHINA).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String str(JsonObject row, String field) {
        return Store.str(row, field);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** An absent, empty or "-1" filter matches every row. */
    private static boolean matches(JsonObject row, String field, String value) {
        return empty(value) || "-1".equals(value) || value.equals(str(row, field));
    }

    private static boolean contains(String haystack, String needle) {
        return empty(needle) || (haystack != null && haystack.toUpperCase(Locale.ROOT).contains(needle.toUpperCase(Locale.ROOT)));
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


    private static HttpResponse found(JsonObject row) {
        return row == null ? HttpResponse.fail("记录不存在") : HttpResponse.ok(row);
    }

    private static JsonArray array(JsonObject row, String field) {
        if (!row.has(field) || !row.get(field).isJsonArray()) {
            row.add(field, new JsonArray());
        }
        return row.getAsJsonArray(field);
    }

    // ---- shared carports ----

    /** status: share state 1 on / 0 off; currentState: 1 occupied (a car is parked) / 0 free; spaceKey: carport name. */
    private HttpResponse carportList(HttpRequest r) {
        String currentState = r.param("currentState");
        return HttpResponse.ok(page(filter(store.table("parking_carports"), c -> matches(c, "status", r.param("status"))
                && (empty(currentState) || "-1".equals(currentState) || currentState.equals(empty(str(c, "currentCarNum")) ? "0" : "1"))
                && contains(str(c, "spaceName"), r.param("spaceKey"))), r));
    }

    // ---- shared parking orders ----

    /** All orders, or the overdue ones (in the space past the reserved end); parkStatus, timeType (1 today, 2 this week), carNumKey; sortType 1/2 overdue time longest/shortest first, 3/4 entry time latest/earliest first. */
    private List<JsonObject> orders(HttpRequest r, boolean overdueOnly) {
        String timeType = r.param("timeType");
        List<JsonObject> rows = filter(store.table("parking_orders"), o -> {
            refreshOvertime(o);
            return (!overdueOnly || ("1".equals(str(o, "isOvertime")) && "1".equals(str(o, "parkingStatus"))))
                    && matches(o, "parkingStatus", r.param("parkStatus"))
                    && contains(str(o, "carNum"), r.param("carNumKey"))
                    && inTime(str(o, "reserveBeginTime"), timeType);
        });
        String sortType = overdueOnly ? r.param("sortType") : null;
        if ("1".equals(sortType) || "2".equals(sortType)) {
            Comparator<JsonObject> byEnd = Comparator.comparing(o -> String.valueOf(str(o, "reserveEndTime")));
            rows.sort("1".equals(sortType) ? byEnd : byEnd.reversed());
        } else if ("3".equals(sortType) || "4".equals(sortType)) {
            Comparator<JsonObject> byIn = Comparator.comparing(o -> String.valueOf(str(o, "parkingBeginTime")));
            rows.sort("4".equals(sortType) ? byIn : byIn.reversed());
        }
        return rows;
    }

    private static boolean inTime(String time, String timeType) {
        if (empty(timeType) || "-1".equals(timeType)) {
            return true;
        }
        Date d = parse(time, MINUTE_FORMAT);
        if (d == null) {
            return false;
        }
        long days = "1".equals(timeType) ? 1 : 7;
        Date start = parse(now("yyyy-MM-dd") + " 00:00", MINUTE_FORMAT);
        if ("2".equals(timeType)) {
            java.util.Calendar c = java.util.Calendar.getInstance(Locale.CHINA);
            c.setFirstDayOfWeek(java.util.Calendar.MONDAY);
            c.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
            start = parse(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()) + " 00:00", MINUTE_FORMAT);
        }
        return !d.before(start) && d.getTime() < start.getTime() + TimeUnit.DAYS.toMillis(days);
    }

    /** A parked car past its reserved end (and not fully shared) is overdue. */
    private static void refreshOvertime(JsonObject o) {
        Date end = parse(str(o, "reserveEndTime"), MINUTE_FORMAT);
        boolean over = "1".equals(str(o, "parkingStatus")) && !"1".equals(str(o, "fullTimeShared")) && end != null && end.before(new Date());
        if (over) {
            o.addProperty("isOvertime", "1");
        }
    }

    private JsonObject latestByPlate(String plate) {
        JsonObject latest = null;
        for (JsonObject o : filter(store.table("parking_orders"), o -> plate != null && plate.equalsIgnoreCase(str(o, "carNum")))) {
            if (latest == null || String.valueOf(str(o, "reserveBeginTime")).compareTo(String.valueOf(str(latest, "reserveBeginTime"))) > 0) {
                latest = o;
            }
        }
        return latest;
    }

    private HttpResponse detail(JsonObject order) {
        if (order == null) {
            return HttpResponse.fail("未找到共享停车订单");
        }
        refreshOvertime(order);
        if ("1".equals(str(order, "parkingStatus"))) {
            charge(order);
        }
        return HttpResponse.ok(order);
    }

    private JsonObject order(HttpRequest r) {
        return store.find("parking_orders", "id", r.param("id"));
    }

    private static void log(JsonObject order, String status) {
        JsonObject log = new JsonObject();
        log.addProperty("status", status);
        log.addProperty("time", now(MINUTE_FORMAT));
        array(order, "logs").add(log);
    }

    /** Parking time from the entry to the exit (or now) and its charge at the hourly price. */
    private static void charge(JsonObject order) {
        Date begin = parse(str(order, "parkingBeginTime"), MINUTE_FORMAT);
        if (begin == null) {
            return;
        }
        Date end = parse(str(order, "parkingEndTime"), MINUTE_FORMAT);
        long minutes = Math.max(0, TimeUnit.MILLISECONDS.toMinutes((end == null ? new Date() : end).getTime() - begin.getTime()));
        double price = order.has("price") ? order.get("price").getAsDouble() : 0;
        String amount = String.format(Locale.ROOT, "%.2f", Math.ceil(minutes / 60.0) * price);
        order.addProperty("hours", String.valueOf(minutes / 60));
        order.addProperty("minutes", String.valueOf(minutes % 60));
        order.addProperty("amount", amount);
        // The normal time runs to the reserved end; an overdue car's time past it is charged as overtime.
        Date reserveEnd = parse(str(order, "reserveEndTime"), MINUTE_FORMAT);
        boolean over = "1".equals(str(order, "isOvertime")) && reserveEnd != null && reserveEnd.after(begin);
        long normal = over ? Math.min(minutes, TimeUnit.MILLISECONDS.toMinutes(reserveEnd.getTime() - begin.getTime())) : minutes;
        double normalAmount = Math.ceil(normal / 60.0) * price;
        JsonArray details = new JsonArray();
        details.add(item("1", String.format(Locale.ROOT, "%.2f", normalAmount), str(order, "parkingBeginTime"),
                over ? str(order, "reserveEndTime") : end == null ? "" : str(order, "parkingEndTime"), normal));
        if (over) {
            details.add(item("2", String.format(Locale.ROOT, "%.2f", Double.parseDouble(amount) - normalAmount), str(order, "reserveEndTime"),
                    end == null ? "" : str(order, "parkingEndTime"), minutes - normal));
        }
        order.add("details", details);
    }

    private static JsonObject item(String type, String amount, String begin, String end, long minutes) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("amount", amount);
        item.addProperty("beginTime", begin);
        item.addProperty("endTime", end);
        item.addProperty("hours", String.valueOf(minutes / 60));
        item.addProperty("minutes", String.valueOf(minutes % 60));
        return item;
    }

    /** enforce "0": answers result "1" (nothing changed) while an overdue car still holds the space; "1" lets that car out first. A car still within its time fails. */
    private HttpResponse letIn(HttpRequest r) {
        JsonObject order = order(r);
        if (order == null) {
            return HttpResponse.fail("订单不存在");
        }
        if (!"0".equals(str(order, "parkingStatus")) || "-1".equals(str(order, "orderStatus"))) {
            return HttpResponse.fail("当前订单不能入场");
        }
        List<JsonObject> blocking = filter(store.table("parking_orders"), o -> o != order
                && String.valueOf(str(o, "spaceName")).equals(str(order, "spaceName")) && "1".equals(str(o, "parkingStatus")));
        for (JsonObject o : blocking) {
            refreshOvertime(o);
            if (!"1".equals(str(o, "isOvertime"))) {
                return HttpResponse.fail("车位已被占用");
            }
        }
        JsonObject result = new JsonObject();
        if (!blocking.isEmpty() && !"1".equals(r.param("enforce"))) {
            result.addProperty("result", "1");
            return HttpResponse.ok(result);
        }
        for (JsonObject o : blocking) {
            o.addProperty("parkingStatus", "2");
            o.addProperty("parkingEndTime", now(MINUTE_FORMAT));
            o.addProperty("orderStatus", "3");
            charge(o);
            log(o, "已出场");
        }
        order.addProperty("parkingStatus", "1");
        order.addProperty("parkingBeginTime", now(MINUTE_FORMAT));
        order.addProperty("orderStatus", "2");
        charge(order);
        log(order, "已入场");
        result.addProperty("result", "0");
        return HttpResponse.ok(result);
    }

    private HttpResponse letOut(HttpRequest r) {
        JsonObject order = order(r);
        if (order == null || !"1".equals(str(order, "parkingStatus"))) {
            return HttpResponse.fail("车辆未入场");
        }
        refreshOvertime(order);
        order.addProperty("parkingStatus", "2");
        order.addProperty("parkingEndTime", now(MINUTE_FORMAT));
        order.addProperty("orderStatus", "3");
        charge(order);
        log(order, "已出场");
        return HttpResponse.ok(null);
    }

    private HttpResponse correctOutTime(HttpRequest r) {
        JsonObject order = order(r);
        Date out = parse(r.param("outTime"), MINUTE_FORMAT);
        Date in = order == null ? null : parse(str(order, "parkingBeginTime"), MINUTE_FORMAT);
        if (order == null || !"2".equals(str(order, "parkingStatus")) || out == null) {
            return HttpResponse.fail("无法修正出场时间");
        }
        if (in != null && out.before(in)) {
            return HttpResponse.fail("出场时间不能早于入场时间");
        }
        order.addProperty("parkingEndTime", r.param("outTime"));
        Date end = parse(str(order, "reserveEndTime"), MINUTE_FORMAT);
        order.addProperty("isOvertime", end != null && end.before(out) && !"1".equals(str(order, "fullTimeShared")) ? "1" : "0");
        charge(order);
        log(order, "修正出场时间");
        return HttpResponse.ok(null);
    }

    private HttpResponse moneyDetail(HttpRequest r) {
        JsonObject order = order(r);
        if (order == null) {
            return HttpResponse.fail("订单不存在");
        }
        refreshOvertime(order);
        if ("1".equals(str(order, "parkingStatus"))) {
            charge(order);
        }
        JsonObject data = new JsonObject();
        for (String f : new String[]{"amount", "isPay", "orderStatus"}) {
            data.addProperty(f, str(order, f));
        }
        data.add("details", array(order, "details"));
        return HttpResponse.ok(data);
    }

    /** The driver as a visitor of the owner who shared the order. */
    private HttpResponse visitor(HttpRequest r) {
        JsonObject order = order(r);
        if (order == null) {
            return HttpResponse.fail("订单不存在");
        }
        JsonObject v = new JsonObject();
        v.addProperty("surname", str(order, "driverName"));
        v.addProperty("mobilePhone", str(order, "driverMobile"));
        v.addProperty("plateNumber", str(order, "carNum"));
        v.addProperty("ownerId", str(order, "orderUserId"));
        v.addProperty("ownerName", str(order, "orderUserName"));
        v.addProperty("ownerPhone", str(order, "orderUserMobile"));
        for (String f : new String[]{"roomId", "blockName", "buildingNumber", "unit", "room"}) {
            v.addProperty(f, str(order, f));
        }
        return HttpResponse.ok(v);
    }

    private HttpResponse registerCarVisit(HttpRequest r) {
        JsonObject order = store.find("parking_orders", "id", r.param("sharkParkOrderId"));
        if (order == null) {
            return HttpResponse.fail("订单不存在");
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        r.params.forEach((k, v) -> {
            if (!k.equals("token") && !k.equals("sign")) {
                visit.addProperty(k, v);
            }
        });
        visit.addProperty("registerBy", r.userId);
        visit.addProperty("createTime", now(MINUTE_FORMAT));
        store.table("parking_car_visits").add(visit);
        log(order, "车访登记");
        return HttpResponse.ok(null);
    }

    /** The addresses of the carport guide images (served below from data/). */
    private HttpResponse instruction(HttpRequest r) {
        List<String> urls = new ArrayList<>();
        for (JsonObject row : filter(store.table("parking_instructions"), x -> true)) {
            urls.add("http://" + r.header("host") + "/sharedPark/instruction/" + str(row, "file"));
        }
        return HttpResponse.ok(urls);
    }

    private HttpResponse instructionImage(HttpRequest r) throws Exception {
        String name = r.path.substring("sharedPark/instruction/".length());
        Path file = dataDir.resolve(name).normalize();
        if (name.contains("/") || !file.startsWith(dataDir.normalize()) || !Files.isRegularFile(file)) {
            return HttpResponse.notFound(r.path);
        }
        return new HttpResponse(200, "image/png", Files.readAllBytes(file));
    }

    // ---- venue booking ----

    /** communityId, status, aftersaleStatus, otherService (1 with services, 0 without); newest first. */
    private HttpResponse venueList(HttpRequest r) {
        String otherService = r.param("otherService");
        List<JsonObject> rows = filter(store.table("venue_orders"), o -> matches(o, "communityId", r.param("communityId"))
                && matches(o, "status", r.param("status")) && matches(o, "aftersaleStatus", r.param("aftersaleStatus"))
                && (empty(otherService) || otherService.equals(empty(str(o, "placeServerContent")) ? "0" : "1")));
        rows.sort((a, b) -> String.valueOf(str(b, "referTime")).compareTo(String.valueOf(str(a, "referTime"))));
        return HttpResponse.ok(page(rows, r));
    }

    /** operatorType 1 receive (status 4 -> 2), 2 refuse (4 -> 5), 3 refund and 4 refuse the refund (after-sale 1 -> 2 / 3). */
    private HttpResponse venueOperate(HttpRequest r) {
        JsonObject o = store.find("venue_orders", "orderId", r.param("orderId"));
        if (o == null) {
            return HttpResponse.fail("订单不存在");
        }
        String type = String.valueOf(r.param("operatorType"));
        boolean toReceive = "4".equals(str(o, "status"));
        boolean inAfterSale = "1".equals(str(o, "aftersaleStatus"));
        switch (type) {
            case "1":
                if (!toReceive) {
                    return HttpResponse.fail("订单不是待接收状态");
                }
                o.addProperty("status", 2);
                if (!empty(r.param("realMoney"))) {
                    o.addProperty("orderMoneyReal", r.param("realMoney"));
                    o.addProperty("isPay", "1");
                    o.addProperty("priceTicketNum", r.param("priceTicketNum"));
                    o.addProperty("priceTicketMoney", r.param("priceTicketMoney"));
                }
                break;
            case "2":
                if (!toReceive) {
                    return HttpResponse.fail("订单不是待接收状态");
                }
                o.addProperty("status", 5);
                o.addProperty("cancelReason", r.param("remark"));
                break;
            case "3":
                if (!inAfterSale) {
                    return HttpResponse.fail("订单不在售后中");
                }
                o.addProperty("aftersaleStatus", 2);
                o.addProperty("refundAmount", r.param("refundMoney"));
                o.addProperty("isPay", "2");
                break;
            case "4":
                if (!inAfterSale) {
                    return HttpResponse.fail("订单不在售后中");
                }
                o.addProperty("aftersaleStatus", 3);
                break;
            default:
                return HttpResponse.fail("不支持的操作");
        }
        o.addProperty("dealRemark", r.param("remark"));
        o.addProperty("dealBy", r.userId);
        return HttpResponse.ok(null);
    }

    /** Old V36 form call: orderType "2" venue booking, "3" parking application. */
    private HttpResponse invoiceDetail(HttpRequest r) {
        JsonObject o = "3".equals(r.param("orderType")) ? store.find("park_apply_orders", "orderId", r.param("orderId"))
                : store.find("venue_orders", "orderId", r.param("orderId"));
        if (o == null || !o.has("invoice") || !o.get("invoice").isJsonObject()) {
            return HttpResponse.fail("暂无开票信息");
        }
        return HttpResponse.ok(o.get("invoice"));
    }

    // ---- parking applications ----

    private static long daysLeft(JsonObject o) {
        Date end = parse(str(o, "endDate"), "yyyy-MM-dd");
        Date today = parse(now("yyyy-MM-dd"), "yyyy-MM-dd");
        return end == null ? -1 : TimeUnit.MILLISECONDS.toDays(end.getTime() - today.getTime());
    }

    /** Status "1" valid until endDate (inclusive), else "0" expired; with the days left. */
    private static JsonObject applyView(JsonObject o) {
        JsonObject v = o.deepCopy();
        long days = daysLeft(o);
        v.addProperty("status", days >= 0 ? "1" : "0");
        v.addProperty("isStatus", days >= 0 ? "1" : "0");
        v.addProperty("toBeInvalidDays", String.valueOf(Math.max(days, 0)));
        v.addProperty("diffDay", String.valueOf(Math.max(days, 0)));
        v.addProperty("name", str(o, "userName"));
        v.addProperty("plateNumber", str(o, "carNum"));
        v.addProperty("startTime", str(o, "startDate"));
        v.addProperty("endTime", str(o, "endDate"));
        return v;
    }

    /** term: 0 all, 1 ordered today, 2 normal (more than 7 days left), 3 expiring within 7 days, 4 expired; carNum / userName / orderNum. */
    private HttpResponse parkApplyList(HttpRequest r) {
        String term = String.valueOf(r.param("term"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : filter(store.table("park_apply_orders"), o -> contains(str(o, "carNum"), r.param("carNum"))
                && contains(str(o, "userName"), r.param("userName")) && contains(str(o, "orderNum"), r.param("orderNum")))) {
            long days = daysLeft(o);
            boolean keep;
            switch (term) {
                case "1":
                    keep = String.valueOf(str(o, "freshTime")).startsWith(now("yyyy-MM-dd"));
                    break;
                case "2":
                    keep = days > 7;
                    break;
                case "3":
                    keep = days >= 0 && days <= 7;
                    break;
                case "4":
                    keep = days < 0;
                    break;
                default:
                    keep = true;
            }
            if (keep) {
                rows.add(applyView(o));
            }
        }
        rows.sort((a, b) -> String.valueOf(str(b, "freshTime")).compareTo(String.valueOf(str(a, "freshTime"))));
        return HttpResponse.ok(page(rows, r));
    }

    /** Opening the detail marks the application read (its "new" badge goes). */
    private HttpResponse parkApplyDetail(HttpRequest r) {
        JsonObject o = store.find("park_apply_orders", "orderId", r.param("orderId"));
        if (o == null) {
            return HttpResponse.fail("订单不存在");
        }
        o.addProperty("isRead", "1");
        return HttpResponse.ok(applyView(o));
    }

    // ---- vehicles and illegal parking ----

    private List<JsonObject> albumsOf(String plate) {
        List<JsonObject> rows = filter(store.table("offence_albums"), a -> plate != null && plate.equalsIgnoreCase(str(a, "plateNumber")));
        rows.sort((a, b) -> String.valueOf(str(b, "createAt")).compareTo(String.valueOf(str(a, "createAt"))));
        return rows;
    }

    private List<JsonObject> cars(String communityId, String keyword) {
        return filter(store.table("offence_cars"), c -> (empty(communityId) || empty(str(c, "communityId")) || communityId.equals(str(c, "communityId")))
                && (contains(str(c, "plateNumber"), keyword) || contains(str(c, "ownerName"), keyword)));
    }

    private static JsonObject carSummary(JsonObject c) {
        JsonObject s = new JsonObject();
        for (String f : new String[]{"offenceId", "ownerType", "plateNumber", "sourceType", "ownerName", "ownerAddress"}) {
            s.addProperty(f, str(c, f));
        }
        return s;
    }

    private HttpResponse offenceSearch(HttpRequest r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cars(r.param("communityId"), r.param("keyword"))) {
            out.add(carSummary(c));
        }
        return HttpResponse.ok(out);
    }

    private HttpResponse searchCar(HttpRequest r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cars(null, r.param("keyword"))) {
            out.add(carSummary(c));
        }
        return HttpResponse.ok(out);
    }

    /** A car of the owner (or visitor) with its illegal-parking count. */
    private JsonObject carInfo(JsonObject c) {
        JsonObject info = new JsonObject();
        for (String f : new String[]{"plateNumber", "carBrand", "carColor", "carModel", "parkAddress", "parkCardType", "parkCardNumber"}) {
            info.addProperty(f, str(c, f));
        }
        info.addProperty("offenceCount", String.valueOf(albumsOf(str(c, "plateNumber")).size()));
        return info;
    }

    /** The owner (with all the owner's cars) and, for a visitor's car, the visit. */
    private HttpResponse offenceContact(HttpRequest r) {
        JsonObject car = store.find("offence_cars", "offenceId", r.param("id"));
        if (car == null) {
            return HttpResponse.fail("未获取相关信息");
        }
        JsonObject data = new JsonObject();
        if (!empty(str(car, "ownerId"))) {
            JsonObject inviter = new JsonObject();
            for (String f : new String[]{"ownerId", "ownerName", "ownerPhone", "ownerAddress", "communityId"}) {
                inviter.addProperty(f, str(car, f));
            }
            JsonArray carInfo = new JsonArray();
            for (JsonObject c : filter(store.table("offence_cars"), c -> str(car, "ownerId").equals(str(c, "ownerId")) && !"访客".equals(str(c, "ownerType")))) {
                carInfo.add(carInfo(c));
            }
            inviter.add("carInfo", carInfo);
            data.add("inviter", inviter);
        }
        if (car.has("visitor") && car.get("visitor").isJsonObject()) {
            JsonObject visitor = car.getAsJsonObject("visitor").deepCopy();
            JsonArray carInfo = new JsonArray();
            carInfo.add(carInfo(car));
            visitor.add("carInfo", carInfo);
            data.add("visitor", visitor);
        }
        return HttpResponse.ok(data);
    }

    private HttpResponse albumList(HttpRequest r) {
        return HttpResponse.ok(albumsOf(r.param("plateNumber")));
    }

    /** content, plateNumber, imageUrls (the upload endpoint's JSON array, or comma separated), ownerId, communityId. */
    private HttpResponse uploadOffence(HttpRequest r) {
        if (empty(r.param("plateNumber"))) {
            return HttpResponse.fail("车牌号不能为空");
        }
        JsonObject album = new JsonObject();
        album.addProperty("albumId", UUID.randomUUID().toString().replace("-", ""));
        album.addProperty("plateNumber", r.param("plateNumber"));
        album.addProperty("comment", r.param("content"));
        album.addProperty("ownerId", r.param("ownerId"));
        album.addProperty("communityId", r.param("communityId"));
        album.addProperty("createAt", now("yyyy-MM-dd HH:mm:ss"));
        album.addProperty("handleResult", "");
        album.addProperty("createBy", r.userId);
        album.add("images", ActivityDecorationHandlers.urls(r.param("imageUrls")));
        store.table("offence_albums").add(album);
        return HttpResponse.ok(null);
    }

    private HttpResponse handleResult(HttpRequest r) {
        JsonObject album = store.find("offence_albums", "albumId", r.param("albumId"));
        if (album == null) {
            return HttpResponse.fail("记录不存在");
        }
        album.addProperty("handleResult", r.param("handleResult"));
        album.addProperty("handleTime", now("yyyy-MM-dd HH:mm:ss"));
        return HttpResponse.ok(null);
    }
}
