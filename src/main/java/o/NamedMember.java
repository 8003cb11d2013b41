/*
 * Passes modifiers, name and owner straight to MemberBase and adds no state of its own.
 */
package o;

abstract class NamedMember extends MemberBase {
    NamedMember(int modifiers, String name, Class owner) {
        super(modifiers, name, owner);
    }
}
