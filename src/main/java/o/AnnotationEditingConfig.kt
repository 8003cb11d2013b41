/*
 * Declares read-only annotation editing settings: whether defaults are forced, which properties
 * can be edited, and whether z-index editing is on.
 */
package o

import com.pspdfkit.annotations.configuration.AnnotationProperty
import java.util.EnumSet

interface AnnotationEditingConfig {

    val forceDefaults: Boolean

    val supportedProperties: EnumSet<AnnotationProperty>

    val isZIndexEditingEnabled: Boolean

    interface Builder<T> {
        fun build(): AnnotationEditingConfig
    }
}
