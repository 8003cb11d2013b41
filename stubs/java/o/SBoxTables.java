/* Stand-in for a protector helper (the S-box tables of its hidden string cipher, not part of this tree): it decodes nothing. */
package o;

/**
 * The protector's four substitution tables of 256 entries. Their contents were hidden data the tree does not hold: every
 * entry is 0, so a look-up mixes nothing in.
 */
public final class SBoxTables {
    public static final SBoxTables INSTANCE = new SBoxTables();

    public final int[][] boxes = new int[4][256];

    private SBoxTables() {
    }
}
