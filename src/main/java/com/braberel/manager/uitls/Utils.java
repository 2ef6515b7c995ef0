/*
 * Static helpers shared by many screens: session headers and logout, module permission checks,
 * parcel lookups and sign-for calls, view wiring, input checks, text and number parsing, bitmap
 * decoding and date maths. The network helpers are asynchronous and report through the
 * ExpExistResult and BaseListResult callbacks instead of return values. The only shared mutable
 * state is the two click timestamps, which the synchronized click checks read and write. All date
 * helpers go through the private format and parse pair, and parse falls back to the current time
 * when it cannot read the text.
 */
package com.braberel.manager.uitls;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.util.DeviceInfoManager;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.dbuitls.DbUtils;
import com.braberel.manager.dbuitls.IOUtils;
import com.braberel.manager.dbuitls.db.table.Table;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.user.SignInCopyActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.jpush.android.api.JPushInterface;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class Utils {
    /**
     * Day pattern; because it is zero-padded, day strings in it also sort in date order.
     */
    private static final String DAY = "yyyy-MM-dd";
    /**
     * Month pattern used by the month helpers.
     */
    private static final String MONTH = "yyyy-MM";
    /**
     * Time of the previous isFastDoubleClick call on the elapsed-time clock; 0 until the first
     * call.
     */
    private static long lastDoubleClickTime;
    /**
     * Time of the last click that isFastClick let through; 0 until the first.
     */
    private static long lastFastClickTime;

    /** Express calls used by the scan and sign-for flows. */
    interface ExpApi {
        /**
         * Parcels waiting under a pickup code, wrapped in the shared list response.
         */
        @GET("express/listByCode")
        Call<SimpleListResp<UserExpressBean>> getExpByCode(@Query("code") String code);

        /**
         * A form post that keeps its raw body, so expAccepting can pass the server's text on
         * without parsing it.
         */
        @FormUrlEncoded
        @POST("express/sign")
        Call<ResponseBody> signExp(@FieldMap Map<String, String> params);
    }

    /**
     * Both hooks do nothing by default, so a caller overrides only the one it needs: isExpExist
     * calls onResult(boolean) and expAccepting calls onResult(String).
     */
    public abstract static class ExpExistResult {
        public void onResult(boolean exist) {
        }

        public void onResult(String data) {
        }
    }

    /**
     * One-method callback; getExpByCode passes null on failure and a list otherwise.
     */
    public abstract static class BaseListResult<T> {
        public abstract void onResult(T t);
    }

    // ---- session

    /** Request headers every API call carries: the session token, the time and the device. */
    public static Map<String, String> getCommonParams(String timestamp) {
        // Insertion order is kept, so headers go out in the order they are put; null values become
        // "", so these keys are always present.
        Map<String, String> result = new LinkedHashMap<>();
        result.put("token", nonNull(LMManagerSharePref.getToken()));
        result.put("timestamp", nonNull(timestamp));
        result.put("companyCode", "ss");
        result.put("mobileType", "121");
        result.put("mobileNo", DeviceInfoManager.getCompatDeviceIdentifier());
        result.put("appVersion", nonNull(AndroidUtils.getVerName(LMmanagerApplicaotion.context)));
        String communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
        // communityId is sent only when one is set, so requests made before a community is chosen
        // carry no such key.
        if (!TextUtils.isEmpty(communityId)) {
            result.put("communityId", communityId);
        }
        return result;
    }

    /** Logs out: clears the stored session, stops push and opens the login screen on a new task. */
    public static void returnSign(Context context) {
        // Preferences are cleared before the login screen starts, so it opens with no stored
        // token.
        LMManagerSharePref.exitShapre(context);
        clearJPushLinkResult();
        JPushInterface.stopPush(context.getApplicationContext());
        Intent intent = new Intent(context, SignInCopyActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to screens of the
        // logged-out session; NEW_TASK also lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Sets both push upload flags in the preferences to false; returnSign calls this during
     * logout, before push is stopped.
     */
    public static void clearJPushLinkResult() {
        LMManagerSharePref.uploadJPushIdResult(false);
        LMManagerSharePref.uploadJPushAlisaResult(false);
    }

    /** Drops every table of the local store (the previous user's data waiting for upload) and the cached e-patrol route. */
    public static void clearDbs() {
        // With no database handle nothing is dropped, but the cached patrol data is still deleted
        // below.
        DbUtils db = LMmanagerApplicaotion.dbUtils;
        if (db != null) {
            Cursor cursor = null;
            try {
                // Lists user tables only; android_metadata and sqlite_sequence are left alone
                // because Android and SQLite manage them.
                cursor = db.execQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'android_metadata' AND name <> 'sqlite_sequence'");
                List<String> tables = new ArrayList<>();
                while (cursor.moveToNext()) tables.add(cursor.getString(0));
                // Names are collected and the cursor closed before any table is dropped, so the
                // read over sqlite_master is finished before the schema changes.
                IOUtils.closeQuietly(cursor);
                for (String table : tables) {
                    // Double quotes are stripped from the name and it is quoted as an identifier,
                    // so names with spaces or keywords still make valid SQL.
                    db.execNonQuery("DROP TABLE IF EXISTS \"" + table.replace("\"", "") + "\"");
                    Table.remove(db, table);
                }
            } catch (DbException e) {
                // A database error stops the remaining drops and is only logged; the patrol cache
                // is deleted anyway.
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(cursor);
            }
        }
        LMmanagerApplicaotion.deleteCachedEPatrolData();
    }

    public static boolean isInServiceProcess(Context context, Class<?> serviceClass) {
        try {
            // Reads the process name the manifest gives the service; the answer is true only when
            // the running process with this pid has that name.
            String serviceProcess = context.getPackageManager()
                    .getServiceInfo(new android.content.ComponentName(context, serviceClass), 0).processName;
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            // No process list or no process name gives false, and so does any exception, such as a
            // service class missing from the manifest.
            if (processes == null || serviceProcess == null) return false;
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Stops at the entry for this pid; when none matches, the loop ends and false is
                // returned.
                if (info.pid == pid) return serviceProcess.equals(info.processName);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    // ---- module permissions

    private static boolean permission(Context context, boolean has) {
        // A refusal shows a toast and the flag goes back unchanged, so a caller can simply return
        // when it is false.
        if (!has) CustomToast.makeToast(context, "您没有该权限");
        return has;
    }

    /**
     * Each of the four has-checks here passes one ModelPermissionUtils result through permission.
     */
    public static boolean hasM901_Visitor(Context context) {
        return permission(context, ModelPermissionUtils.hasVisitorPermission());
    }

    public static boolean hasM904_Express(Context context) {
        return permission(context, ModelPermissionUtils.hasExpressPermission());
    }

    public static boolean hasM906_Sign(Context context) {
        return permission(context, ModelPermissionUtils.hasActivitySignPermission());
    }

    public static boolean hasParameter_Service(Context context) {
        return permission(context, ModelPermissionUtils.hasDevicePermission());
    }

    // ---- express

    /** Tells whether the phone number belongs to a resident (onResult(boolean)); no number means no owner. */
    public static void isExpExist(Context context, String expFirm, String expNo, String tel, final ExpExistResult result) {
        // An empty number answers false at once, without a request.
        if (TextUtils.isEmpty(tel)) {
            result.onResult(false);
            return;
        }
        // Asks for the first page of up to 20 owners, since only whether any exist matters.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", tel);
        params.put("curPage", 1);
        params.put("pageSize", 20);
        RetrofitManager.createService(MainService.class).getOwnerByMobile(params).enqueue(new Callback<SimplePagedListResp<com.braberel.manager.model.bean.TelUserBean>>() {
            @Override
            public void onResponse(Call<SimplePagedListResp<com.braberel.manager.model.bean.TelUserBean>> call, Response<SimplePagedListResp<com.braberel.manager.model.bean.TelUserBean>> response) {
                SimplePagedListResp<com.braberel.manager.model.bean.TelUserBean> body = response.body();
                // Only status "100" with a non-null, non-empty result list counts as an owner; a
                // missing body or any other status gives false.
                boolean has = body != null && "100".equals(body.getStatus()) && body.getData() != null
                        && body.getData().getResultList() != null && !body.getData().getResultList().isEmpty();
                result.onResult(has);
            }

            @Override
            public void onFailure(Call<SimplePagedListResp<com.braberel.manager.model.bean.TelUserBean>> call, Throwable t) {
                // A failed request also gives false, so the caller gets the same answer as for a
                // number with no owner.
                result.onResult(false);
            }
        });
    }

    /** Signs for the parcels on behalf of the named person; hands on the server's JSON answer. */
    public static void expAccepting(final Context context, List<String> expIds, String name, String tel, String getStyle,
                                    String userToken, final ExpExistResult result) {
        Map<String, String> params = new HashMap<>();
        // Ids travel as one comma-joined field, so a1 and a2 become "a1,a2"; null text fields are
        // sent as "".
        params.put("expIds", TextUtils.join(",", expIds));
        params.put("name", nonNull(name));
        params.put("tel", nonNull(tel));
        params.put("getStyle", nonNull(getStyle));
        params.put("userToken", nonNull(userToken));
        RetrofitManager.createService(ExpApi.class).signExp(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Non-2xx replies use the error body, so the caller also receives the server's
                    // error text.
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    // string() reads the whole body; a missing body gives "".
                    result.onResult(body == null ? "" : body.string());
                } catch (Exception e) {
                    // A read failure shows a network error toast, and result is not called.
                    CustomToast.makeNetErrorToast(context, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request also only shows a toast; result is never called, so a caller
                // must not wait on a reply.
                CustomToast.makeNetErrorToast(context, t.getMessage());
            }
        });
    }

    /** The parcels waiting under a pickup code; null when the request fails. */
    public static void getExpByCode(final Context context, String code, final BaseListResult<ArrayList<UserExpressBean>> result) {
        RetrofitManager.createService(ExpApi.class).getExpByCode(code).enqueue(new Callback<SimpleListResp<UserExpressBean>>() {
            @Override
            public void onResponse(Call<SimpleListResp<UserExpressBean>> call, Response<SimpleListResp<UserExpressBean>> response) {
                SimpleListResp<UserExpressBean> body = response.body();
                // A body with another status shows the server's message; a missing body gives null
                // with no toast.
                if (body == null || !"100".equals(body.getStatus())) {
                    if (body != null) CustomToast.makeNetErrorToast(context, body.getMsg());
                    result.onResult(null);
                    return;
                }
                // The list is copied, and missing data gives an empty list, so null always means
                // failure and an empty list means no parcels.
                result.onResult(body.getData() == null ? new ArrayList<UserExpressBean>() : new ArrayList<>(body.getData()));
            }

            @Override
            public void onFailure(Call<SimpleListResp<UserExpressBean>> call, Throwable t) {
                // A network failure gives null without a toast.
                result.onResult(null);
            }
        });
    }

    // ---- views

    public static String getText(TextView view) {
        // A null view or null text gives ""; the text is trimmed, so "  " gives "".
        return view == null || view.getText() == null ? "" : view.getText().toString().trim();
    }

    /** The number typed in, "0" when empty. */
    public static String getNumberText(EditText editText) {
        String text = getText(editText);
        // Blank input, such as "  " after trimming, gives "0".
        return TextUtils.isEmpty(text) ? "0" : text;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        // Gives the same result as dpToPx.
        return dpToPx(context, dp);
    }

    /** Shows the clear button while the field has text; the button empties the field. */
    public static void editAction(final EditText editText, final View clear) {
        // Set before the listener is attached, so text already in the field shows the button.
        clear.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which hides the button again.
                editText.setText("");
            }
        });
    }

    /** As above, and the underline is marked selected while the field has focus. */
    public static void editAction(EditText editText, View clear, final View line) {
        editAction(editText, clear);
        // Replaces any focus listener the field already had.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                line.setSelected(hasFocus);
            }
        });
    }

    /** Keeps names to letters, digits, Chinese characters and ordinary punctuation (no emoji). */
    public static void setFilter(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Drops surrogate chars, which covers every character outside the Basic
                    // Multilingual Plane such as most emoji, and OTHER_SYMBOL chars; "a", an emoji
                    // and "b" typed together leave "ab".
                    if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) sb.append(c);
                }
                // Null tells the framework to keep the input as typed; otherwise the filtered text
                // replaces it.
                return sb.length() == end - start ? null : sb.toString();
            }
        };
        // setFilters replaces every filter already on the field, including a length limit set
        // through maxLength in layout XML.
        editText.setFilters(new InputFilter[]{filter});
    }

    /** Splits a plate like "粤B12345" into the province box and the number field. */
    public static void setPlate(TextView province, EditText number, String plate) {
        if (TextUtils.isEmpty(plate)) return;
        // The first char goes to the province box and the rest to the number, so "粤B12345" gives
        // "粤" and "B12345"; a one-char plate leaves the number empty.
        province.setText(plate.substring(0, 1));
        number.setText(plate.substring(1));
        // Moves the cursor to the end of the number.
        number.setSelection(number.getText().length());
    }

    public static void setListViewHeightBasedOnChildren(ListView listView, ListAdapter adapter) {
        if (listView == null || adapter == null) return;
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built and measured without constraints to find its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers: three rows of 50 px with a 2 px divider give 154 px, and no
        // rows give 0.
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static boolean isFragmentShowed(Fragment fragment) {
        // Shown means attached to an activity and not hidden.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    public static boolean hasSmartBar() {
        try {
            // Looks for a static hasSmartBar method on Build by reflection; when it is absent or
            // the call fails, the answer is false.
            return (Boolean) Build.class.getMethod("hasSmartBar").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed when starting from a non-activity context.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // When nothing can open the link, a toast is shown instead of the exception escaping.
            Toast.makeText(context, "无法打开链接", Toast.LENGTH_SHORT).show();
        }
    }

    // ---- clicks

    /** True when called again within 500 ms of the previous call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastDoubleClickTime != 0 && now - lastDoubleClickTime < 500;
        // The time is stored on every call, fast or not, so taps 400 ms apart keep counting as
        // fast.
        lastDoubleClickTime = now;
        return fast;
    }

    /** True when at least one second has passed since the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Unlike isFastDoubleClick, true here means let the click through, and the time moves only
        // then: calls at 0, 600 and 1100 ms give true, false, true.
        if (lastFastClickTime == 0 || now - lastFastClickTime >= 1000) {
            lastFastClickTime = now;
            return true;
        }
        return false;
    }

    // ---- checks

    public static boolean isIndexInvalid(int index, int size) {
        // Valid indexes run from 0 to size-1; with size 0 every index is invalid.
        return index < 0 || index >= size;
    }

    public static boolean isIndexValid(int index, int size) {
        return !isIndexInvalid(index, size);
    }

    public static boolean isPhoneNum(CharSequence phone) {
        // A 1 followed by ten digits, eleven in all; spaces or a country code fail.
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    public static boolean isPhoneLength(String phone) {
        // Any eleven digits, whatever the first one is.
        return phone != null && Pattern.matches("^\\d{11}$", phone);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** Letters and digits, both present. */
    public static boolean isMatchPassword(String password) {
        // Only ASCII letters and digits, with at least one of each: "abc123" passes, while
        // "abcdef" and "abc_123" fail.
        return password != null && Pattern.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]+$", password);
    }

    public static boolean isChineseCharacters(String text) {
        // Every char must lie in U+4E00 to U+9FA5, so empty text, spaces or punctuation fail.
        return text != null && Pattern.matches("^[\\u4e00-\\u9fa5]+$", text);
    }

    public static boolean isAllNull(List<String> list) {
        // A null or empty list counts as all empty.
        if (list == null) return true;
        for (String s : list) if (!TextUtils.isEmpty(s)) return false;
        return true;
    }

    /** True when every text field of the bean is empty. */
    public static boolean isAllNull(Object bean) {
        if (bean == null) return true;
        // Walks up the class chain to Object, so inherited fields count too.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Static and non-String fields are skipped, so a bean with only numeric fields
                // always counts as empty.
                if (Modifier.isStatic(f.getModifiers()) || f.getType() != String.class) continue;
                try {
                    // setAccessible lets private fields be read; a field that still cannot be read
                    // is skipped.
                    f.setAccessible(true);
                    if (!TextUtils.isEmpty((String) f.get(bean))) return false;
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return true;
    }

    // ---- text and numbers

    public static String getIsNullStr(String s) {
        return s == null ? "" : s;
    }

    public static int getHexToInt(String hex) {
        try {
            // "ff" gives 255; null, a "0x" prefix and values past int range give 0.
            return Integer.parseInt(hex.trim(), 16);
        } catch (Exception e) {
            return 0;
        }
    }

    public static float getFloat(String s) {
        try {
            // Null or non-numeric text gives 0.
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /** Plate text as searched: upper case, no spaces. */
    public static String translateText(String text) {
        // Spaces are removed and letters upper-cased with Locale.ROOT, so "粤b 123" gives "粤B123"
        // whatever the device locale.
        return text == null ? "" : text.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    /** The index letter of a pinyin string: its first letter in upper case, or "#". */
    public static String getAlpha(String str) {
        if (TextUtils.isEmpty(str)) return "#";
        // Trimmed first, so " li" gives "L"; a digit or a Chinese first char gives "#".
        char c = Character.toUpperCase(str.trim().charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public static String dealPic(List<String> pics) {
        // Comma-joined, as in "a.jpg,b.jpg"; null gives "".
        return pics == null ? "" : TextUtils.join(",", pics);
    }

    public static ArrayList<ImageBean> forMatUrl(String[] urls) {
        // Each URL becomes the name of a new ImageBean, in order; a null array gives an empty
        // list.
        ArrayList<ImageBean> list = new ArrayList<>();
        if (urls == null) return list;
        for (String url : urls) {
            ImageBean bean = new ImageBean();
            bean.setName(url);
            list.add(bean);
        }
        return list;
    }

    /** The stand-in storage keeps one size per image, so the small variant is the image itself. */
    public static String getImageSmallUrl(String url) {
        return url == null ? "" : url;
    }

    public static String getFromAssets(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        // readLine drops line breaks, so lines are joined with nothing between them; on a read
        // error the text read so far is returned.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) sb.append(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    // ---- bitmaps

    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample doubles while the halved size still meets both requested sides: a 4000x3000
        // file asked for 1000x1000 stops at 2 and decodes to about 2000x1500.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) sample *= 2;
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        // The real decode; a file that cannot be decoded gives null.
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmap(Context context, String path, int width, int height) {
        // Gives the same bitmap as getSmallBitmap.
        return getSmallBitmap(path, width, height);
    }

    // ---- dates

    private static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            // Unreadable or null text gives the current time, so callers receive a date instead of
            // an error.
            return new Date();
        }
    }

    public static String getNowDate() {
        return format(new Date(), DAY);
    }

    public static String getMonth() {
        return format(new Date(), MONTH);
    }

    public static Date getDateByString(String date) {
        return parse(date, DAY);
    }

    public static String ChangeDateByDay(int days, String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date, DAY));
        // Calendar.add carries across month and year ends.
        c.add(Calendar.DAY_OF_MONTH, days);
        return format(c.getTime(), DAY);
    }

    public static String ChangeDateByMonth(int months, String month) {
        Calendar c = Calendar.getInstance();
        // Month text parses to day 1, so adding months never lands past a month end; -1 from
        // January gives December of the year before.
        c.setTime(parse(month, MONTH));
        c.add(Calendar.MONTH, months);
        return format(c.getTime(), MONTH);
    }

    public static String getStringDateByDate(Calendar calendar) {
        return format(calendar.getTime(), DAY);
    }

    public static String getStringDateByMt(Calendar calendar) {
        return format(calendar.getTime(), MONTH);
    }

    /** True when the day is before the calendar's day. */
    public static boolean isBeforeCalendar(String date, Calendar calendar) {
        // Compares text, which matches date order only because both sides use the zero-padded day
        // pattern; the same day gives false.
        return date.compareTo(getStringDateByDate(calendar)) < 0;
    }

    /** True when the month is before the calendar's month. */
    public static boolean isBeforeCalendarByMt(String month, Calendar calendar) {
        return month.compareTo(getStringDateByMt(calendar)) < 0;
    }

    /** True when the start month is not after the end month ("yyyy-MM"). */
    public static boolean isBeforeYM(String startMonth, String endMonth) {
        // Equal months give true.
        return parse(startMonth, MONTH).compareTo(parse(endMonth, MONTH)) <= 0;
    }

    /** Days from start to end. */
    public static int getGapCount(String startDate, String endDate) {
        long diff = parse(endDate, DAY).getTime() - parse(startDate, DAY).getTime();
        // Rounds instead of truncating, because a day with a daylight-saving shift lasts 23 or 25
        // hours; an end before the start gives a negative count.
        return (int) Math.round(diff / (24d * 3600 * 1000));
    }

    /** Months from start to end. */
    public static int getBelongCount(String endMonth, String startMonth) {
        Calendar end = Calendar.getInstance();
        end.setTime(parse(endMonth, MONTH));
        Calendar start = Calendar.getInstance();
        start.setTime(parse(startMonth, MONTH));
        // End comes first in the parameters. November to the next February gives 12 + 1 - 10 = 3;
        // MONTH is zero-based, but only differences are used.
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
    }

    private static String nonNull(String s) {
        // Turns null into "" for request values.
        return s == null ? "" : s;
    }
}
