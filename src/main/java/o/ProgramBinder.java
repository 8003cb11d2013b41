/*
 * Declares binding of blob, double, long, null and string values by position, with close to
 * release the binder when done.
 */
package o;

import java.io.Closeable;

public interface ProgramBinder extends Closeable {
    public void bindBlob(int position, byte[] blob);

    public void bindDouble(int position, double real);

    public void bindLong(int position, long integer);

    public void bindNull(int position);

    public void bindString(int position, String text);
}
