/*
 * Describes an operation's outcome as one of three kinds: the shared IN_PROGRESS and SUCCESS
 * constants, or a Failure that carries a Throwable. Because Success and InProgress have private
 * constructors, the two constants are their only instances. Result's package-private constructor
 * limits subclasses to package o.
 */
package o;

public interface ResultState {
    Result.InProgress IN_PROGRESS = new Result.InProgress();
    Result.Success SUCCESS = new Result.Success();

    public static abstract class Result {
        Result() {
        }

        public static final class Success extends Result {
            private Success() {
            }

            public final String toString() {
                return "SUCCESS";
            }
        }

        public static final class Failure extends Result {
            public final Throwable throwable;

            public Failure(Throwable th) {
                this.throwable = th;
            }

            public final String toString() {
                // If getMessage returns null, String.format prints "FAILURE (null)".
                return String.format("FAILURE (%s)", this.throwable.getMessage());
            }
        }

        public static final class InProgress extends Result {
            private InProgress() {
            }

            public final String toString() {
                return "IN_PROGRESS";
            }
        }
    }
}
