// The stand-in shop server: favourites, cart, coupons endpoints.
package com.bravilio.shop;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Shopping {
    /** Shops per page of content/cartlist.htm (the app takes fewer as the last page). */
    private static final int CART_PAGE = 10;

    private final ShopServer shop;

    Shopping(ShopServer shop) {
        this.shop = shop;
        shop.on("userApp/collect.htm", this::collect);
        shop.on("userApp/myBravilio.htm?type=collect", this::collects);
        shop.on("userApp/countCart.htm", this::countCart);
        shop.on("content/addshop.htm", this::addToCart);
        shop.on("content/cartlist.htm", this::cartList);
        shop.on("content/modified.htm", this::modify);
        shop.on("content/delshop.htm", this::removeFromCart);
        shop.on("content/check_shop.htm", this::check);
        shop.on("content/register_coupons.htm", p -> ShopServer.ok(coupons(c -> true)));
        shop.on("content/co_coupons.htm", p -> ShopServer.ok(coupons(c -> String.valueOf(c.get("sellerId")).equals(p.get("sellerId")))));
        shop.on("content/apliy_coupons.htm", p -> ShopServer.ok(coupons(c -> contains(p.get("id"), c.get("id")))));
        shop.on("content/draw_coupons.htm", this::draw);
        shop.on("userApp/MyCouponCode.htm", this::myCoupons);
        shop.on("content/addCodeNo.htm", this::addCode);
    }

    // ---- shared with Checkout ----

    static int number(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.trim().isEmpty() ? 0 : (int) Double.parseDouble(v.trim());
    }

    static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /** Whether the comma-joined list holds the value. */
    static boolean contains(String list, Object value) {
        if (list == null) return false;
        for (String s : list.split(",")) {
            if (same(s.trim(), value)) return true;
        }
        return false;
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, Object id) {
        for (Map<String, Object> row : rows) {
            if (same(row.get("id"), id)) return row;
        }
        return null;
    }

    static int nextId(List<Map<String, Object>> rows, int first) {
        int id = first;
        for (Map<String, Object> row : rows) id = Math.max(id, ((Number) row.get("id")).intValue() + 1);
        return id;
    }

    static double money(Object s) {
        return s == null || String.valueOf(s).isEmpty() ? 0 : Double.parseDouble(String.valueOf(s));
    }

    static String format(double d) {
        return String.format("%.2f", d);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static Map<String, Object> product(ShopServer shop, Object id) {
        return find(shop.rows("products"), id);
    }

    /** The price a cart row was added at (the SKU price the app sent), else the product's. */
    static String price(ShopServer shop, Map<String, Object> row) {
        Object p = row.get("priceDollar");
        return p == null || String.valueOf(p).isEmpty() ? (String) product(shop, row.get("contentId")).get("pPrice") : String.valueOf(p);
    }

    static List<Map<String, Object>> cartOf(ShopServer shop, Object memberId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : shop.rows("cart")) {
            if (same(row.get("memberId"), memberId)) mine.add(row);
        }
        return mine;
    }

    /** A coupon of the person (a memberCoupons row) as MyCouponEntity reads it. */
    Map<String, Object> myCoupon(Map<String, Object> mine) {
        Map<String, Object> c = find(shop.rows("coupons"), mine.get("couponId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", mine.get("id"));
        m.put("couponsNo", c.get("code"));
        m.put("discount", c.get("discount"));
        m.put("fulloff", c.get("fulloff"));
        m.put("sellerId", c.get("sellerId"));
        m.put("sellerName", c.get("sellerName"));
        m.put("isused", Boolean.TRUE.equals(mine.get("used")) ? "Y" : "N");
        m.put("isvalid", valid(c) ? "Y" : "N");
        m.put("end", c.get("enddate"));
        return m;
    }

    static boolean valid(Map<String, Object> coupon) {
        return !LocalDate.parse((String) coupon.get("enddate")).isBefore(LocalDate.now());
    }

    // ---- favourites ----

    private Map<String, Object> collect(Map<String, String> p) {
        if (product(shop, p.get("content_id")) == null) return ShopServer.fail("商品不存在");
        List<Map<String, Object>> collects = shop.rows("collects");
        for (Map<String, Object> c : collects) {
            if (same(c.get("memberId"), p.get("id")) && same(c.get("contentId"), p.get("content_id"))) {
                collects.remove(c);
                return withInfo(ShopServer.ok(null), "已取消收藏");
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("memberId", number(p, "id"));
        c.put("contentId", number(p, "content_id"));
        c.put("time", now());
        collects.add(0, c);
        return withInfo(ShopServer.ok(null), "收藏成功");
    }

    private static Map<String, Object> withInfo(Map<String, Object> answer, String info) {
        answer.put("info", info);
        return answer;
    }

    private Map<String, Object> collects(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : shop.rows("collects")) {
            Map<String, Object> product = product(shop, c.get("contentId"));
            if (!same(c.get("memberId"), p.get("id")) || product == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", product.get("id"));
            m.put("keywords", product.get("keywords"));
            m.put("litpic", product.get("litpic"));
            m.put("title", product.get("title"));
            m.put("money", product.get("pPrice"));
            m.put("time", c.get("time"));
            list.add(m);
        }
        return ShopServer.ok(list);
    }

    // ---- cart ----

    private Map<String, Object> countCart(Map<String, String> p) {
        int sum = 0;
        for (Map<String, Object> row : cartOf(shop, p.get("id"))) sum += (Integer) row.get("quantity");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sum", sum);
        return ShopServer.ok(d);
    }

    private Map<String, Object> addToCart(Map<String, String> p) {
        Map<String, Object> product = product(shop, p.get("contentId"));
        int quantity = number(p, "quantity");
        if (product == null) return ShopServer.fail("商品不存在");
        if (quantity <= 0) return ShopServer.fail("购买数量必须大于0");
        if (((Number) product.get("stock")).intValue() <= 0) return ShopServer.fail("商品已售罄");
        String note = p.getOrDefault("note", "");
        for (Map<String, Object> row : cartOf(shop, p.get("memberId"))) {
            if (same(row.get("contentId"), product.get("id")) && same(row.get("note"), note)) {
                row.put("quantity", (Integer) row.get("quantity") + quantity);
                return ShopServer.ok(null);
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", nextId(shop.rows("cart"), 1));
        row.put("memberId", number(p, "memberId"));
        row.put("contentId", product.get("id"));
        row.put("quantity", quantity);
        row.put("priceDollar", p.get("priceDollar"));
        row.put("note", note);
        row.put("checked", "N");
        shop.rows("cart").add(row);
        return ShopServer.ok(null);
    }

    /**
     * Cart rows grouped by shop, as the app reads them: each group has the shop's name and id and its
     * rows under the given keys; a row shows what the person sees of a cart item, plus what {@code more} adds.
     */
    static List<Map<String, Object>> byShop(ShopServer shop, List<Map<String, Object>> rows, String nameKey, String idKey,
            String listKey, java.util.function.BiConsumer<Map<String, Object>, Map<String, Object>> more) {
        Map<Object, Map<String, Object>> shops = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> product = product(shop, row.get("contentId"));
            Map<String, Object> group = shops.computeIfAbsent(product.get("seller_id"), id -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put(nameKey, product.get("sellerName"));
                g.put(idKey, id);
                g.put(listKey, new ArrayList<Map<String, Object>>());
                return g;
            });
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", product.get("title"));
            item.put("litpic", product.get("litpic"));
            item.put("note", row.get("note"));
            item.put("m_price", product.get("mPrice"));
            item.put("p_price", price(shop, row));
            item.put("quantity", row.get("quantity"));
            more.accept(row, item);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) group.get(listKey);
            items.add(item);
        }
        return new ArrayList<>(shops.values());
    }

    /** The person's cart grouped by shop (ShoppingcartEntity), 10 shops a page. */
    private Map<String, Object> cartList(Map<String, String> p) {
        List<Map<String, Object>> all = byShop(shop, cartOf(shop, p.get("memberId")), "sellerName", "shop_id", "param", (row, item) -> {
            Map<String, Object> product = product(shop, row.get("contentId"));
            item.put("id", row.get("id"));
            item.put("content_id", product.get("id"));
            item.put("keywords", product.get("keywords"));
            item.put("isValid", ((Number) product.get("stock")).intValue() > 0 ? "Y" : "N");
            item.put("isGlobal", "Y".equals(product.get("overseas")) ? 1 : 0);
        });
        int from = Math.min(all.size(), (Math.max(number(p, "p"), 1) - 1) * CART_PAGE);
        return ShopServer.ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + CART_PAGE))));
    }

    private Map<String, Object> modify(Map<String, String> p) {
        Map<String, Object> row = find(shop.rows("cart"), p.get("id"));
        if (row == null) return ShopServer.fail("购物车中没有该商品");
        int quantity = (Integer) row.get("quantity") + ("minus".equals(p.get("type")) ? -1 : 1);
        if (quantity < 1) return ShopServer.fail("数量不能少于1件");
        if (quantity > ((Number) product(shop, row.get("contentId")).get("stock")).intValue()) return ShopServer.fail("库存不足");
        row.put("quantity", quantity);
        return ShopServer.ok(null);
    }

    private Map<String, Object> removeFromCart(Map<String, String> p) {
        Map<String, Object> row = find(shop.rows("cart"), p.get("id"));
        if (row == null) return ShopServer.fail("购物车中没有该商品");
        shop.rows("cart").remove(row);
        return ShopServer.ok(null);
    }

    /** Marks the rows about to be checked out (the others of the same person are unmarked). */
    private Map<String, Object> check(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : p.getOrDefault("id", "").split(",")) {
            Map<String, Object> row = find(shop.rows("cart"), id.trim());
            if (row == null) return ShopServer.fail("购物车中没有该商品");
            rows.add(row);
        }
        for (Map<String, Object> row : cartOf(shop, rows.get(0).get("memberId"))) row.put("checked", rows.contains(row) ? "Y" : "N");
        return ShopServer.ok(null);
    }

    // ---- coupons ----

    /** Seeded coupons as CouponsEntity reads them. */
    private List<Map<String, Object>> coupons(java.util.function.Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : shop.rows("coupons")) {
            if (!which.test(c) || !valid(c)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("id"));
            m.put("sellerId", c.get("sellerId"));
            m.put("sellerName", c.get("sellerName"));
            m.put("discount", c.get("discount"));
            m.put("fulloff", c.get("fulloff"));
            m.put("enddate", c.get("enddate"));
            m.put("end", c.get("enddate"));
            // the list is asked for without the person, so it can't tell what they have claimed
            m.put("is_get", "N");
            list.add(m);
        }
        return list;
    }

    /** Gives the person the coupon unless they hold an unused one of it; null when given. */
    private String give(Object memberId, Map<String, Object> coupon) {
        for (Map<String, Object> mine : shop.rows("memberCoupons")) {
            if (same(mine.get("memberId"), memberId) && same(mine.get("couponId"), coupon.get("id"))
                    && !Boolean.TRUE.equals(mine.get("used"))) return "您已领取过该优惠券";
        }
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("id", nextId(shop.rows("memberCoupons"), 1));
        mine.put("memberId", Integer.valueOf(String.valueOf(memberId)));
        mine.put("couponId", coupon.get("id"));
        mine.put("used", false);
        shop.rows("memberCoupons").add(mine);
        return null;
    }

    private Map<String, Object> draw(Map<String, String> p) {
        Map<String, Object> coupon = find(shop.rows("coupons"), p.get("coupons_id"));
        if (coupon == null || !valid(coupon)) return ShopServer.fail("优惠券不存在或已过期");
        String refused = give(p.get("id"), coupon);
        return refused != null ? ShopServer.fail(refused) : withInfo(ShopServer.ok(null), "领取成功");
    }

    private Map<String, Object> myCoupons(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> mine : shop.rows("memberCoupons")) {
            if (same(mine.get("memberId"), p.get("id"))) list.add(myCoupon(mine));
        }
        return ShopServer.ok(list);
    }

    /** Envelope B: state, message, and the coupon now held as data. */
    private Map<String, Object> addCode(Map<String, String> p) {
        Map<String, Object> coupon = null;
        for (Map<String, Object> c : shop.rows("coupons")) {
            if (c.get("code").equals(p.getOrDefault("codeNo", "").trim())) coupon = c;
        }
        String refused = coupon == null || !valid(coupon) ? "优惠码不存在或已过期" : give(p.get("memberId"), coupon);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", refused == null);
        m.put("message", refused == null ? "激活成功" : refused);
        if (refused == null) {
            List<Map<String, Object>> all = shop.rows("memberCoupons");
            m.put("data", myCoupon(all.get(all.size() - 1)));
        }
        return m;
    }
}
