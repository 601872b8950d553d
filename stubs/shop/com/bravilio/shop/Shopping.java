// The stand-in shop server: favourites, cart, coupons endpoints.
package com.bravilio.shop;

class Shopping {
    private final ShopServer shop;

    Shopping(ShopServer shop) {
        this.shop = shop;
    }
}
