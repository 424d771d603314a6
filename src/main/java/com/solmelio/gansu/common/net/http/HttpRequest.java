/*
 * Sends HTTP calls for one resolved URL through a shared OkHttp client and turns the replies into
 * Gson models, raw text or files. Every public method goes through call, which picks a body by
 * method, throws on a non-2xx status and hands back an open Response. The caller closes that
 * Response with try-with-resources. Failures do not escape: request returns an empty model,
 * requestString returns null and execute returns -1, each after logging the URL and the error.
 */
package com.solmelio.gansu.common.net.http;

import com.google.gson.Gson;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.download.FileDownloader;
import com.solmelio.gansu.common.net.download.FileDownloader.Callbacks.DownloadListener;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final String url;

    public HttpRequest(String url, HttpConfig config) {
        // Resolved once here, so call only appends a path; request appends an empty path.
        this.url = config.resolve(url);
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    // Never null: on failure, a new T whose _success is false.
    public <T extends CommonResponse> T request(Class<T> type, HttpMethod method, Map<String, String> params, RequestParam... extra) {
        try (Response response = call("", method, params, extra)) {
            // Gson returns null for an empty body, which falls through to the empty model below.
            T result = GSON.fromJson(response.body().string(), type);
            if (result != null)
                return result;
        } catch (Exception e) {
            Logger.error(url + " " + e);
        }
        return GSON.fromJson("{}", type);
    }

    public String requestString(String path, HttpMethod method) {
        try (Response response = call(path, method, null)) {
            return response.body().string();
        } catch (Exception e) {
            Logger.error(url + path + " " + e);
            return null;
        }
    }

    public int execute(String path, HttpMethod method, RequestParam... params) {
        File file = null;
        DownloadListener listener = null;
        // Only the names "file" and "callback" are read; a later duplicate overrides an earlier
        // one, and other names are ignored. The casts run outside the try, so a value of the wrong
        // type throws instead of returning -1.
        for (RequestParam param : params) {
            if ("file".equals(param.name))
                file = (File) param.value;
            else if ("callback".equals(param.name))
                listener = (DownloadListener) param.value;
        }
        try (Response response = call(path, method, null)) {
            FileDownloader.download(response.body(), file, listener);
            return 0;
        } catch (Exception e) {
            Logger.error(url + path + " " + e);
            return -1;
        }
    }

    private Response call(String path, HttpMethod method, Map<String, String> params, RequestParam... extra) throws IOException {
        HttpUrl.Builder target = HttpUrl.get(url + path).newBuilder();
        Request.Builder builder = new Request.Builder();
        // POST and POSTFILE iterate params directly, so they need a non-null map. GET and DOWNLOAD
        // fall to the query branch, where a null map means no query.
        if (method == HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet())
                form.add(e.getKey(), e.getValue());
            builder.post(form.build());
        } else if (method == HttpMethod.POSTFILE) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet())
                form.addFormDataPart(e.getKey(), e.getValue());
            for (RequestParam param : extra) {
                File file = (File) param.value;
                // Each extra becomes a file part named after the parameter, carrying the file's
                // own name and no media type; its value must be a File.
                form.addFormDataPart(param.name, file.getName(), RequestBody.create(file, null));
            }
            builder.post(form.build());
        } else if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet())
                target.addQueryParameter(e.getKey(), e.getValue());
        }
        Response response = CLIENT.newCall(builder.url(target.build()).build()).execute();
        if (!response.isSuccessful()) {
            // Closed here because the caller never receives this response; the status code stays
            // readable after closing.
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }
}
