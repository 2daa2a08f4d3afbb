/*
 * Receives a finished BaseResponse.
 */
package ru.weltelor.android.utils.library.api.response;

public interface ResponseCallback {
    void onResponse(BaseResponse response);
}
