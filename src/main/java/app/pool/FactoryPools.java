/*
 * Wraps androidx Pools so that an empty pool builds objects on demand and released objects are
 * reset before reuse. FactoryPool stores idle objects in an inner pool. When acquire finds nothing
 * there, it falls back to a Factory, and release runs a Resetter before it hands the object back.
 * For Poolable objects it also updates their StateVerifier: recycled on release, not recycled on
 * acquire, so code that checks the verifier can detect use after release. The static helpers build
 * common setups, such as synchronized pools and pools of ArrayLists that are cleared on release.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    public interface Factory<T> {

        T create();
    }

    public interface Poolable {

        @NonNull
        StateVerifier getStateVerifier();
    }

    public interface Resetter<T> {

        void reset(@NonNull T object);
    }

    @NonNull
    @SuppressWarnings("TypeParameterHidesVisibleType")
    public static <T extends Poolable> Pools.Pool<T> createPool(
            @NonNull Pools.Pool<T> pool,
            @NonNull Factory<T> factory
    ) {
        // Poolable objects get a no-op reset here, so on release only their recycled flag changes.
        return createPoolWithResetter(
                pool,
                factory,
                FactoryPools.<T>emptyResetter()
        );
    }

    @NonNull
    @SuppressWarnings("TypeParameterHidesVisibleType")
    public static <T> Pools.Pool<T> createPoolWithResetter(
            @NonNull Pools.Pool<T> pool,
            @NonNull Factory<T> factory,
            @NonNull Resetter<T> resetter
    ) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> Resetter<T> emptyResetter() {
        // One shared no-op instance serves every type argument. The unchecked cast cannot fail at
        // run time, because reset never uses its argument.
        return (Resetter<T>) EMPTY_RESETTER;
    }

    @NonNull
    @SuppressWarnings("TypeParameterHidesVisibleType")
    public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(
            int poolSize,
            @NonNull Factory<T> factory
    ) {
        // SynchronizedPool allows acquire and release from several threads. poolSize caps how many
        // idle objects are kept, not how many can exist; when the pool is full, release returns
        // false and the object is not kept.
        return createPool(
                new Pools.SynchronizedPool<T>(poolSize),
                factory
        );
    }

    @NonNull
    @SuppressWarnings("TypeParameterHidesVisibleType")
    public static <T> Pools.Pool<List<T>> createListPool() {
        // By default at most 20 idle lists are kept.
        return createSizedListPool(20);
    }

    @NonNull
    @SuppressWarnings("TypeParameterHidesVisibleType")
    public static <T> Pools.Pool<List<T>> createSizedListPool(int poolSize) {
        return createPoolWithResetter(
                new Pools.SynchronizedPool<List<T>>(
                        poolSize
                ),
                new Factory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        // Because lists are cleared here and new ones start empty, a list acquired
                        // from this pool holds no elements.
                        object.clear();
                    }
                }
        );
    }

    public static final Resetter<Object> EMPTY_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing
                }
            };

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        // Fields

        public final Pools.Pool<T> pool;

        public final Factory<T> factory;

        public final Resetter<T> resetter;

        // Public

        public FactoryPool(
                @NonNull Pools.Pool<T> pool,
                @NonNull Factory<T> factory,
                @NonNull Resetter<T> resetter
        ) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // Null means the inner pool had no idle object, so a new one is built. The class name
            // is logged only when verbose logging is enabled for the FactoryPools tag.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(
                        "FactoryPools",
                        Log.VERBOSE
                )) {
                    Log.v(
                            "FactoryPools",
                            "Created new " + result.getClass()
                    );
                }
            }
            // Runs on every acquire, for reused and new objects alike, so a recycled flag left
            // from an earlier release is cleared.
            if (result instanceof Poolable) {
                ((Poolable) result)
                        .getStateVerifier()
                        .setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance)
                        .getStateVerifier()
                        .setRecycled(true);
            }
            // Steps run in order: flag as recycled, reset, then store. If the inner pool is full,
            // release returns false, and the object has already been flagged and reset.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
