package o;

/** A screen that acts on a click on its error (written from o.ErrorSourceClickListener). */
public interface ErrorSourceScreen {
    void handleClick();
}
