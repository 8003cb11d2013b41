/*
 * Describes an action that hides or shows a list of targets and works out which annotations it
 * affects. loadAnnotations calls resolveAnnotations, which returns any list stored through
 * setCachedAnnotations. Otherwise it builds the list from the AnnotationContext, matching targets
 * by form-field name or by index. Checked exceptions from resolution reach the caller unwrapped
 * and undeclared.
 */
package o;

import android.text.TextUtils;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.v;
import com.pspdfkit.internal.v1;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class HideAction extends BaseAction {

    public final boolean shouldHide;

    public final List<v1> targets;

    private List<AnnotationItem> cachedAnnotations;

    public HideAction(List<v1> targets, boolean hide, List<BaseAction> actionsToExecute) {
        super(actionsToExecute);
        this.shouldHide = hide;
        this.targets = targets;
    }

    private ObservableResult resolveAnnotations(AnnotationContext context) throws Exception {
        synchronized (this) {
            // A list stored by setCachedAnnotations skips resolution and is emitted as is.
            if (this.cachedAnnotations != null) {
                return Observable.just(cachedAnnotations);
            }
        }

        final List<v1> currentTargets = this.targets;

        final Set<AnnotationItem> hideableAnnotations = new HashSet<>(currentTargets.size());

        final boolean useOoxmlMetadata = uf.j().i();

        final Set<Integer> targetIndexes = new HashSet<>(currentTargets.size());

        // A target with an empty a() string adds its c() value to one batched provider lookup. A
        // named target is matched against form fields only when uf.j().i() is set; otherwise it is
        // dropped.
        for (v1 target : currentTargets) {
            final String target_name = target.a();
            if (TextUtils.isEmpty(target_name)) {
                targetIndexes.add(target.c());
            } else {
                if (useOoxmlMetadata) {
                    List<FormFieldInfo> formFieldInformation = context.getFormProvider().getFormFields();
                    for (FormFieldInfo ffi : formFieldInformation) {
                        // A field matches when its full name, short name, alternate name or title
                        // equals the target string, ignoring case. The set keeps an annotation
                        // matched by several targets only once.
                        if (ffi.getFormFieldData().fullName.equalsIgnoreCase(target_name)
                                || ffi.getFormFieldData().shortName.equalsIgnoreCase(target_name)
                                || ffi.getAlternateName().equalsIgnoreCase(target_name)
                                || ffi.getTitle().equalsIgnoreCase(target_name)) {
                            hideableAnnotations.add(ffi.annotation);
                        }
                    }
                }
            }
        }

        if (!targetIndexes.isEmpty()) {
            hideableAnnotations.addAll(context.getAnnotationProvider().getAnnotations(targetIndexes));
        }

        // The list is copied out of a HashSet, so its order is not defined.
        return Observable.just(new ArrayList<>(hideableAnnotations));
    }

    @Override
    public final ActionType getType() {
        return ActionType.HIDE;
    }

    /**
     * Equality and hashCode use only shouldHide and targets and ignore the cached list.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HideAction)) return false;
        HideAction that = (HideAction) obj;
        return this.shouldHide != that.shouldHide
                ? false
                : Objects.equals(this.targets, that.targets);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(shouldHide, targets);
    }

    @Override
    public final String toString() {
        return v.a("HideAction{shouldHide=").append(shouldHide).append(", targets=").append(targets)
                .append('}').toString();
    }

    public static void setCachedAnnotations(HideAction action, List annotations) {
        action.cachedAnnotations = annotations;
    }

    public static ObservableResult loadAnnotations(HideAction action, AnnotationContext context) {
        try {
            return action.resolveAnnotations(context);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
