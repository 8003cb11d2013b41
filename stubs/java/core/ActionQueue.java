/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package core;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A queue of requested actions; each entry pairs the request with the completer of its task. */
public final class ActionQueue {
    private ActionQueue() {
    }

    /** An action asked for. */
    public interface Request {
        Object getAction();
    }

    /** One queued action and the completer its caller waits on. */
    public static final class Entry {
        public final Request request;
        public final TaskCompletionSource<Object> completer;

        public Entry(Request request, TaskCompletionSource<Object> completer) {
            this.request = request;
            this.completer = completer;
        }
    }
}
