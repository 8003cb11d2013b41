/*
 * Orders key-and-field pairs by comparing their ActivationInfo.Field values; an argument that is
 * not a Pair raises ClassCastException.
 */
package o

import com.prirero.android.models.ActivationInfo

class FieldComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = let {
        @Suppress("UNCHECKED_CAST")
        a as Pair<String, ActivationInfo.Field>
        @Suppress("UNCHECKED_CAST")
        b as Pair<String, ActivationInfo.Field>
        compareValues(a.second, b.second)
    }
}
