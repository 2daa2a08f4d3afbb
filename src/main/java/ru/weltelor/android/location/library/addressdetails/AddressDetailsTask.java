/*
 * Loads details for one address id off the main thread and reports them through an
 * AddressTaskListener. loadDetails runs in the background and fills three fields: the listener,
 * the details and a status. onPostExecute then reads those fields on the main thread. It calls
 * onResult when status is 0, and otherwise calls onError with the code.
 */
package ru.weltelor.android.location.library.addressdetails;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.text.TextUtils;

import ru.weltelor.android.location.library.api.address.AddressApi;
import ru.weltelor.android.location.library.api.address.details.AddressDetailsRequest;
import ru.weltelor.android.location.library.api.address.response.ResponseAddressDetails;
import ru.weltelor.android.location.library.model.address.AddressDetails;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;

/**
 * Загрузчик деталей адреса
 */
@TargetApi(3)
public final class AddressDetailsTask extends AsyncTask<AddressTaskParams, Void, Integer> {
    private AddressTaskListener mListener;
    private AddressDetails details;
    // 0 - успех, 1 - ошибка загрузки, 2 - сервис недоступен
    private int status = 0;

    @Override
    protected final Integer doInBackground(final AddressTaskParams... params) {
        return loadDetails(params);
    }

    @Override
    protected final void onPostExecute(final Integer status) {
        super.onPostExecute(status);
        // With no listener there is no callback, and the task's outcome is dropped.
        if (mListener != null) {
            // Reads the field rather than the status argument; both hold the value that
            // loadDetails returned.
            if (this.status == 0) {
                mListener.onResult(details);
            } else {
                mListener.onError(this.status);
            }
        }
    }

    private Integer loadDetails(final AddressTaskParams... params) {
        // Only the first parameter is read, so the task expects at least one.
        final AddressTaskParams param = params[0];
        mListener = param.listener;

        try {
            if (!isCancelled()) {
                final AddressApi service = param.service;
                // TextUtils.isEmpty is true for null or "". In that case, as when the task is
                // cancelled before the call, details stays null with status 0, so onResult(null)
                // is reported.
                if (!TextUtils.isEmpty(param.addressId)) {
                    final AddressDetailsRequest request = new AddressDetailsRequest(param.addressId,
                            "Location_Address_Details");
                    // A null response, or one of another type, throws here and falls to the
                    // generic catch, which gives status 1.
                    details = ((ResponseAddressDetails) service.api.execute(request,
                            ResponseAddressDetails.class)).details;
                }
            }
        } catch (ServiceUnavailableException e) {
            status = 2;
        } catch (RequestCancelledException e) {
            // status stays 0, but once the task is cancelled AsyncTask runs onCancelled instead of
            // onPostExecute, so the listener hears nothing.
            cancel(false);
        } catch (Exception e) {
            status = 1;
        }
        return status;

    }
}
