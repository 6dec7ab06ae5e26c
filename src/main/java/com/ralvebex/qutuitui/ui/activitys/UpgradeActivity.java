/*
 * Presents an upgrade dialog driven by the Bugly Beta upgrade module: it shows the upgrade title,
 * package size and feature notes, and lets the user start, resume or cancel the download. Button
 * labels follow the download task's status through updateDownloadButton. That method runs at
 * start, after each click, and from the download listener on every progress, completion or failure
 * event. The listener is registered in onCreate and unregistered in onDestroy.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralvebex.qutuitui.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeActivity extends Activity {
    private TextView titleText;
    private TextView infoText;
    private TextView contentText;
    private TextView cancelButton;
    private TextView progressText;
    private TextView startButton;
    private View middleLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upgrade);

        titleText = (TextView) findView(R.id.title);
        infoText = (TextView) findView(R.id.info);

        middleLine = findView(R.id.middle_line);
        contentText = (TextView) findView(R.id.content);
        cancelButton = (TextView) findView(R.id.cancle);

        progressText = (TextView) findView(R.id.progress);
        startButton = (TextView) findView(R.id.start);

        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        updateDownloadButton(Beta.getStrategyTask());

        // A nonzero saved length shows the progress text, at first holding that raw length value,
        // and makes it a second start button; a zero length hides it.
        if (Beta.getStrategyTask().getSavedLength() != 0) {
            progressText.setVisibility(View.VISIBLE);
            progressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadTask task  =Beta.startDownload();
                    updateDownloadButton(task);
                    // Status 2 is the one whose label updateDownloadButton sets to 暂停; on that
                    // status the dialog closes.
                    if (task.getStatus() == 2) {
                        finish();

                    }
                }
            });
            progressText.setText("" + Beta.getStrategyTask().getSavedLength());
        } else {
            progressText.setVisibility(View.GONE);
        }
        // set data
        titleText.setText(Beta.getUpgradeInfo().title);
        infoText.setText("安装包大小："+ Beta.getUpgradeInfo().fileSize);
        contentText.setText(Beta.getUpgradeInfo().newFeature);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the progress text: it starts the download through
                // Beta.startDownload, refreshes the label and finishes the activity when the
                // returned status is 2.
                DownloadTask task  =Beta.startDownload();
                updateDownloadButton(task);
                if (task.getStatus() == 2) {
                    finish();

                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the download and closes the dialog in one step.
                Beta.cancelDownload();
                finish();
            }
        });
        // add listener
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                updateDownloadButton(task);
                // Example: 512 saved of 2048 total gives 25f, which rounds to "25%".
                progressText.setText(Math.round(task.getSavedLength() * 100f / task.getTotalLength()) + "%");
            }

            @Override
            public void onCompleted(DownloadTask task) {
                updateDownloadButton(task);
                progressText.setText("安装");
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                updateDownloadButton(task);
                progressText.setText("下载失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so its callbacks no longer touch this activity's
        // views.
        Beta.unregisterDownloadListener();
    }

    public void updateDownloadButton(DownloadTask task) {
        // Statuses 0, 4 and 5 share one label; any status outside 0 to 5 leaves the label as it
        // was.
        switch (task.getStatus()) {
            case 0:
            case 4:
            case 5:
                startButton.setText("开始下载");
                break;

            case 1:
                startButton.setText("安装");
                break;

            case 2:
                startButton.setText("暂停");
                break;

            case 3:
                startButton.setText("继续下载");
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
