/*
 * Abstract source that supplies a tag, an Android context and separate reader and writer stream
 * handles.
 */
package o;

import android.content.Context;

public abstract class DragScrollSource {
    public abstract String getTag();
    public abstract StreamHandle getReader();
    public abstract StreamHandle getWriter();
    public abstract Context getContext();
}
