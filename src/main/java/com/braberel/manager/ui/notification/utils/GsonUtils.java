/*
 * Parses JSON text into typed lists with Gson, using an anonymous TypeToken subclass to keep the
 * element type that generics would otherwise erase.
 */
package com.braberel.manager.ui.notification.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.model.entity.MainModelEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GsonUtils {

    public static ArrayList<MainModelEntity> parse(String jsonData){
        Type type = new TypeToken<ArrayList<MainModelEntity>>(){}.getType();
        // A new Gson is created per call; a null or empty string makes fromJson return null rather
        // than an empty list.
        return new Gson().fromJson(jsonData, type);
    }
    public static ArrayList<String> parseToStringList(String jsonData){
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        return new Gson().fromJson(jsonData, type);
    }
}
