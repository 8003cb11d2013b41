/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.jni.NativeFormOption;

/** One option of a choice field: its value and label. */
public final class ChoiceOption {
    public final String value;
    public final String label;

    public ChoiceOption(NativeFormOption option) {
        this.value = option.getValue();
        this.label = option.getLabel();
    }
}
