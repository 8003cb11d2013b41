/*
 * Comparator for WordCloudEntry values keyed on votes, meant for sortedWith or sort calls.
 */
package o

import com.prirero.android.ui.livestream.model.WordCloudEntry

// Orders entries by votes, highest first
class WordCloudComparator<T> : Comparator<WordCloudEntry> {

    override fun compare(wordCloudEntry: WordCloudEntry, wordCloudEntry2: WordCloudEntry): Int {
        // The arguments are swapped: an entry with 3 votes against one with 5 gives a positive
        // result, so 5 comes first.
        return compareValues(wordCloudEntry2.votes, wordCloudEntry.votes)
    }
}
