package o;

/** What an o.NavControllerFactory builds (written from its only caller, which names no member). */
public interface Product<T, Y> {
}
