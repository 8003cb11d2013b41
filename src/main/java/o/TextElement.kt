/*
 * Text block element whose read returns its optional action; the text config goes to
 * ActionElement.
 */
package o

import com.prirero.android.models.AppScriptInfo

data class TextElement(
    private val id: String,
    private val action: AppScriptInfo?,
    val textConfig: TextConfig,
    val text: String
) : ActionElement(id, action, textConfig) {
    override fun id(): String = id

    override fun read(): AppScriptInfo? = action
}
