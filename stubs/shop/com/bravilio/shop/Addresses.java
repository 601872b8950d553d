// The stand-in shop server: addresses and regions endpoints.
package com.bravilio.shop;

class Addresses {
    private final ShopServer shop;

    Addresses(ShopServer shop) {
        this.shop = shop;
    }
}
