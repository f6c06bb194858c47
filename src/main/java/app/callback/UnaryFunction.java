/*
 * Callback that takes one untyped argument and returns an untyped result.
 */
package app.callback;

public interface UnaryFunction {

    Object apply(Object value);

}
