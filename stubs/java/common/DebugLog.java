/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package common;

import android.util.Log;

/** Debug log of the view method caller: notes a failed call. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log() {
        Log.d("ViewMethodCaller", "a view method call failed");
    }
}
