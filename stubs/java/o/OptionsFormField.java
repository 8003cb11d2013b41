/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.internal.jni.NativeFormOption;
import java.util.ArrayList;
import java.util.List;

/** A form field with options. */
public abstract class OptionsFormField extends BaseFormField {
    OptionsFormField(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }

    public List<?> getOptions() {
        List<ChoiceOption> options = new ArrayList<>();
        for (NativeFormOption option : fieldAccess.getNativeFormControl().getOptions()) {
            options.add(new ChoiceOption(option));
        }
        return options;
    }
}
