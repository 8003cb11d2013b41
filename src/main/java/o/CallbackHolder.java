/*
 * Carries one Callback, which builds EntryPool entries from a code, two ints and a payload, and
 * takes entries back as results.
 */
package o;

final class CallbackHolder {

    interface Callback {
        abstract EntryPool.Entry create(int what, int arg1, int arg2, Object payload);

        abstract void onResult(EntryPool.Entry entry);
    }

    final Callback callback;

    CallbackHolder(Callback callback) {
        this.callback = callback;
    }
}
