/*
 * Asks the server whether a newer Android build exists and, if so, runs the upgrade flow: a
 * non-cancelable dialog, then a background APK download with a progress dialog, then the system
 * package installer. toVersion starts the check. The dialog's positive button calls downLoadApk,
 * whose worker thread installs the file. If any exception occurs, it posts DOWN_ERROR to the
 * handler instead, so the failure toast is shown on the thread where the handler was created.
 */
package com.fenbevio.community.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenbevio.community.R;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.VersionEntity;
import com.fenbevio.community.http.ICommUrl;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.tools.utils.MyLogUtils;
import com.fenbevio.tools.utils.MyToastUtils;
import com.fenbevio.tools.view.MyAlertDialog;

import java.io.File;

/**
 * 版本升级
 */
public class UpdateUtils {
    /**
     * A type of 0 marks a check the user asked for, and only then does an up-to-date result show a
     * toast; any other type stays silent. Request errors trigger nothing.
     */
    public void toVersion(final Context context, int appVersionCode, final int type) {
        MyLogUtils.info("当前版本：" + appVersionCode);
        VersionEntity versionEntity = new VersionEntity();
        // Tells the server which platform's release to compare against.
        versionEntity.setPlatform("android");
        RequestManager.getUserManager().checkUpdrage(appVersionCode, versionEntity, new ResultCallback<ResultBean<VersionEntity>>() {
            @Override
            public void onError(int status, String errorMsg) {

            }

            @Override
            public void onResponse(ResultBean<VersionEntity> response) {
                if (!response.getData().isNeedUpdrage()) {
                    if (type == 0) {
                        MyToastUtils.showShortToast(context, "当前已是最新版本！");
                    }
                } else {
                    // The download URL is the base URL, a slash, and the relative package path
                    // from the server.
                    String path = ICommUrl.BASE_URL + "/" + response.getData().getPackagePath();
                    String updrageLog = response.getData().getUpdrageLog();
                    String remark = response.getData().getRemark();
                    String versionName = response.getData().getVersionName();
                    showIsDownLoad(context, path,versionName, remark,updrageLog);
                }
            }
        });
    }

    /**
     * The message code the worker thread uses to tell the handler that the download failed.
     */
    private final int DOWN_ERROR = 1;

    protected void downLoadApk(final Context context, final String url) {
        final ProgressDialog pd; // 进度条对话框
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(100);
        pd.setProgress(0);
        pd.setMessage("正在下载更新");
        pd.show();
        // The download runs off the calling thread; the dialogs and the toast are created outside
        // this worker.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = DownLoadManager.getFileFromServer(url, pd);
                    // Waits half a second after the download returns before starting the
                    // installer.
                    sleep(500);
                    installApk(context, file);
                    pd.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    pd.dismiss();
                    Message msg = new Message();
                    msg.what = DOWN_ERROR;
                    msg.obj = context;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Handles only DOWN_ERROR and ignores any other message code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWN_ERROR:
                    // 下载apk失败
                    Toast.makeText((Context) msg.obj, "下载新版本失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };

    // 安装apk
    protected void installApk(Context context, File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 在service中开启activity必须设置
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * toVersion passes the remark as versionSize and the upgrade log as versionContent, in that
     * order, to the layout.
     */
    private void showIsDownLoad(final Context context, final String url, String versionName, String versionSize,String versionContent) {
        new MyAlertDialog(context)
                .builder().setTitle("发现新版本")
                .setMsgLayout(R.layout.layout_versionupload,versionName, versionSize,versionContent)
                .setCancelable(false).setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadApk(context, url);
            }
        })
                .setNegativeButton("稍后再说", null).show();

    }

}
