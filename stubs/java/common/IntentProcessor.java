/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package common;

import android.content.Intent;

/** Handles one intent (ProcessIntentTask runs it, then completes its task). */
public interface IntentProcessor {
    void process(Intent intent);
}
