/*
 * Marks a camera quirk that applies only in the AFFECTED scope and only on devices whose brand and
 * model both match, compared case-insensitively.
 */
package app;

import android.os.Build;

public class PositivoTwist2ProQuirk implements ScopedQuirk {
    @Override // app.ScopedQuirk
    public final boolean appliesTo(QuirkScope scope) {
        if (isPositivoTwist2Pro() && scope == QuirkScope.AFFECTED) {
            return true;
        }
        return false;
    }

    public static boolean isPositivoTwist2Pro() {
		return ("positivo".equalsIgnoreCase(Build.BRAND) && "twist 2 pro".equalsIgnoreCase(Build.MODEL));
	}
}
