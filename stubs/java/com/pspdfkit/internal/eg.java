/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import com.pspdfkit.forms.FormType;

/** Maps a native form type to the public one. */
public final class eg {
    private eg() {
    }

    public static FormType a(FormType nativeType) {
        return nativeType != null ? nativeType : FormType.UNDEFINED;
    }
}
