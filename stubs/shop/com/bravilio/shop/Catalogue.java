// The stand-in shop server: catalogue endpoints (home menu, banners, hot/activity zones, products, categories,
// column pages, search, product detail and the stock service's SKU rows).
package com.bravilio.shop;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.bravilio.shop.ShopServer.fail;
import static com.bravilio.shop.ShopServer.ok;

class Catalogue {
    private final ShopServer shop;

    Catalogue(ShopServer shop) {
        this.shop = shop;
        shop.on("userApp/menu.htm", p -> ok(children(p.get("parentId"), "isIndex", "id", "name")));
        shop.on("content/listBanner.htm", this::listBanner);
        shop.on("userApp/hotActive.htm", this::hotActive);
        shop.on("content/list_index.htm", p -> products(p, false));
        shop.on("content/world_index.htm", p -> products(p, true));
        shop.on("userApp/sort.htm", this::sort);
        shop.on("content/list_type.htm", this::listType);
        shop.on("content/lisort.htm", this::lisort);
        shop.on("content/worldBanner.htm", this::listBanner);
        shop.on("content/list_worldIndex.htm", this::worldIndex);
        shop.on("content/list_worldActive.htm", this::worldActive);
        shop.on("userApp/search.htm", this::search);
        shop.on("content/detail.htm", this::detail);
        shop.on("api/stock/queryQuantity.ajax", this::queryQuantity);
    }

    /** One page of a list: page p (from 1) of PAGE_SIZE items. */
    static final int PAGE_SIZE = 10;

    static <T> List<T> page(List<T> all, String p) {
        int from = Math.min(all.size(), (Integer.parseInt(p) - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private Map<String, Object> category(Object id) {
        for (Map<String, Object> c : shop.list("categories")) {
            if (String.valueOf(c.get("id")).equals(String.valueOf(id))) return c;
        }
        return null;
    }

    /** Whether category id is the column or lies below it. */
    private boolean within(Object id, String column) {
        for (Map<String, Object> c = category(id); c != null; c = category(c.get("parentId"))) {
            if (String.valueOf(c.get("id")).equals(column)) return true;
        }
        return false;
    }

    private List<Map<String, Object>> productsIn(String column, Predicate<Map<String, Object>> also) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : shop.list("products")) {
            if (within(x.get("categoryId"), column) && also.test(x)) out.add(x);
        }
        return out;
    }

    private static List<Map<String, Object>> items(List<Map<String, Object>> products) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : products) out.add(productItem(x));
        return out;
    }

    /** A product as search and lisort show it (SearchProductEntity's keys). */
    private static Map<String, Object> searchItem(Map<String, Object> x) {
        return pick(x, "id", "title", "litpic", "keywords", "mPrice", "pPrice", "isMorsel");
    }

    /** A column page: the column, its sub-categories, and a page of its products. */
    private Map<String, Object> listType(Map<String, String> p) {
        Map<String, Object> c = category(p.get("categoryId"));
        if (c == null) return fail("栏目不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("category_id", c.get("id"));
        d.put("category_name", c.get("name"));
        d.put("category_litpic", c.get("litpic"));
        d.put("sortImg", c.get("sortImg") == null ? "" : c.get("sortImg"));
        d.put("data", items(page(productsIn(p.get("categoryId"), x -> true), p.get("p"))));
        d.put("listcategory", children(p.get("categoryId"), null, "id", "name"));
        return ok(d);
    }

    /** A column's products of one brand ("" = all), by price: pPrice "" descending, "1" ascending. */
    private Map<String, Object> lisort(Map<String, String> p) {
        String brand = p.getOrDefault("brand", "");
        List<Map<String, Object>> all = productsIn(p.get("categoryId"), x -> true);
        Set<String> brands = new LinkedHashSet<>();
        for (Map<String, Object> x : all) brands.add((String) x.get("brand"));
        List<Map<String, Object>> chosen = productsIn(p.get("categoryId"), x -> brand.isEmpty() || brand.equals(x.get("brand")));
        Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(x -> Double.parseDouble((String) x.get("pPrice")));
        chosen.sort("1".equals(p.get("pPrice")) ? byPrice : byPrice.reversed());
        List<Map<String, Object>> brandList = new ArrayList<>();
        for (String b : brands) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category_name", b);
            brandList.add(m);
        }
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("brand", brandList);
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(head);
        for (Map<String, Object> x : page(chosen, p.get("p"))) out.add(searchItem(x));
        return ok(out);
    }

    /** A sub-category as the overseas column shows it (SubColumnEntity / GlobalChoicenessEntity keys). */
    private static Map<String, Object> column(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("category_id", c.get("id"));
        m.put("category_name", c.get("name"));
        m.put("category_litpic", c.get("litpic"));
        m.put("category_brief", c.get("brief"));
        return m;
    }

    /** The overseas column's recommended block: its first sub-category and up to four of that one's products. */
    private Map<String, Object> worldIndex(Map<String, String> p) {
        Map<String, Object> c = category(p.get("categoryId"));
        List<Map<String, Object>> subs = children(p.get("categoryId"), null, "id");
        if (c == null || subs.isEmpty()) return fail("栏目不存在");
        Map<String, Object> sub = category(subs.get(0).get("id"));
        List<Map<String, Object>> products = productsIn(String.valueOf(sub.get("id")), x -> true);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("worldId", c.get("id"));
        d.put("worldName", c.get("name"));
        d.put("worldPic", c.get("litpic"));
        d.put("subCate", column(sub));
        d.put("contentList", items(products.subList(0, Math.min(4, products.size()))));
        return ok(d);
    }

    /** The overseas column's chosen categories: the other sub-categories, each with its products. */
    private Map<String, Object> worldActive(Map<String, String> p) {
        List<Map<String, Object>> subs = children(p.get("categoryId"), null, "id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : subs.subList(Math.min(1, subs.size()), subs.size())) {
            Map<String, Object> m = column(category(s.get("id")));
            m.put("contentList", items(productsIn(String.valueOf(s.get("id")), x -> true)));
            out.add(m);
        }
        return ok(out);
    }

    /** Products whose title, keywords or brand hold the text, paged. */
    private Map<String, Object> search(Map<String, String> p) {
        String text = p.getOrDefault("text", "").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> x : shop.list("products")) {
            if (!text.isEmpty() && (((String) x.get("title")).contains(text) || ((String) x.get("keywords")).contains(text)
                    || text.equals(x.get("brand")))) {
                found.add(searchItem(x));
            }
        }
        return ok(page(found, p.get("p")));
    }

    private Map<String, Object> product(Object id) {
        for (Map<String, Object> x : shop.list("products")) {
            if (String.valueOf(x.get("id")).equals(String.valueOf(id))) return x;
        }
        return null;
    }

    /** Whether the member keeps the product among the favourites (Shopping's "collects" rows). */
    private boolean collected(String memberId, Object productId) {
        List<Map<String, Object>> collects = shop.list("collects");
        if (memberId == null || collects == null) return false;
        for (Map<String, Object> c : collects) {
            if (String.valueOf(c.get("memberId")).equals(memberId) && String.valueOf(c.get("contentId")).equals(String.valueOf(productId))) {
                return true;
            }
        }
        return false;
    }

    /** The product detail, at the top level of the answer (ProductDetailEntity reads it from there). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> detail(Map<String, String> p) {
        Map<String, Object> x = product(p.get("id"));
        if (x == null) return fail("商品不存在或已下架");
        Map<String, Object> d = ok("");
        int id = (Integer) x.get("id");
        d.put("content_id", id);
        d.put("title", x.get("title"));
        d.put("m_price", x.get("mPrice"));
        d.put("p_price", x.get("pPrice"));
        d.put("stock", x.get("stock"));
        d.put("seller_id", x.get("seller_id"));
        d.put("brand", x.get("brand"));
        d.put("is_morsel", x.get("isMorsel"));
        d.put("is_coupons", "N");
        d.put("state", "1");
        d.put("param", "品牌：" + x.get("brand"));
        double m = Double.parseDouble((String) x.get("mPrice"));
        d.put("discount", Math.round(Double.parseDouble((String) x.get("pPrice")) / m * 100) / 10.0);
        d.put("hasCollect", collected(p.get("memberId"), id) ? "Y" : "N");
        List<Map<String, Object>> images = new ArrayList<>();
        List<Map<String, Object>> text = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("id", id * 10 + i);
            img.put("imageSort", i);
            img.put("contentId", id);
            img.put("src", i == 1 ? x.get("litpic") : "/upload/p/" + id + "-" + i + ".png");
            images.add(img);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("img", "upload/detail/" + id + "-" + i + ".png");
            text.add(t);
        }
        d.put("image", images);
        d.put("contentText", text);
        List<Map<String, Object>> sizes = new ArrayList<>();
        List<Map<String, Object>> colors = new ArrayList<>();
        for (Map<String, Object> row : skuRows(x)) {
            sizes.add(pick(row, "id", "size", "product_styles_code", "sku_code"));
            colors.add(pick(row, "id", "color", "product_styles_code", "sku_code"));
        }
        d.put("size", sizes);
        d.put("color", colors);
        return d;
    }

    /** The stock service's rows of one product: one per size and colour, with its stock and price. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> skuRows(Map<String, Object> x) {
        List<Map<String, Object>> out = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> s : (List<Map<String, Object>>) x.get("skus")) {
            i++;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", (Integer) x.get("id") * 100 + i);
            row.put("product_code", x.get("keywords"));
            row.put("product_styles_code", x.get("keywords"));
            row.put("sku_code", x.get("keywords") + "-" + i);
            row.put("size", s.get("size"));
            row.put("color", s.get("color"));
            row.put("color_sort", i);
            row.put("number", s.get("number"));
            row.put("minimum_inventory", 0);
            row.put("state", 1);
            row.put("priceDollar", s.get("priceDollar"));
            row.put("price", Double.parseDouble((String) s.get("priceDollar")));
            row.put("vipPriceDollar", s.get("priceDollar"));
            row.put("vip_price", Double.parseDouble((String) s.get("priceDollar")));
            row.put("add_time", "2026-12-01 10:00:00");
            out.add(row);
        }
        return out;
    }

    /** www.shop.example's stock service: the SKU rows of the product whose code (keywords) is given. */
    private Map<String, Object> queryQuantity(Map<String, String> p) {
        for (Map<String, Object> x : shop.list("products")) {
            if (x.get("keywords").equals(p.get("productCode"))) return ok(skuRows(x));
        }
        return fail("商品编码不存在");
    }

    /** The keys of m that are asked for and set. */
    static Map<String, Object> pick(Map<String, Object> m, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            if (m.get(k) != null) out.put(k, m.get(k));
        }
        return out;
    }

    /** Sub-categories of parentId whose flag (isIndex, isNav, ...) is "Y", with the given keys. */
    private List<Map<String, Object>> children(String parentId, String flag, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : shop.list("categories")) {
            if (String.valueOf(c.get("parentId")).equals(parentId) && (flag == null || "Y".equals(c.get(flag)))) {
                out.add(pick(c, keys));
            }
        }
        return out;
    }

    private Map<String, Object> listBanner(Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : shop.list("banners")) {
            if (String.valueOf(b.get("pageId")).equals(p.get("id"))) {
                out.add(pick(b, "id", "bannerImage", "categoryId", "categoryName", "contentId", "url", "urlType", "urls"));
            }
        }
        return ok(out);
    }

    /** isHot=Y: the hot-sale zone; isTargetBlank=Y: the activity zone. */
    private Map<String, Object> hotActive(Map<String, String> p) {
        String flag = "Y".equals(p.get("isHot")) ? "isHot" : "isTargetBlank";
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : shop.list("categories")) {
            if ("Y".equals(c.get(flag))) out.add(pick(c, "id", "name", "litpic", "priority"));
        }
        return ok(out);
    }

    /** Home recommendations, paged by p and size; overseas = the "overseas" tab. The list is data.data. */
    private Map<String, Object> products(Map<String, String> p, boolean overseas) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> x : shop.list("products")) {
            if ("Y".equals(x.get("recommend")) && (!overseas || "Y".equals(x.get("overseas")))) all.add(x);
        }
        int size = Integer.parseInt(p.get("size"));
        int from = Math.min(all.size(), (Integer.parseInt(p.get("p")) - 1) * size);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", items(all.subList(from, Math.min(all.size(), from + size))));
        return ok(d);
    }

    /** A product as list pages show it (ProductEntity's keys). */
    static Map<String, Object> productItem(Map<String, Object> x) {
        Map<String, Object> m = pick(x, "title", "keywords", "mPrice", "pPrice", "stock", "isMorsel");
        m.put("content_id", x.get("id"));
        m.put("content_litpic", x.get("litpic"));
        return m;
    }

    /** The category tab: main categories, each with its sub-categories under inferiorSort. */
    private Map<String, Object> sort(Map<String, String> p) {
        List<Map<String, Object>> out = children(p.get("parentId"), "isNav", "id", "name", "title", "litpic");
        for (Map<String, Object> main : out) {
            main.put("inferiorSort", children(String.valueOf(main.get("id")), null, "id", "name", "title", "litpic"));
        }
        return ok(out);
    }
}
