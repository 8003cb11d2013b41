/*
 * Action that checks state and then passes its stored string to the target's receiver.
 */
package o;

final class ImageTargetAction implements ActionTarget.Action {
    private String message;

    ImageTargetAction(String str) {
        this.message = str;
    }

    @Override 
    public final void run(ActionTarget target) {
        Checks.verifyState();
        target.receiver.accept(this.message);
    }
}
