/*
 * A group node tagged with an integer index. Equality and hashing use only that index, so groups
 * with different child lists but the same index compare equal. getFirstAnnotation asks the
 * source's provider for annotations on that single index, flattens the returned lists and takes
 * the first element.
 */
package o;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class IndexedGroup extends GroupNode {
    private final int index;

    public IndexedGroup(int index, List<GroupNode> list) {
        super(list);
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedGroup)) {
            return false;
        }
        if (this.index != ((IndexedGroup) obj).index) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.index)});
    }

    public final int getIndex() {
        return this.index;
    }

    public final SingleResult<AnnotationItem> getFirstAnnotation(AnnotationSource source) {
        return source.getAnnotationProvider().getAnnotationsAsync(Collections.singletonList(Integer.valueOf(this.index))).flatMapIterable(list -> list).firstElement();
    }
}
