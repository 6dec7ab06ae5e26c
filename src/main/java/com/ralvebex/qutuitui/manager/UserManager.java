/*
 * Holds the logged-in user's data in memory and in a local cache under "key_userinfo", and
 * notifies UserChangeListeners when it is replaced. getUserData returns the in-memory copy, or
 * reads the cached object when none has been set. Every getter goes through it and returns "" or 0
 * when no user is found, so login state just means some user data exists. setUserData is the only
 * write path: it updates memory, saves to the cache, then notifies listeners.
 */
package com.ralvebex.qutuitui.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ralvebex.qutuitui.beans.UserBean;
import com.ralvebex.qutuitui.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息管理类, 单例
 */
public class UserManager {
    private static UserManager instance;
    private Context context;
    private UserBean.UserData userData;
    private List<UserChangeListener> listeners = new ArrayList<>();

    private UserManager(Context context) {
        this.context = context;
    }

    /**
     * Unsynchronized singleton that stores the application context for cache access.
     */
    public static UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addListener(UserChangeListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public void removeListener(UserChangeListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener))
                listeners.remove(listener);
        }
    }

    /**
     * Listeners are called synchronously, in registration order, while the list lock is held.
     */
    public void notifyListeners() {
        synchronized (listeners) {
            for (UserChangeListener listener : listeners)
                listener.onUserChanged();
        }
    }

    public interface UserChangeListener {
        void onUserChanged();
    }

    /**
     * Returns an empty string whether or not a user is present.
     */
    public String getUserKey() {
        return "";
    }


    /**
     * 是否登陆
     */
    public boolean isLogin() {
        if (getUserData() != null) {
            return true;
        }
        return false;
    }

    /**
     * 获取跟服务器交互时用的token
     */
    public String getToken() {
        if (getUserData() == null) {
            return "";
        } else {
            return getUserData().getDiandiToken();
        }
    }

    /**
     * 获取用户信息对象
     */
    public UserBean.UserData getUserData() {
        if (userData != null)
            return userData;
        // The cached object is not kept in userData, so until setUserData runs, each call reads
        // the cache again.
        return (UserBean.UserData) CacheUtils.readObject(context, "key_userinfo");
    }

    /**
     * 用户id
     */
    public int getUserId() {
        if (getUserData() == null) {
            return 0;
        } else {
            return getUserData().getUserId();
        }
    }

    /**
     * 用户手机号
     */
    public String getMobile() {
        if (getUserData() == null) {
            return "";
        } else {
            return getUserData().getMobile();
        }
    }


    public long getRadius() {
        if (getUserData() == null) {
            return 0;
        } else {
            // The stored radius is a double, and the cast truncates it toward zero: 2.9 becomes 2.
            return (long) getUserData().getRadius();
        }
    }

    /**
     * 用户头像
     */
    public String getHeadPic() {
        if (getUserData() == null) {
            return "";
        } else {
            return getUserData().getHeadPic();
        }
    }

    /**
     * 用户昵称
     */
    public String getUsername() {
        if (getUserData() == null) {
            return "";
        } else {
            return getUserData().getUsername();
        }
    }


    /**
     * 设置用户信息, 将持久化存储在本地, 并且作为内存缓存
     */
    public void setUserData(UserBean.UserData userData) {
        // Memory is updated before saving, so getters see the new data even while listeners run.
        this.userData = userData;
        CacheUtils.saveObject(context, userData, "key_userinfo");
        notifyListeners();
    }

    /**
     * Requires existing user data, since getUserData() is dereferenced directly. Going through
     * setUserData saves the change and notifies listeners.
     */
    public void setRadius(double radius) {
        getUserData().setRadius(radius);
        setUserData(getUserData());
    }

    /**
     * 用户真实姓名
     */
    public String getRealName() {
        if (getUserData() == null) {
            return "";
        } else {
            // A null or empty name is returned as "" so callers never get null here.
            return TextUtils.isEmpty(getUserData().getRealName()) ? "" : getUserData().getRealName();
        }
    }

    /**
     * 用户支付宝账号
     */
    public String getAlipayNo() {
        if (getUserData() == null) {
            return "";
        } else {
            return TextUtils.isEmpty(getUserData().getAlipayNo()) ? "" : getUserData().getAlipayNo();
        }
    }
}
