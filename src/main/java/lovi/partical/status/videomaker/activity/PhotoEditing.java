/*
 * Edits one photo. onCreate shows the photo from the intent and loads the first effects list, and
 * each button or tab change then refills the single panel with a horizontal or vertical list.
 * Effect and frame lists are fetched by fetchList on a background thread and delivered on the main
 * thread, where lastRequest drops any result that a newer panel change has overtaken. Adapters
 * call back into the four interface methods, which start a Lottie animation, open a frame
 * category, lay a frame image over the photo or remember a song. save builds the progress dialog
 * and starts a Savevideo, which gets this activity and a DialogProcess.
 */
package lovi.partical.status.videomaker.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Consumer;

import lovi.partical.status.videomaker.R;
import lovi.partical.status.videomaker.Savevideo;
import lovi.partical.status.videomaker.DialogProcess;
import lovi.partical.status.videomaker.Util.Constant;
import lovi.partical.status.videomaker.Util.ExampleItem;
import lovi.partical.status.videomaker.adapter.GetFrameAdapter;
import lovi.partical.status.videomaker.adapter.GetFrame_List_Adapter;
import lovi.partical.status.videomaker.adapter.GetGifAdapter;
import lovi.partical.status.videomaker.adapter.SdCardSongAdapter;
import lovi.partical.status.videomaker.adapter.SdCardSongModel;

/**
 * The editor: the photo (extra Constant.IMAGE) with a frame and a Lottie effect over it in "fm",
 * effects and frames from the content server in two tabs, the device's songs, and Save, which
 * writes fm's frames and the picked song to an mp4.
 */
public class PhotoEditing extends AppCompatActivity implements GetGifAdapter.GlideInterface,
        GetFrameAdapter.CatclickInterface, GetFrame_List_Adapter.FrameclickInterface, SdCardSongAdapter.MediaInterface {
    /** File path of the song the next save uses. */
    public static String mediaData;
    public static File outputLocation;
    public static Dialog dialog;
    /**
     * Static, so fm and image_gif stay reachable without a reference to the activity, and each new
     * onCreate overwrites them with its own views.
     */
    public static FrameLayout fm;
    public static LottieAnimationView image_gif;
    public static MediaPlayer mediaPlayer;

    ImageView frame_overlay;
    TabLayout tabs;
    LinearLayout panel;
    /**
     * Picks what a tab change reloads: true after the Frames button, false after the Effects
     * button and at start.
     */
    boolean showFrames;
    /**
     * The last frame list fetched, holding every frame of every category; clickData filters it, so
     * loadFrames must have filled it before a category tap.
     */
    ArrayList<ExampleItem> frames = new ArrayList<>();
    Savevideo savevideo;
    /**
     * Counter of panel changes, touched only on the main thread; a fetch keeps the value it set
     * and delivers only if no later fetch, category tap or song list has raised it since.
     */
    int lastRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editing);
        fm = findViewById(R.id.fm);
        image_gif = findViewById(R.id.image_gif);
        frame_overlay = findViewById(R.id.frame_overlay);
        panel = findViewById(R.id.panel);
        tabs = findViewById(R.id.tabs);
        // When the decode gives null, the photo view keeps what the layout set.
        Bitmap bitmap = Constant.getBitmapFromLocalPath(getIntent().getStringExtra(Constant.IMAGE));
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(bitmap);
        }
        // Tab position 0 or 1 becomes part of the server path, e.g. "effects/1/list.json" for the
        // second tab.
        tabs.addTab(tabs.newTab().setText("1"));
        tabs.addTab(tabs.newTab().setText("2"));
        // Added after both tabs, so TabLayout's selecting of the first added tab fires no load;
        // the last line of onCreate does the first load.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab does nothing; only a change to the other tab reloads
                // the current kind of list.
                if (showFrames) {
                    loadFrames();
                } else {
                    loadEffects();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.btn_effects).setOnClickListener(v -> {
            showFrames = false;
            loadEffects();
        });
        findViewById(R.id.btn_frames).setOnClickListener(v -> {
            showFrames = true;
            loadFrames();
        });
        findViewById(R.id.btn_music).setOnClickListener(v -> showSongs());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        loadEffects();
    }

    /**
     * Reads a JSON list from the content server off the main thread and hands its items to done on
     * the main thread, unless a later list was asked for since; a frame's path on the server becomes
     * its URL. A failed read gives no items.
     */
    void fetchList(String path, Consumer<ArrayList<ExampleItem>> done) {
        // Raised on the main thread before the thread starts; e.g. Effects then Frames tapped
        // quickly give requests 1 and 2, and the effects reply, arriving with 1 while lastRequest
        // is 2, is dropped.
        final int request = ++lastRequest;
        new Thread(() -> {
            ArrayList<ExampleItem> items = new ArrayList<>();
            try (InputStream in = new URL(Constant.SERVER + path).openStream()) {
                // The "\A" delimiter makes the whole stream one token, so the full body is parsed
                // as a single JSON array.
                JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ExampleItem item = new ExampleItem();
                    // A missing key yields null rather than throwing.
                    item.setEffect_cat(object.optString("effect_cat", null));
                    item.setGif_name(object.optString("gif_name", null));
                    item.setCategory(object.optString("category", null));
                    // The server's relative frame path is prefixed with Constant.SERVER so Glide
                    // can load it as a full URL; items without "frame" keep null.
                    item.setFrame(object.has("frame") ? Constant.SERVER + object.getString("frame") : null);
                    items.add(item);
                }
            } catch (IOException | JSONException e) {
                // Items parsed before an exception stay in the list and are still delivered.
                e.printStackTrace();
            }
            // Delivery and the comparison run on the main thread, where lastRequest is also
            // written, so the check needs no locking.
            runOnUiThread(() -> {
                if (request == lastRequest) {
                    done.accept(items);
                }
            });
        }).start();
    }

    /**
     * Wraps an adapter in a new, non-reversed linear list that the caller adds to panel.
     */
    RecyclerView list(RecyclerView.Adapter<?> adapter, int orientation) {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** The selected tab's effects, one row of GetGifAdapter per category. */
    void loadEffects() {
        // Captured now so the adapters get the tab the request was for, even if the user switches
        // tabs before the reply.
        final int tab = tabs.getSelectedTabPosition();
        fetchList("effects/" + tab + "/list.json", items -> {
            // Groups items by effect_cat in first-seen order; items "squares", "circles",
            // "squares" give squares with the first and third, then circles with the second.
            LinkedHashMap<String, ArrayList<ExampleItem>> categories = new LinkedHashMap<>();
            for (ExampleItem item : items) {
                categories.computeIfAbsent(item.getEffect_cat(), k -> new ArrayList<>()).add(item);
            }
            // Cleared only when the reply arrives, so the old list stays visible while loading.
            panel.removeAllViews();
            for (Map.Entry<String, ArrayList<ExampleItem>> category : categories.entrySet()) {
                TextView label = new TextView(this);
                label.setText(category.getKey());
                panel.addView(label);
                // Each category adds two children, a label then its row, so two categories make
                // four panel children.
                panel.addView(list(new GetGifAdapter(this, category.getValue(), this, tab, category.getKey()), RecyclerView.HORIZONTAL));
            }
        });
    }

    /** The selected tab's frame categories, each shown by its first frame. */
    void loadFrames() {
        final int tab = tabs.getSelectedTabPosition();
        fetchList("frames/" + tab + "/list.json", items -> {
            // Kept in full so a later category tap can find every frame of that category, not just
            // the one shown.
            frames = items;
            ArrayList<ExampleItem> categories = new ArrayList<>();
            HashSet<String> seen = new HashSet<>();
            for (ExampleItem item : items) {
                // HashSet.add returns false for a category already seen, so only each category's
                // first frame is kept; categories A, B, A give the first A and the B.
                if (seen.add(item.getCategory())) {
                    categories.add(item);
                }
            }
            panel.removeAllViews();
            panel.addView(list(new GetFrameAdapter(this, categories, this, tab), RecyclerView.HORIZONTAL));
        });
    }

    @Override
    public void GlideData(String gif) {
        // The string from the adapter is loaded as a Lottie animation by URL, which Lottie fetches
        // asynchronously, and played over the photo.
        image_gif.setAnimationFromUrl(gif);
        image_gif.playAnimation();
    }

    @Override
    public void clickData(String category, int position) {
        // Collects, in fetch order, every stored frame whose category equals the tapped one.
        ArrayList<ExampleItem> list = new ArrayList<>();
        for (ExampleItem item : frames) {
            if (category.equals(item.getCategory())) {
                list.add(item);
            }
        }
        // Raised so a frame or effect fetch still in flight cannot replace this list when it
        // returns.
        lastRequest++;
        panel.removeAllViews();
        panel.addView(list(new GetFrame_List_Adapter(this, list, this, tabs.getSelectedTabPosition()), RecyclerView.HORIZONTAL));
    }

    @Override
    public void clickframe(String frame) {
        // Glide fetches the frame URL asynchronously and sets it on the overlay view above the
        // photo.
        Glide.with(this).load(frame).into(frame_overlay);
    }

    /** The device's songs, by title. */
    void showSongs() {
        // The shared list is cleared first so repeated taps do not duplicate songs;
        // SdCardSongAdapter is given no list, and this shared one is what gets filled.
        Constant.sdCardSongModels.clear();
        // Runs on the main thread; rows sort by title A to Z, and a null cursor leaves the list
        // empty.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA},
                null, null, MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 title, 1 duration, 2 file path.
                Constant.sdCardSongModels.add(new SdCardSongModel(cursor.getString(0), cursor.getLong(1), cursor.getString(2)));
            }
            cursor.close();
        }
        // Raised so a pending effect or frame fetch does not replace the song list.
        lastRequest++;
        panel.removeAllViews();
        panel.addView(list(new SdCardSongAdapter(this, this), RecyclerView.VERTICAL));
    }

    @Override
    public void MeadiaData(String url, String filename) {
        // Only the path is kept, and a later tap replaces the earlier choice.
        mediaData = url;
    }

    /** Shows the progress dialog and starts writing the video; cancelling the dialog stops it. */
    void save() {
        // Each save gets a new dialog and a new Savevideo; the static dialog field points at the
        // newest one.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_save);
        TextRoundCornerProgressBar progressBar = dialog.findViewById(R.id.progress_bar);
        savevideo = new Savevideo(this, new DialogProcess(this, progressBar, Looper.getMainLooper()));
        // Set before show so that cancelling at any point while the dialog is up interrupts this
        // save's Savevideo.
        dialog.setOnCancelListener(d -> savevideo.interrupt());
        dialog.show();
        // Started after the dialog is shown, so the progress bar is on screen before the work
        // begins.
        savevideo.start();
    }
}
