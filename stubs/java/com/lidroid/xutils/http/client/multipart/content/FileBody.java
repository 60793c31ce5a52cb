// Stand-in for xUtils' multipart FileBody (com.lidroid.xutils), which no registry serves:
// it only holds the File that RequestManager uploads.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

public class FileBody {
    private final File file;

    public FileBody(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
