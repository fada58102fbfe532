/*
 * Checks the launcher gallery and the preview. setUp makes three photos, a and c in Camera and b
 * in Pictures, whose dates put them in the order a, b, c. The tests read each tab's RecyclerView
 * from its fragment, tap a cell, and check the intent that would start the preview for the tapped
 * path. The last test builds the preview straight from an intent and checks that it shows the
 * photo and passes the path on to the editor.
 */
package lovi.partical.status.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import lovi.partical.status.videomaker.R;
import lovi.partical.status.videomaker.Util.Constant;
import lovi.partical.status.videomaker.fragment.GalleryAlbumFragment;
import lovi.partical.status.videomaker.fragment.GalleryFolderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    String newest, camera2, other;
    CustomGallaryActivity gallery;

    @Before
    public void setUp() throws Exception {
        Device.register();
        // Made first, so it has the highest date_added and heads the Photos list.
        newest = Device.photo("Camera", "a.png");
        other = Device.photo("Pictures", "b.png");
        camera2 = Device.photo("Camera", "c.png");
        gallery = Robolectric.buildActivity(CustomGallaryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each fragment's view is the RecyclerView it built in onCreateView; the result is null when
     * no fragment of that type exists.
     */
    RecyclerView page(Class<? extends Fragment> type) {
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView();
            }
        }
        return null;
    }

    void assertPreviewOf(String path) {
        // Robolectric does not launch the activity, so this returns the intent the tap would have
        // started.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Previewactivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("uri"));
    }

    @Test
    public void launcherShowsPhotosAndFolderTabs() {
        TabLayout tabs = gallery.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Photos", tabs.getTabAt(0).getText().toString());
        assertEquals("Folder", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void photosTabListsEveryPhotoAndTapOpensPreview() throws Exception {
        RecyclerView photos = page(GalleryAlbumFragment.class);
        assertEquals(3, photos.getAdapter().getItemCount());
        // Position 1 is b, the second newest of a, b, c.
        Device.tap(photos, 1);
        assertPreviewOf(other);
    }

    @Test
    public void folderTabCountsPhotosAndOpensPreviewOfFolderPhoto() throws Exception {
        RecyclerView folders = page(GalleryFolderFragment.class);
        // Waits until both folder rows are bound.
        Device.idleUntil(() -> folders.findViewHolderForAdapterPosition(1) != null);
        TextView name = folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_gallery_folder_name);
        TextView count = folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_folder_image_size);
        assertEquals("Camera", name.getText().toString());
        // Camera comes first because its first row, a, is the newest photo, and it holds a and c.
        assertEquals("(2)", count.getText().toString());
        // The folder tap swaps this same RecyclerView to Camera's photos, a then c, so position 1
        // is c.
        Device.tap(folders, 0);
        assertEquals(2, folders.getAdapter().getItemCount());
        Device.tap(folders, 1);
        assertPreviewOf(camera2);
    }

    @Test
    public void previewShowsPhotoAndOpensEditor() {
        Intent intent = new Intent().putExtra("uri", newest);
        Previewactivity preview = Robolectric.buildActivity(Previewactivity.class, intent).setup().get();
        assertNotNull(((ImageView) preview.findViewById(R.id.image_view)).getDrawable());
        preview.findViewById(R.id.btn_edit).performClick();
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(PhotoEditing.class.getName(), next.getComponent().getClassName());
        assertEquals(newest, next.getStringExtra(Constant.IMAGE));
    }
}
