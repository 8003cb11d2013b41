/*
 * Marker interface: a kind of KeyedComponents.Component that adds no members.
 */
package o;

public interface ResourceComponent extends KeyedComponents.Component {
}
