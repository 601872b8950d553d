// The stand-in shop server: ID card, order confirmation and creation, payment endpoints.
package com.bravilio.shop;

import static com.bravilio.shop.Shopping.contains;
import static com.bravilio.shop.Shopping.find;
import static com.bravilio.shop.Shopping.format;
import static com.bravilio.shop.Shopping.money;
import static com.bravilio.shop.Shopping.number;
import static com.bravilio.shop.Shopping.same;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Checkout {
    /** Courier delivery of goods under this sum costs FREIGHT (confirm_order answers freight 0: the app's default). */
    private static final double FREE_FREIGHT_FROM = 29;
    private static final double FREIGHT = 5;
    /** Points that make one yuan. */
    private static final int POINTS_PER_YUAN = 100;

    private final ShopServer shop;

    Checkout(ShopServer shop) {
        this.shop = shop;
        shop.on("userApp/addIdCard.htm", this::addIdCard);
        shop.on("content/confirm_order.htm", this::confirmOrder);
        shop.on("content/create_order.htm", this::createOrder);
        shop.on("cc/yiwang/wxpay.htm", this::wechatPrepay);
        shop.on("content/pay_success.htm", this::paySuccess);
    }

    /** The person's checked cart rows of the given shops. */
    private List<Map<String, Object>> checkedRows(Object memberId, String shopIds) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Shopping.cartOf(shop, memberId)) {
            if ("Y".equals(row.get("checked")) && contains(shopIds, Shopping.product(shop, row.get("contentId")).get("seller_id"))) rows.add(row);
        }
        return rows;
    }

    /** The rows of each shop, in the order the rows come. */
    private Collection<List<Map<String, Object>>> byShop(List<Map<String, Object>> rows) {
        Map<Object, List<Map<String, Object>>> shops = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            shops.computeIfAbsent(Shopping.product(shop, row.get("contentId")).get("seller_id"), id -> new ArrayList<>()).add(row);
        }
        return shops.values();
    }

    private double goods(List<Map<String, Object>> rows) {
        double sum = 0;
        for (Map<String, Object> row : rows) sum += money(Shopping.price(shop, row)) * (Integer) row.get("quantity");
        return Math.round(sum * 100) / 100.0;
    }

    private boolean overseas(List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) {
            if ("Y".equals(Shopping.product(shop, row.get("contentId")).get("overseas"))) return true;
        }
        return false;
    }

    private Map<String, Object> defaultAddress(Object memberId) {
        for (Map<String, Object> a : shop.rows("addresses")) {
            if (same(a.get("memberId"), memberId) && "Y".equals(a.get("isDefault"))) return a;
        }
        return null;
    }

    private String region(Object id) {
        Map<String, Object> r = find(shop.rows("regions"), id);
        return r == null ? "" : (String) r.get("name");
    }

    /** The address with region names, as orders keep it. */
    private Map<String, Object> addressNames(Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("consignee", a.get("consignee"));
        m.put("cellphone", a.get("cellphone"));
        m.put("province", region(a.get("province")));
        m.put("city", region(a.get("city")));
        m.put("county", region(a.get("county")));
        m.put("street", a.get("street"));
        m.put("address", a.get("address"));
        return m;
    }

    private Map<String, Object> addIdCard(Map<String, String> p) {
        Map<String, Object> address = find(shop.rows("addresses"), p.get("id"));
        if (address == null) return ShopServer.fail("收货地址不存在");
        String idcard = p.getOrDefault("idcard", "").trim();
        if (!idcard.matches("\\d{17}[\\dXx]|\\d{15}")) return ShopServer.fail("身份证号码格式不正确");
        address.put("idCard", idcard);
        return ShopServer.ok(null);
    }

    /** The checkout summary, at the top level (ConfirmOrderEntity). */
    private Map<String, Object> confirmOrder(Map<String, String> p) {
        User user = shop.userById(p.get("id"));
        List<Map<String, Object>> rows = checkedRows(p.get("id"), p.get("ids"));
        if (user == null || rows.isEmpty()) return ShopServer.fail("请选择要结算的商品");
        Map<String, Object> m = ShopServer.ok(null);
        m.put("isDistribution", user.distributor);
        m.put("usefulRedit", user.points);
        m.put("useBanlance", user.balance);
        m.put("isAddress", "N");
        Map<String, Object> address = defaultAddress(user.id);
        if (address != null) {
            Map<String, Object> names = addressNames(address);
            m.put("address_id", address.get("id"));
            m.put("name", address.get("consignee"));
            m.put("phone", address.get("cellphone"));
            m.put("address", "" + names.get("province") + names.get("city") + names.get("county") + names.get("street") + names.get("address"));
            m.put("idCard", address.get("idCard"));
        }
        m.put("goworld", overseas(rows));
        m.put("freight", 0);
        m.put("sumPrice", goods(rows));
        boolean hasCode = false;
        for (Map<String, Object> mine : shop.rows("memberCoupons")) {
            hasCode |= same(mine.get("memberId"), user.id) && !Boolean.TRUE.equals(mine.get("used"));
        }
        m.put("hasCode", hasCode ? "Y" : "N");
        List<Map<String, Object>> shops = Shopping.byShop(shop, rows, "seller_name", "seller_id", "child", (row, item) -> { });
        m.put("shop_id", shops.get(0).get("seller_id"));
        m.put("param", shops);
        return m;
    }

    /** create_order answers both envelopes: status and state, info and message. */
    private static Map<String, Object> answer(String refused, Object data) {
        Map<String, Object> m = refused == null ? ShopServer.ok(data) : ShopServer.fail(refused);
        m.put("state", refused == null);
        m.put("message", refused == null ? "" : refused);
        return m;
    }

    /** What the orders paid by the one payment number sn come to. */
    private static Map<String, Object> payment(List<Map<String, Object>> orders, Object sn) {
        double money = 0;
        for (Map<String, Object> order : orders) money += money(order.get("realpayment"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("money", format(money));
        d.put("sn", sn);
        return answer(null, d);
    }

    private Map<String, Object> createOrder(Map<String, String> p) {
        if ("payment".equals(p.get("type"))) {
            Map<String, Object> order = find(shop.rows("orders"), p.get("id"));
            return order == null || !"wzf".equals(order.get("orderStatus")) ? answer("订单不存在或已支付", null)
                    : payment(List.of(order), order.get("orderNumber"));
        }
        User user = shop.userById(p.get("id"));
        List<Map<String, Object>> rows = checkedRows(p.get("id"), p.get("ids"));
        if (user == null || rows.isEmpty()) return answer("请选择要结算的商品", null);
        boolean courier = !"zt".equals(p.get("comeBackPage"));
        Map<String, Object> address = find(shop.rows("addresses"), p.get("addressId"));
        if (address != null && !same(address.get("memberId"), user.id)) address = null;
        if (courier && address == null) return answer("请选择收货地址", null);
        if (overseas(rows) && (address == null || address.get("idCard") == null || "".equals(address.get("idCard")))) {
            return answer("海外购订单请先验证身份证", null);
        }
        int credit = number(p, "useCredit");
        if (credit < 0 || credit > user.points) return answer("积分不足", null);
        Map<String, Object> coupon = null, mine = find(shop.rows("memberCoupons"), p.get("couponsId"));
        double goods = goods(rows);
        if (number(p, "couponsId") != 0) {
            if (mine != null && same(mine.get("memberId"), user.id) && !Boolean.TRUE.equals(mine.get("used"))) {
                coupon = find(shop.rows("coupons"), mine.get("couponId"));
            }
            if (coupon == null || !Shopping.valid(coupon) || goods < money(coupon.get("fulloff"))) return answer("该优惠券不可用", null);
        }
        double freight = courier && goods < FREE_FREIGHT_FROM ? FREIGHT : 0;
        double due = goods + freight;
        if (coupon != null) {
            due -= money(coupon.get("discount"));
            mine.put("used", true);
        }
        due -= (double) credit / POINTS_PER_YUAN;
        if (credit > 0) Member.recordPoints(shop, user, "reduce", credit, "积分抵扣", "订单抵扣", (String) Shopping.product(shop, rows.get(0).get("contentId")).get("litpic"));
        if (!"".equals(p.getOrDefault("useBalanceStr", "")) && due > 0) {
            double balance = Math.min(money(user.balance), due);
            due -= balance;
            user.balance = format(money(user.balance) - balance);
            Distribution.recordBalance(shop, user, "-", format(balance), "购物消费");
        }
        // one order per shop, the checkout's freight on the first; what coupon, points and balance took off
        // comes off the orders in turn
        double off = goods + freight - Math.max(0, due);
        List<Map<String, Object>> orders = new ArrayList<>();
        for (List<Map<String, Object>> shopRows : byShop(rows)) {
            double shopFreight = orders.isEmpty() ? freight : 0;
            double sum = goods(shopRows) + shopFreight;
            double shopOff = Math.min(off, sum);
            off -= shopOff;
            Map<String, Object> order = order(user, shopRows, p, sum, Math.max(0, sum - shopOff), shopFreight);
            if (address != null) order.put("address", addressNames(address));
            shop.rows("orders").add(order);
            orders.add(order);
        }
        // the payment number: the order's own number, or one of its own for the orders of several shops
        Object sn = orders.get(0).get("orderNumber") + (orders.size() > 1 ? "P" : "");
        for (Map<String, Object> order : orders) order.put("sn", sn);
        shop.rows("cart").removeAll(rows);
        return payment(orders, sn);
    }

    private Map<String, Object> order(User user, List<Map<String, Object>> rows, Map<String, String> p, double sum, double due, double freight) {
        Map<String, Object> first = Shopping.product(shop, rows.get(0).get("contentId"));
        int id = Shopping.nextId(shop.rows("orders"), 5001);
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> product = Shopping.product(shop, row.get("contentId"));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("title", product.get("title"));
            line.put("price", Shopping.price(shop, row));
            line.put("extend_id", id * 100 + products.size() + 1);
            line.put("content_id", product.get("id"));
            line.put("litpic", product.get("litpic"));
            line.put("keyWords", product.get("keywords"));
            line.put("quantity", row.get("quantity"));
            line.put("returnId", "");
            line.put("note", row.get("note"));
            products.add(line);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("orderNumber", "BR" + Shopping.now().replaceAll("\\D", "").substring(0, 8) + id);
        order.put("sellerName", first.get("sellerName"));
        order.put("postid", "");
        order.put("type", "0");
        order.put("orderStatus", "wzf");
        order.put("freight", freight);
        order.put("product", products);
        order.put("memberId", user.id);
        order.put("seller_id", first.get("seller_id"));
        order.put("createdTime", Shopping.now());
        // kept as the words the order detail shows (it compares them with the pickup text)
        order.put("comeBackPage", "zt".equals(p.get("comeBackPage")) ? "到店自提" : "快递配送");
        order.put("realpayment", format(due));
        order.put("priceDollarSum", format(sum));
        order.put("note", p.get("note"));
        return order;
    }

    /** The unpaid orders a number pays: those of the checkout with that payment number, else the order of that number. */
    private List<Map<String, Object>> unpaid(String number) {
        List<Map<String, Object>> checkout = new ArrayList<>(), order = new ArrayList<>();
        for (Map<String, Object> o : shop.rows("orders")) {
            if (!"wzf".equals(o.get("orderStatus"))) continue;
            if (same(o.get("sn"), number)) checkout.add(o);
            else if (same(o.get("orderNumber"), number)) order.add(o);
        }
        return checkout.isEmpty() ? order : checkout;
    }

    /** The signed parameters the WeChat pay service takes (its stand-in checks nothing). */
    private Map<String, Object> wechatPrepay(Map<String, String> p) {
        String number = p.get("orderNumber");
        if (unpaid(number).isEmpty()) return ShopServer.fail("订单不存在或已支付");
        Map<String, Object> m = ShopServer.ok(null);
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("appid", "wxshopexample");
        param.put("partnerid", "1900000109");
        param.put("prepayid", "wx" + number);
        param.put("package", "Sign=WXPay");
        param.put("noncestr", Integer.toHexString(number.hashCode()));
        param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay signs these app-pay parameters with MD5 or HMAC-SHA256 over the sorted
        // key=value pairs plus the merchant's API key. This stub instead puts the upper-case hex
        // of the map's hashCode in sign. Its prepayid is also built from the order number, where
        // WeChat would issue one from its unified-order call.
        param.put("sign", Integer.toHexString(param.hashCode()).toUpperCase());
        m.put("param", param);
        return m;
    }

    /** The orders are paid (wzf -> dfh); the answer names the coupons their shops offer to claim now. */
    private Map<String, Object> paySuccess(Map<String, String> p) {
        List<Map<String, Object>> orders = unpaid(p.get("out_trade_no"));
        if (orders.isEmpty()) return ShopServer.fail("订单不存在或已支付");
        List<Object> sellers = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            order.put("orderStatus", "dfh");
            sellers.add(order.get("seller_id"));
        }
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Map<String, Object> c : shop.rows("coupons")) {
            if (sellers.contains(c.get("sellerId")) && Shopping.valid(c)) {
                Map<String, Object> id = new LinkedHashMap<>();
                id.put("id", c.get("id"));
                maps.add(id);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("issf", maps.isEmpty() ? "N" : "Y");
        d.put("maps", maps);
        return ShopServer.ok(d);
    }
}
