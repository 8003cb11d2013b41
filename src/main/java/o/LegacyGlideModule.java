/*
 * Deprecated callback for adding components to a Glide registry during setup.
 */
package o;

import android.content.Context;

import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyGlideModule {
    void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry);
}
