/*
 * Handles a block button tap in one of two ways. If the button's action has a non-empty path and
 * non-null params, it runs that action in a coroutine and reports the outcome through OnResult.
 * Otherwise it runs appScriptInfo, if present. While the coroutine runs, the view has no click
 * listener. The listener is set again after an error, after an empty result, or 500 ms after a
 * result.
 */
package com.prirero.android.models

import android.text.TextUtils
import android.view.View
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.AppServices
import o.AppLogger

class AppScriptButtonClickListener(
    private val appScriptInfo: AppScriptInfo? = null,
    val blockInfo: BlockInfo<*, *>? = null,
    private val appScriptButton: AppScriptButton? = null,
    val viewHolder: BlockCreator.BlockViewHolder? = null,
    val listener: OnResult? = null
) : View.OnClickListener {

    /**
     * A list result yields follow-up buttons. A map result updates the tapped button in place and
     * yields an empty list.
     */
    interface OnResult {
        fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?, action: AppScriptButton?, blockInfo: BlockInfo<*, *>?, actions: List<AppScriptButton>)
        fun onError(error: Throwable, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?)
    }

    override fun onClick(v: View) {
        try {
            if (!TextUtils.isEmpty(appScriptButton?.action?.path) && appScriptButton?.action?.params != null) {
                // Execute appscript and convert response to List if array or update button data
                v.setOnClickListener(null)

                AppServices.appScope.launch {
                    AppServices.appScriptsExecutor().executeAppScriptFlow<Any>(appScriptButton!!.action!!)
                        .catch { error ->
                            listener?.onError(error, viewHolder, blockInfo)
                            // After catch handles an error the flow ends empty, so firstOrNull
                            // returns null and the elvis branch below sets the listener again as
                            // well.
                            v.setOnClickListener(this@AppScriptButtonClickListener)
                        }
                        .firstOrNull()?.let { result ->
                            val mapper = ObjectMapperFactory.getMapper()

                            if (result is List<*>) {
                                val mappedList: List<AppScriptButton> = mapper.convertValue(result, object : TypeReference<List<AppScriptButton>>() {})
                                listener?.onSuccess(viewHolder, appScriptButton, blockInfo, mappedList)

                            } else if (result is Map<*, *>) {
                                // Only string values under label and icon_url are copied onto the
                                // button; for example {label:"Done", icon_url:5} changes only the
                                // label.
                                val button = mapper.convertValue(result, object : TypeReference<Map<String, Any?>>() {})

                                (button["label"] as? String)?.let { label ->
                                    appScriptButton.label = label
                                }

                                (button["icon_url"] as? String)?.let { iconUrl ->
                                    appScriptButton.iconUrl = iconUrl
                                }

                                listener?.onSuccess(viewHolder, appScriptButton, blockInfo, emptyList())
                            }

                            // A result that is neither a list nor a map calls no OnResult method
                            // but still reaches this reattachment.
                            v.postDelayed({
                                v.setOnClickListener(this@AppScriptButtonClickListener)
                            }, 500)
                        } ?: v.setOnClickListener(this@AppScriptButtonClickListener)
                }
            } else {
                if (appScriptInfo != null) {
                    AppServices.appScriptsExecutor().executeAppScript(appScriptInfo)
                }
            }
        } catch (e: Exception) {
            // Errors raised upstream in the launched flow go to catch above, not here.
            AppLogger.report(e)
        }
    }
}
