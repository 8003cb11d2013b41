/*
 * Package-private marker interface that adds no members to DescriptionState.
 */
package o;

interface LogoDescription extends DescriptionState {
}
