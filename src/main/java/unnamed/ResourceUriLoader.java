/*
 * Converts an integer resource id into an android.resource Uri and delegates loading to a second
 * loader that takes Uris. The four nested factories each build one such loader from a registry,
 * differing only in the output type they request. UriFactory is the exception: it pairs the loader
 * with IdentityModelLoader.INSTANCE instead of consulting the registry.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * Turns Android resource ids into android.resource {@link Uri}s and hands them to a Uri loader.
 * Returns null load data when the resource id cannot be resolved.
 *
 * @param <Data> The type of data loaded from the resulting {@link Uri}.
 */
public final class ResourceUriLoader<Data> implements ModelLoader<Integer, Data> {

	public final Resources resources;
	public final ModelLoader<Uri, Data> uriLoader;

	public ResourceUriLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
		this.resources = resources;
		this.uriLoader = uriLoader;
	}

	@Nullable
	@Override
	public LoadData<Data> buildLoadData(@NonNull Integer model, int width, int height, @NonNull Options options) {
		Uri uri;

		try {
			uri = Uri.parse(
				ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(model)
					+ '/' + resources.getResourceTypeName(model) + '/' + resources.getResourceEntryName(model));
		}
		catch (Resources.NotFoundException exception) {
			Log.isLoggable("ResourceLoader", Log.WARN);

			// If any of the three lookups throws NotFoundException for an unknown id, control ends
			// here, and the method returns null instead of asking uriLoader.
			uri = null;
		}

		return (uri != null)? uriLoader.buildLoadData(uri, width, height, options) : null;
	}

	/**
	 * Accepts every id; ids that do not resolve are only caught later in buildLoadData.
	 */
	@Override
	public boolean handles(@NonNull Integer model) {
		return true;
	}

	public static final class ParcelFileDescriptorFactory implements ConverterFactory<Integer, ParcelFileDescriptor> {

		public final Resources resources;

		public ParcelFileDescriptorFactory(Resources resources) {
			this.resources = resources;
		}

		@NonNull
		@Override
		public ModelLoader<Integer, ParcelFileDescriptor> convert(@NonNull ModelLoaderRegistry registry) {
			// registry.build supplies the Uri loader for this output type, while the same
			// Resources is used for the name lookups.
			return new ResourceUriLoader<ParcelFileDescriptor>(resources, registry.build(Uri.class, ParcelFileDescriptor.class));
		}
	}

	public static final class AssetFileDescriptorFactory implements ConverterFactory<Integer, AssetFileDescriptor> {

		public final Resources resources;

		public AssetFileDescriptorFactory(Resources resources) {
			this.resources = resources;
		}

		@NonNull
		@Override
		public ModelLoader<Integer, AssetFileDescriptor> convert(@NonNull ModelLoaderRegistry multiFactory) {
			return new ResourceUriLoader<AssetFileDescriptor>(resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
		}
	}

	public static final class InputStreamFactory implements ConverterFactory<Integer, InputStream> {

		public final Resources resources;

		public InputStreamFactory(Resources resources) {
			this.resources = resources;
		}

		@NonNull
		@Override
		public ModelLoader<Integer, InputStream> convert(@NonNull ModelLoaderRegistry multiFactory) {
			return new ResourceUriLoader<InputStream>(resources, multiFactory.build(Uri.class, InputStream.class));
		}
	}

	public static final class UriFactory implements ConverterFactory<Integer, Uri> {

		public final Resources resources;

		public UriFactory(Resources resources) {
			this.resources = resources;
		}

		@NonNull
		@Override
		public ModelLoader<Integer, Uri> convert(@NonNull ModelLoaderRegistry multiFactory) {
			// multiFactory is not used here.
			return new ResourceUriLoader<Uri>(resources, IdentityModelLoader.INSTANCE);
		}
	}
}
