/*
 * Output configuration backed by MediaStore settings; the limit, equality, hash code and text form
 * all come from the wrapped settings object.
 */
package common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public final class MediaStoreOutputConfig extends OutputConfig {
    /**
     * Must be set before any other method is called, since each one dereferences it.
     */
    public Settings settings;

    static {
        new ContentValues();
    }

    @Override // common.OutputConfig
    public final long getLimit() {
        return this.settings.getLimit();
    }

    public static abstract class Settings {
        public abstract ContentValues getContentValues();

        abstract long getLimit();

        public abstract Uri getUri();

        public abstract ContentResolver getContentResolver();

        /**
         * Package-private constructor, so only classes in this package can subclass Settings.
         */
        Settings() {
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        // Only the first occurrence of the internal type name is renamed in the settings text.
        return this.settings.toString().replaceFirst("MediaStoreOutputOptionsInternal", "MediaStoreOutputOptions");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaStoreOutputConfig)) {
            return false;
        }
        // Two configs are equal when their settings are equal, which matches hashCode below.
        return this.settings.equals(((MediaStoreOutputConfig) obj).settings);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.settings.hashCode();
    }
}
