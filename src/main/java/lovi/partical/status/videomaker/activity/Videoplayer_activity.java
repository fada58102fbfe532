/*
 * Plays the video file whose path comes in extra "video_url" in a VideoView built in code with
 * playback controls, starting at once.
 */
package lovi.partical.status.videomaker.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the saved video named by extra "video_url".
 */
public class Videoplayer_activity extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        // The controller lets the user pause and seek over the video view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("video_url"));
        videoView.start();
    }
}
