/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Pool of message entries a callback creates and is handed back. */
public final class EntryPool {
    private EntryPool() {
    }

    /** One message: what, two arguments and a payload. */
    public static final class Entry {
        public final int what;
        public final int arg1;
        public final int arg2;
        public final Object payload;

        public Entry(int what, int arg1, int arg2, Object payload) {
            this.what = what;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.payload = payload;
        }
    }
}
