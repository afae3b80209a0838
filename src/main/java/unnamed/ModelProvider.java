/*
 * A FloatProvider that also hands out an EntryDataSet3 through getProvider.
 */
package unnamed;

public interface ModelProvider extends FloatProvider {
    EntryDataSet3 getProvider();
}
