/*
 * Tests for saving the edited photo as an MP4, run under Robolectric. setUp opens the editor with
 * one photo and picks the first item of the panel's second list, then waits for
 * PhotoEditing.image_gif to have a composition. saveWith starts a save and waits for the progress
 * dialog to close. It then checks that recordtime1 × fixtime frames were written, reads the file
 * back with FFmpegFrameGrabber and opens the player activity from the started intent. The other
 * tests cover a song file that does not exist and cancelling the dialog mid-save.
 */
package lovi.partical.status.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;

import java.io.File;

import lovi.partical.status.videomaker.Allsave_var;
import lovi.partical.status.videomaker.R;
import lovi.partical.status.videomaker.Savevideo;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    PhotoEditing editor;

    @Before
    public void setUp() throws Exception {
        Device.register();
        Device.photo("Camera", "a.png");
        // With recordtime1 at 1, the expected frame count in saveWith is 1 × fixtime.
        Allsave_var.recordtime1 = 1;
        editor = Device.openEditor();
        // The panel must hold four children before child 1 is cast to a RecyclerView and tapped.
        Device.idleUntil(() -> editor.panel.getChildCount() == 4);
        Device.tap((RecyclerView) editor.panel.getChildAt(1), 0);
        Device.idleUntil(() -> PhotoEditing.image_gif.getComposition() != null);
    }

    /** Saves with song and checks the dialog, the player's intent and the file read back. */
    void saveWith(String song, int sampleRate) throws Exception {
        PhotoEditing.mediaData = song;
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(PhotoEditing.dialog.isShowing());
        // The dialog closes and the player opens only once every frame is written.
        int[] writtenAtClose = {-1};
        // The listener stores Savevideo.progress at the moment of dismissal, so the assertion
        // below proves that every frame was written before the dialog closed.
        PhotoEditing.dialog.setOnDismissListener(d -> writtenAtClose[0] = Savevideo.progress);
        Device.idleUntil(() -> !PhotoEditing.dialog.isShowing());
        assertEquals(Allsave_var.recordtime1 * Allsave_var.fixtime, writtenAtClose[0]);
        assertTrue(((TextRoundCornerProgressBar) PhotoEditing.dialog.findViewById(R.id.progress_bar)).getProgress() > 0);
        Intent player = shadowOf(editor).getNextStartedActivity();
        assertEquals(Videoplayer_activity.class.getName(), player.getComponent().getClassName());
        File video = new File(player.getStringExtra("video_url"));
        assertEquals("Lovi", video.getParentFile().getName());
        assertTrue(video.getName().endsWith(".mp4"));
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(video)) {
            grabber.start();
            // Matching the song's sample rate shows that the audio came from the mediaData set
            // above, not from an earlier song.
            assertEquals(sampleRate, grabber.getSampleRate());
            int frames = 0;
            // grabImage returns null at the end of the stream, so this loop counts video frames
            // only.
            while (grabber.grabImage() != null) {
                frames++;
            }
            assertEquals(Allsave_var.recordtime1 * Allsave_var.fixtime, frames);
        }
        // A player built from the same intent must point its VideoView at the saved file.
        VideoView view = Robolectric.buildActivity(Videoplayer_activity.class, player).setup().get().videoView;
        assertEquals(video.getPath(), shadowOf(view).getVideoPath());
    }

    @Test
    public void saveWritesVideoWithLatestSongAndPlaysIt() throws Exception {
        // The two songs use different sample rates, so the second save can only pass if it used
        // the latest song.
        saveWith(Device.song("Alpha", 22050), 22050);
        saveWith(Device.song("Beta", 44100), 44100);
    }

    @Test
    public void songThatCannotBeReadClosesTheDialogWithoutPlayer() throws Exception {
        // This path points to a file that is never created, so reading the song fails.
        PhotoEditing.mediaData = new File(Environment.getExternalStorageDirectory(), "Music/Gone.wav").getPath();
        editor.findViewById(R.id.btn_save).performClick();
        // Waiting for the save thread to end, not just for the dialog to close, lets the
        // assertions see the final state.
        Device.idleUntil(() -> !editor.savevideo.isAlive());
        assertFalse(PhotoEditing.dialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(editor.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheDialogStopsTheSave() throws Exception {
        PhotoEditing.mediaData = Device.song("Alpha", 22050);
        editor.findViewById(R.id.btn_save).performClick();
        // Cancelling only after at least one frame is written tests stopping a save that is
        // already running.
        Device.idleUntil(() -> Savevideo.progress > 0);
        PhotoEditing.dialog.cancel();
        Device.idleUntil(() -> !editor.savevideo.isAlive());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
