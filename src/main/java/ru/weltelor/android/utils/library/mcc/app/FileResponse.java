package ru.weltelor.android.utils.library.mcc.app;

import ru.weltelor.android.utils.library.mcc.api.file.FileInfo;

/**
 * End of a file upload: status 0 with the uploaded file, else the error code.
 */
public final class FileResponse
{
    public final String path;
    public final int status;
    public final FileInfo result;

    public FileResponse(String path, int status, FileInfo result)
    {
        this.path = path;
        this.status = status;
        this.result = result;
    }
}
