/*
 * Receives the outcome of an asynchronous POST: success with a code, an attempt count and data, or
 * failure.
 */
package app.net.callback;

public interface ResultCallback {

     void onSuccess(int code, int exeCount,String data);

     void onError(int code, String errorMsg);

     void onFailureWithCount(int code, String errorMsg, int exeCount);

}
