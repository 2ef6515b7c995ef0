package com.braberel.manager.retrofit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.NetManager;
import com.braberel.manager.uitls.Utils;
import com.wi.share.xiang.yuan.Server;

/**
 * The one setting for every server address of the app (API, upload, long connection, H5 pages):
 * the system property {@value #PROPERTY}, else {@value #DEFAULT_BASE}.
 */
public final class ApiHost {

    public static final String PROPERTY = "app.server.url";
    public static final String DEFAULT_BASE = "http://127.0.0.1:8765/";

    private ApiHost() {
    }

    public static String base() {
        String value = System.getProperty(PROPERTY);
        if (TextUtils.isEmpty(value)) {
            return DEFAULT_BASE;
        }
        return value.endsWith("/") ? value : value + "/";
    }

    /** @param path relative to the server root, e.g. "h5/butler/wifi/wifi.html" */
    public static String url(String path) {
        return base() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Whether {@code url} is on the app's own server, the host of {@link #base()}. */
    public static boolean isOwn(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(base()).getHost());
    }

    /** Points the app's HTTP stacks at {@link #base()}; an expired token ("102") sends the user back to sign in. */
    public static void setup(final Context context) {
        RetrofitManager.init(base(), new CommonHeadersInterceptor());
        RetrofitManager.setResponseInterceptor(new RetrofitManager.ResponseInterceptor() {
            @Override
            public boolean intercept(Object owner, BaseResp resp) {
                if (!NetManager.TOKEN_EXPIRED.equals(resp.getStatus())) {
                    return false;
                }
                CustomToast.makeLongToast(context, TextUtils.isEmpty(resp.getMsg()) ? "账号已失效,请重新登录" : resp.getMsg());
                Utils.returnSign(context);
                return true;
            }
        });
        LMImageUploader.init(url("upload"));
        Server.I.setApiAddress(base());
        Server.I.setUrlImageHost(base());
        // The shared stack's common headers, as NetManager.getBaseParams sends them.
        java.util.Map<String, String> common = NetManager.getBaseParams();
        Server.I.setCompanyCode(common.get("companyCode"));
        Server.I.setVersion(common.get("version"));
        Server.I.setMobileType(common.get("mobileType"));
        Server.I.setAppVersion(String.valueOf(common.get("appVersion")));
        Server.I.setMobileNo(String.valueOf(common.get("mobileNo")));
    }
}
