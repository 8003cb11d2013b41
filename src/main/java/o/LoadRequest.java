package o;

/** A request that o.Loader loads and cancels. */
public interface LoadRequest<T> {
}
