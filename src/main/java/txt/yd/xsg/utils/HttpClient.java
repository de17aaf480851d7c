/*
 * Wraps one OkHttpClient with 5-second connect, read and write timeouts and offers asynchronous
 * GET, form POST, multipart upload and file download, plus a factory for unstarted calls. Each
 * async method builds a request, stores its Call in currentCall, replacing the previous one, and
 * enqueues it. The caller's Callback therefore runs on OkHttp's dispatcher threads. cancelAll acts
 * on the whole dispatcher, not only on currentCall.
 */
package txt.yd.xsg.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    /**
     * Timeouts in seconds, applied in the constructor.
     */
    public final static int writeTimeout=5;
    public final static int connectTimeout = 5;
    public final static int readTimeout = 5;
    /**
     * Volatile for the double-checked lock in getInstance; the public constructor lets new
     * HttpClient() build a separate OkHttpClient outside the shared instance.
     */
    private static volatile HttpClient instanceHolder = null;
    /**
     * Holds only the most recently enqueued call; earlier calls are not tracked here.
     */
    private Call currentCall;
    private OkHttpClient client;

    public HttpClient() {
        client = new OkHttpClient.Builder()
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        return chain.proceed(chain.request());
                    }
                })
                .build();
    }

    public static HttpClient getInstance() {
        if (instanceHolder==null){
            synchronized (HttpClient.class){
                if (instanceHolder==null){
                    instanceHolder = new HttpClient();
                }
            }
        }
        return instanceHolder;
    }

    /**
     *
     * @param url 获取链接
     * @return 新建的GET请求
     */
    public Call newGetCall(String url) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // The returned Call is not started and not stored in currentCall; the caller chooses
        // execute or enqueue.
        return client.newCall(request);
    }

    /**
     * 同步异步都会取消
     *
     */
    public void cancelAll() {
        // Cancels queued and running calls on this client's dispatcher, including those made with
        // newGetCall.
        client.dispatcher().cancelAll();
    }

    public void enqueue(String url, Callback callback){

        // No method is set, so the builder defaults to GET.
        Request request = new Request.Builder().url(url).build();

        currentCall = client.newCall(request);
        // 在这个方法内异步执行call，下载完成后通过callback返回结果
        currentCall.enqueue(callback);
    }

    public void enqueuePost(String url, Map<String, String> params, Callback callback){
        // 这里通过FormBody表单传参
        FormBody.Builder builder = new FormBody.Builder();
        // Each entry becomes a form-encoded field, in the map's own key order.
        for (String key : params.keySet()){
            builder.add(key, params.get(key));
        }
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();

        currentCall = client.newCall(request);
        // 异步执行call，通过callback返回结果
        currentCall.enqueue(callback);
    }

    /**
     * 上传文件
     * @param photoPath
     * @param callback
     */
    public void uploadFile(String url, String photoPath, String type,Callback callback) {
        // The MIME type comes from the file name: book.png gives image/png. Its type part, image,
        // becomes the form field name, while the type argument is sent as the part's filename.
        MediaType mediaType = MediaType.parse(guessMimeType(photoPath));
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(mediaType.type(), type
                        , RequestBody.create(mediaType, new File(photoPath)));
        Request uploadRequest = new Request.Builder()
                .header("Authorization", "Client-ID YOUR_CLIENT_ID")
                .url(url)
                .post(multipartBody.build())
                .build();
        currentCall = client.newCall(uploadRequest);
        currentCall.enqueue(callback);
    }
    private static String guessMimeType(String path) {
        // Maps by file extension; unknown extensions fall back to application/octet-stream, so
        // MediaType.parse always receives a type string.
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
    /**
     * 下载
     * @param url 下载链接
     * @param destFileDir 下载的目的文件夹
     * @param destFileName 下载的文件名字
     */
    public void downloadFile(String url, final String destFileDir, final String destFileName) {
        Request request=new Request.Builder().url(url).build();
        currentCall = client.newCall(request);
        currentCall.enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status writes nothing: its body is an error page, not the file.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                InputStream is = null;
                // Copies in 2048-byte chunks until read returns -1; FileOutputStream replaces any
                // existing file with that name.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    File file = new File(destFileDir, destFileName);
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed even after an IOException, which is printed rather
                    // than rethrown.
                    if (is != null) is.close();
                    if (fos != null) fos.close();
                }
            }
        });
    }
}
