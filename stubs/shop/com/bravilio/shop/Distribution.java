// The stand-in shop server: distribution overview, members, QR code, balance and commission, withdrawal endpoints.
package com.bravilio.shop;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.bravilio.shop.ShopServer.fail;
import static com.bravilio.shop.ShopServer.ok;
import static com.bravilio.shop.ShopServer.state;

/**
 * Seed keys: "distributors" (a distributor's grade, invite code, QR image), "distributionMembers" (people and the
 * superior who brought them in), "commissions" (a member's order and what it earned the distributor), "balanceRecords"
 * (each change of a balance) and "withdrawals" (applications to withdraw). Envelope B, but for myQrcode (A).
 */
class Distribution {
    private static final int PAGE = 10;
    private static final Map<String, String> CASH_TYPES = Map.of("wechat", "微信钱包", "alipay", "支付宝", "bank", "银行卡");

    private final ShopServer shop;
    private final SecureRandom random = new SecureRandom();

    Distribution(ShopServer shop) {
        this.shop = shop;
        shop.on("distributionApp/myDistribution.htm", this::myDistribution);
        shop.on("distributionApp/levelMember.htm", this::levelMember);
        shop.on("distributionApp/levelInfo.htm", this::levelInfo);
        shop.on("distributionApp/myQrcode.htm", this::myQrcode);
        shop.on("distributionApp/myConsumption.htm", this::myConsumption);
        shop.on("distributionApp/myCommission.htm", this::myCommission);
        shop.on("distributionApp/sendMobile.htm", this::sendMobile);
        shop.on("distributionApp/addApplyToCash.htm", this::addApplyToCash);
        shop.on("distributionApp/apply.htm", this::apply);
    }

    /** Param id: the distributor's grade, name, logo, commissions and the number of members on each level. */
    private Map<String, Object> myDistribution(Map<String, String> p) {
        User u = distributor(p.get("id"));
        if (u == null) return state(false, "您还不是分销商", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", u.nickName);
        m.put("logo", u.logo);
        m.put("type", seedOf(u).get("type"));
        m.put("countMoney", money(commissions(u.id, null)));
        m.put("prefetchMoney", money(commissions(u.id, "待结算")));
        m.put("oneLevel", String.valueOf(members(u.id, 1).size()));
        m.put("twoLevel", String.valueOf(members(u.id, 2).size()));
        m.put("threeLevel", String.valueOf(members(u.id, 3).size()));
        return state(true, "", m);
    }

    /** Params memberId, level (none: 1), p: one page of the members of that level. */
    private Map<String, Object> levelMember(Map<String, String> p) {
        User u = distributor(p.get("memberId"));
        if (u == null) return state(false, "您还不是分销商", null);
        int level = p.get("level") == null ? 1 : Integer.parseInt(p.get("level"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> member : page(members(u.id, level), p.get("p"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", member.get("id"));
            row.put("name", member.get("name"));
            row.put("logo", member.get("logo"));
            row.put("createdTime", member.get("createdTime"));
            row.put("commissionDetail", String.valueOf(orders(member.get("id")).size()));
            rows.add(row);
        }
        return state(true, "", rows);
    }

    /** Param id: one member's profile, who brought them in, and their order count. */
    private Map<String, Object> levelInfo(Map<String, String> p) {
        Map<String, Object> member = member(p.get("id"));
        if (member == null) return state(false, "会员不存在", null);
        Map<String, Object> m = new LinkedHashMap<>(member);
        Object superior = member.get("superiorId");
        Map<String, Object> master = member(String.valueOf(superior));
        m.put("masterName", master != null ? master.get("name") : shop.userById(String.valueOf(superior)).nickName);
        m.put("countOrder", String.valueOf(orders(member.get("id")).size()));
        return state(true, "", m);
    }

    /** Param memberId: the distributor's invite code and QR image (envelope A). */
    private Map<String, Object> myQrcode(Map<String, String> p) {
        User u = distributor(p.get("memberId"));
        if (u == null) return fail("您还不是分销商");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", u.nickName);
        m.put("logo", u.logo);
        m.put("inviteCode", seedOf(u).get("inviteCode"));
        m.put("qrCode", seedOf(u).get("qrCode"));
        return ok(m);
    }

    /** Params memberId, p: the balance and one page of its changes, newest first. */
    private Map<String, Object> myConsumption(Map<String, String> p) {
        User u = shop.userById(p.get("memberId"));
        if (u == null) return state(false, "用户不存在", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", u.balance);
        m.put("member", page(newestFirst(rowsOf("balanceRecords", u.id)), p.get("p")));
        return state(true, "", m);
    }

    /** Params memberId, p: the commission totals and one page of the orders behind them, newest first (at the top level). */
    private Map<String, Object> myCommission(Map<String, String> p) {
        User u = distributor(p.get("memberId"));
        if (u == null) return state(false, "您还不是分销商", null);
        Map<String, Object> m = state(true, "", null);
        m.put("balance", u.balance);
        m.put("countOrder", String.valueOf(rowsOf("commissions", u.id).size()));
        m.put("prefetchMoney", money(commissions(u.id, "待结算")));
        m.put("totalMoney", money(commissions(u.id, null)));
        m.put("data", page(newestFirst(rowsOf("commissions", u.id)), p.get("p")));
        return m;
    }

    /** Param id: sends a withdrawal code to the person's phone; param is the sendCode that names it. */
    private Map<String, Object> sendMobile(Map<String, String> p) {
        User u = distributor(p.get("id"));
        if (u == null) return state(false, "您还不是分销商", null);
        Map<String, String> c = new LinkedHashMap<>();
        c.put("mobile", u.phone);
        c.put("code", String.format("%06d", random.nextInt(1000000)));
        c.put("send_state", "withdraw");
        String sendCode = UUID.randomUUID().toString();
        shop.captchas.put(sendCode, c);
        return state(true, "验证码已发送", sendCode);
    }

    /** The application: a right code, an amount of 100 up to the balance, then the amount leaves the balance. */
    private Map<String, Object> addApplyToCash(Map<String, String> p) {
        User u = distributor(p.get("memberId"));
        if (u == null) return state(false, "您还不是分销商", null);
        Map<String, String> c = shop.captchas.get(p.get("sendCode"));
        if (c == null || !"withdraw".equals(c.get("send_state")) || !c.get("mobile").equals(u.phone)
                || !c.get("code").equals(p.get("code"))) {
            return state(false, "验证码错误", null);
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.get("moneyDollor")).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return state(false, "提现金额有误", null);
        }
        BigDecimal balance = new BigDecimal(u.balance);
        if (amount.compareTo(new BigDecimal(100)) < 0) return state(false, "提现金额不能少于100元", null);
        if (amount.compareTo(balance) > 0) return state(false, "余额不足", null);
        String cashType = CASH_TYPES.get(p.get("cashType"));
        if (cashType == null || blank(p.get("accountNumber"))) return state(false, "请填写提现账户", null);
        if (!"wechat".equals(p.get("cashType")) && blank(p.get("realName"))) return state(false, "请填写姓名", null);
        if ("bank".equals(p.get("cashType")) && (blank(p.get("bank")) || blank(p.get("bankAddress")))) {
            return state(false, "请填写开户银行和开户地址", null);
        }
        shop.captchas.remove(p.get("sendCode"));
        u.balance = balance.subtract(amount).toPlainString();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Map<String, Object> w = new LinkedHashMap<>();
        w.put("id", shop.list("withdrawals").size() + 1);
        w.put("memberId", u.id);
        w.put("isverify", "待审核");
        w.put("accountNumber", p.get("accountNumber"));
        w.put("cashType", cashType);
        w.put("realName", p.get("realName"));
        w.put("bank", p.get("bank"));
        w.put("bankAddress", p.get("bankAddress"));
        w.put("note", p.get("note"));
        w.put("moneyDollor", amount.toPlainString());
        w.put("createdTime", now);
        shop.list("withdrawals").add(w);

        recordBalance(shop, u, "-", amount.toPlainString(), "提现申请");
        return state(true, "提现申请已提交", null);
    }

    /** Params id, p: one page of the person's withdrawal applications, newest first. */
    private Map<String, Object> apply(Map<String, String> p) {
        User u = shop.userById(p.get("id"));
        if (u == null) return state(false, "用户不存在", null);
        return state(true, "", page(newestFirst(rowsOf("withdrawals", u.id)), p.get("p")));
    }

    // ---- the state ----

    /**
     * Lists a change of the user's balance (already made to User.balance) in the balance detail: behavior "+" or "-",
     * the amount, and what it was (status). Whatever spends or adds balance calls this.
     */
    static void recordBalance(ShopServer shop, User u, String behavior, String amount, String status) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", shop.list("balanceRecords").size() + 1);
        r.put("memberId", u.id);
        r.put("behavior", behavior);
        r.put("amountPrice", amount);
        r.put("balanceMoney", u.balance);
        r.put("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.put("status", status);
        shop.list("balanceRecords").add(r);
    }

    /** The user with this id if they are a distributor, else null. */
    private User distributor(String id) {
        User u = shop.userById(id);
        return u != null && "Y".equals(u.distributor) && seedOf(u) != null ? u : null;
    }

    private Map<String, Object> seedOf(User u) {
        for (Map<String, Object> d : shop.list("distributors")) {
            if (d.get("memberId").equals(u.id)) return d;
        }
        return null;
    }

    private Map<String, Object> member(String id) {
        for (Map<String, Object> m : shop.list("distributionMembers")) {
            if (String.valueOf(m.get("id")).equals(id)) return m;
        }
        return null;
    }

    /** The members brought in by the distributor (level 1), by those (level 2), and so on. */
    private List<Map<String, Object>> members(Object distributorId, int level) {
        List<Object> superiors = List.of(distributorId);
        List<Map<String, Object>> found = new ArrayList<>();
        for (int l = 1; l <= level; l++) {
            found = new ArrayList<>();
            for (Map<String, Object> m : shop.list("distributionMembers")) {
                if (superiors.contains(m.get("superiorId"))) found.add(m);
            }
            List<Object> next = new ArrayList<>();
            for (Map<String, Object> m : found) next.add(m.get("id"));
            superiors = next;
        }
        return found;
    }

    /** The commissioned orders a member placed. */
    private List<Map<String, Object>> orders(Object buyerId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : shop.list("commissions")) {
            if (c.get("buyerId").equals(buyerId)) found.add(c);
        }
        return found;
    }

    /** The sum of the distributor's commissions of this type; null type: all but the cancelled ones. */
    private BigDecimal commissions(int memberId, String type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> c : rowsOf("commissions", memberId)) {
            boolean counts = type == null ? !"已取消".equals(c.get("type")) : type.equals(c.get("type"));
            if (counts) sum = sum.add(new BigDecimal((String) c.get("divideMoney")));
        }
        return sum;
    }

    private List<Map<String, Object>> rowsOf(String key, int memberId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : shop.list(key)) {
            if (row.get("memberId").equals(memberId)) found.add(row);
        }
        return found;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);  // of two at the same time, the one added later first
        sorted.sort((a, b) -> time(b).compareTo(time(a)));
        return sorted;
    }

    private static String time(Map<String, Object> row) {
        return String.valueOf(row.containsKey("orderCreate") ? row.get("orderCreate") : row.get("createdTime"));
    }

    /** Page p (from 1) of PAGE rows. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String p) {
        int from = Math.min(rows.size(), (Integer.parseInt(p) - 1) * PAGE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
