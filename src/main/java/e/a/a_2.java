package e.a;

/**
 * A provider decorator that memoizes the instance that it gets from a delegate provider with a double-check lock.
 *
 * @param <T> instance type
 */
public final class a_2<T> implements javax.inject.Provider<T> {
    /**
     * Sentinel meaning "nothing cached yet". It differs from every delegate result, so a null
     * result is cached like any other.
     */
    public static final Object c = new Object();

    public volatile javax.inject.Provider<T> a;
    /**
     * Volatile, so the unlocked first read in get() sees a value that another thread stored under
     * the lock.
     */
    public volatile Object b = c;

    public a_2(javax.inject.Provider<T> delegate) {
        this.a = delegate;
    }

    /**
     * Fails when a recursive call already stored an instance other than the one just created.
     */
    public static Object a(Object currentInstance, Object newInstance) {
        if (currentInstance != c && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                    + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = b;
        if (result == c) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored a value after the
                // first check.
                result = b;
                if (result == c) {
                    result = a.get();
                    // A recursive get() on the same thread can re-enter this lock and store its
                    // own result first. The call throws if that result differs from this one.
                    a(b, result);
                    b = result;
                    /* Null out field so the delegate can be collected; the contained provider
                     * may hold references that shouldn't be tied to the life of this cached instance,
                     * and this object can be held for a long time. */
                    a = null;
                }
            }
        }
        return (T) result;
    }

    /**
     * Returns a provider that caches the value from the given delegate
     * provider, or the delegate itself if it already caches.
     */
    public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> a(P delegate) {
        java.util.Objects.requireNonNull(delegate);
        // Wrapping an a_2 again would only add a second lock, so it is returned as is.
        if (delegate instanceof a_2) {
            return delegate;
        }
        return new a_2<T>(delegate);
    }
}
