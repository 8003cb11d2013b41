/*
 * Immutable word-cloud settings and content: a multiple-words flag, a character limit, entries and
 * color strings.
 */
package shared

import com.prirero.android.ui.livestream.model.WordCloudEntry

data class WordCloudState(
    val allowMultipleWords: Boolean,
    val maxChars: Int,
    val words: List<WordCloudEntry>,
    val colors: List<String>)
