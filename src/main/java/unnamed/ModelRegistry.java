/*
 * Holds a ModelLoaderRegistry built from the given Registry.Builder together with a new
 * ModelLoaderCache, and answers loader queries under this object's monitor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ModelRegistry {
    public final ModelLoaderCache cache;
    public final ModelLoaderRegistry loaders;

    public ModelRegistry(Registry.Builder builder) {
        ModelLoaderRegistry loaders = new ModelLoaderRegistry(builder);
        ModelLoaderCache cache = new ModelLoaderCache();

        this.loaders = loaders;
        this.cache = cache;
    }

    /**
     * Synchronized, so concurrent callers reach loaders.getDataClasses one at a time. The result
     * comes straight from the registry, and cache is not consulted.
     */
    public final synchronized ArrayList getModelLoaders(Class cls) {
        return loaders.getDataClasses(cls);
    }

    public static final class ModelLoaderCache {
        public final HashMap entries = new HashMap();

        public static final class ModelLoaderList<Model> {
            public final List<ModelLoader<Model, ?>> loaderList;

            public ModelLoaderList(List<ModelLoader<Model, ?>> list) {
                this.loaderList = list;
            }
        }
    }
}
