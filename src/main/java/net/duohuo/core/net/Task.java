package net.duohuo.core.net;

/**
 * Callback of one request, called on the main thread: onResult with every parsed answer,
 * onError when there is none (no answer, not HTTP 200, not JSON).
 */
public abstract class Task<T> {

    Result result;

    public abstract void onResult(T result);

    public void onError() {
    }

    /**
     * The last answer; after onError a failed Result carrying the error message.
     */
    public Result getResult() {
        return result;
    }
}
