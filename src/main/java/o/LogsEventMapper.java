/*
 * Combines ViewTrackingSource and PluginProvider into one type without adding members.
 */
package o;

public interface LogsEventMapper extends ViewTrackingSource, PluginProvider {
}
