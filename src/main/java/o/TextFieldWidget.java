/*
 * Text form element whose queries read the text flags and the native field behind its
 * TextFormFieldData. It always reports FormType.TEXT.
 */
package o;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.jni.NativeFormTextFlags;

public class TextFieldWidget extends FormElementBase {
    TextFieldWidget(TextFormFieldData fieldData, FormWidget widgetInfo) {
        super(fieldData, widgetInfo);
    }

    public final TextFormFieldData getWidget() {
        return (TextFormFieldData) super.getFormField();
    }

    @Override
    public final FormType getType() {
        return FormType.TEXT;
    }

    public final boolean isScrollable() {
        // Scrolling and spell check are on unless their DO_NOT_ flag is present, while password
        // and multi-line are on only when their flag is present.
        return !((TextFormFieldData) super.getFormField()).fieldAccess.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SCROLL);
    }

    public final String getEditingContents() {
        // Reads the text currently being edited straight from the native form field rather than
        // from a stored value.
        return ((TextFormFieldData) super.getFormField()).fieldAccess.getNativeFormField().getEditingContents();
    }

    public final boolean isSpellCheckEnabled() {
        return !((TextFormFieldData) super.getFormField()).fieldAccess.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SPELL_CHECK);
    }

    public final boolean isPassword() {
        return ((TextFormFieldData) super.getFormField()).fieldAccess.getTextFlags().contains(NativeFormTextFlags.PASSWORD);
    }

    public final boolean isMultiLine() {
        return ((TextFormFieldData) super.getFormField()).fieldAccess.getTextFlags().contains(NativeFormTextFlags.MULTI_LINE);
    }
}
