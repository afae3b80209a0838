/*
 * Lets a loader that takes Uri models accept String paths or URIs. buildLoadData turns the string
 * into a Uri and hands it to the wrapped loader, and each nested factory wraps the multi-factory's
 * Uri loader for one output type: asset descriptors, parcel descriptors or streams. Because
 * handles accepts every model, an unusable string is rejected only when buildLoadData returns
 * null.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

public final class UriModelLoader<Data extends Object> implements ModelLoader {
   public final ModelLoader<Uri, Data> delegate;

   public UriModelLoader(ModelLoader<Uri, Data> delegate) {
      this.delegate = delegate;
   }

   @Override
   public boolean handles(Object model) {
      // Accepts every model; a non-String model fails on the cast instead of returning false.
      String url = (String) model;
      return true;
   }

   @Override
   public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
      String path = (String) model;
      ModelLoader.LoadData result;
      // A null or empty string yields no load data.
      if (!TextUtils.isEmpty(path)) {
          Uri uri;
          // A leading slash is read as an absolute file path, e.g. "/a/b.png" becomes a file Uri.
          if (path.charAt(0) == '/') {
              uri = Uri.fromFile(new File(path));
          } else {
              Uri parsed = Uri.parse(path);
              String scheme = parsed.getScheme();
              // A string without a scheme, such as "img/b.png", is also treated as a file path.
              if (scheme == null) {
                  parsed = null;
              }

              if (parsed != null) {
                  uri = parsed;
              } else {
                  uri = Uri.fromFile(new File(path));
              }
          }

          // Null is returned when the wrapped loader does not handle the resulting Uri.
          if (this.delegate.handles(uri))
            result = this.delegate.buildLoadData(uri, width, height, options);
          else
            result = null;
      } else {
         result = null;
      }

      return result;
   }

   public static final class AssetFileDescriptorFactory implements ConverterFactory<String, AssetFileDescriptor> {
      @Override
      public ModelLoader<String, AssetFileDescriptor> convert(ModelLoaderRegistry multiFactory) {
         return new UriModelLoader(multiFactory.build(Uri.class, AssetFileDescriptor.class));
      }
   }

   public static final class ParcelFileDescriptorFactory implements ConverterFactory<String, ParcelFileDescriptor> {
      @Override
      public ModelLoader<String, ParcelFileDescriptor> convert(ModelLoaderRegistry multiFactory) {
         return new UriModelLoader(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
      }
   }

   public static final class StreamFactory implements ConverterFactory<String, InputStream> {
      @Override
      public ModelLoader<String, InputStream> convert(ModelLoaderRegistry multiFactory) {
         return new UriModelLoader(multiFactory.build(Uri.class, InputStream.class));
      }
   }
}
