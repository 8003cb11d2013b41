/*
 * Builds one navigation event that opens the profile page for the event's pid in fullscreen,
 * choosing presentNav or openNav from the caller's params.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.Translator

/**
 * Can open profile edit nav.
 */
class EditProfileAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, view: Translator): Map<String, Any?>? {
        
// Any non-null presentNav value, even false, selects presentNav.
val method =
            if (info.params?.get("presentNav") != null) "presentNav" else "openNav"

        
val pageParams = mapOf(
            
"model_id" to event.pid
        )

        
// Modal only when the caller passed its own _nav_id. That id is also forwarded as _parent_nav_id
// below, or an empty string when it is absent or not a String.
val modal = info.params?.get("_nav_id") != null

        
// Falls back to the English literal when the translation comes back empty.
val title = view.translate("section_title.my_profile").takeIf { it.isNotEmpty() } ?: "My Profile"

        
// Both scripts embed event.pid as model_id and differ only in the callback name passed as the
// third argument.
val willHeight = "fstgNavigateTo(\"profile\", {\"model_id\":\"${event.pid}\"}, \"willappearjs\")"
        
val onLoadJS = "fstgNavigateTo(\"profile\", {\"model_id\":\"${event.pid}\"}, \"onloadjs\")"

        
val params = mapOf(
            
"page_params" to pageParams,
            
"modal" to modal,
            
"title" to title,
            
"_parent_nav_id" to (info.params?.getOrDefault("_nav_id", "") as? String ?: ""),
            
"skipCallbacks" to listOf("willappearjs", "willdisappearjs"),
            
"" to "",
            
"willappearjs" to willHeight,
            
"onloadjs" to onLoadJS,
            
"fullscreen" to true
        )

        
return wrapAsMapOfEvents(
            
listOf(
                
mapOf(
                    
"method" to method,
                    
"params" to params
                )
            )
        )
    }
}
