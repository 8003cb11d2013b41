/* Stand-in for a renamed CameraX internal (a device quirk that applies only in some scopes) that app/PositivoTwist2ProQuirk.java
 * implements; camera 1.5.3 holds no public counterpart. Only the member that piece overrides. */
package app;

import androidx.camera.core.impl.Quirk;

/** A device quirk that applies in some scopes. */
public interface ScopedQuirk extends Quirk {
    boolean appliesTo(QuirkScope scope);
}
