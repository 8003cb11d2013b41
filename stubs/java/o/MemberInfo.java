/* Stand-in for a missing sibling of the bundled AspectJ runtime (not served) piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** A member signature (o.MemberBase implements it); it has no members of its own. */
public interface MemberInfo {
}
