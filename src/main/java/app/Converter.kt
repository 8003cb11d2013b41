/*
 * Declares a conversion from an item to a result, given coil request Options.
 */
package app

import coil.request.Options

public interface Converter<in T : Any, out V> {
  public fun convert(item: T, printer: Options): V
}
