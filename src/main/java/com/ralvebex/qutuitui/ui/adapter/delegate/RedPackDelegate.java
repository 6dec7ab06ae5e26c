/*
 * Picks a red-pack list row layout from each entry's send type. Send type 2 gets the normal row,
 * and every other value gets the officer row.
 */
package com.ralvebex.qutuitui.ui.adapter.delegate;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.RedPackListData;

public class RedPackDelegate extends MultiTypeDelegate<RedPackListData.RedPackDetailInfo> {
    public static final int TYPE_NORMAL=2;
    public static final int TYPE_OFFICER=3;
    public RedPackDelegate(){
        registerItemType(TYPE_OFFICER, R.layout.item_hb_list_officer);
        registerItemType(TYPE_NORMAL, R.layout.item_hb_list);
    }

    @Override
    protected int getItemType(RedPackListData.RedPackDetailInfo entity) {
        return resolveItemType(entity);
    }

    /**
     * Example: sendType 2 returns TYPE_NORMAL (2), while sendType 1 or 0 returns TYPE_OFFICER (3).
     * The entity is dereferenced directly, so a null entry throws NullPointerException.
     */
    protected int resolveItemType(RedPackListData.RedPackDetailInfo entity) {
        if (entity.getSendType() == 2) {
            return TYPE_NORMAL;
        } else {
            return TYPE_OFFICER;
        }
    }
}
