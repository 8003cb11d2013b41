/* Stand-in for a missing sibling of the bundled Firebase Crashlytics report model piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Holder of the report model types an o.scrapOrRecycleView extends (an application's organization). */
public final class getHeight {
    private getHeight() {
    }

    public static final class RemoteActionCompatParcelizer {
        private RemoteActionCompatParcelizer() {
        }

        public static final class AudioAttributesCompatParcelizer {
            private AudioAttributesCompatParcelizer() {
            }

            /** An organization of a reported application, known by its id. */
            public abstract static class write {
                public abstract String AudioAttributesCompatParcelizer();
            }
        }
    }
}
