// A width and height pair handed out from a small pool, as CanvasUtils measures text.
package unnamed;

import java.util.ArrayDeque;

public final class Size2 {
    public static final Pool POOL = new Pool();

    public float width;
    public float height;

    public Size2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static final class Pool {
        private final ArrayDeque<Size2> free = new ArrayDeque<>();

        public Size2 acquire() {
            Size2 s = free.poll();
            return s != null ? s : new Size2(0f, 0f);
        }

        public void release(Size2 s) {
            if (free.size() < 64) free.offer(s);
        }
    }
}
