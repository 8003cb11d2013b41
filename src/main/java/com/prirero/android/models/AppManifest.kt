/*
 * Collects app and device details into manifestMap once, at construction, from the given
 * application object and static device helpers. Later readers get these construction-time values,
 * not fresh ones.
 */
package com.prirero.android.models

import android.os.Build
import o.AndroidUDID
import common.DeviceInfo
import common.IpAddressProvider
import o.sample as PrireRoApplication
import common.VersionProvider

data class AppManifest(val prireRoApplication: PrireRoApplication) {
    var manifestMap: HashMap<String, Any> = HashMap()

    init {
        manifestMap["platform"] = "android"
        manifestMap["version"] = VersionProvider.instance.appVersion()
        manifestMap["bundle_id"] = prireRoApplication.packageName
        manifestMap["system_lang"] = DeviceInfo.getSystemIso639Language()
        manifestMap["system_locale"] = DeviceInfo.getSystemDefaultLocaleString()
        manifestMap["device"] = DeviceInfo.getDeviceLongName()
        manifestMap["branding"] = prireRoApplication.branding()
        manifestMap["scheme"] = prireRoApplication.scheme()
        manifestMap["device_type"] = "POD"
        manifestMap["device_id"] = AndroidUDID.getUdid()
        manifestMap["device_serial"] = Build.SERIAL
        manifestMap["os_version"] = DeviceInfo.getOsVersion()
        // Like every entry here, this is read once in init and is not refreshed if the network
        // changes while this object lives.
        manifestMap["ip_address"] = IpAddressProvider.getIpAddress()
    }
}
