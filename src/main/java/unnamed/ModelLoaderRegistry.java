/*
 * Keeps an ordered list of model class, data class and factory entries, and builds loaders from
 * them on request. build and getAllLoaders pass this registry to each matching factory, so a
 * factory may ask the registry for further loaders. loadingEntries records entries whose factory
 * is currently converting, so a nested request skips them instead of recursing without end. All
 * public methods are synchronized on the registry, so such nested calls re-enter the same lock on
 * the same thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class ModelLoaderRegistry {
    public final ArrayList<LoaderEntry<?, ?>> entries;
    /**
     * Holds the entries whose factory is mid-conversion. It is emptied completely when any
     * conversion throws.
     */
    public final HashSet<LoaderEntry<?, ?>> loadingEntries;
    public final ObjectPools.Pool listPool;
    public final LoaderLock marker;

    public ModelLoaderRegistry(ObjectPools.Pool listPool) {
        this.entries = new ArrayList<>();
        this.loadingEntries = new HashSet<>();
        this.listPool = listPool;
        this.marker = sentinel;
    }

    public static final LoaderLock sentinel = new LoaderLock();

    public final synchronized <Model, Data> void register(Class<Model> modelClass, Class<Data> dataClass, ConverterFactory<? extends Model, ? extends Data> factory) {
        ArrayList list = this.entries;
        // Entries are appended, so they are always consulted in registration order.
        list.add(list.size(), new LoaderEntry<>(modelClass, dataClass, factory));
    }

    public final synchronized <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        try {
            ArrayList arrayList = new ArrayList();
            boolean loop = false;
            for (LoaderEntry loaderEntry : entries) {
                // An entry already in progress means this call came from inside a factory. This is
                // remembered so that an empty result yields the empty loader instead of an
                // exception.
                if (loadingEntries.contains(loaderEntry)) {
                    loop = true;
                } else if (loaderEntry.modelClass.isAssignableFrom(modelClass) && loaderEntry.dataClass.isAssignableFrom(dataClass)) {
                    loadingEntries.add(loaderEntry);
                    arrayList.add(loaderEntry.factory.convert(this));
                    loadingEntries.remove(loaderEntry);
                }
            }
            // Two or more matches are wrapped in a composite loader that shares listPool. Exactly
            // one match is returned as is.
            if (arrayList.size() > 1) {
                marker.getClass();
                return new CompositeModelLoader(arrayList, listPool);
            } else if (arrayList.size() == 1) {
                return (ModelLoader) arrayList.get(0);
            } else {
                // For example, if the factory for model A calls build for A again, its own entry
                // is in progress and nothing else matches. The empty loader is then returned
                // rather than throwing.
                if (loop) {
                    return (ModelLoader<Model, Data>) emptyLoader;
                }
                throw new ComponentRegistry.NoLoaderAvailableException("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
            }
        } catch (Throwable th2) {
            // The entry added before the failing convert would otherwise stay marked and be
            // skipped by every later call.
            loadingEntries.clear();
            throw th2;
        }
    }

    public final synchronized ArrayList getAllLoaders(Class cls) {
        try {
            ArrayList arrayList = new ArrayList();
            for (LoaderEntry loaderEntry : entries) {
                // Unlike build, only the model class is checked, and in-progress entries are
                // skipped silently. The result may be an empty list.
                if (!loadingEntries.contains(loaderEntry) && loaderEntry.modelClass.isAssignableFrom(cls)) {
                    loadingEntries.add(loaderEntry);
                    arrayList.add(loaderEntry.factory.convert(this));
                    loadingEntries.remove(loaderEntry);
                }
            }
            return arrayList;
        } catch (Throwable th2) {
            loadingEntries.clear();
            throw th2;
        }
    }

    public final synchronized ArrayList getDataClasses(Class cls) {
        ArrayList arrayList = new ArrayList();
        for (LoaderEntry loaderEntry : entries) {
            // Collects distinct data classes in first-registered order, taken from entries whose
            // model class accepts cls.
            if (!arrayList.contains(loaderEntry.dataClass) && loaderEntry.modelClass.isAssignableFrom(cls)) {
                arrayList.add(loaderEntry.dataClass);
            }
        }
        return arrayList;
    }

    public static final class LoaderLock {
    }

    /**
     * Handles no model and builds no load data. build returns it when a nested lookup finds
     * nothing.
     */
    public static final class EmptyModelLoader implements ModelLoader<Object, Object> {
        @Override
        public final boolean handles(Object model) {
            return false;
        }

        @Override
        public final ModelLoader.LoadData<Object> buildLoadData(Object model, int width, int height, Options options) {
            return null;
        }
    }

    public static final class LoaderEntry<Model, Data> {
        public final Class<Data> dataClass;
        public final ConverterFactory<? extends Model, ? extends Data> factory;
        public final Class<Model> modelClass;

        public LoaderEntry(Class<Model> modelClass, Class<Data> dataClass, ConverterFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }

    public static final EmptyModelLoader emptyLoader = new EmptyModelLoader();
}
