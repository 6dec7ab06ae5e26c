/*
 * Holds public, mutable init settings that start at the defaults below. The Builder writes into
 * one instance created with it, and build returns that same object without copying. A setter
 * called after build therefore still changes the returned configuration. The Builder has setters
 * for only three fields; the others can be set by assigning the public fields directly.
 */
package com.ralvebex.tech;

import android.content.Context;

/**
 * Settings the app hands to a manager's init. Fields the app does not set keep the defaults below.
 */
public class InitConfiguration {

    public enum UpdateMode { DEFAULT, EVERYTIME }

    public enum BannerSwitcher { DEFAULT, CANCLOSED }

    public enum BannerSize { BANNER_SMART, BANNER_AUTO_FILL, BANNER_480X75, BANNER_728X90 }

    public enum AdSize { BANNER }

    public enum InstlSwitcher { DEFAULT, CANCLOSED }

    public enum Html5Switcher { DEFAULT, NONSUPPORT }

    public enum InstlDisplayType { FULLSCREEN_MODE, DIALOG_MODE }

    public enum InstlControlMode { UNSPECIFIED, USERCONTROL }

    public enum RunMode { NORMAL, TEST }

    public UpdateMode updateMode = UpdateMode.DEFAULT;
    public BannerSwitcher bannerSwitcher = BannerSwitcher.DEFAULT;
    public BannerSize bannerSize = BannerSize.BANNER_SMART;
    public AdSize adSize = AdSize.BANNER;
    public InstlSwitcher instlSwitcher = InstlSwitcher.DEFAULT;
    public Html5Switcher html5Switcher = Html5Switcher.DEFAULT;
    public InstlDisplayType instlDisplayType = InstlDisplayType.FULLSCREEN_MODE;
    public InstlControlMode instlControlMode = InstlControlMode.UNSPECIFIED;
    public RunMode runMode = RunMode.NORMAL;

    public static class Builder {
        private final InitConfiguration config = new InitConfiguration();

        public Builder(Context context) {
        }

        public Builder setUpdateMode(UpdateMode mode) {
            // A null mode is stored as given and replaces the default; no check rejects it.
            config.updateMode = mode;
            return this;
        }

        public Builder setBannerSwitcher(BannerSwitcher switcher) {
            config.bannerSwitcher = switcher;
            return this;
        }

        public Builder setRunMode(RunMode mode) {
            config.runMode = mode;
            return this;
        }

        /**
         * Calling build again returns the same instance, not a fresh one.
         */
        public InitConfiguration build() {
            return config;
        }
    }
}
