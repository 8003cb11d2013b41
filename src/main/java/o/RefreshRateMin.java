/*
 * Adds no members to BaseMetric, so it keeps the superclass behaviour.
 */
package o;

class RefreshRateMin extends BaseMetric {
}
