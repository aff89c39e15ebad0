package util.pool;

/** Pool bookkeeping of a pooled object: whether it currently sits in its pool. */
public final class PoolStateTracker {
    public static final class PoolableState {
        /** Set when the object goes back into the pool, cleared when it is taken out. */
        public volatile boolean inPool;
    }
}
