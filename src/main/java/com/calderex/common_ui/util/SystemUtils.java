/*
 * Collects device identity strings from android.os.Build, Locale, TelephonyManager and system
 * properties. The system properties are read by reflection in getSystemProperty, which returns an
 * empty string if the call throws. getDeviceMarketNameCN looks through market-name properties for
 * one containing Chinese characters. Failing that, it joins a brand name from BRAND_MAP_CN with
 * the market name minus the brand. The remaining getters pass platform values through.
 */
package com.calderex.common_ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class SystemUtils {

    /**
     * Keys are lowercase so that the lookup below, which lowercases Build.BRAND with Locale.ROOT,
     * matches whatever the brand's case.
     */
    private static final Map<String, String> BRAND_MAP_CN = new HashMap<>();

    static {
        BRAND_MAP_CN.put("xiaomi", "小米");
        BRAND_MAP_CN.put("redmi", "红米");
        BRAND_MAP_CN.put("poco", "POCO");
        BRAND_MAP_CN.put("honor", "荣耀");
        BRAND_MAP_CN.put("huawei", "华为");
        BRAND_MAP_CN.put("oppo", "OPPO");
        BRAND_MAP_CN.put("vivo", "vivo");
        BRAND_MAP_CN.put("oneplus", "一加");
        BRAND_MAP_CN.put("meizu", "魅族");
        BRAND_MAP_CN.put("lenovo", "联想");
        BRAND_MAP_CN.put("samsung", "三星");
    }

    /**
     * 获取设备的市场名称（中文优先）
     * 无中文市场名时，用品牌的中文名拼接市场名
     */
    public static String getDeviceMarketNameCN() {
        String marketname = getSystemProperty("ro.product.marketname");
        if (isChinese(marketname)) return marketname.trim();

        String[] fallbackProps = {
            "ro.product.vendor.marketname",
            "ro.product.odm.marketname",
            "ro.product.system.marketname"
        };

        for (String key : fallbackProps) {
            String name = getSystemProperty(key);
            if (isChinese(name)) return name.trim();
        }

        String rawBrand = Build.BRAND;
        // A brand missing from the map is capitalized instead, so "google" becomes "Google".
        String mappedBrand = BRAND_MAP_CN.getOrDefault(
                rawBrand.toLowerCase(Locale.ROOT), capitalize(rawBrand));

        String rawModel = getSystemProperty("ro.product.marketname");
        // Removes the first case-insensitive occurrence of the brand, quoted so it matches
        // literally. Brand "Xiaomi" with market name "Xiaomi 13" leaves "13", and the mapped brand
        // plus " 13" is returned. An empty property leaves only the brand after trim.
        String modelOnly = rawModel.replaceFirst("(?i)" + Pattern.quote(rawBrand), "").trim();

        return (mappedBrand + " " + modelOnly).trim();
    }

    private static boolean isChinese(String text) {
        // True when any character lies in U+4E00 to U+9FA5; null gives false.
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /**
     * 获取原始市场名（可能为英文）
     */
    public static String getDeviceMarketName() {
        String marketname = getSystemProperty("ro.product.marketname");
        String manufacturer = Build.MANUFACTURER;

        if (marketname != null && !marketname.trim().isEmpty()) {
            return manufacturer + " " + marketname.trim();
        }

        String model = Build.MODEL;
        // Manufacturer "Google" with model "Pixel 6" gives "Google Pixel 6". A model that already
        // starts with the manufacturer, compared case-insensitively, is returned alone and
        // capitalized.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }

        return capitalize(manufacturer) + " " + model;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            // android.os.SystemProperties is not in the public SDK, so it is reached by
            // reflection. The default "" comes back for an unset property.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    private static String capitalize(String str) {
        if (str == null || str.length() == 0) return "";
        // Only the first character is uppercased; the rest keep their case.
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }
    /**
     * 获取设备语言代码，如"zh"、"en" 等
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取设备支持的所有语言列表
     *
     * @return 可用的 Locale 列表
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本号，如 "13"、"15" 等
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号，如 "Mi 10"、"Pixel 6"，实际型号需通过市场名称获取
     */

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取品牌名，如 "Xiaomi"、"HUAWEI"
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取IMEI号（需READ_PHONE_STATE权限）
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        // Any exception from the lookup is swallowed, and null is returned, as it also is when no
        // telephony service is available.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getDeviceId();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
