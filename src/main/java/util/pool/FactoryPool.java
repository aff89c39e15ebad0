package util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import util.pool.PoolStateTracker.PoolableState;

/**
 * Static helpers for pools that create instances when none is available and reset them when they
 * are returned.
 */
public final class FactoryPool {
    /**
     * An interface for creating new instances in a {@link Pools.Pool}.
     *
     * @param <T> The type of object this factory creates instances of.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * An interface for resetting objects that go back into a {@link Pools.Pool}.
     *
     * @param <T> The type of object that is recycled to the pool.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Shared resetter that leaves released objects untouched, so pooled objects from create() keep
     * their old state.
     */
    @SuppressWarnings("NullableProblems")
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Creates a ManagedPool backed by a {@link Pools.SynchronizedPool} of the given size.
     *
     * @param size    The size passed to the backing pool.
     * @param factory The factory for use when new instances need to be created.
     * @param <T>     The type of object this pool will pool.
     * @return A new pool.
     */
    public static <T> ManagedPool create(int size, Factory<T> factory) {
        Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
        // Raw types are required here because NO_OP_RESETTER is typed for Object, not for T.
        Resetter resetter = NO_OP_RESETTER;
        return new ManagedPool<>(pool, factory, resetter);
    }

    /**
     * Interface for an object that can be added to a pool.
     */
    public interface Poolable {
        /**
         * Returns {@link PoolableState} for pooled objects.
         */
        PoolableState getPoolState();
    }

    /**
     * Implements a pooling logic by resetting pooled objects on release
     * and using a factory on new instances of the pooling target.
     *
     * @param <T> The type of object to pool.
     */
    public static final class ManagedPool<T> implements Pools.Pool<T> {

        /**
         * All storage goes through this pool; ManagedPool only adds creation, reset and the
         * in-pool flag.
         */
        public final Pools.Pool<T> delegate;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ManagedPool(Pools.SynchronizedPool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Puts the instance back into the pool.
        @Override
        public boolean release(T instance) {
            // The flag is set before reset() runs and before delegate.release is called,
            // whatever delegate.release returns.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().inPool = true;
            }
            resetter.reset(instance);
            return delegate.release(instance);
        }

        // Takes an instance from the pool, creating one when the pool gives none.
        @Override
        public T acquire() {
            T result = delegate.acquire();
            // A null from the pool means nothing to reuse, so the factory supplies a fresh
            // instance.
            if (result == null) {
                result = factory.create();
                // The check keeps the log string from being built unless verbose logging is on for
                // this tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Cleared on every take, whether the instance was reused or newly created, so it reads
            // false while in use.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().inPool = false;
            }
            return result;
        }
    }
}
