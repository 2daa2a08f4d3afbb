/*
 * Holds the field name, file and content type that BaseRequest.buildMultipartRequest turns into
 * the file part of a multipart body.
 */
package ru.weltelor.android.utils.library.api.b;

import java.io.File;

final class FilePart {
    final BaseRequest owner;
    String fieldName;
    File file;
    String contentType;

    public FilePart(BaseRequest owner, String fieldName, File file, String contentType) {
        this.owner = owner;
        this.fieldName = fieldName;
        this.file = file;
        this.contentType = contentType;
    }
}
