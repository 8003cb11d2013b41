package o;

import android.content.Context;

import com.bumptech.glide.Registry;

public abstract class EmptyGlideModule implements ComponentRegistrar {
    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
    }
}
