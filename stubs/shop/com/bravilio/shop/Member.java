// The stand-in shop server: my page (the user summary and its counts), daily sign-in, points, messages endpoints.
package com.bravilio.shop;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bravilio.shop.ShopServer.fail;
import static com.bravilio.shop.ShopServer.ok;
import static com.bravilio.shop.ShopServer.state;

class Member {
    /** The points one day's sign-in gives, and the source name of its row in the points history. */
    private static final int SIGN_SCORE = 5;
    private static final String SIGN_MODEL = "每日签到";
    private static final int PAGE_SIZE = 10;

    private final ShopServer shop;

    Member(ShopServer shop) {
        this.shop = shop;
        shop.on("userApp/myBravilio.htm", this::myBravilio);
        shop.on("sign/day_sign.htm", this::daySign);
        shop.on("sign/myCredit.htm", this::myCredit);
        shop.on("userApp/mymsg.htm", this::myMessages);
        shop.on("userApp/deleteMsg.htm", this::deleteMessage);
    }

    /** type=user: the one-row summary MyFragment shows (MyEntity's keys). */
    private Map<String, Object> myBravilio(Map<String, String> p) {
        User u = shop.userById(p.get("id"));
        if (u == null) return fail("用户不存在");
        if (!"user".equals(p.get("type"))) return fail("不支持的类型: " + p.get("type"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("logo", u.logo);
        m.put("name", u.nickName);
        m.put("mobile", u.phone);
        m.put("myTotal", u.points);
        m.put("balance", u.balance);
        m.put("isDistrubiton", u.distributor);
        // the badges: unpaid, to ship, shipped (to receive)
        m.put("wzfcount", orders(u, "wzf"));
        m.put("dfhcount", orders(u, "dfh"));
        m.put("dshcount", orders(u, "yfh"));
        int coupons = 0;
        for (Map<String, Object> c : mine(shop.rows("memberCoupons"), u)) {
            if (!Boolean.TRUE.equals(c.get("used"))) coupons++;
        }
        m.put("couponCodeNumber", coupons);
        m.put("falg", !signedToday(u));
        return ok(Collections.singletonList(m));
    }

    private int orders(User u, String orderStatus) {
        int n = 0;
        for (Map<String, Object> o : mine(shop.rows("orders"), u)) {
            if (orderStatus.equals(o.get("orderStatus"))) n++;
        }
        return n;
    }

    /** Once a day: adds the day's points and a row to the points history. Envelope B. */
    private Map<String, Object> daySign(Map<String, String> p) {
        User u = shop.userById(p.get("memberId"));
        if (u == null) return state(false, "用户不存在", null);
        if (signedToday(u)) return state(false, "您今天已经签到过了，明天再来吧", null);
        recordPoints(shop, u, "add", SIGN_SCORE, SIGN_MODEL, "签到奖励", "/upload/credit/sign.png");
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("signScore", String.valueOf(SIGN_SCORE));
        return state(true, "签到成功，获得" + SIGN_SCORE + "积分", param);
    }

    /** Adds (action "add") or takes (action "reduce") the person's points, with a row in their points history. */
    static void recordPoints(ShopServer shop, User u, String action, int points, String modelName, String note, String litpic) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("memberId", u.id);
        row.put("action", action);
        row.put("points", points);
        row.put("modelName", modelName);
        row.put("note", note);
        row.put("litpic", litpic);
        row.put("createdTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        shop.rows("credits").add(row);
        u.points += "add".equals(action) ? points : -points;
    }

    private boolean signedToday(User u) {
        String today = LocalDate.now().toString();
        for (Map<String, Object> c : mine(shop.rows("credits"), u)) {
            if (SIGN_MODEL.equals(c.get("modelName")) && String.valueOf(c.get("createdTime")).startsWith(today)) return true;
        }
        return false;
    }

    /** The points and one page (p from 1) of their history, newest first: status plus param. */
    private Map<String, Object> myCredit(Map<String, String> p) {
        User u = shop.userById(p.get("memberId"));
        if (u == null) return fail("用户不存在");
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("myTotal", String.valueOf(u.points));
        param.put("collect", page(newestFirst(mine(shop.rows("credits"), u), "createdTime"), p.get("p")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "y");
        m.put("info", "");
        m.put("param", param);
        return m;
    }

    private Map<String, Object> myMessages(Map<String, String> p) {
        User u = shop.userById(p.get("id"));
        if (u == null) return fail("用户不存在");
        return ok(newestFirst(mine(shop.rows("messages"), u), "time"));
    }

    private Map<String, Object> deleteMessage(Map<String, String> p) {
        for (Map<String, Object> m : shop.rows("messages")) {
            if (String.valueOf(m.get("id")).equals(p.get("id"))) {
                shop.list("messages").remove(m);
                return ok("");
            }
        }
        return fail("消息不存在");
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> rows, User u) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (String.valueOf(u.id).equals(String.valueOf(r.get("memberId")))) mine.add(r);
        }
        return mine;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String timeKey) {
        rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get(timeKey))).reversed());
        return rows;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String p) {
        int from = (Integer.parseInt(p) - 1) * PAGE_SIZE;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())));
    }
}
