package app

import o.sample

/**
 * The flavor this build of the app is (LiveAppScriptPushHandler): the app is built for one brand, [sample.brand], and
 * the "mo" flavor is the one whose live-script pushes run at once for an event the app already handles.
 */
object AppFlavor {

    fun isMo(): Boolean = sample.current().brand() == "mo"
}
