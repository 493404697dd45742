package com.norvarex.hut.loan.easymoney.credit.rupee.net.callback;

/**
 * Answer of one API call, delivered on the main thread.
 */
public interface ResponseCallback<T> {
    /**
     * HttpClient passes code 0 here, and msg is the answer's msg or "".
     */
    void onSuccess(T response, int code, String msg);

    void onFailed(int code, String msg);
}
