/*
 * Two punctuation marks by name, a middle dot and a single ellipsis character, each read through
 * getName.
 */
package com.ralvebex.qutuitui.enums;

public enum SymbolEnum {
    SUSPENSION_ONE_POINTS("·"),
    SUSPENSION_POINTS("…");

    private final String name;

    SymbolEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
