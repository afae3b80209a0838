/*
 * Carries the settings of one download, all fixed at construction: url, container name, file
 * names, cache key, headers, options, an enabled flag and a file map.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class DownloadRequest {
    public final boolean enabled;
    public final ErrorCallback2 options;

    public final Map<String, File> fileMap;
    public final String[] fileNames;
    public final HashMap headers;

    public final String cacheKey;

    public final String name;
    public final String url;
    public DownloadRequest(String url, String containerName, String[] fileNames, String
            cacheKey, String HASH_SHA1, HashMap headers, ErrorCallback2 options, boolean enabled,
                      Map fileMap) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.name = containerName;
        this.fileNames = fileNames;
        this.cacheKey = cacheKey;
        this.headers = headers;
        this.options = options;
        this.enabled = enabled;
        this.fileMap = fileMap;
    }

    /**
     * Equality and hashCode depend only on cacheKey, so requests with different urls but the same
     * key count as one in maps and sets. hashCode throws a NullPointerException when cacheKey is
     * null.
     */
    @Override
    public final boolean equals(Object obj) {
        DownloadRequest other;
        if ((obj instanceof DownloadRequest)&&Intrinsics.areEqual(this.cacheKey, (other = (DownloadRequest)obj).cacheKey)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.cacheKey.hashCode();
    }
}
