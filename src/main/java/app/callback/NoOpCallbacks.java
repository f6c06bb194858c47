/*
 * Hands out one shared callback whose accept and call methods both ignore their input and return
 * at once.
 */
package app.callback;

public abstract class NoOpCallbacks {

    private static final NoOpCallback instance = new NoOpCallback();

    public static NoOpCallback getInstance() {
        return instance;
    }

    public static final class NoOpCallback implements ObjectConsumer, NoArgAction {

        @Override
        public void call() {
        }

        @Override
        public void accept(Object value) {
        }

        /**
         * Package-private, so code outside this package can reach the callback only through
         * getInstance.
         */
        NoOpCallback() {
        }
    }

}
