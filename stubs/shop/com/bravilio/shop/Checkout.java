// The stand-in shop server: ID card, order confirmation and creation, payment endpoints.
package com.bravilio.shop;

class Checkout {
    private final ShopServer shop;

    Checkout(ShopServer shop) {
        this.shop = shop;
    }
}
