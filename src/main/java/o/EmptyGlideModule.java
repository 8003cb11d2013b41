/*
 * Base Glide library module whose registerComponents adds nothing to the registry; subclasses may
 * override it.
 */
package o;

import com.bumptech.glide.module.LibraryGlideModule;

import android.content.Context;

import com.bumptech.glide.Registry;

public abstract class EmptyGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
    }
}
