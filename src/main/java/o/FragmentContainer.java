/*
 * Abstract contract for inserting an operation between two entries under a root view, listing
 * names, and removing entries.
 */
package o;

import android.view.ViewGroup;

public abstract class FragmentContainer
{
    public abstract long insert(final ViewGroup root, final ContainerOperation operation, final ContainerEntry startEntry, final ContainerEntry endEntry);

    public abstract String[] names();

    public abstract void remove(final ContainerEntry entry);
}
