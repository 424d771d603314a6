/*
 * Streams an OkHttp response body into a file in 8 KB chunks. It reports progress after every
 * chunk and once more at the end with done set. On a read or write error it deletes the partial
 * file and rethrows the error, so the final callback does not fire.
 */
package com.solmelio.gansu.common.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileDownloader {

    public interface Callbacks {
        interface DownloadListener {
            void onProgress(long current, long total, boolean done);
        }
    }

    public static void download(ResponseBody body, File file, Callbacks.DownloadListener listener) throws IOException {
        // OkHttp reports -1 here when the length is unknown, and listeners receive that value as
        // total.
        long total = body.contentLength(), current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                if (listener != null)
                    listener.onProgress(current, total, false);
            }
        } catch (IOException e) {
            // An existing file counts as downloaded.
            file.delete();
            throw e;
        }
        if (listener != null)
            listener.onProgress(current, total, true);
    }
}
