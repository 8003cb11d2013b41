/*
 * Wraps one native form field. Its kind, names and index are copied when it is built. The native
 * form control and the three flag sets are fetched on first use and cached behind the fieldAccess
 * object. The flag setters there refill the cached set in place and then write the native field,
 * so cache and native state agree while changes go through them. Child elements sit in the
 * package-visible elements list, and identity rests on index plus fully qualified name.
 */
package o;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.fd;
import com.pspdfkit.internal.jni.NativeFormChoiceFlags;
import com.pspdfkit.internal.jni.NativeFormControl;
import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.internal.jni.NativeFormFlags;
import com.pspdfkit.internal.jni.NativeFormTextFlags;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class BaseFormField {
    /**
     * Package-visible and may stay null; both getters below treat null as a field with no
     * elements.
     */
    List<? extends FormElement> elements;
    private NativeFormControl formControl;
    private EnumSet<NativeFormFlags> flags;
    private EnumSet<NativeFormChoiceFlags> choiceFlags;
    private EnumSet<NativeFormTextFlags> textFlags;
    public final FormType type;
    public final String name;
    public final String fqn;
    public final String alternateName;
    private final NativeFormField nativeField;
    /**
     * Together with fqn this index forms the identity used by equals and hashCode.
     */
    private final int index;
    /**
     * Shared with subclasses and elements, which read native data and flags through it rather than
     * through the private fields.
     */
    public final fd fieldAccess;

    protected BaseFormField(int index, NativeFormField nativeFormField) {
        // Native flags and the form control are fetched lazily and cached.
        this.fieldAccess = new fd(){

            @Override
            public final NativeFormField getNativeFormField() {
                return BaseFormField.this.nativeField;
            }

            @Override
            public final NativeFormControl getNativeFormControl() {
                // Locks the outer field, the same monitor ChoiceFormField.getOptions holds while
                // calling here, so the control is created at most once per field.
                synchronized (BaseFormField.this) {
                    if (BaseFormField.this.formControl == null) {
                        BaseFormField.this.formControl = NativeFormControl.create(BaseFormField.this.nativeField);
                    }
                    return BaseFormField.this.formControl;
                }
            }

            @Override
            public final EnumSet<NativeFormFlags> getFlags() {
                // A null cache means not yet read; after the first native fetch the same set
                // instance is returned to every caller, so holders see later in-place updates.
                synchronized (this) {
                    if (BaseFormField.this.flags == null) {
                        BaseFormField.this.flags = this.getNativeFormField().getFlags();
                    }
                    return BaseFormField.this.flags;
                }
            }

            @Override
            public final EnumSet<NativeFormChoiceFlags> getChoiceFlags() {
                synchronized (this) {
                    if (BaseFormField.this.choiceFlags == null) {
                        BaseFormField.this.choiceFlags = this.getNativeFormField().getChoiceFlags();
                    }
                    return BaseFormField.this.choiceFlags;
                }
            }

            @Override
            public final EnumSet<NativeFormTextFlags> getTextFlags() {
                synchronized (this) {
                    if (BaseFormField.this.textFlags == null) {
                        BaseFormField.this.textFlags = this.getNativeFormField().getTextFlags();
                    }
                    return BaseFormField.this.textFlags;
                }
            }

            @Override
            public final void setFlags(EnumSet<NativeFormFlags> newFlags) {
                synchronized (this) {
                    // Reading first makes sure the cache exists before comparing; an equal set
                    // skips the native write. The cached set is cleared and refilled rather than
                    // replaced so references already handed out stay current.
                    EnumSet<NativeFormFlags> currentFlags = this.getFlags();
                    if (!newFlags.equals(currentFlags)) {
                        currentFlags.clear();
                        currentFlags.addAll(newFlags);
                        this.getNativeFormField().setFlags(newFlags);
                    }
                    return;
                }
            }

            @Override
            public final void setChoiceFlags(EnumSet<NativeFormChoiceFlags> newFlags) {
                synchronized (this) {
                    // Same compare, refill and native-write order as setFlags, applied to the
                    // choice flags.
                    EnumSet<NativeFormChoiceFlags> currentFlags = this.getChoiceFlags();
                    if (!newFlags.equals(currentFlags)) {
                        currentFlags.clear();
                        currentFlags.addAll(newFlags);
                        this.getNativeFormField().setChoiceFlags(newFlags);
                    }
                    return;
                }
            }

            @Override
            public final void setTextFlags(EnumSet<NativeFormTextFlags> newFlags) {
                synchronized (this) {
                    // Same compare, refill and native-write order as setFlags, applied to the text
                    // flags.
                    EnumSet<NativeFormTextFlags> currentFlags = this.getTextFlags();
                    if (!newFlags.equals(currentFlags)) {
                        currentFlags.clear();
                        currentFlags.addAll(newFlags);
                        this.getNativeFormField().setTextFlags(newFlags);
                    }
                    return;
                }
            }
        };
        // Identity and name values are read once into final fields, so later native changes to
        // them are not seen through this object.
        this.nativeField = nativeFormField;
        this.index = index;
        this.type = eg.a(nativeFormField.getType());
        this.name = nativeFormField.getName();
        this.fqn = nativeFormField.getFQN();
        nativeFormField.getMappingName();
        this.alternateName = nativeFormField.getAlternateFieldName();
    }

    /**
     * Gives the first element; with a null or empty list it throws rather than returning null.
     */
    public FormElement getFormElement() {
        List<? extends FormElement> list = this.elements;
        if (list != null && list.size() > 0) {
            return this.elements.get(0);
        }
        throw new IllegalStateException("Form field has no elements!");
    }

    public List<? extends FormElement> getFormElements() {
        List<? extends FormElement> list = this.elements;
        if (list != null) {
            return list;
        }
        // The caller never gets null: a missing list becomes an immutable empty list, and a
        // present list is returned as the same object.
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BaseFormField)) {
            return false;
        }
        BaseFormField other = (BaseFormField)object;
        // Type and names play no part, so two fields with equal index and fqn compare equal.
        if (this.index != other.index) return false;
        if (!this.fqn.equals(other.fqn)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: fqn "a" (hash 97) with index 1 gives 31 * 97 + 1 = 3008; equal fields share
        // both inputs, so their hashes match.
        return 31 * this.fqn.hashCode() + this.index;
    }
}
