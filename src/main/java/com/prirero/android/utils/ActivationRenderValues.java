package com.prirero.android.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

import common.AppConfig;
import common.BrandingProvider;
import o.DeviceIdProvider;
import common.DeviceInfo;

/**
 * Activation values describing the app and the device, kept in insertion order.
 */
public class ActivationRenderValues extends LinkedHashMap<String, Object> implements Serializable {
    /**
     * Entries are put in a fixed order, so iteration always yields app_id first and system_locale
     * last. LinkedHashMap accepts null values, so a provider returning null still adds its key.
     */
    public ActivationRenderValues() {
        super();
        final String appId = AppConfig.getAppId();
        final String brandingId = BrandingProvider.INSTANCE.getBrandingId();
        final String deviceModel = DeviceInfo.getDeviceModel();
        final String os = DeviceInfo.getOsName();
        final String osVersion = DeviceInfo.getOsVersion();
        final String appVersion = "2.17.0+1";
        final String deviceId = DeviceIdProvider.getDeviceId();
        final String systemLang = DeviceInfo.getSystemLanguage();
        final String systemLocale = DeviceInfo.getSystemLocale();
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
