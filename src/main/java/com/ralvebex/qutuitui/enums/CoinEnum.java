/*
 * Currency symbols by currency; RMB is the only constant and gives the yuan sign.
 */
package com.ralvebex.qutuitui.enums;

public enum CoinEnum {
    RMB("¥");

    private final String name;

    CoinEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
