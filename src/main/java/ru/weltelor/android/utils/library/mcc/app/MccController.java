package ru.weltelor.android.utils.library.mcc.app;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Observable;

import org.json.JSONObject;

import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.b.ProgressListener;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.api.response.SimpleResponse;
import ru.weltelor.android.utils.library.mcc.api.file.FileInfo;
import ru.weltelor.android.utils.library.mcc.api.request.MccCall;
import ru.weltelor.android.utils.library.mcc.api.request.MccRequest;

/**
 * Runs the MCC calls (terms, feedback, file upload and delete) in the background and reports
 * their end on the main thread through its observables. A result code is 0 on success, the
 * service error code, -2 when the service is unavailable, or -1 on any other failure; a cancelled
 * call reports nothing.
 */
public final class MccController
{
    /**
     * An Observable that sends each event to its observers.
     */
    public static class Channel extends Observable
    {
        public final void post(Object event)
        {
            setChanged();
            notifyObservers(event);
        }
    }

    /**
     * Called on the main thread with the result code and, on success, the reply.
     */
    private interface Done
    {
        void done(int code, JSONObject json);
    }

    protected MccPrefs prefs;
    protected MainThreadDispatcher dispatcher;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Channel fileObservable = new Channel();
    private final Channel requestObservable = new Channel();
    private final Channel resultObservable = new Channel();
    private final MccStateObservable stateObservable = new MccStateObservable();
    private MccRequest request;
    private boolean termsLoading;
    private String currentFileTag;

    public MccController(MccPrefs prefs, ApiClient client)
    {
        this.prefs = prefs;
        this.dispatcher = new MainThreadDispatcher(client);
    }

    public final Channel getFileObservable()
    {
        return this.fileObservable;
    }

    /**
     * Sends AuthEvent and RequestResponse.
     */
    public final Channel getRequestObservable()
    {
        return this.requestObservable;
    }

    /**
     * Sends SendEvent.
     */
    public final Channel getResultObservable()
    {
        return this.resultObservable;
    }

    public final MccStateObservable getStateObservable()
    {
        return this.stateObservable;
    }

    /**
     * Loads the terms text of the given type into the prefs, unless a load is running.
     */
    public final void loadTerms(int type)
    {
        if (this.termsLoading)
            return;
        this.termsLoading = true;
        MccCall call = new MccCall("Terms", "Mcc_Terms");
        call.addQueryParam("type", String.valueOf(type));
        run(call, null, new Done()
        {
            public void done(int code, JSONObject json)
            {
                MccController.this.termsLoading = false;
                if (code == 0)
                    MccController.this.prefs.setTerms(json.optString("text"));
                MccController.this.resultObservable.post(new SendEvent(code));
                MccController.this.stateObservable.post(new MccState(code));
            }
        });
    }

    public final void request(int type)
    {
        loadTerms(type);
    }

    /**
     * True while terms are loading.
     */
    public final boolean isAuthorized()
    {
        return this.termsLoading;
    }

    public final boolean isConnected()
    {
        return isAuthorized();
    }

    /**
     * Sends the request; its end is told as AuthEvent unless clearRequest drops it first.
     */
    public final void setRequest(final MccRequest mccRequest)
    {
        this.request = mccRequest;
        MccCall call = new MccCall(mccRequest.getAction(), "Mcc_Request").post();
        mccRequest.addTo(call);
        run(call, null, new Done()
        {
            public void done(int code, JSONObject json)
            {
                if (MccController.this.request != mccRequest)
                    return;
                MccController.this.request = null;
                MccController.this.requestObservable.post(new AuthEvent(code));
            }
        });
    }

    public final boolean isRequestActive()
    {
        return this.request != null;
    }

    public final void clearRequest()
    {
        this.request = null;
    }

    /**
     * Uploads the file of the given type (photo source) in session uuid; its end is told as FileResponse to the file observable
     * and to the observer, if given.
     */
    public final void sendFile(int priority, String uuid, final File file, ProgressListener progress, final FileTransferObserver observer)
    {
        this.currentFileTag = "Mcc_File_" + file.getPath();
        MccCall call = new MccCall("FileUpload", this.currentFileTag).post();
        call.addQueryParam("uuid", uuid);
        call.addQueryParam("type", String.valueOf(priority));
        call.setFilePart("file", file, "image/jpeg");
        run(call, progress, new Done()
        {
            public void done(int code, JSONObject json)
            {
                FileInfo info = null;
                if (code == 0)
                {
                    info = new FileInfo();
                    info.key = json.optString("key");
                    info.uuid = json.optString("uuid");
                    info.url = json.optString("url");
                    info.urlThumb = json.optString("urlThumb");
                }
                FileResponse response = new FileResponse(file.getPath(), code, info);
                MccController.this.fileObservable.post(response);
                if (observer != null)
                    observer.update(MccController.this.fileObservable, response);
            }
        });
    }

    public final void cancelCurrentFile()
    {
        if (this.currentFileTag != null)
            this.dispatcher.dispatch(this.currentFileTag);
    }

    /**
     * Deletes the uploaded file with this key from session uuid; its end is told as
     * RequestResponse for the key.
     */
    public final void sendRequest(final String key, String uuid)
    {
        MccCall call = new MccCall("FileDelete", "Mcc_File_Delete");
        call.addQueryParam("key", key);
        call.addQueryParam("uuid", uuid);
        run(call, null, new Done()
        {
            public void done(int code, JSONObject json)
            {
                MccController.this.requestObservable.post(new RequestResponse(key, code));
            }
        });
    }

    private void run(final MccCall call, final ProgressListener progress, final Done done)
    {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable()
        {
            public void run()
            {
                int code = 0;
                JSONObject json = null;
                try
                {
                    ApiClient api = MccController.this.dispatcher.api;
                    SimpleResponse response = progress != null
                            ? (SimpleResponse) api.executeWithProgress(call, SimpleResponse.class, new ProgressListener()
                    {
                        // progress reaches the listener on the main thread, as the results do
                        public void onProgress(final long transferred, final long fileSize)
                        {
                            MccController.this.handler.post(new Runnable()
                            {
                                public void run()
                                {
                                    progress.onProgress(transferred, fileSize);
                                }
                            });
                        }
                    })
                            : (SimpleResponse) api.execute(call, SimpleResponse.class);
                    json = response.json;
                } catch (RequestCancelledException e)
                {
                    return;
                } catch (MccApiException e)
                {
                    code = (int) e.errorCode;
                } catch (ServiceUnavailableException e)
                {
                    code = -2;
                } catch (Exception e)
                {
                    code = -1;
                }
                final int result = code;
                final JSONObject reply = json;
                MccController.this.handler.post(new Runnable()
                {
                    public void run()
                    {
                        done.done(result, reply);
                    }
                });
            }
        });
    }
}
