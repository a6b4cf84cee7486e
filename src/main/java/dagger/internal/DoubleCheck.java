/*
 * Wraps a provider so that its first result is cached and returned on every later call. get()
 * reads the volatile instance without a lock and takes the lock only while it still holds the
 * UNINITIALIZED sentinel. Under the lock it calls the delegate once, checks for a recursive store,
 * publishes the result and then drops the delegate.
 */
package dagger.internal;

/**
 * A provider decorator that memoizes the instance that it gets from a delegate provider with a double-check lock.
 *
 * @param <T> instance type
 */
public final class DoubleCheck<T> implements javax.inject.Provider<T> {
    /**
     * Sentinel meaning "nothing cached yet". It differs from every delegate result, so a null
     * result is cached like any other.
     */
    public static final Object UNINITIALIZED = new Object();

    /**
     * Volatile, and set to null after the first successful get(), so it is read only while
     * instance still holds UNINITIALIZED.
     */
    public volatile javax.inject.Provider<T> provider;
    /**
     * Volatile, so the unlocked first read in get() sees a value that another thread stored under
     * the lock.
     */
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(javax.inject.Provider<T> delegate) {
        this.provider = delegate;
    }

    /**
     * Fails when a recursive call already stored an instance other than the one just created.
     */
    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        // Identical references pass, so a recursive call that returned this very object is
        // accepted.
        if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                    + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        // The new instance is returned unchanged, so a caller can check and assign in one
        // expression.
        return newInstance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored a value after the
                // first check.
                result = instance;
                if (result == UNINITIALIZED) {
                    // If the delegate throws, neither field changes, so the next get() calls the
                    // delegate again.
                    result = provider.get();
                    // A recursive get() on the same thread can re-enter this lock and store its
                    // own result first. The call throws if that result differs from this one.
                    reentrantCheck(instance, result);
                    instance = result;
                    /* Null out field so the delegate can be collected; the contained provider
                     * may hold references that shouldn't be tied to the life of this cached instance,
                     * and this object can be held for a long time. */
                    provider = null;
                }
            }
        }
        // The cast is unchecked; a stored null comes back as null.
        return (T) result;
    }

    /**
     * Returns a provider that caches the value from the given delegate
     * provider, or the delegate itself if it already caches.
     */
    public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> provider(P delegate) {
        // A null delegate fails here with NullPointerException, not later on the first get().
        java.util.Objects.requireNonNull(delegate);
        // Wrapping a DoubleCheck again would only add a second lock, so it is returned as is.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck<T>(delegate);
    }
}
