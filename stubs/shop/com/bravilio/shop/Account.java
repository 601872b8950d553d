// The stand-in shop server: account endpoints (SMS captcha, register, log in).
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
    }

    /** send_state 1: a code to register a new phone; 0: a code to reset the password of a registered one. */
    private Map<String, Object> send(Map<String, String> p) {
        String mobile = p.get("mobile");
        boolean registered = shop.user(mobile) != null;
        if ("1".equals(p.get("send_state")) && registered) return fail("该手机号已注册");
        if ("0".equals(p.get("send_state")) && !registered) return fail("该手机号未注册");
        Map<String, String> c = new LinkedHashMap<>();
        c.put("mobile", mobile);
        c.put("code", String.format("%06d", random.nextInt(1000000)));
        c.put("send_state", p.get("send_state"));
        String sendCode = UUID.randomUUID().toString();
        shop.captchas.put(sendCode, c);
        return ok(sendCode);
    }

    /** The phone is the one the captcha (sendCode) was sent to; the app's mobileNo is ignored. */
    private Map<String, Object> register(Map<String, String> p) {
        Map<String, String> c = shop.captchas.get(p.get("sendCode"));
        if (c == null || !"1".equals(c.get("send_state")) || !c.get("code").equals(p.get("code"))) {
            return fail("验证码错误");
        }
        if (!p.get("loginPwd").equals(p.get("password"))) return fail("两次输入的密码不一致");
        if (shop.user(c.get("mobile")) != null) return fail("该手机号已注册");
        int id = 1;
        for (User u : shop.users) id = Math.max(id, u.id + 1);
        shop.users.add(new User(id, c.get("mobile"), p.get("loginPwd")));
        shop.captchas.remove(p.get("sendCode"));
        return ok("");
    }

    private Map<String, Object> login(Map<String, String> p) {
        User u = shop.user(p.get("loginName"));
        if (u == null || !u.password.equals(p.get("loginPwd"))) return fail("用户名或密码错误");
        return ok(u.loginData());
    }
}
