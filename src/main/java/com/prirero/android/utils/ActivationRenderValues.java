/*
 * Builds an insertion-ordered map of app and device values when it is constructed. The package
 * name and brand come from sample.instance, device details from DeviceInfo and the identifier from
 * AndroidUDID, and each value is put under a fixed snake_case key in the order shown.
 */
package com.prirero.android.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import o.AndroidUDID;
import o.sample;
import common.DeviceInfo;

/**
 * Activation values describing the app and the device, kept in insertion order.
 */
public class ActivationRenderValues extends LinkedHashMap<String, Object> implements Serializable {
    public ActivationRenderValues() {
        super();
        final String appId = sample.instance.getPackageName();
        final String brandingId = sample.instance.brand();
        final String deviceModel = DeviceInfo.getDeviceModel();
        final String os = DeviceInfo.getOsName();
        final String osVersion = DeviceInfo.getOsVersion();
        // The app version is a fixed literal, not read from the package, so it keeps this value
        // until the literal is edited.
        final String appVersion = "2.17.0+1";
        final String deviceId = AndroidUDID.getUdid();
        final String systemLang = DeviceInfo.getSystemLanguage();
        // The locale is stored in its toString form, so every value in the map is a String.
        final String systemLocale = DeviceInfo.getSystemLocale().toString();
        put("app_id", appId);
        put("branding_id", brandingId);
        put("device_model", deviceModel);
        put("os", os);
        put("os_version", osVersion);
        put("app_version", appVersion);
        put("device_id", deviceId);
        put("system_lang", systemLang);
        put("system_locale", systemLocale);
    }
}
