/*
 * Renders one frame by drawing PhotoEditing.fm into a new ARGB bitmap of its width and height. It
 * then hands that bitmap to a new RecordBitmap thread, which encodes it with saveVideo's recorder.
 */
package lovi.partical.status.videomaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import lovi.partical.status.videomaker.activity.PhotoEditing;

class SaveBitmap implements Runnable {

    public final Savevideo saveVideo;

    public SaveBitmap(Savevideo saveVideo) {
        this.saveVideo = saveVideo;
    }

    @Override
    public void run() {
        Bitmap b = Bitmap.createBitmap(PhotoEditing.fm.getWidth(), PhotoEditing.fm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);


        // Cycles the gif frame by the frame count; for example, framerate 10 and progress 23 give
        // frame 3. With framerate 0, the float remainder is NaN and the cast yields 0.
        int i = (int) (Savevideo.progress % Allsave_var.framerate);
        Log.e("frame", "" + i);
        PhotoEditing.image_gif.setFrame(i);
        PhotoEditing.fm.draw(c);


        new RecordBitmap(saveVideo.recorder, b).start();
    }
}
