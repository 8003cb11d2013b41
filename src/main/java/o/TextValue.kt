/*
 * Holds one nullable text string, set directly or through updateText.
 */
package o

class TextValue : ValueModel() {

    @JvmField
    var text: String? = null

    fun updateText(text: String?) {
        this.text = text
    }
}
