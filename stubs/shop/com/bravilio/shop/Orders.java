// The stand-in shop server: order list and detail, delete, receipt, logistics, returns endpoints.
package com.bravilio.shop;

class Orders {
    private final ShopServer shop;

    Orders(ShopServer shop) {
        this.shop = shop;
    }
}
