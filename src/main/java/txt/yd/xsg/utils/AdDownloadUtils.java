/*
 * Downloads one APK at a time through the system DownloadManager into the public Downloads folder
 * and polls its status every second on a Timer. On success it shows a toast and opens the package
 * installer for the file. Most state is static, so every instance shares the context, the current
 * download id, the file path and the single-slot pendingDownloads map that blocks a second
 * download. Constructing an instance registers a receiver for package-added broadcasts that passes
 * the package name to the InstallListener. A listener set before the download finishes gets
 * onDownloadComplete on the timer thread, ahead of the handler's toast and install.
 */
package txt.yd.xsg.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告下载
 */
public class AdDownloadUtils {

        private final String tag = "AdDownloadUtils";

        /**
         * Values returned by getNetworkState, describing only the Wi-Fi connection.
         */
        public static final int NETWORK_CONNECTED =1;
        public static final int NETWORK_DISCONNECTED =2;
        public static final int NETWORK_CONNECTING =3;
        /**
         * Overwritten by each constructor and used by the handler and installApk.
         */
        private static Context appContext;

        private static DownloadManager downloadManager;
        private static DownloadManager.Query downloadQuery;
        private static Timer progressTimer;
        private static TimerTask progressTask;
        /**
         * The id returned by enqueue; checkDownloadStatus queries the download by it.
         */
        private static long downloadId;
        private static String taskTitle;
        /**
         * Must name the same file as the request destination, because installApk opens this path.
         */
        private static String downloadedPath;
        protected static String authority;

        /**
         * Works as a busy flag: one fixed key holds the current title while a download runs, and
         * download refuses new work while it is present. Success or failure removes it, and a
         * vanished download record clears the map.
         */
        private static Map<String, String> pendingDownloads = new HashMap<String, String>();

        private static int networkState;//当前网络状态
        private InstallListener listener;//下载完毕监听
        private BootReceiver receiver;

        /**
         * checkDownloadStatus runs on the Timer thread, so it posts 1 for success or 2 for failure
         * here. This handler, tied to the Looper of the thread that built the object, shows the
         * toast and starts the installer.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Toast.makeText(appContext, "下载完成", Toast.LENGTH_LONG).show();
                    installApk(downloadedPath);
                }
                if (msg.what == 2) {
                    Toast.makeText(appContext, "下载失败", Toast.LENGTH_LONG).show();
                }
            }
        };

        public AdDownloadUtils(Context context, String authority) {
            this.appContext = context;
            this.authority = authority;

            //监测安装广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            // ACTION_PACKAGE_ADDED broadcasts carry a package: data URI, so the filter needs that
            // scheme to match them.
            intentFilter.addDataScheme("package");
            receiver = new BootReceiver();
            context.registerReceiver(receiver, intentFilter);
        }

        /**
         * If the slot is taken, the call only shows a toast: a Wi-Fi prompt when Wi-Fi is not
         * connected, otherwise a busy message. If the slot is free, it enqueues the request, marks
         * the slot and starts polling.
         */
        public void download(String appName, String url) {
            networkState = getNetworkState(appContext);
            if (pendingDownloads.get("下载队列") != null) {
                if (networkState != AdDownloadUtils.NETWORK_CONNECTED) {
                    Toast.makeText(appContext, "请先链接无线网络", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(appContext, "队列已有下载应用，请先等待下载完成", Toast.LENGTH_LONG).show();
                }
            } else {
                taskTitle = "下载" + appName;
                // A new Timer is made each time, since a cancelled Timer cannot schedule again.
                progressTimer = new Timer();
                progressTask = new TimerTask() {
                    @Override
                    public void run() {
                        checkDownloadStatus();
                    }
                };

                downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
                downloadedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                        + File.separator + appName + ".apk";

                // Wi-Fi only, so without Wi-Fi the request waits in the queue; that is why the
                // toast below then says it was queued rather than started.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                request.allowScanningByMediaScanner();
                //通知
                request.setTitle(taskTitle);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                //类型
                request.setMimeType("application/vnd.android.package-archive");
                //将下载请求加入下载对列，返回一个下载ID
                downloadId = downloadManager.enqueue(request);

                if (networkState != NETWORK_CONNECTED) {
                    Toast.makeText(appContext, appName + "成功加入下载队列", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(appContext, "开始" + taskTitle, Toast.LENGTH_LONG).show();
                }
                pendingDownloads.put("下载队列", taskTitle);
                // The first check runs at once, then every 1000 ms until a final status cancels
                // the timer.
                progressTimer.schedule(progressTask, 0, 1000);
            }
        }


        //查询下载进度
        private void checkDownloadStatus() {
            // Reads the status row for downloadId. SUCCESSFUL or FAILED cancels the timer and
            // frees the slot; other statuses leave polling running.
            boolean notFound = false;
            if (downloadManager != null) {
                downloadQuery = new DownloadManager.Query();
                //通过下载的id查找
                Cursor cursor = downloadManager.query(downloadQuery.setFilterById(downloadId));

                if (cursor != null && cursor.moveToFirst()) {
                    //状态所在的列索引
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        progressTimer.cancel();
                        //删除队列
                        pendingDownloads.remove("下载队列");
                        if (listener != null) {
                            // Called on the timer thread, before the success message is sent.
                            listener.onDownloadComplete();
                        }
                        handler.sendEmptyMessage(1);
                    }
                    if (status == DownloadManager.STATUS_FAILED) {
                        progressTimer.cancel();
                        //删除队列
                        pendingDownloads.remove("下载队列");
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    // No row for the id means the download record is gone.
                    notFound = true;
                }
                if (cursor != null) {
                    cursor.close();
                    //查不到下载记录时停止查询并清空队列
                    if (notFound) {
                        // Stops polling and frees the slot so a new download can start.
                        progressTimer.cancel();
                        pendingDownloads.clear();
                    }
                }
            }
        }
        private void installApk(String url) {
            File file = new File(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because appContext need not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                //如果在Android7.0以上,使用FileProvider获取Uri
                Uri fileuri = FileProvider.getUriForFile(appContext, authority + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileuri, "application/vnd.android.package-archive");
            }else{
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            appContext.startActivity(intent);
        }

        //获取当前WiFi网络状态
        @SuppressLint("MissingPermission")
        public static int getNetworkState(Context context) {
            // 监测网络连接需要 android.permission.ACCESS_NETWORK_STATE权限.
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Checks only the Wi-Fi NetworkInfo. OBTAINING_IPADDR or CONNECTING gives
            // NETWORK_CONNECTING, CONNECTED gives NETWORK_CONNECTED, and any other state, even
            // with mobile data up, gives NETWORK_DISCONNECTED.
            NetworkInfo wifi = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi.getDetailedState() == NetworkInfo.DetailedState.OBTAINING_IPADDR
                    || wifi.getDetailedState() == NetworkInfo.DetailedState.CONNECTING) {
                return AdDownloadUtils.NETWORK_CONNECTING;
            } else if (wifi.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                return AdDownloadUtils.NETWORK_CONNECTED;
            }else {
                return AdDownloadUtils.NETWORK_DISCONNECTED;
            }
        }

        /**
         * Replaces the single listener that both callbacks go to.
         */
        public void setListener(InstallListener listener) {
            this.listener = listener;
        }

        //下载完毕监听，目前主要用与上报下载完毕事件
        public interface InstallListener {
            void onDownloadComplete();

            /**
             * Gets the name of any package added while the receiver is registered.
             */
            void onInstalled(String packageName);
        }

        /**
         * An inner class so it can reach the listener of the instance that registered it.
         */
        public class BootReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                    // For a data URI of package:com.example.app this yields com.example.app.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (listener != null) {
                        listener.onInstalled(packageName);
                    }
                }
            }
        }

    }
