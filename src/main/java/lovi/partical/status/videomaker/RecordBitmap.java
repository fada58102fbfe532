package lovi.partical.status.videomaker;

import android.graphics.Bitmap;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.FrameRecorder;

/**
 * Encodes one bitmap as one frame on its own thread, then advances the shared Savevideo.progress
 * counter.
 */
public class RecordBitmap extends Thread {

    public FFmpegFrameRecorder recorder;
    public Bitmap              bitmap;

    public AndroidFrameConverter frameConverter = new AndroidFrameConverter();

    public RecordBitmap(FFmpegFrameRecorder recorder, Bitmap bitmap) {
        this.recorder = recorder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        super.run();
        try {
            recorder.record(frameConverter.convert(bitmap));
        } catch (FrameRecorder.Exception e) {
            e.printStackTrace();
        }

        // Last frame index: with recordtime1 and fixtime both 30, progress 899 stops and releases
        // the recorder.
        if (Savevideo.progress == (Allsave_var.recordtime1 * Allsave_var.fixtime - 1)) {
            try {
                recorder.stop();
                recorder.release();
            } catch (FrameRecorder.Exception e) {
                e.printStackTrace();
            }
            Savevideo.progress++;
        } else {
            // Set only when more frames follow, and only after the count has advanced, so the
            // save loop never hands off the next frame with the old count.
            Savevideo.progress++;
            Savevideo.progressReady = true;
        }
    }
}
