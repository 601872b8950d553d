// The stand-in shop server: distribution overview, members, QR code, balance and commission, withdrawal endpoints.
package com.bravilio.shop;

class Distribution {
    private final ShopServer shop;

    Distribution(ShopServer shop) {
        this.shop = shop;
    }
}
