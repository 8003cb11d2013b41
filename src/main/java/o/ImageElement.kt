/*
 * Models an image element: id, optional action, image config and url.
 */
package o

import com.prirero.android.models.AppScriptInfo

/**
 * Forwards id, action and config to Element's constructor.
 */
data class ImageElement(
    override val id: String,
    override val action: AppScriptInfo?,
    val config: ImageConfig,
    val url: String
) : Element(id, action, config)
