package ru.weltelor.android.utils.library.mcc.api.file;

/**
 * A file uploaded to the MCC service: its key, upload session and addresses.
 */
public class FileInfo
{
    public String key;
    public String uuid;
    public String url;
    public String urlThumb;
}
