/*
 * Responds to every item callback by notifying DataSetNotifier that the data changed.
 */
package o;

public final class AdapterDataSetListener implements ItemListener {
    @Override
    public final void onItem(ItemHolder viewHolder) {
        DataSetNotifier.notifyChanged();
    }
}
