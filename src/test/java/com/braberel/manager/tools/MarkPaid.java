package com.braberel.manager.tools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braberel.standin.StandInServer;
import com.braberel.standin.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The online billing service reporting a payment, which the stand-in never does (it answers unpaid): the
 * order waiting for it is set paid, by the pay type its QR was made for, in the stand-in's store, and the
 * paid message {"serialNumber","payStatus":"1"} goes out as "S:2:3" on the long connection.
 */
public final class MarkPaid {

    private MarkPaid() {
    }

    /** A living-payment order ({@code serialNumber}): the order waits to be written off, its bills are paid. */
    public static void livingPayment(String serialNumber) {
        Store store = StandInServer.get().store();
        JsonObject order = store.find("livingpayment_orders", "serialNumber", serialNumber);
        assertTrue("no order waits for an online payment: " + serialNumber,
                order != null && "1".equals(Store.str(order, "orderStatus")) && order.has("pendingPayType"));
        order.addProperty("moneyType", Store.str(order, "pendingPayType"));
        order.addProperty("orderStatus", "2");
        order.addProperty("optSource", "5");
        order.addProperty("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        order.remove("pendingPayType");
        for (JsonElement id : order.getAsJsonArray("billIds")) {
            store.find("livingpayment_bills", "id", id.getAsString()).addProperty("payStatus", "1");
        }
        push(serialNumber);
    }

    /** A visitor's parking charge ({@code orderNo}). */
    public static void parking(String orderNo) {
        JsonObject order = null;
        List<JsonObject> visits = StandInServer.get().store().table("visitors");
        // the stand-in's handlers read and change the visits under the table's lock
        synchronized (visits) {
            for (JsonObject v : visits) {
                JsonElement o = v.get("order");
                if (o != null && o.isJsonObject() && orderNo.equals(Store.str(o.getAsJsonObject(), "orderNo"))
                        && "1".equals(Store.str(o.getAsJsonObject(), "orderStatus"))) {
                    order = o.getAsJsonObject();
                }
            }
            assertNotNull("no parking charge waits for payment: " + orderNo, order);
            order.addProperty("orderStatus", "2");
            order.addProperty("paidCost", Store.str(order, "dealCost"));
            order.addProperty("payType", order.has("pendingPayType") ? order.get("pendingPayType").getAsInt() : 9);
        }
        push(orderNo);
    }

    private static void push(String serialNumber) {
        JsonObject body = new JsonObject();
        body.addProperty("serialNumber", serialNumber);
        body.addProperty("payStatus", "1");
        StandInServer.get().socket().push(null, "S:2:3", body);
    }
}
