/*
 * Checks DoubleCheck through its provider factory: the delegate runs once even when it returns
 * null, wrapping an already cached provider gives back the same object, and a recursive call that
 * returns a different result throws.
 */
package dagger.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import javax.inject.Provider;

import org.junit.Test;

/** The caching provider. */
public class CachingProviderTest {

    @Test
    public void asksTheDelegateOnceAndKeepsItsValueEvenNull() {
        // A one-element array, so the lambda can change the count it captures.
        int[] calls = {0};
        Provider<Object> cached = DoubleCheck.provider(() -> {
            calls[0]++;
            return null;
        });
        assertNull(cached.get());
        assertNull(cached.get());
        assertEquals(1, calls[0]);
        assertSame(cached, DoubleCheck.provider(cached));
    }

    @Test
    public void aRecursiveCallWithADifferentResultThrows() {
        int[] depth = {0};
        @SuppressWarnings("unchecked")
        Provider<Object>[] cached = new Provider[1];
        cached[0] = DoubleCheck.provider(() -> {
            // Only the first, outer call recurses. The inner call stores its own new Object, so
            // the outer result differs and reentrantCheck throws.
            if (depth[0]++ == 0) {
                cached[0].get();
            }
            return new Object();
        });
        assertThrows(IllegalStateException.class, cached[0]::get);
    }
}
