package o;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.jni.NativeFormTextFlags;

public class TextFieldWidget extends BaseFormElement {
    TextFieldWidget(TextFormFieldData fieldData, WidgetInfo widgetInfo) {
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
        return !((TextFormFieldData) super.getFormField()).field.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SCROLL);
    }

    public final String getEditingContents() {
        return ((TextFormFieldData) super.getFormField()).field.getNativeFormField().getEditingContents();
    }

    public final boolean isSpellCheckEnabled() {
        return !((TextFormFieldData) super.getFormField()).field.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SPELL_CHECK);
    }

    public final boolean isPassword() {
        return ((TextFormFieldData) super.getFormField()).field.getTextFlags().contains(NativeFormTextFlags.PASSWORD);
    }

    public final boolean isMultiLine() {
        return ((TextFormFieldData) super.getFormField()).field.getTextFlags().contains(NativeFormTextFlags.MULTI_LINE);
    }
}
