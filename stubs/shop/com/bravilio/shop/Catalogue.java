// The stand-in shop server: catalogue endpoints (home menu, banners, hot/activity zones, products, categories).
package com.bravilio.shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> x : all.subList(from, Math.min(all.size(), from + size))) page.add(productItem(x));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", page);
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
