/*
 * A form field base whose getFormElements narrows the inherited list to FormElementBase items by
 * an unchecked cast, copying nothing.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public abstract class ElementsFormField
extends FormFieldBase {
    ElementsFormField(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }

    @Override
    public List<? extends FormElementBase> getFormElements() {
        return (List<? extends FormElementBase>)super.getFormElements();
    }
}
