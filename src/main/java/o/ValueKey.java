/*
 * Glide Key subtype that declares no members of its own.
 */
package o;

import com.bumptech.glide.load.Key;

public interface ValueKey extends Key {
}
