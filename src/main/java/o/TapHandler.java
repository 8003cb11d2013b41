package o;

/** A tap target whose taps go to the shared callbacks (written from o.SingleTapClickListener). */
public class TapHandler {
    public static Callbacks callbacks;

    public interface Callbacks {
        void handleTap(TapHandler target);
    }
}
