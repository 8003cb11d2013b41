package app

import coil.request.Options as RequestOptions

/**
 * Turns an item into a V, using the request options.
 */
public interface Converter<in T : Any, out V> {
  public fun convert(item: T, printer: RequestOptions): V
}
