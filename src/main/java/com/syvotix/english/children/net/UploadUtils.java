package com.syvotix.english.children.net;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Parts of multipart requests.
 */
public class UploadUtils {
    private UploadUtils() {
    }

    /**
     * A plain form field; a null value is sent as "".
     */
    public static MultipartBody.Part getTextPart(String name, String value) {
        return MultipartBody.Part.createFormData(name, value == null ? "" : value);
    }

    /**
     * The file at path, as a part named name whose filename is the file's own name.
     */
    public static MultipartBody.Part getFilePart(String name, String path, MediaType type) {
        File file = new File(path);
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(type, file));
    }
}
