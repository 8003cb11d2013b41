/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import com.pspdfkit.internal.jni.NativeFormChoiceFlags;
import com.pspdfkit.internal.jni.NativeFormControl;
import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.internal.jni.NativeFormFlags;
import com.pspdfkit.internal.jni.NativeFormTextFlags;
import java.util.EnumSet;

/** Access to a form field's native side and flags. */
public interface fd {
    NativeFormField getNativeFormField();

    NativeFormControl getNativeFormControl();

    EnumSet<NativeFormFlags> getFlags();

    EnumSet<NativeFormChoiceFlags> getChoiceFlags();

    EnumSet<NativeFormTextFlags> getTextFlags();

    void setFlags(EnumSet<NativeFormFlags> flags);

    void setChoiceFlags(EnumSet<NativeFormChoiceFlags> flags);

    void setTextFlags(EnumSet<NativeFormTextFlags> flags);
}
