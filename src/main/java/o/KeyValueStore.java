/*
 * Typed store in which each StoreKey fixes the value type used by get, getOrDefault and put.
 */
package o;

public abstract interface KeyValueStore
{
  public abstract <T> T get(StoreKey<T> key);

  public abstract <T> T getOrDefault(StoreKey<T> key, T defaultValue);

  public abstract <T> void put(StoreKey<T> key, T value);
}
