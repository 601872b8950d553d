// The stand-in shop server: addresses and regions endpoints.
package com.bravilio.shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bravilio.shop.ShopServer.fail;
import static com.bravilio.shop.ShopServer.ok;

/**
 * A person's delivery addresses (the "addresses" rows: region ids, names from the seeded "regions") and the region tree.
 * A person's first address is their default one.
 */
class Addresses {
    private final ShopServer shop;

    Addresses(ShopServer shop) {
        this.shop = shop;
        shop.on("userApp/myaddress.htm", this::myAddress);
        shop.on("userApp/updateaddress.htm", this::detail);
        shop.on("userApp/save.htm", this::save);
        shop.on("userApp/deleteAddress.htm", this::delete);
        shop.on("userApp/province.htm", this::regions);
    }

    /** id = the person: their addresses as the list shows them (AddressEntity's keys). */
    private Map<String, Object> myAddress(Map<String, String> p) {
        if (shop.userById(p.get("id")) == null) return fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : of(p.get("id"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.get("id"));
            m.put("name", a.get("consignee"));
            m.put("phone", a.get("cellphone"));
            m.put("address", fullText(a));
            m.put("isDefault", a.get("isDefault"));
            list.add(m);
        }
        return ok(list);
    }

    /** id = the address: one address for the editor (AddressDetailEntity's keys). */
    private Map<String, Object> detail(Map<String, String> p) {
        Map<String, Object> a = address(p.get("id"));
        if (a == null) return fail("地址不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", a.get("consignee"));
        m.put("phone", a.get("cellphone"));
        m.put("code", a.get("code"));
        m.put("province", regionName(a.get("province")));
        m.put("city", regionName(a.get("city")));
        m.put("county", regionName(a.get("county")));
        m.put("provinceId", a.get("province"));
        m.put("cityId", a.get("city"));
        m.put("countyId", a.get("county"));
        m.put("stree", a.get("street"));
        m.put("address", a.get("address"));
        return ok(m);
    }

    /** Adds an address (no id) or changes the person's address with that id. */
    private Map<String, Object> save(Map<String, String> p) {
        if (shop.userById(p.get("memberId")) == null) return fail("用户不存在");
        if (blank(p.get("consignee")) || blank(p.get("cellphone")) || blank(p.get("address"))) return fail("请填写完整的收货信息");
        if (!regionOf(p.get("county"), 3, p.get("city")) || !regionOf(p.get("city"), 2, p.get("province"))
                || !regionOf(p.get("province"), 1, "0")) {
            return fail("请选择正确的所在地区");
        }
        Map<String, Object> a;
        if (p.containsKey("id")) {
            a = address(p.get("id"));
            if (a == null || !String.valueOf(a.get("memberId")).equals(p.get("memberId"))) return fail("地址不存在");
        } else {
            int id = 1;
            for (Map<String, Object> x : shop.list("addresses")) id = Math.max(id, ((Number) x.get("id")).intValue() + 1);
            a = new LinkedHashMap<>();
            a.put("id", id);
            a.put("memberId", Integer.valueOf(p.get("memberId")));
            a.put("isDefault", of(p.get("memberId")).isEmpty() ? "Y" : "N");
            a.put("idCard", "");
            shop.list("addresses").add(a);
        }
        a.put("consignee", p.get("consignee"));
        a.put("cellphone", p.get("cellphone"));
        a.put("code", p.getOrDefault("code", ""));
        a.put("province", Integer.valueOf(p.get("province")));
        a.put("city", Integer.valueOf(p.get("city")));
        a.put("county", Integer.valueOf(p.get("county")));
        a.put("street", p.getOrDefault("street", ""));
        a.put("address", p.get("address"));
        return ok("");
    }

    /** addrssid = the address, id = the person. */
    private Map<String, Object> delete(Map<String, String> p) {
        Map<String, Object> a = address(p.get("addrssid"));
        if (a == null || !String.valueOf(a.get("memberId")).equals(p.get("id"))) return fail("地址不存在");
        shop.list("addresses").remove(a);
        return ok("");
    }

    /** parentId 0: the provinces; else the children of that region (LocationEntity's keys). */
    private Map<String, Object> regions(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : shop.list("regions")) {
            if (String.valueOf(r.get("parentId")).equals(p.get("parentId"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", r.get("id"));
                m.put("name", r.get("name"));
                m.put("grade", r.get("grade"));
                list.add(m);
            }
        }
        return ok(list);
    }

    /** The person's addresses, in the order they were added. */
    private List<Map<String, Object>> of(String memberId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : shop.list("addresses")) {
            if (String.valueOf(a.get("memberId")).equals(memberId)) list.add(a);
        }
        return list;
    }

    private Map<String, Object> address(String id) {
        for (Map<String, Object> a : shop.list("addresses")) {
            if (String.valueOf(a.get("id")).equals(id)) return a;
        }
        return null;
    }

    private Map<String, Object> region(Object id) {
        for (Map<String, Object> r : shop.list("regions")) {
            if (String.valueOf(r.get("id")).equals(String.valueOf(id))) return r;
        }
        return null;
    }

    private String regionName(Object id) {
        Map<String, Object> r = region(id);
        return r == null ? "" : (String) r.get("name");
    }

    /** Whether id names a region of this grade under that parent. */
    private boolean regionOf(String id, int grade, String parentId) {
        Map<String, Object> r = region(id);
        return r != null && Integer.valueOf(grade).equals(r.get("grade")) && String.valueOf(r.get("parentId")).equals(parentId);
    }

    /** Province, city, county, street and the rest, as one line. */
    private String fullText(Map<String, Object> a) {
        return regionName(a.get("province")) + regionName(a.get("city")) + regionName(a.get("county")) + a.get("street") + a.get("address");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
