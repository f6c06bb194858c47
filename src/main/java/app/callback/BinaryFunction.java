/*
 * Callback that takes two untyped arguments and returns an untyped result.
 */
package app.callback;

public interface BinaryFunction {

    Object apply(Object first, Object second);

}
