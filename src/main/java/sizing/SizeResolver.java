package sizing;

import kotlin.coroutines.Continuation;

/**
 * Single-method interface; implementations supply the size asynchronously rather than returning it
 * directly.
 */
public interface SizeResolver {

    // Suspending call: the result is delivered through the continuation.
    Object resolve(Continuation continuation);
}
