// The stand-in shop server: account endpoints (SMS captcha, register, log in, password, profile).
package com.bravilio.shop;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static com.bravilio.shop.ShopServer.fail;
import static com.bravilio.shop.ShopServer.ok;

class Account {
    private final ShopServer shop;
    private final Random random = new Random();

    Account(ShopServer shop) {
        this.shop = shop;
        shop.on("userApp/send.htm", this::send);
        shop.on("userApp/register.htm", this::register);
        shop.on("userApp/login.htm", this::login);
        shop.on("userApp/judge.htm", this::judge);
        shop.on("userApp/forget.htm", this::forget);
        shop.on("userApp/updatepwd.htm", this::updatepwd);
        shop.on("userApp/updateMember.htm", this::updateMember);
    }

    /** send_state 1: a code to register a new phone; 0: a code to reset the password of a login name. */
    private Map<String, Object> send(Map<String, String> p) {
        // Unlike a real SMS captcha service, no message is sent here: the six-digit code only sits
        // in shop.captchas under the returned sendCode.
        String mobile = p.get("mobile");
        if ("1".equals(p.get("send_state")) && shop.taken(mobile)) return fail("该手机号已注册");
        if ("0".equals(p.get("send_state")) && shop.user(mobile) == null) return fail("该手机号未注册");
        Map<String, String> c = new LinkedHashMap<>();
        c.put("mobile", mobile);
        c.put("code", String.format("%06d", random.nextInt(1000000)));
        c.put("send_state", p.get("send_state"));
        String sendCode = UUID.randomUUID().toString();
        shop.captchas.put(sendCode, c);
        return ok(sendCode);
    }

    /** The phone is the app's mobileNo, which must be the one the captcha (sendCode) was sent to. */
    private Map<String, Object> register(Map<String, String> p) {
        Map<String, String> c = shop.captchas.get(p.get("sendCode"));
        if (c == null || !"1".equals(c.get("send_state")) || !c.get("code").equals(p.get("code"))
                || !c.get("mobile").equals(p.get("mobileNo"))) {
            return fail("验证码错误");
        }
        if (!p.get("loginPwd").equals(p.get("password"))) return fail("两次输入的密码不一致");
        if (shop.taken(p.get("mobileNo"))) return fail("该手机号已注册");
        int id = 1;
        for (User u : shop.users) id = Math.max(id, u.id + 1);
        shop.users.add(new User(id, p.get("mobileNo"), p.get("loginPwd")));
        shop.captchas.remove(p.get("sendCode"));
        return ok("");
    }

    private Map<String, Object> login(Map<String, String> p) {
        User u = shop.user(p.get("loginName"));
        if (u == null || !u.password.equals(p.get("loginPwd"))) return fail("用户名或密码错误");
        return ok(u.loginData());
    }

    /** Checks the code of a captcha; a right one marks it verified, which lets forget.htm reset that phone's password. */
    private Map<String, Object> judge(Map<String, String> p) {
        Map<String, String> c = shop.captchas.get(p.get("sendCode"));
        if (c == null || !c.get("code").equals(p.get("code"))) return fail("验证码错误");
        c.put("verified", "Y");
        return ok("");
    }

    /** The app sends only the phone: it needs a password-reset captcha for it that judge.htm verified. */
    private Map<String, Object> forget(Map<String, String> p) {
        String mobile = p.get("mobile");
        String verified = null;
        for (Map.Entry<String, Map<String, String>> e : shop.captchas.entrySet()) {
            Map<String, String> c = e.getValue();
            if (c.get("mobile").equals(mobile) && "0".equals(c.get("send_state")) && "Y".equals(c.get("verified"))) {
                verified = e.getKey();
            }
        }
        User u = shop.user(mobile);
        if (u == null || verified == null) return fail("请先验证手机号");
        if (!p.get("password").equals(p.get("password1"))) return fail("两次输入的密码不一致");
        u.password = p.get("password");
        shop.captchas.remove(verified);
        return ok("");
    }

    private Map<String, Object> updatepwd(Map<String, String> p) {
        User u = shop.userById(p.get("id"));
        if (u == null) return fail("用户不存在");
        if (!u.password.equals(p.get("oldpassword"))) return fail("当前密码错误");
        if (!p.get("password").equals(p.get("newpassword"))) return fail("两次输入的密码不一致");
        u.password = p.get("password");
        return ok("");
    }

    /** name "name": the nickname; name "mobile": the phone (the login name stays the one registered). */
    private Map<String, Object> updateMember(Map<String, String> p) {
        User u = shop.userById(p.get("id"));
        if (u == null) return fail("用户不存在");
        String text = p.get("text");
        if ("name".equals(p.get("name"))) {
            u.nickName = text;
        } else if ("mobile".equals(p.get("name"))) {
            if (shop.taken(text)) return fail("该手机号已注册");
            u.phone = text;
        } else {
            return fail("不支持的资料项: " + p.get("name"));
        }
        return ok("");
    }
}
