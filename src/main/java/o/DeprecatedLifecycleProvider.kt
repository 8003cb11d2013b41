/*
 * Deprecated LifecycleProvider variant that also hands out a DefaultTypefaceHolder.
 */
package o

@Deprecated("")
interface DeprecatedLifecycleProvider : LifecycleProvider {
    fun getDefaultTypeface(): DefaultTypefaceHolder
}
