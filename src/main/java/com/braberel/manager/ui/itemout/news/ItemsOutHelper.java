/*
 * Static helpers for the item-out screens. Three mappers turn a check-status code into a label, a
 * badge drawable and a text color, and a fourth gives a matching background color. Each mapper
 * treats 0, 1 and 2 as distinct cases and handles any other code like 0. getPhotos wraps image
 * paths as Photo objects for image-list display, and drawableToBitmap renders a drawable into a
 * new bitmap.
 */
package com.braberel.manager.ui.itemout.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.braberel.manager.R;
import com.orhanobut.logger.Logger;
import com.wi.share.common.util.HttpPathHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemsOutHelper {

    public static List<Photo> getPhotos(List<String> images) {
        List<Photo> photos = new ArrayList<>();
        // Each path is resolved by HttpPathHelper.handlePath; only the path is filled in, and the
        // other Photo fields are null or zero.
        for (String image : images) {
            String path = HttpPathHelper.handlePath(image);
            Logger.e(path);
            Photo photo = new Photo(null, path, 0L, 0, 0, 0L, 0L, null);
            photos.add(photo);
        }
        return photos;
    }


    public static String getText(int checkStatus) {
        String text = "";
        // Codes other than 1 and 2 get the same label as 0, so an unexpected code still shows text
        // instead of the empty initial value.
        if (checkStatus == 0) text = "待核实";
        else if (checkStatus == 1) text = "允许放行";
        else if (checkStatus == 2) text = "禁止放行";
        else text = "待核实";
        return text;
    }


    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int heigh = drawable.getIntrinsicHeight();
        // Bounds are set to the intrinsic size, so draw() fills exactly the bitmap created below.
        drawable.setBounds(0, 0, width, heigh);
        // A drawable that may have transparency gets ARGB_8888 (4 bytes per pixel), and a fully
        // opaque one gets RGB_565 (2 bytes). A 100×100 opaque drawable therefore takes 20,000
        // bytes instead of 40,000.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, heigh, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }


    public static Drawable getStatusDrawable(Context context, int checkStatus) {
        int drawableId = 0;

        if (checkStatus == 0) {
            drawableId = R.drawable.shape_item_out_status_1;
        } else if (checkStatus == 1) {
            drawableId = R.drawable.shape_item_out_status_2;
        } else if (checkStatus == 2) {
            drawableId = R.drawable.shape_item_out_status_3;
        } else {
            drawableId = R.drawable.shape_item_out_status_1;
        }
        // Every branch assigns a real resource id, so the initial 0 is never passed to
        // getDrawable.
        return ContextCompat.getDrawable(context, drawableId);
    }


    public static int backgroundColor(Context context, int checkStatus) {
        int colorId = 0;
        // Colors are parsed from hex strings on each call. textColor below uses the same 0, 1, 2
        // and fallback layout, so the background and text colors of a status always pair up.
        if (checkStatus == 0) {
            colorId = Color.parseColor("#fff2ed");
        } else if (checkStatus == 1) {
            colorId = Color.parseColor("#e3fff1");
        } else if (checkStatus == 2) {
            colorId = Color.parseColor("#ffebec");
        } else {
            colorId = Color.parseColor("#fff2ed");
        }
        return colorId;
    }


    public static int textColor(Context context, int checkStatus) {
        int colorId = 0;
        if (checkStatus == 0) {
            colorId = Color.parseColor("#FF5309");
        } else if (checkStatus == 1) {
            colorId = Color.parseColor("#00C365");
        } else if (checkStatus == 2) {
            colorId = Color.parseColor("#FF1D32");
        } else {
            colorId = Color.parseColor("#FF5309");
        }
        return colorId;
    }


}
