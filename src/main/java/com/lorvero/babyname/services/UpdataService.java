/*
 * Downloads and installs an app update as a started service. Each start fetches the app data
 * asynchronously, reads the download URL from its version info, and queues the APK with the system
 * DownloadManager into the public Downloads folder under a fixed name. Before queuing, it clears
 * any earlier file, receiver, observer and queued download. While the download runs, a content
 * observer queries its row and sends the percentage through a local broadcast, and a completion
 * receiver then opens the installer and ends the process. The manager, receiver, observer and
 * lastDownloadId fields are shared by these callbacks and onDestroy.
 */
package com.lorvero.babyname.services;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.models.DataAppModel;
import com.sn.core.SNUtility;
import com.sn.main.SNManager;

import java.io.File;

public class UpdataService extends Service {

    /**
     * Built in onCreate from the base context. onStartCommand runs after onCreate, so this is set
     * before initDownManager uses it.
     */
    SNManager snManager;

    /**
     * Created anew on each initDownManager call.
     */
    IDataManager dataManager;

    /**
     * 下载路径
     */
    private String DOWNLOADPATH = "/" + Environment.DIRECTORY_DOWNLOADS + "/";

    /**
     * 下载管理器
     */
    DownloadManager manager;

    /**
     * 下载完成的接收类
     */
    DownloadCompleteReceiver receiver;

    /**
     * 下载进度的监听
     */
    ContentObserver observer;

    /**
     * 下载任务的id
     */
    private long lastDownloadId = 0L;

    /**
     * 下载内容的URI
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    @Override
    public void onCreate() {
        super.onCreate();
        snManager = SNManager.instence(getBaseContext());
    }

    /**
     * 初始化下载器
     */
    private void initDownManager() {
        dataManager = ManagerFactory.instance(snManager).createDataManager();
        // All remaining setup happens inside this callback, so nothing is queued until the app
        // data arrives.
        dataManager.getDataBase(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                // Same location as the DownloadManager destination set below: the external storage
                // root, then /Download/, then the fixed file name.
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + DOWNLOADPATH + "jiamingqm.apk";

                File file = new File(filePath);
                // An old copy is deleted so the file that the API 23+ completion branch finds at
                // this path comes from this download and not from a leftover.
                if (file.exists()) {
                    file.delete();
                }
                // Precondition: the result is a DataAppModel whose version holds the APK's
                // download URL.
                DataAppModel model = asyncManagerResult.getResult(DataAppModel.class);
                String url = model.getVersion().getDownload();
                Uri uri = Uri.parse(url);
                // 获取下载管理器
                manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // 创建下载完成的接收器
                if (receiver != null) {
                    // On a repeated start, the previous receiver and observer are detached and the
                    // previous download is removed. This keeps only one of each active, so an old
                    // receiver is never left registered alongside the new one.
                    unregisterReceiver(receiver);
                }
                if (observer != null) {
                    getContentResolver().unregisterContentObserver(observer);
                }
                // Zero means this service instance has not queued anything yet.
                if (lastDownloadId != 0L) {
                    manager.remove(lastDownloadId);
                }
                receiver = new DownloadCompleteReceiver();
                // 创建下载请求
                DownloadManager.Request down = new DownloadManager.Request(uri);
                // Allows the download over both mobile data and Wi-Fi.
                down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // 设置下载时，通知栏显示
                down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                // 设置是否在系统下载界面中显示
                down.setVisibleInDownloadsUi(true);
                // 设置下载的目的地文件
                down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "jiamingqm.apk");
                // 将下载请求放入队列
                // 返回一个下载中id
                lastDownloadId = manager.enqueue(down);
                // 注册下载完成后的广播
                registerReceiver(receiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
                // 监听下载内容的变化，以获取下载进度
                observer = new ContentObserver(null) {
                    // Called for changes anywhere under CONTENT_URI; the query below narrows the
                    // result to the row with lastDownloadId.
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        try {
                            DownloadManager.Query query = new DownloadManager.Query();
                            query.setFilterById(lastDownloadId);
                            Cursor c = manager.query(query);
                            // An empty cursor, as after the download is removed, skips the update.
                            if (c != null && c.moveToFirst()) {
                                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
                                int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
                                int fileSizeIdx = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                                int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                                String title = c.getString(titleIdx);
                                // The total size may not be known yet, so the progress guard below
                                // yields 0 instead of dividing by it.
                                int fileSize = c.getInt(fileSizeIdx);
                                int bytesDL = c.getInt(bytesDLIdx);
                                int reason = c.getInt(reasonIdx);
                                final StringBuilder sb = new StringBuilder();
                                sb.append(title).append("\n");
                                sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);
                                switch (status) {
                                    case DownloadManager.STATUS_PAUSED:
                                    case DownloadManager.STATUS_PENDING:
                                    // Paused and pending fall through to running, so all three
                                    // broadcast the current percentage. For 2,500,000 of
                                    // 10,000,000 bytes, the float division gives 0.25, which
                                    // becomes 25.
                                    case DownloadManager.STATUS_RUNNING: {
                                        // 计算当前下载百分比并广播进度
                                        int progress = fileSize > 0 ? (int) (bytesDL / (float) fileSize * 100) : 0;
                                        SNUtility.instance().logInfo(UpdataService.class, "正在进度：" + progress);
                                        // Sent only within this app. The percent extra is a string
                                        // such as "25", so receivers must read it with
                                        // getStringExtra.
                                        Intent intent = new Intent("ACTION_ON_UPDATE_APP");
                                        intent.putExtra("percent", progress + "");
                                        LocalBroadcastManager.getInstance(UpdataService.this).sendBroadcast(intent);
                                    }
                                    break;
                                    // Success and failure need no action here;
                                    // DownloadCompleteReceiver handles completion.
                                    case DownloadManager.STATUS_SUCCESSFUL:
                                        // 完成
                                        break;

                                    case DownloadManager.STATUS_FAILED:
                                        break;
                                }
                            }
                            // The cursor is closed whether or not it had a row.
                            if (c != null) {
                                c.close();
                            }

                        } catch (Exception e) {
                            // Errors are only logged, and later changes still reach onChange.
                            e.printStackTrace();
                        }

                    }
                };
                // Passing true also matches changes to child URIs, such as a single download's
                // row.
                getContentResolver().registerContentObserver(CONTENT_URI, true, observer);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start reruns the whole setup, replacing any download already queued by this
        // instance.
        initDownManager();
        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 接受下载完成后的intent
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Below API 23, the installer gets the content URI that DownloadManager reports for
            // the broadcast's download id. From API 23 on, the file at the fixed path is opened by
            // its MIME type instead, or a failure toast is shown if the file is missing.
            if (Build.VERSION.SDK_INT < 23) {
                //判断是否下载完成的广播
                if (intent.getAction().equals(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    //获取下载的文件id
                    long downId = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    //自动安装apk
                    installAPK(manager.getUriForDownloadedFile(downId));
                }
            } else {
                // Same path that initDownManager cleared and used as the download destination.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DOWNLOADPATH + "jiamingqm.apk");
                if (file.exists()) {
                    openFile(file, context);
                } else {
                    Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
                }

            }
            //停止服务并退出进程
            UpdataService.this.stopSelf();
            // Runs after either branch, so the process ends right after the installer or toast is
            // launched. The broadcast's id is not compared with lastDownloadId.
            System.exit(0);
        }

        //安装apk
        private void installAPK(Uri apk) {
            Intent intent = new Intent();
            //执行动作
            intent.setAction(Intent.ACTION_VIEW);
            // The default category lets the intent resolve to an activity that handles this type.
            intent.addCategory("android.intent.category.DEFAULT");
            //执行的数据类型
            intent.setType("application/vnd.android.package-archive");
            intent.setData(apk);
            // setDataAndType replaces both values set separately above, so this call decides the
            // final data and type.
            intent.setDataAndType(apk, "application/vnd.android.package-archive");
            // A new task is required because the activity is started from a Service context rather
            // than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //启动安装界面
            UpdataService.this.startActivity(intent);
        }

        //用文件打开
        public void openFile(File file, Context context) {
            Intent intent = new Intent();
            // Needed for the same reason as in installAPK: the context passed in is the
            // receiver's, not an Activity's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // 获取文件file的MIME类型;
            String type = getMIMEType(file);
            // 设置intent的data和Type属性;
            intent.setDataAndType(Uri.fromFile(file), type);
            // 跳转
            try {
                // Throws ActivityNotFoundException when no app handles the type, and the catch
                // turns that into a toast.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
            }
        }

        // 获取文件mimetype
        public String getMIMEType(File file) {
            /**
             * 根据文件后缀名获取MIME type
             */
            String fileName = file.getName();
            /* 获取文件的后缀名 */
            String end = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();

            // 在MIME和文件类型的匹配表中找到对应的MIME类型。
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters whatever initDownManager last registered. Both fields stay null if the data
        // callback never ran.
        if (receiver != null) {
            // 注销监听
            unregisterReceiver(receiver);
        }
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
        // Called after the unregistering so the Service base cleanup runs last.
        super.onDestroy();
    }
}
