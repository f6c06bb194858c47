package com.lib.network;

/**
 * Receives the body of a finished request together with the request code that the caller gave
 * when it started the request.
 */
public interface AsyncTaskCompleteListener<T> {
	void onTaskComplete(T result, int request_code);
}
