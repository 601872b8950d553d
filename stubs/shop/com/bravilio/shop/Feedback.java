// The stand-in shop server: feedback endpoints.
package com.bravilio.shop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bravilio.shop.ShopServer.fail;
import static com.bravilio.shop.ShopServer.ok;

/**
 * The questions people send ("feedback" rows: type 0 order, 1 shopping, 2 account, 3 other) with the shop's replies
 * (`replay`). Everyone's questions of a type are listed, newest first, ten a page.
 */
class Feedback {
    private static final int PAGE_SIZE = 10;
    private final ShopServer shop;

    Feedback(ShopServer shop) {
        this.shop = shop;
        shop.on("content/leave_index.htm", this::list);
        shop.on("content/submit_leave.htm", this::submit);
    }

    /** type, p (from 1): one page of that type's questions (FeedbackListEntity's keys). */
    private Map<String, Object> list(Map<String, String> p) {
        List<Map<String, Object>> ofType = new ArrayList<>();
        for (Map<String, Object> f : shop.list("feedback")) {
            if (String.valueOf(f.get("type")).equals(p.get("type"))) ofType.add(f);
        }
        ofType.sort(Comparator.comparing((Map<String, Object> f) -> (String) f.get("send_time"))
                .thenComparing(f -> ((Number) f.get("id")).intValue()).reversed());
        int from = (Integer.parseInt(p.get("p")) - 1) * PAGE_SIZE;
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = Math.max(from, 0); i < ofType.size() && i < from + PAGE_SIZE; i++) {
            Map<String, Object> f = ofType.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            for (String key : new String[] {"send_email", "send_phone", "send_text", "send_time", "replay"}) m.put(key, f.get(key));
            page.add(m);
        }
        return ok(page);
    }

    /** id = the person; type, replyContent (the question), sendPhone, sendEmail. */
    private Map<String, Object> submit(Map<String, String> p) {
        if (shop.userById(p.get("id")) == null) return fail("请先登录");
        if (!p.getOrDefault("type", "").matches("[0-3]")) return fail("请选择问题类型");
        if (p.get("replyContent") == null || p.get("replyContent").trim().isEmpty()) return fail("请填写问题内容");
        int id = 1;
        for (Map<String, Object> f : shop.list("feedback")) id = Math.max(id, ((Number) f.get("id")).intValue() + 1);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", id);
        f.put("memberId", Integer.valueOf(p.get("id")));
        f.put("type", Integer.valueOf(p.get("type")));
        f.put("send_text", p.get("replyContent"));
        f.put("send_phone", p.getOrDefault("sendPhone", ""));
        f.put("send_email", p.getOrDefault("sendEmail", ""));
        f.put("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        f.put("replay", new ArrayList<>());
        shop.list("feedback").add(f);
        return ok("");
    }
}
