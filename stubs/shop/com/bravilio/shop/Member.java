// The stand-in shop server: my page (the user summary and its counts), daily sign-in, points, messages endpoints.
package com.bravilio.shop;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.bravilio.shop.ShopServer.fail;
import static com.bravilio.shop.ShopServer.ok;

class Member {
    private final ShopServer shop;

    Member(ShopServer shop) {
        this.shop = shop;
        shop.on("userApp/myBravilio.htm", this::myBravilio);
    }

    /** type=user: the one-row summary MyFragment shows (MyEntity's keys). */
    private Map<String, Object> myBravilio(Map<String, String> p) {
        User u = null;
        for (User x : shop.users) {
            if (String.valueOf(x.id).equals(p.get("id"))) u = x;
        }
        if (u == null) return fail("用户不存在");
        if (!"user".equals(p.get("type"))) return fail("不支持的类型: " + p.get("type"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("logo", u.logo);
        m.put("name", u.nickName);
        m.put("mobile", u.phone);
        m.put("myTotal", u.points);
        m.put("balance", u.balance);
        m.put("isDistrubiton", u.distributor);
        // No orders, coupons or sign-in exist on this server yet: the counts are 0 and signing is open.
        m.put("wzfcount", 0);
        m.put("dfhcount", 0);
        m.put("dshcount", 0);
        m.put("couponCodeNumber", 0);
        m.put("falg", true);
        return ok(Collections.singletonList(m));
    }
}
