package o;

/** What an o.NavControllerFactory builds from (written from its only caller, which names no member). */
public interface FactoryInput {
}
