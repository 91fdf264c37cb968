// Stand-in for the JVerification SDK's JVerifyUIConfig: the auth-page settings are kept by name;
// no auth page is drawn from them.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each Builder setter stores its arguments under a fixed name in one map: a single argument as
 * itself, several as a list, and a later call with the same name replaces the earlier value.
 * addCustomView appends the view, finish flag and callback as one array, and build copies the map
 * and the list into the config. Nothing here reads them back or ever calls a custom view's click
 * callback, whereas the SDK lays those views out on its auth page and calls the callback when one
 * is clicked.
 */
public class JVerifyUIConfig {
    private final Map<String, Object> settings;
    private final List<Object[]> customViews;

    private JVerifyUIConfig(Builder builder) {
        settings = new HashMap<>(builder.settings);
        customViews = new ArrayList<>(builder.customViews);
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final List<Object[]> customViews = new ArrayList<>();

        private Builder set(String name, Object... values) {
            settings.put(name, values.length == 1 ? values[0] : Arrays.asList(values));
            return this;
        }

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) { return set("dialogTheme", width, height, offsetX, offsetY, isBottom); }
        public Builder setNeedStartAnim(boolean need) { return set("needStartAnim", need); }
        public Builder setNeedCloseAnim(boolean need) { return set("needCloseAnim", need); }
        public Builder setStatusBarColorWithNav(boolean withNav) { return set("statusBarColorWithNav", withNav); }
        public Builder setStatusBarDarkMode(boolean dark) { return set("statusBarDarkMode", dark); }
        public Builder setNavHidden(boolean hidden) { return set("navHidden", hidden); }
        public Builder setNavTransparent(boolean transparent) { return set("navTransparent", transparent); }
        public Builder setNavColor(int color) { return set("navColor", color); }
        public Builder setNavTextColor(int color) { return set("navTextColor", color); }
        public Builder setLogoHidden(boolean hidden) { return set("logoHidden", hidden); }
        public Builder setNumberColor(int color) { return set("numberColor", color); }
        public Builder setNumberSize(int size) { return set("numberSize", size); }
        public Builder setNumberTextBold(boolean bold) { return set("numberTextBold", bold); }
        public Builder setNumFieldOffsetY(int offsetY) { return set("numFieldOffsetY", offsetY); }
        public Builder setSloganTextColor(int color) { return set("sloganTextColor", color); }
        public Builder setSloganTextSize(int size) { return set("sloganTextSize", size); }
        public Builder setSloganOffsetY(int offsetY) { return set("sloganOffsetY", offsetY); }
        public Builder setLogBtnText(String text) { return set("logBtnText", text); }
        public Builder setLogBtnTextSize(int size) { return set("logBtnTextSize", size); }
        public Builder setLogBtnTextBold(boolean bold) { return set("logBtnTextBold", bold); }
        public Builder setLogBtnOffsetY(int offsetY) { return set("logBtnOffsetY", offsetY); }
        public Builder setLogBtnWidth(int width) { return set("logBtnWidth", width); }
        public Builder setLogBtnHeight(int height) { return set("logBtnHeight", height); }
        public Builder setLogBtnImgPath(String path) { return set("logBtnImgPath", path); }
        public Builder setCheckedImgPath(String path) { return set("checkedImgPath", path); }
        public Builder setUncheckedImgPath(String path) { return set("uncheckedImgPath", path); }
        public Builder setPrivacyText(String start, String end) { return set("privacyText", start, end); }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) { return set("privacyNameAndUrlBeanList", list); }
        public Builder setPrivacyTopOffsetY(int offsetY) { return set("privacyTopOffsetY", offsetY); }
        public Builder setPrivacyMarginL(int margin) { return set("privacyMarginL", margin); }
        public Builder setPrivacyMarginR(int margin) { return set("privacyMarginR", margin); }
        public Builder setPrivacyTextSize(int size) { return set("privacyTextSize", size); }
        public Builder setPrivacyCheckboxSize(int size) { return set("privacyCheckboxSize", size); }
        public Builder setPrivacyWithBookTitleMark(boolean mark) { return set("privacyWithBookTitleMark", mark); }
        public Builder setPrivacyCheckboxInCenter(boolean center) { return set("privacyCheckboxInCenter", center); }
        public Builder enableHintToast(boolean enable, Toast toast) { return set("hintToast", enable, toast); }
        public Builder setAppPrivacyColor(int baseColor, int color) { return set("appPrivacyColor", baseColor, color); }
        public Builder setPrivacyNavColor(int color) { return set("privacyNavColor", color); }
        public Builder setPrivacyStatusBarColorWithNav(boolean withNav) { return set("privacyStatusBarColorWithNav", withNav); }
        public Builder setPrivacyStatusBarDarkMode(boolean dark) { return set("privacyStatusBarDarkMode", dark); }
        public Builder setPrivacyVirtualButtonTransparent(boolean transparent) { return set("privacyVirtualButtonTransparent", transparent); }
        public Builder setLoadingView(View view, Animation animation) { return set("loadingView", view, animation); }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(new Object[]{view, finishFlag, callback});
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
