/* Stand-in for the app's backend (test code): the dictionaries the workbench loads at start (core main use cases). */
package com.braberel.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Seed: data/main_dicts.json, one entry per main/* path. main/appVersion, main/reportTypes and
 * main/authStores are served by NoticeMineHandlers and OrderHandlers.
 */
public class MainHandlers {

    private final JsonObject dicts;

    MainHandlers(Store store) {
        dicts = store.object("main_dicts");
    }

    void register(Router router) {
        for (String name : new String[]{"groupListAndExpLoc", "decorationStages", "inspectionDecorationStages",
                "inspectionDecorationContents", "meterReadingTypes", "meterReadingFrequencies", "deviceCategories",
                "deviceWarningCategories"}) {
            router.add("main/" + name, r -> HttpResponse.ok(dict(name)));
        }
    }

    JsonElement dict(String name) {
        return dicts.get(name);
    }
}
