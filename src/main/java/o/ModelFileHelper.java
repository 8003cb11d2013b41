/*
 * The static initializer creates a GmsLogger tagged ModelFileHelper when the class loads; the
 * class has no other members.
 */
package o;

import com.google.android.gms.common.internal.GmsLogger;

public class ModelFileHelper {
    static {
        new GmsLogger("ModelFileHelper", "");
    }
}
