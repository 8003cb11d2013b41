/*
 * A Glide fetcher that opens an asset path from the AssetManager as an InputStream. Glide's
 * AssetPathFetcher calls loadResource to open the stream and close to release it.
 */
package o;

import com.bumptech.glide.load.data.AssetPathFetcher;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamFetcher extends AssetPathFetcher {
   @Override
   protected final void close(Object data) throws IOException {
      ((InputStream)data).close();
   }

   public AssetStreamFetcher(AssetManager assetManager, String path) {
      super(assetManager, path);
   }

   @Override
   public final Class<InputStream> getDataClass() {
      return InputStream.class;
   }

   @Override
   protected final Object loadResource(AssetManager assetManager, String path) throws IOException {
      // Uses the default access mode; an IOException, such as one for a missing path, propagates
      // to the caller.
      return assetManager.open(path);
   }
}
