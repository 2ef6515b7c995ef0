/* Stand-in for the app's backend (test code): sign-in, SMS codes and passwords (MainService user/*, app/*). */
package com.braberel.standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountHandlers {

    private final Store store;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    AccountHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.addPublic("user/login", this::login);
        router.addPublic("user/getCode", this::getCode);
        router.addPublic("user/verifyCode", this::verifyCode);
        router.addPublic("user/setNewPassword", this::setNewPassword);
        router.addPublic("app/getUpdateTime", this::getUpdateTime);
    }

    /** The last SMS code sent to a phone (what the user would read on the phone), or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** username + password MD5 (mode "password") or phone + SMS code (mode "verification"). */
    private HttpResponse login(HttpRequest r) {
        String username = r.param("username");
        String password = r.param("password");
        JsonObject user;
        if ("verification".equals(r.param("mode"))) {
            user = store.find("users", "phone", username);
            if (user == null) {
                return HttpResponse.fail("该手机号未注册");
            }
            if (password == null || !password.equals(smsCodes.get(username))) {
                return HttpResponse.fail("验证码错误");
            }
            smsCodes.remove(username);
        } else {
            user = store.find("users", "username", username);
            if (user == null) {
                user = store.find("users", "phone", username);
            }
            if (user == null || password == null || !password.equalsIgnoreCase(Store.str(user, "password"))) {
                return HttpResponse.fail("用户名或密码错误");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", store.newToken(Store.str(user, "userId")));
        for (String field : new String[]{"userId", "userName", "userPhone", "userType", "orgId", "orgName",
                "defCommunityId", "alias", "userImgUrl", "isSystemAdded"}) {
            String source = field.equals("userPhone") ? "phone" : field;
            if (user.has(source)) {
                data.add(field, user.get(source));
            }
        }
        return HttpResponse.ok(data);
    }

    private HttpResponse getCode(HttpRequest r) {
        String phone = r.param("phone");
        if (store.find("users", "phone", phone) == null) {
            return HttpResponse.fail("该手机号未注册");
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return HttpResponse.ok(true);
    }

    private HttpResponse verifyCode(HttpRequest r) {
        String code = r.param("code");
        if (code == null || !code.equals(smsCodes.get(r.param("phone")))) {
            return HttpResponse.fail("验证码错误");
        }
        return HttpResponse.ok(true);
    }

    private HttpResponse setNewPassword(HttpRequest r) {
        String phone = r.param("phone");
        String code = r.param("code");
        String password = r.param("password");
        JsonObject user = store.find("users", "phone", phone);
        if (user == null) {
            return HttpResponse.fail("该手机号未注册");
        }
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return HttpResponse.fail("验证码错误");
        }
        if (password == null || password.isEmpty()) {
            return HttpResponse.fail("请输入新密码");
        }
        user.addProperty("password", password);
        smsCodes.remove(phone);
        return HttpResponse.ok(true);
    }

    /** The time the agreement of a type (31: privacy policy) last changed, from data/app.json. */
    private HttpResponse getUpdateTime(HttpRequest r) {
        JsonObject times = store.object("app").getAsJsonObject("updateTimes");
        String type = r.param("type");
        return times.has(type) ? HttpResponse.ok(times.get(type).getAsString()) : HttpResponse.fail("无此协议");
    }
}
