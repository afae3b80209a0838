/*
 * Lets a loader for URL models serve Android Uris. A Uri with an http or https scheme is converted
 * to its full string, wrapped in ModelUrl and passed to the URL loader. The Factory obtains that
 * loader by asking the multi-model factory for the ModelUrl-to-InputStream loader.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader<Data> implements ModelLoader {
   public static final Set<String> HTTP_SCHEMES;
   public final ModelLoader<ModelUrl, Data> urlLoader;

   static {
      // Scheme matching is exact and case-sensitive, and a Uri without a scheme yields null, which
      // the set never contains.
      HashSet<String> schemes = new HashSet<>(Arrays.asList(new String[]{"http", "https"}));
      HTTP_SCHEMES = Collections.unmodifiableSet(schemes);
   }

   public HttpUriLoader(ModelLoader<ModelUrl, Data> urlLoader) {
      this.urlLoader = urlLoader;
   }

   @Override
   public final boolean handles(Object model) {
      Uri uri = (Uri)model;
      return HTTP_SCHEMES.contains(uri.getScheme());
   }

   @Override
   public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
      Uri uri = (Uri)model;
      // The whole Uri string, including any query and fragment, becomes the URL.
      ModelUrl url = new ModelUrl(uri.toString());
      return this.urlLoader.buildLoadData(url, width, height, options);
   }

   public static final class Factory implements ConverterFactory<Uri, InputStream> {
      @Override
      public final ModelLoader<Uri, InputStream> convert(ModelLoaderRegistry factory) {
         return new HttpUriLoader<>(factory.build(ModelUrl.class, InputStream.class));
      }
   }
}
