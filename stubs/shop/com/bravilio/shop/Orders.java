// The stand-in shop server: order list and detail, delete, receipt, logistics, returns endpoints.
package com.bravilio.shop;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bravilio.shop.ShopServer.fail;
import static com.bravilio.shop.ShopServer.html;
import static com.bravilio.shop.ShopServer.ok;

/**
 * Orders live in shop.list("orders"), one map per order (Checkout.order gives the keys); each product line's
 * extend_id is the line's own id, unique over all orders, and its returnId the id of its return ("" if none).
 * Returns live in shop.list("returns"): id, memberId, orderId (the order's id), extend_id, content_id,
 * isGetgood, isReturn, reason, remark, image, createdTime, isVerify.
 */
class Orders {
    /** The keys of an order that the app's OrderEntity reads, as myBravilio type=order answers them. */
    private static final List<String> LIST_KEYS = Arrays.asList("id", "orderNumber", "sellerName", "postid", "type",
            "orderStatus", "freight", "product");
    /** The statuses whose products may be returned (the order list shows the return button for them). */
    private static final List<String> RETURNABLE = Arrays.asList("dfh", "yfh", "dqr", "dxf");

    private final ShopServer shop;

    Orders(ShopServer shop) {
        this.shop = shop;
        shop.on("userApp/myBravilio.htm?type=order", this::list);
        shop.on("content/return_orderDetail.htm", this::detail);
        shop.on("userApp/modify.htm", this::delete);
        shop.on("userApp/receipt.htm", this::receipt);
        shop.on("content/logistics.htm", this::logistics);
        shop.on("content/my_return.htm", this::myReturns);
        shop.on("content/add_return.htm", this::addReturn);
        shop.on("content/return_detial.htm", this::returnDetail);
        shop.on("content/upload_file.htm", this::upload);
    }

    private Map<String, Object> order(String id) {
        for (Map<String, Object> o : shop.list("orders")) {
            if (String.valueOf(o.get("id")).equals(id)) return o;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("product");
    }

    /** A new map of these keys of the given one. */
    private static Map<String, Object> pick(Map<String, Object> from, List<String> keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.get(k));
        return m;
    }

    /** The value under this key as text, "" when there is none. */
    private static String text(Map<String, Object> m, String key) {
        return m == null || m.get(key) == null ? "" : String.valueOf(m.get(key));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The person's orders, newest first; a blank orderStatus means all of them. */
    private Map<String, Object> list(Map<String, String> p) {
        String status = p.get("orderStatus");
        List<Map<String, Object>> orders = new ArrayList<>(shop.list("orders"));
        orders.sort((a, b) -> String.valueOf(b.get("createdTime")).compareTo(String.valueOf(a.get("createdTime"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (!String.valueOf(o.get("memberId")).equals(p.get("id"))) continue;
            if (status != null && !status.isEmpty() && !status.equals(o.get("orderStatus"))) continue;
            Map<String, Object> m = pick(o, LIST_KEYS);
            List<Map<String, Object>> product = new ArrayList<>();
            for (Map<String, Object> line : lines(o)) product.add(new LinkedHashMap<>(line));
            m.put("product", product);
            out.add(m);
        }
        return ok(out);
    }

    private Map<String, Object> detail(Map<String, String> p) {
        Map<String, Object> o = order(p.get("id"));
        if (o == null) return fail("订单不存在");
        Map<String, Object> d = pick(o, Arrays.asList("orderNumber", "sellerName", "priceDollarSum", "createdTime",
                "comeBackPage", "realpayment", "orderStatus", "address"));
        d.put("freight", text(o, "freight"));
        List<Map<String, Object>> ext = new ArrayList<>();
        for (Map<String, Object> line : lines(o)) {
            Map<String, Object> e = pick(line, Arrays.asList("title", "quantity", "note", "litpic"));
            e.put("priceDollar", line.get("price"));
            ext.add(e);
        }
        d.put("ext", ext);
        return ok(d);
    }

    /** Only an unpaid or a received order may be deleted. */
    private Map<String, Object> delete(Map<String, String> p) {
        Map<String, Object> o = order(p.get("id"));
        if (o == null) return fail("订单不存在");
        if (!Arrays.asList("wzf", "ysh").contains(o.get("orderStatus"))) return fail("该订单不能删除");
        shop.list("orders").remove(o);
        return ok("");
    }

    private Map<String, Object> receipt(Map<String, String> p) {
        Map<String, Object> o = order(p.get("id"));
        if (o == null) return fail("订单不存在");
        if (!Arrays.asList("yfh", "dxf").contains(o.get("orderStatus"))) return fail("该订单不能确认收货");
        o.put("orderStatus", "ysh");
        return ok("");
    }

    /** The logistics page of an order (for the app's WebView): its tracking number and where the parcel is. */
    private Map<String, Object> logistics(Map<String, String> p) {
        Map<String, Object> o = order(p.get("id"));
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>物流信息</title></head><body>");
        String postid = text(o, "postid");
        if (postid.isEmpty()) {
            page.append("<p>暂无物流信息</p>");
        } else {
            page.append("<p>订单号：").append(o.get("orderNumber")).append("</p>")
                    .append("<p>运单号：").append(postid).append("</p>")
                    .append("<p>物流状态：").append("ysh".equals(o.get("orderStatus")) ? "已签收" : "运输中").append("</p>");
        }
        return html(page.append("</body></html>").toString());
    }

    /** The person's return applications. */
    private Map<String, Object> myReturns(Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : shop.list("returns")) {
            if (!String.valueOf(r.get("memberId")).equals(p.get("id"))) continue;
            Map<String, Object> o = order(String.valueOf(r.get("orderId")));
            for (Map<String, Object> line : o == null ? new ArrayList<Map<String, Object>>() : lines(o)) {
                if (!text(line, "extend_id").equals(text(r, "extend_id"))) continue;
                Map<String, Object> m = pick(line, Arrays.asList("litpic", "title", "price", "quantity"));
                m.put("id", r.get("id"));
                m.put("parentOrderId", o.get("id"));
                m.put("time", r.get("createdTime"));
                out.add(0, m);
            }
        }
        return ok(out);
    }

    /** A refusal as ApplyReturnRequest reads it: no status, the reason in message. */
    private static Map<String, Object> refuse(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", false);
        m.put("message", message);
        return m;
    }

    /** orderId is the product line's extend_id: the first of the person's lines with it that may still be returned. */
    private Map<String, Object> addReturn(Map<String, String> p) {
        String refusal = "订单商品不存在";
        for (Map<String, Object> o : shop.list("orders")) {
            if (!text(o, "memberId").equals(p.get("memberId"))) continue;
            for (Map<String, Object> line : lines(o)) {
                if (!text(line, "extend_id").equals(p.get("orderId")) || !text(line, "content_id").equals(p.get("productId"))) {
                    continue;
                }
                if (!RETURNABLE.contains(o.get("orderStatus"))) {
                    refusal = "该订单不能申请退货";
                    continue;
                }
                if (!text(line, "returnId").isEmpty()) {
                    refusal = "该商品已申请退货";
                    continue;
                }
                int id = 1;
                for (Map<String, Object> r : shop.list("returns")) id = Math.max(id, (Integer) r.get("id") + 1);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", id);
                r.put("memberId", o.get("memberId"));
                r.put("orderId", o.get("id"));
                r.put("extend_id", line.get("extend_id"));
                r.put("content_id", line.get("content_id"));
                for (String k : Arrays.asList("isGetgood", "isReturn", "reason", "remark", "image")) r.put(k, p.get(k));
                r.put("createdTime", now());
                r.put("isVerify", "N");
                shop.list("returns").add(r);
                line.put("returnId", String.valueOf(id));
                return ok(id);
            }
        }
        return refuse(refusal);
    }

    private Map<String, Object> returnDetail(Map<String, String> p) {
        for (Map<String, Object> r : shop.list("returns")) {
            if (!String.valueOf(r.get("id")).equals(p.get("id"))) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", String.valueOf(r.get("id")));
            d.put("createdTime", r.get("createdTime"));
            d.put("isVerify", r.get("isVerify"));
            d.put("refundType", "Y".equals(r.get("isReturn")) ? "退货" : "换货");
            d.put("bankName", "");
            d.put("logisticId", "");
            d.put("logisticNo", "");
            d.put("refundNo", "");
            User u = shop.userById(r.get("memberId"));
            if (u != null) d.put("userName", u.nickName);
            return ok(d);
        }
        return fail("退货申请不存在");
    }

    /** A return's picture (multipart imgFile); the answer's data is the path the picture is served under. */
    private Map<String, Object> upload(Map<String, String> p) {
        String file = p.get("imgFile");
        if (file == null || file.isEmpty()) return fail("请选择图片");
        String path = "upload/return/" + (shop.uploads.size() + 1) + ".jpg";
        shop.uploads.put(path, file.getBytes(StandardCharsets.ISO_8859_1));
        return ok("http://m.mall.example/" + path);
    }
}
