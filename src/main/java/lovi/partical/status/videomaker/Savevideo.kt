/*
 * Builds an MP4 on a background thread in two phases. First it copies frames from the chosen media
 * file into an H.264 recorder, up to a time limit. Then it runs a loop that posts SaveBitmap to
 * the UI thread and reports percent progress. The companion flags act as a handshake: run() resets
 * them and clears progressReady after each post, then waits until something sets it true again.
 * interrupt() clears running, so the next ready pass releases the recorder and stops. Results
 * reach the UI only as Handler messages carrying percent_key or finish_key.
 */
package lovi.partical.status.videomaker

import android.app.Activity
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message

import java.io.File

import lovi.partical.status.videomaker.activity.PhotoEditing

import org.bytedeco.ffmpeg.global.avcodec
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import org.bytedeco.javacv.Frame
import org.bytedeco.javacv.FrameGrabber
import org.bytedeco.javacv.FrameRecorder

/**
 * activity is used only to run SaveBitmap on the UI thread, and handler receives every progress
 * and finish message.
 */
class Savevideo(var activity: Activity, var handler: Handler) : Thread() {
    /**
     * Opened in run() and kept open from the copy phase through the frame loop; the cancel and
     * failure paths release it.
     */
    @JvmField
    var recorder: FFmpegFrameRecorder? = null
    var grabber: FFmpegFrameGrabber? =null

    companion object {
        /**
         * These are shared by all instances; run() resets them at the start of each save. They
         * are set and read on several threads, hence volatile.
         */
        @JvmField @Volatile
        var progressReady = true
        @Volatile
        var running = true
        @JvmField @Volatile
        var progress = 0
    }

    override fun run() {
        super.run()

        try {
            running=true
            progress = 0
            progressReady = true
            Allsave_var.songpath = PhotoEditing.mediaData
            PhotoEditing.outputLocation = getConvertedFile(
                outputPath(),
                "movie_" + System.currentTimeMillis() + ".mp4"
            )
            Allsave_var.framerate = PhotoEditing.image_gif.maxFrame
            grabber = FFmpegFrameGrabber(Allsave_var.songpath)
            // Started before the recorder is built, because the recorder takes its audio channel
            // count and sample rate from this grabber.
            grabber!!.start()
            recorder =  FFmpegFrameRecorder(
                PhotoEditing.outputLocation.path,
                PhotoEditing.fm.width,
                PhotoEditing.fm.height,
                grabber!!.audioChannels
            )
            recorder!!.format = Allsave_var.format
            // The frame rate comes from fixtime, the same value that is multiplied by recordtime1
            // to give the frame target of the loop below.
            recorder!!.setFrameRate(Allsave_var.fixtime.toDouble())
            recorder!!.videoCodec = avcodec.AV_CODEC_ID_H264
            recorder!!.setVideoOption("crf", "14")
            recorder!!.setVideoOption("preset", "ultrafast")
            recorder!!.setVideoOption("tune", "stillimage")
            recorder!!.sampleRate = grabber!!.getSampleRate()
            recorder!!.start()

            grabber!!.setTimestamp(Allsave_var.recordtime.toLong())
            var frame: Frame
            while (true) {
                // A null frame at the end of the input stops the copy before the time limit is
                // reached.
                frame = grabber!!.grabFrame() ?: break
                // getTimestamp is in microseconds, and dividing twice by 1000 gives whole seconds.
                // With recordtime 10, 9,999,999 µs gives 9 and the frame is kept, while 10,000,000
                // gives 10 > 9 and the copy stops before recording that frame.
                if (grabber!!.getTimestamp() / 1000 / 1000 > (Allsave_var.recordtime - 1).toLong()) break
                recorder!!.record(frame)
            }
            grabber!!.release()



            // Runs until progress reaches fixtime*recordtime1: with fixtime 25 and recordtime1 10
            // the target is 250. Nothing in this loop advances progress.
            while (progress < Allsave_var.fixtime * Allsave_var.recordtime1) {
                // Only one SaveBitmap is in flight at a time. After a post, progressReady stays
                // false and the loop only sleeps until it is set true again.
                if (progressReady) {

                    val msg = Message()
                    val bundle = Bundle()
                    bundle.putString(
                        "percent_key",
                        (progress * 100 / (Allsave_var.recordtime1 * Allsave_var.fixtime)).toString()
                    )
                    msg.setData(bundle)
                    handler.sendMessage(msg)
                    progressReady = false

                    // Cancellation is checked only after a progress message is sent, so
                    // interrupt() takes effect at the next ready pass. This path returns without
                    // any finish_key message and leaves progressReady true for the next save.
                    if (!running) {
                        recorder!!.release()

                        progressReady = true;

                        return
                    } else {
                        activity.runOnUiThread(SaveBitmap(this))
                    }
                }
                try {
                    // Polls every 40 ms. An interrupt from interrupt() lands here, is printed, and
                    // the loop carries on so that the running check above handles it.
                    sleep(40)
                } catch (e: InterruptedException) {
                    e.printStackTrace()

                }
            }
            // The loop ends once RecordBitmap has written the last frame, recordtime1*fixtime-1,
            // and closed the file, so the player opens a finished video.
            finish("true")

        } catch (e: FrameGrabber.Exception) {
            e.printStackTrace()
            // Only grabber and recorder exceptions are caught; both release what was opened and
            // report "false".
            failed()
        } catch (e: FrameRecorder.Exception) {
            e.printStackTrace()
            failed()
        }
    }

    /**
     * Releases what a failed save opened and tells the dialog to close without opening the player.
     */
    private fun failed() {
        try {
            grabber?.release()
            recorder?.release()
        } catch (e: Exception) {
            // Errors while releasing are only printed, so finish("false") is still sent.
            e.printStackTrace()
        }
        finish("false")
    }

    /**
     * Sends finish_key: "true" closes the dialog and opens the player, "false" reports a failure.
     */
    private fun finish(value: String) {
        val msg = Message()
        val bundle = Bundle()
        bundle.putString("finish_key", value)
        msg.setData(bundle)
        handler.sendMessage(msg)
    }


    /**
     * Creates the folder if it is missing, but not the file itself. The result is the folder path,
     * a separator and the name.
     */
    fun getConvertedFile(folder: String?, fileName: String): File {
        val mediaStorageDir: File = File(folder)
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }
        return File(mediaStorageDir.path + File.separator + fileName)
    }

    /**
     * Returns the Lovi folder under external storage with a trailing separator, creating it when
     * absent. getConvertedFile then adds another separator after it.
     */
    fun outputPath(): String {
        val downloadBasePath: String =
            Environment.getExternalStorageDirectory().toString() + File.separator + "Lovi" + File.separator

        val downloadDir: File = File(downloadBasePath)
        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }
        return downloadBasePath
    }

    override fun interrupt() {
        super.interrupt()
        running = false
        // Zeroing progress keeps the loop condition true, so run() stays in the loop until its
        // cancel check sees running false.
        progress = 0
    }

}
