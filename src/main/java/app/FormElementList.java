/*
 * A form field type that only narrows getElements to FieldElement. It casts the base class result
 * through a raw List rather than building a new list.
 */
package app;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class FormElementList extends BaseFormField {
    FormElementList(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }

    @Override
    public final List<? extends FieldElement> getElements() {
        return (List) super.getElements();
    }
}
