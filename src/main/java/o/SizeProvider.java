package o;

/**
 * Abstract width and height source; only same-package classes can subclass it.
 */
public abstract class SizeProvider {
    SizeProvider() {
    }

    public abstract int getHeight();

    public abstract int getWidth();
}
