/*
 * A mutable pair of double coordinates, handed out from a shared pool. obtain takes a point from
 * the pool and overwrites both coordinates. recycle gives it back, after which the caller must
 * stop using it, because it can be handed out again.
 */
package unnamed;

public final class PointD extends InstancePool.Poolable {
    public double x = 0.0;
    public double y = 0.0;

    public static final InstancePool<PointD> pool;

    public PointD() {}

    @Override
    public final InstancePool.Poolable instantiate() {
        return new PointD();
    }

    public static PointD obtain(double x, double y) {
        PointD pooledPoint = pool.get();
        pooledPoint.x = x;
        pooledPoint.y = y;
        return pooledPoint;
    }

    public static void recycle(PointD point) {
        pool.recycle(point);
    }

    @Override
    public final String toString() {
        return "MPPointD, x: " + this.x + ", y: " + this.y;
    }

    static {
        // A pool with capacity 64, seeded with a prototype that instantiate uses to make new
        // points.
        InstancePool<PointD> configPool = InstancePool.create(64, new PointD());
        configPool.replenishPercentage = 0.5f;
        pool = configPool;
    }

}
