/*
 * Tests for the editor's music list, run under Robolectric. Two songs are added, and each row is
 * checked for its name and a duration of "00:01". Tapping a row starts and stops a preview player
 * held in PhotoEditing.mediaPlayer, and the use button stops the preview and stores the song's
 * path in PhotoEditing.mediaData. A second test checks SdCardSongAdapter.convertDuration on inputs
 * with minutes and hours.
 */
package lovi.partical.status.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lovi.partical.status.videomaker.R;
import lovi.partical.status.videomaker.adapter.SdCardSongAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Test
    public void songListPreviewsAndUsesTappedSong() throws Exception {
        Device.register();
        Device.photo("Camera", "a.png");
        Device.song("Alpha", 22050);
        String beta = Device.song("Beta", 44100);
        // Every source reports 1000 ms, so each row must show "00:01": 1000 ms is 1 second and 0
        // minutes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PhotoEditing editor = Device.openEditor();
        editor.findViewById(R.id.btn_music).performClick();
        RecyclerView songs = Device.lastList(editor);
        // Both rows must have view holders before the loop reads them, or the lookup would return
        // null.
        Device.idleUntil(() -> songs.findViewHolderForAdapterPosition(1) != null);
        for (int i = 0; i < 2; i++) {
            View row = songs.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(i == 0 ? "Alpha" : "Beta", ((TextView) row.findViewById(R.id.song_name)).getText().toString());
            assertEquals("00:01", ((TextView) row.findViewById(R.id.music_duration)).getText().toString());
        }

        Device.tap(songs, 1);
        assertTrue(PhotoEditing.mediaPlayer.isPlaying());
        // A second tap on the same row stops the preview and clears the static player to null, and
        // a third tap starts it again.
        Device.tap(songs, 1);
        assertNull(PhotoEditing.mediaPlayer);
        Device.tap(songs, 1);
        assertTrue(PhotoEditing.mediaPlayer.isPlaying());
        Device.idleUntil(() -> songs.findViewHolderForAdapterPosition(1) != null);
        songs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_use).performClick();
        assertNull(PhotoEditing.mediaPlayer);
        assertEquals(beta, PhotoEditing.mediaData);
    }

    @Test
    public void convertDurationGivesMinutesSecondsAndHours() {
        assertEquals("00:05", SdCardSongAdapter.convertDuration(5000));
        // 125000 ms is 125 s, or 2 min 5 s; the minutes are not padded but the seconds are.
        assertEquals("2:05", SdCardSongAdapter.convertDuration(125000));
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s.
        assertEquals("1:2:05", SdCardSongAdapter.convertDuration(3725000));
    }
}
