/*
 * Generic contract with two methods: a takes a model, and b takes a model, width, height and
 * options and returns a LoadData. LoadData groups a Digestible in a, a list of Digestibles in b
 * and an ImageFetcher in c.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {

    boolean a(Model model);

    ModelLoader.LoadData<Data> b(Model model, int width, int height, RequestOptions2 options);

    final class LoadData<Data> {
        public final Digestible a;
        public final List<Digestible> b;
        public final ImageFetcher<Data> c;

        public LoadData(Digestible digestible, ImageFetcher<Data> fetcher) {
            // This constructor always stores the shared immutable empty list in b.
            List emptyList = Collections.EMPTY_LIST;
            // Each value is checked before it is stored.
            ArgumentChecks.checkNotNull(digestible, "Argument must not be null");
            this.a = digestible;
            ArgumentChecks.checkNotNull(emptyList, "Argument must not be null");
            this.b = emptyList;
            ArgumentChecks.checkNotNull(fetcher, "Argument must not be null");
            this.c = fetcher;
        }

        public LoadData() {
            throw null;
        }
    }
}
