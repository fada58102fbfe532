/*
 * A Handler that applies save-progress messages on the thread of the looper it is given. Each
 * message's Bundle may hold "percent_key", which moves the progress bar and its text. It may also
 * hold "finish_key", which closes the shared static PhotoEditing.dialog. A finished save then
 * opens Videoplayer_activity, and a failed one shows a toast.
 */
package lovi.partical.status.videomaker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;

import lovi.partical.status.videomaker.activity.PhotoEditing;
import lovi.partical.status.videomaker.activity.Videoplayer_activity;

public class DialogProcess extends Handler {


    TextView tv_progress;

    Context context;
    public final TextRoundCornerProgressBar progressBar;

    /**
     * The looper sets the thread that handleMessage runs on, and that thread is the one that
     * touches progressBar and the dialog.
     */
    public DialogProcess(Context context, TextRoundCornerProgressBar progressBar, Looper looper) {
        super(looper);
        this.progressBar = progressBar;
        this.context = context;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String percent = data.getString("percent_key");

        if (percent != null) {
            // The percent must be a whole number in text form, such as "42". Text like "42.5"
            // makes parseLong throw a NumberFormatException.
            long percent_new = Long.parseLong(percent);
            progressBar.setProgress(percent_new);
            progressBar.setProgressText(percent);
        }

        // Only the exact string "true" finishes and "false" reports a failed save. A missing key
        // returns null, which equals() rejects.
        if ("true".equals(data.getString("finish_key"))) {

            PhotoEditing.dialog.dismiss();

            Intent intent = new Intent(context, Videoplayer_activity.class);
            // The path is read from PhotoEditing.outputLocation when the message arrives, not when
            // the handler is built.
            intent.putExtra("video_url", PhotoEditing.outputLocation.getPath());
            context.startActivity(intent);


        } else if ("false".equals(data.getString("finish_key"))) {
            // The save failed: the dialog closes, no player opens, and a toast says so.
            PhotoEditing.dialog.dismiss();
            Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
