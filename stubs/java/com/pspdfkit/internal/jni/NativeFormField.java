/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal.jni;

import com.pspdfkit.forms.FormType;
import java.util.EnumSet;

/** A form field of the document: its names, type, flags and edited text, kept as set. */
public class NativeFormField {
    private final FormType type;
    private final String name;
    private final String fqn;
    private String alternateFieldName = "";
    private String mappingName = "";
    private String editingContents = "";
    private EnumSet<NativeFormFlags> flags = EnumSet.noneOf(NativeFormFlags.class);
    private EnumSet<NativeFormChoiceFlags> choiceFlags = EnumSet.noneOf(NativeFormChoiceFlags.class);
    private EnumSet<NativeFormTextFlags> textFlags = EnumSet.noneOf(NativeFormTextFlags.class);

    public NativeFormField(FormType type, String name, String fqn) {
        this.type = type;
        this.name = name;
        this.fqn = fqn;
    }

    public FormType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFQN() {
        return fqn;
    }

    public String getMappingName() {
        return mappingName;
    }

    public String getAlternateFieldName() {
        return alternateFieldName;
    }

    /** Every widget of this field carries the field's names. */
    public String getFQNForAnnotationWidgetId(int widgetId) {
        return fqn;
    }

    public String getNameForAnnotationWidgetId(int widgetId) {
        return name;
    }

    public String getEditingContents() {
        return editingContents;
    }

    public EnumSet<NativeFormFlags> getFlags() {
        return EnumSet.copyOf(flags);
    }

    public void setFlags(EnumSet<NativeFormFlags> flags) {
        this.flags = EnumSet.copyOf(flags);
    }

    public EnumSet<NativeFormChoiceFlags> getChoiceFlags() {
        return EnumSet.copyOf(choiceFlags);
    }

    public void setChoiceFlags(EnumSet<NativeFormChoiceFlags> flags) {
        this.choiceFlags = EnumSet.copyOf(flags);
    }

    public EnumSet<NativeFormTextFlags> getTextFlags() {
        return EnumSet.copyOf(textFlags);
    }

    public void setTextFlags(EnumSet<NativeFormTextFlags> flags) {
        this.textFlags = EnumSet.copyOf(flags);
    }
}
