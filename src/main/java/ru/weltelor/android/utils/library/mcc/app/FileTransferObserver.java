package ru.weltelor.android.utils.library.mcc.app;

import java.util.Observer;

/**
 * Told of one upload's FileResponse, besides the controller's file observable.
 */
public interface FileTransferObserver extends Observer
{
}
