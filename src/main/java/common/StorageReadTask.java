/*
 * RxJava Action that, when run, passes its stored list to read on the signature storage reached
 * through the owner's this$0 field.
 */
package common;

import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;

import java.util.List;

public final class StorageReadTask implements io.reactivex.functions.Action {
    private ElectronicSignatureFragment.write owner;
    private List items;

    public StorageReadTask(ElectronicSignatureFragment.write owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() throws Exception {
        this.owner.this$0.getSignatureStorage().read(this.items);
    }
}
