// Cache kept as one file per entry in the app's cache directory "volley" (the renamed Volley DiskBasedCache), trimmed to 5 MB, oldest entries first.
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every method that reads or changes the index, the total or the files is synchronized on the
 * instance. The private helpers are called only from those methods, so they run under the same
 * lock.
 */
public final class DiskCache implements Cache {
    /**
     * Written as the first int of every entry file. initialize deletes any file that starts with
     * another value, and get drops an entry whose magic or stored key does not match.
     */
    private static final int MAGIC = 0x20150306;
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes. trim evicts until totalSize is at most this, and put
     * refuses data longer than half of it (2,621,440 bytes).
     */
    private static final long MAX_SIZE = 5 * 1024 * 1024;

    /** Supplies the directory on first use. */
    public final CallbackHolder holder;
    /** key -> file size, in access order. */
    private final LinkedHashMap<String, Long> index = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Sum of the on-disk lengths of indexed files, header bytes included. putIndex, trim and
     * remove keep it in step.
     */
    private long totalSize = 0;

    public DiskCache(CallbackHolder holder) {
        this.holder = holder;
    }

    private File dir() {
        return holder.getVolleyCacheDir();
    }

    /**
     * Joins the decimal hashCodes of the key's two halves: for "abcd" the halves "ab" and "cd"
     * hash to 3105 and 3169, giving "31053169". With an odd length the extra char goes to the
     * second half. Different keys can share a name, which is why get re-checks the stored key.
     */
    private File fileFor(String key) {
        int half = key.length() / 2;
        String name = String.valueOf(key.substring(0, half).hashCode()) + key.substring(half).hashCode();
        return new File(dir(), name);
    }

    @Override
    public synchronized void initialize() {
        File root = dir();
        if (!root.exists()) {
            root.mkdirs();
            return;
        }
        // listFiles returns null when the path cannot be listed as a directory; the index then
        // stays as it was.
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Only the magic and key are read, and the recorded size is the whole file length.
            // Entries go in in listFiles order, so until they are used again trim evicts them in
            // that order.
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)))) {
                if (in.readInt() != MAGIC) {
                    throw new IOException("bad magic");
                }
                String key = in.readUTF();
                putIndex(key, f.length());
            } catch (IOException e) {
                f.delete();
            }
        }
    }

    @Override
    public synchronized CacheEntry get(String key) {
        // An unindexed key returns null without opening a file. In access order this lookup also
        // moves the key to the most recently used end.
        if (index.get(key) == null) {
            return null;
        }
        File f = fileFor(key);
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)))) {
            // The read order must mirror put exactly: magic, key, etag text and flag, four longs,
            // header count and pairs, data length and bytes.
            if (in.readInt() != MAGIC || !key.equals(in.readUTF())) {
                throw new IOException("entry mismatch");
            }
            CacheEntry e = new CacheEntry();
            e.etag = readNullable(in);
            e.serverDate = in.readLong();
            e.lastModified = in.readLong();
            e.ttl = in.readLong();
            e.softTtl = in.readLong();
            int n = in.readInt();
            List<Header2> headers = new ArrayList<>(n);
            // The list keeps every header in order. The case-insensitive map keeps one value per
            // name, the last one read when names repeat.
            Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < n; i++) {
                Header2 h = new Header2(in.readUTF(), in.readUTF());
                headers.add(h);
                map.put(h.name, h.value);
            }
            e.allHeaders = headers;
            e.responseHeaders = map;
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            e.data = data;
            return e;
        } catch (IOException ex) {
            // Any IOException, including a missing or truncated file (readFully throws
            // EOFException), drops the entry so the caller sees a miss.
            remove(key);
            return null;
        }
    }

    @Override
    public synchronized void put(String key, CacheEntry entry) {
        // A null or oversized entry is ignored, and any copy already cached under the key stays.
        if (entry == null || entry.data == null || entry.data.length > MAX_SIZE / 2) {
            return;
        }
        File root = dir();
        if (!root.exists() && !root.mkdirs()) {
            return;
        }
        File f = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f)))) {
            out.writeInt(MAGIC);
            out.writeUTF(key);
            // A null etag is stored as empty text with a false flag, so readNullable returns null.
            // A real empty etag comes back as "".
            out.writeUTF(entry.etag == null ? "" : entry.etag);
            out.writeBoolean(entry.etag != null);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            List<Header2> headers = entry.allHeaders;
            if (headers == null) {
                headers = new ArrayList<>();
                if (entry.responseHeaders != null) {
                    for (Map.Entry<String, String> h : entry.responseHeaders.entrySet()) {
                        headers.add(new Header2(h.getKey(), h.getValue()));
                    }
                }
            }
            // Pairs with a null name or value are skipped. The count must be written before the
            // pairs, so they are counted first.
            int n = 0;
            for (Header2 h : headers) {
                if (h.name != null && h.value != null) {
                    n++;
                }
            }
            out.writeInt(n);
            for (Header2 h : headers) {
                if (h.name != null && h.value != null) {
                    out.writeUTF(h.name);
                    out.writeUTF(h.value);
                }
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            f.delete();
            return;
        }
        // Runs after the try has closed and flushed the stream, so f.length() is the final size.
        putIndex(key, f.length());
        trim();
    }

    private static String readNullable(DataInputStream in) throws IOException {
        String s = in.readUTF();
        return in.readBoolean() ? s : null;
    }

    private void putIndex(String key, long size) {
        Long old = index.put(key, size);
        // Adds only the change: replacing a 100-byte file with a 150-byte one raises totalSize by
        // 50.
        totalSize += size - (old == null ? 0 : old);
    }

    private void trim() {
        // Starts at the least recently used key. With 5.3 MB indexed and a 0.4 MB head entry, one
        // deletion leaves 4.9 MB and the loop stops. The entry just put is at the tail.
        Iterator<Map.Entry<String, Long>> it = index.entrySet().iterator();
        while (totalSize > MAX_SIZE && it.hasNext()) {
            Map.Entry<String, Long> e = it.next();
            fileFor(e.getKey()).delete();
            totalSize -= e.getValue();
            it.remove();
        }
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        // Rewrites the entry through get and put; an uncached key is left alone. Both calls
        // re-enter the same lock.
        CacheEntry e = get(key);
        if (e != null) {
            e.softTtl = 0;
            if (fullExpire) {
                e.ttl = 0;
            }
            put(key, e);
        }
    }

    @Override
    public synchronized void remove(String key) {
        // The file is deleted even for an unindexed key, but totalSize changes only for indexed
        // ones.
        fileFor(key).delete();
        Long size = index.remove(key);
        if (size != null) {
            totalSize -= size;
        }
    }

    @Override
    public synchronized void clear() {
        // Deletes every file in the directory, including files the index never held.
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        index.clear();
        totalSize = 0;
    }
}
