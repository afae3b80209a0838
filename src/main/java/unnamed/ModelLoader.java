/*
 * Generic contract with two methods: a takes a model, and b takes a model, width, height and
 * options and returns a LoadData. LoadData groups a Digestible in a, a list of Digestibles in b
 * and an ImageFetcher in c.
 */
package unnamed;

import com.bumptech.glide.util.Preconditions;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {

    boolean handles(Model model);

    ModelLoader.LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    final class LoadData<Data> {
        public final Digestible sourceKey;
        public final List<Digestible> alternateKeys;
        public final ImageFetcher<Data> fetcher;

        public LoadData(Digestible digestible, ImageFetcher<Data> fetcher) {
            // This constructor always stores the shared immutable empty list in b.
            List emptyList = Collections.EMPTY_LIST;
            // Each value is checked before it is stored.
            Preconditions.checkNotNull(digestible, "Argument must not be null");
            this.sourceKey = digestible;
            Preconditions.checkNotNull(emptyList, "Argument must not be null");
            this.alternateKeys = emptyList;
            Preconditions.checkNotNull(fetcher, "Argument must not be null");
            this.fetcher = fetcher;
        }

        public LoadData() {
            throw null;
        }
    }
}
