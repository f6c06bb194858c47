package network;

/**
 * Receives the answer of an HttpRequest: the response body ("" on failure) and the method code
 * the request was made with.
 */
public interface ResultCallback {
    void onResult(Object result, int method);
}
