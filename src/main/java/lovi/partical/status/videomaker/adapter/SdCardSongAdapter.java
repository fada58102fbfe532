/*
 * Lists songs from the shared static list Constant.sdCardSongModels, showing each song's name and
 * formatted duration. Previews play through the static PhotoEditing.mediaPlayer, which this
 * adapter shares with that activity, creating, stopping and releasing it. Tapping a row plays that
 * song and stops any other one, and tapping the playing row again stops it.
 * currentSelectedPosition records the chosen row, and notifyDataSetChanged rebinds all rows so
 * only that row shows the use button. That button stops playback and sends the song's url and name
 * to MediaInterface.
 */
package lovi.partical.status.videomaker.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lovi.partical.status.videomaker.R;
import lovi.partical.status.videomaker.Util.Constant;
import lovi.partical.status.videomaker.activity.PhotoEditing;

public class SdCardSongAdapter extends RecyclerView.Adapter<SdCardSongAdapter.ViewHolder> {
    MediaPlayer mp;
    Context context;
    MediaInterface mediaInterface;
    /**
     * -1 means no row is selected, so at first no row shows the use button.
     */
    private int currentSelectedPosition = -1;

    public interface MediaInterface {
        void MeadiaData(String url, String filename);
    }

    public SdCardSongAdapter(Context context, MediaInterface mediaInterface) {
        this.context = context;
        this.mediaInterface = mediaInterface;
    }

    public SdCardSongAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SdCardSongAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sdsong, parent, false));
    }

    public void onBindViewHolder(@NonNull SdCardSongAdapter.ViewHolder holder, final int position) {
        Constant.sdCardSongModels.get(position).getName().substring(Constant.sdCardSongModels.get(position).getName().lastIndexOf("/") + 1);
        holder.name.setText(Constant.sdCardSongModels.get(position).getName());
        // The model's duration is taken as milliseconds and turned into a label by
        // convertDuration.
        String durationString = convertDuration(Constant.sdCardSongModels.get(position).getDuration());
        holder.duration.setText(durationString);
        Log.d("getname", Constant.sdCardSongModels.get(position).getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any other song already playing is stopped and released before a new player is
                // created, so only one preview plays at a time.
                if (PhotoEditing.mediaPlayer != null && currentSelectedPosition != position) {
                    stopPlaying();
                    // MediaPlayer.create returns null when the source cannot be prepared, which is
                    // why start is guarded by the null check that follows.
                    PhotoEditing.mediaPlayer = MediaPlayer.create(context, Uri.parse(Constant.sdCardSongModels.get(position).getUrl()));
                    if (PhotoEditing.mediaPlayer != null) {
                        PhotoEditing.mediaPlayer.start();
                    }
                    currentSelectedPosition = position;
                    // Rebinds every row so the use button moves to the newly selected row and
                    // leaves the old one.
                    notifyDataSetChanged();
                } else if (currentSelectedPosition == position && PhotoEditing.mediaPlayer != null) {
                    // A tap on the playing row stops it; with no player, the tap below replays it.
                    stopPlaying();
                } else {
                    // No player exists on this path, for example on the first tap, so nothing
                    // needs to be stopped before creating one.
                    PhotoEditing.mediaPlayer = MediaPlayer.create(context, Uri.parse(Constant.sdCardSongModels.get(position).getUrl()));
                    if (PhotoEditing.mediaPlayer != null) {
                        PhotoEditing.mediaPlayer.start();
                    }
                    currentSelectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        // The selected row shows the button, and the return skips the hiding step below.
        if (currentSelectedPosition == position) {
            holder.btn_use.setVisibility(View.VISIBLE);
            holder.btn_use.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Playback is stopped and released before the song is handed over, so the
                    // preview does not keep playing after the choice.
                    stopPlaying();
                    mediaInterface.MeadiaData(Constant.sdCardSongModels.get(position).getUrl(), Constant.sdCardSongModels.get(position).getName());
                }
            });
            return;
        }
        // Recycled holders may come from the selected row, so the button must be hidden again
        // explicitly here.
        holder.btn_use.setVisibility(View.GONE);
    }

    public int getItemCount() {
        return Constant.sdCardSongModels.size();
    }

    // Formats a duration in milliseconds as "m:ss", or "h:m:ss" when at least one hour.
    public static String convertDuration(long duration) {
        String out = null;
        long hours;
        try {
            // Worked example: 3,725,000 ms gives hours 1, rest 125,000, minutes 2 and seconds 5,
            // which produces "1:2:05". Minutes are not zero-padded except when they are zero, so
            // 65,000 gives "1:05" and 5,000 gives "00:05".
            hours = duration / 3600000;
            long rest = duration - (3600000 * hours);
            long minutesValue = rest / 60000;
            String minutes = String.valueOf(minutesValue);
            if (minutes.equals("0")) {
                minutes = "00";
            }
            String seconds = String.valueOf((rest - minutesValue * 60000) / 1000);
            // Seconds are always shown as two digits, so 5 becomes "05".
            if (seconds.length() < 2) {
                seconds = "0" + seconds;
            }
            if (hours > 0) {
                out = hours + ":" + minutes + ":" + seconds;
            } else {
                out = minutes + ":" + seconds;
            }
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return out;
        }
    }

    /**
     * Stops and releases the player, then clears the static field, so later null checks treat the
     * player as gone and the next tap creates a fresh one.
     */
    private void stopPlaying() {
        if (PhotoEditing.mediaPlayer != null) {
            PhotoEditing.mediaPlayer.stop();
            PhotoEditing.mediaPlayer.release();
            PhotoEditing.mediaPlayer = null;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button btn_use;
        TextView duration;
        FrameLayout frame_layout;
        LinearLayout li;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.song_name);
            this.duration = itemView.findViewById(R.id.music_duration);
            this.li = itemView.findViewById(R.id.linearLayout_selected);
            this.btn_use = itemView.findViewById(R.id.btn_use);
            this.frame_layout = itemView.findViewById(R.id.frame_layout);
        }
    }
}
