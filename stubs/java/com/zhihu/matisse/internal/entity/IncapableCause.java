/* Stand-in for Matisse (not served): why a Filter rejects an item, and how to tell (0 toast, 1 dialog, 2 none). */
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public final int form;
    public final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
