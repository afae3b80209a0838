/*
 * Mutable float point handed out by a shared pool. obtain and copy take an instance from the pool
 * and set its coordinates, and recycle hands it back. Once recycled, a point belongs to the pool
 * again and should no longer be used by the caller.
 */
package unnamed;

public final class PooledPoint extends InstancePool.Poolable {
    public final static InstancePool<PooledPoint> POOL;

    /**
     * The result is a pooled instance; the source point is only read.
     */
    public final static PooledPoint copy(PooledPoint point) {
        PooledPoint m = (PooledPoint) PooledPoint.POOL.get();
        m.pointX = point.pointX;
        m.pointY = point.pointY;
        return m;
    }

    public final static PooledPoint obtain(float x, float y) {
        PooledPoint m = (PooledPoint) PooledPoint.POOL.get();
        m.pointX = x;
        m.pointY = y;
        return m;
    }


    public final static void recycle(PooledPoint point) {
        PooledPoint.POOL.recycle(point);
    }

    public float pointX;

    public float pointY;

    @Override
    public final InstancePool.Poolable instantiate() {
        return (InstancePool.Poolable)(new PooledPoint(0.0F, 0.0F));
    }

    static {
        // The pool is created once at class load with 32 and a prototype point at (0, 0), then
        // replenishPercentage is set to 0.5.
        POOL = InstancePool.create(32, new PooledPoint(0.0F, 0.0F));
        PooledPoint.POOL.replenishPercentage = 0.5F;
    }

    public PooledPoint(float x, float y) {
        super();
        this.pointX = x;
        this.pointY = y;
    }

    public PooledPoint() {
    }
}
