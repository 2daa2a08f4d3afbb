/*
 * Uploads one local file with a progress listener. call() takes app-level base parameters, puts
 * the uuid into a separate Params of pairs, and works out a MIME type from the file's extension.
 * It then sends a FileRequest named "Photos_Upload" through executeWithProgress, so the given
 * ProgressListener is passed along with the request. It returns the info field of the
 * ResponsePhotoInfo reply.
 */
package ru.weltelor.android.auto.app.photos;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.param.BaseParams;
import ru.weltelor.android.auto.api.auto.param.Params;
import ru.weltelor.android.auto.api.auto.response.ResponsePhotoInfo;
import ru.weltelor.android.auto.api.auto.request2.FileRequest;
import ru.weltelor.android.auto.app.Request;
import ru.weltelor.android.utils.library.api.MainThreadDispatcher;
import ru.weltelor.android.utils.library.api.b.ProgressListener;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class PhotoUploadTask implements Request {
    final PhotoRequests owner;
    final String uuid;
    final File file;
    final ProgressListener listener;

    public PhotoUploadTask(PhotoRequests owner, String uuid, File file, ProgressListener listener) {
        this.owner = owner;
        this.uuid = uuid;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public final Object getTag() {
        return "Auto_Photos_Upload";
    }

    @Override
    public final Object call() throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
        MainThreadDispatcher dispatcher = owner.api;
        BaseParams params = BaseParams.createForApp();
        String uuid = this.uuid;
        File file = this.file;
        ProgressListener progressListener = this.listener;
        // The uuid goes in its own Params, handed to FileRequest separately from the base request
        // parameters.
        Params pairs = new Params();
        pairs.addPair("uuid", uuid);
        Params requestParams = params.toParams();
        // The extension comes from the file: URI string, so a path ending in photo.jpg yields
        // "jpg", while a name with no extension yields an empty string.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        // Fall back to a generic binary type when the MIME type can't be determined
        String type = "application/octet-stream";
        // For example, "jpg" looks up to "image/jpeg"; an empty extension skips the lookup, and an
        // unknown one returns nothing, so type keeps its default.
        if (!TextUtils.isEmpty(extension)) {
            String name = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (!TextUtils.isEmpty(name)) {
                type = name;
            }
        }
        // Uses FileRequest rather than ActionRequest so the file and its computed type are sent
        // along with both parameter sets, under the same tag as getTag().
        FileRequest request = new FileRequest("Photos_Upload", requestParams, pairs, file, type, ResponsePhotoInfo.class, "Auto_Photos_Upload");
        // The progress listener given at construction is passed to executeWithProgress; the reply
        // is cast to ResponsePhotoInfo and only its info field is returned.
        return ((ResponsePhotoInfo) dispatcher.api.executeWithProgress(request, ResponsePhotoInfo.class, progressListener)).info;
    }
}
