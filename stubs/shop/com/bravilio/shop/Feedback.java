// The stand-in shop server: feedback endpoints.
package com.bravilio.shop;

class Feedback {
    private final ShopServer shop;

    Feedback(ShopServer shop) {
        this.shop = shop;
    }
}
