/*
 * Concrete form field over a native field, whose getWidgets returns the base class list and is
 * final.
 */
package o

import com.pspdfkit.internal.jni.NativeFormField

class FormFieldHolder : FormFieldBase {
    internal constructor(nativePdfDocument: Int, formField: NativeFormField) : super(nativePdfDocument, formField) {}

    final override fun getWidgets(): List<out FormWidget> {
        return super.getWidgets()
    }
}
