/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal.jni;

import java.util.ArrayList;

/** The control of a form field: its options and custom value, kept as set. */
public class NativeFormControl {
    private final ArrayList<NativeFormOption> options = new ArrayList<>();
    private String customValue;

    public static NativeFormControl create(NativeFormField field) {
        return new NativeFormControl();
    }

    public ArrayList<NativeFormOption> getOptions() {
        return new ArrayList<>(options);
    }

    public String getCustomValue() {
        return customValue;
    }

    public void setCustomValue(String value) {
        this.customValue = value;
    }
}
