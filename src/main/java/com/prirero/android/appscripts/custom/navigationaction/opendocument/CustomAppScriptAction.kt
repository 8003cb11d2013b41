package com.prirero.android.appscripts.custom.navigationaction.opendocument

/** An open-document answer built on the device for one kind of document (HomeFeedCustomAction …). */
abstract class CustomAppScriptAction {
    abstract val response: Map<String, Any>
}
