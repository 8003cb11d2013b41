/*
 * An action reporting ActionType.IMPORT_DATA that holds no fields of its own and passes
 * actionsToExecute to BaseAction.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class ImportDataAction extends BaseAction {

    public ImportDataAction(List<BaseAction> actionsToExecute) {
        super(actionsToExecute);
    }

    @Override
    public final ActionType getType() {
        return ActionType.IMPORT_DATA;
    }

}
