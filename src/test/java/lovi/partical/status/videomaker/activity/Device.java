/*
 * Gives the Robolectric tests a device. register puts a content provider under the "media"
 * authority that answers MediaStore queries from two static row lists, and photo and song write
 * real files under external storage and add a row for each. idleUntil and tap advance the main
 * looper while background threads run, openEditor walks the app from the gallery through the
 * preview to PhotoEditing, and lastList reads the editor's panel. register must run before any
 * activity is built so the app's queries reach these rows.
 */
package lovi.partical.status.videomaker.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import lovi.partical.status.videomaker.R;
import lovi.partical.status.videomaker.fragment.GalleryAlbumFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/** The test's device: photos and songs it makes, served by a stand-in for the media provider. */
class Device {
    /**
     * Static, so shared by every test in the JVM; register empties them.
     */
    static final List<Map<String, Object>> images = new ArrayList<>();
    static final List<Map<String, Object>> audio = new ArrayList<>();

    static void register() {
        images.clear();
        audio.clear();
        // Registered under "media", the authority of MediaStore's content URIs, so the app's
        // queries land here.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                // Columns are exactly the caller's projection, and each value is looked up by
                // column name; selection and sort order are ignored, so rows come back in list
                // order.
                MatrixCursor cursor = new MatrixCursor(projection);
                // Audio URIs contain "/audio/" in their path; any other media URI gets the photo
                // rows.
                for (Map<String, Object> row : uri.getPath().contains("/audio/") ? audio : images) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // A column that a row lacks comes back null.
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** A PNG photo in folder; rows are kept in the order the provider would sort them. */
    static String photo(String folder, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // A real 40 by 30 PNG, so Bitmap decoding and Glide loads in the app succeed.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        Map<String, Object> row = new HashMap<>();
        row.put("_data", file.getPath());
        row.put("bucket_display_name", folder);
        // Dates fall by one per photo, so list order matches DATE_ADDED DESC: first photo 1000,
        // second 999, third 998.
        row.put("date_added", 1000L - images.size());
        images.add(row);
        return file.getPath();
    }

    /** A one-second silent 16-bit mono WAV song. */
    static String song(String title, int sampleRate) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Music/" + title + ".wav");
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // One second of 16-bit mono audio is two bytes per sample, e.g. 44100 Hz gives 88200
            // data bytes and a RIFF size of 88236.
            int size = sampleRate * 2;
            out.writeBytes("RIFF");
            // DataOutputStream writes big-endian while WAV fields are little-endian, hence each
            // reverseBytes.
            out.writeInt(Integer.reverseBytes(36 + size));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // Format 1 is PCM, then one channel; the byte rate is sampleRate times 2 and the block
            // align is 2 bytes.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(sampleRate));
            out.writeInt(Integer.reverseBytes(sampleRate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(size));
            out.write(new byte[size]);
        }
        Map<String, Object> row = new HashMap<>();
        row.put("title", title);
        // Matches the file's one second, in milliseconds.
        row.put("duration", 1000L);
        row.put("_data", file.getPath());
        audio.add(row);
        return file.getPath();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of 10 ms looper time plus 10 ms real sleep, about 15 seconds each;
        // the sleep lets fetch and Glide threads make progress between looper steps.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // One last idle runs anything those threads posted, and the assert fails the test if the
        // condition never held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    static void tap(RecyclerView list, int position) throws InterruptedException {
        // Waits until the RecyclerView has laid out and bound that position, since the click needs
        // its view.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher: a tap on the first photo, then the preview's button, opens the editor. */
    static PhotoEditing openEditor() throws Exception {
        CustomGallaryActivity gallery = Robolectric.buildActivity(CustomGallaryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GalleryAlbumFragment) {
                // Taps the first cell, the newest photo, on the Photos page.
                tap((RecyclerView) fragment.getView(), 0);
            }
        }
        // Robolectric records the started intent instead of launching it, so each step's activity
        // is built by hand from it.
        Intent toPreview = shadowOf(gallery).getNextStartedActivity();
        Previewactivity preview = Robolectric.buildActivity(Previewactivity.class, toPreview).setup().get();
        preview.findViewById(R.id.btn_edit).performClick();
        Intent toEditor = shadowOf(preview).getNextStartedActivity();
        return Robolectric.buildActivity(PhotoEditing.class, toEditor).setup().get();
    }

    static RecyclerView lastList(PhotoEditing editor) {
        View last = editor.panel.getChildAt(editor.panel.getChildCount() - 1);
        // getChildAt returns null on an empty panel, so an empty panel, or one whose last child is
        // a label, gives null.
        return last instanceof RecyclerView ? (RecyclerView) last : null;
    }
}
