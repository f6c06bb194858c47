/*
 * Wraps a SizeSpec in a FixedSizeResolver and returns it as a SizeResolver.
 */
package sizing;

public abstract class SizeResolvers {

    public static final SizeResolver create(SizeSpec spec) {
        return new FixedSizeResolver(spec);
    }
}
