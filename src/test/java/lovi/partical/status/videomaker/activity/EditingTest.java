/*
 * Checks the editor against the content server's lists. setUp makes one photo and opens the editor
 * through the gallery and the preview. The first test expects tab 0 to give two effect categories
 * and tab 1 one, and tells the loaded animations apart by their widths. The second opens the frame
 * categories, taps the first to list its two frames, and waits for the tapped frame to appear over
 * the photo.
 */
package lovi.partical.status.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import lovi.partical.status.videomaker.R;
import lovi.partical.status.videomaker.adapter.GetFrameAdapter;
import lovi.partical.status.videomaker.adapter.GetFrame_List_Adapter;
import lovi.partical.status.videomaker.adapter.GetGifAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Effects and frames come from the content server's stand-in (stubs/content-server). */
@RunWith(RobolectricTestRunner.class)
public class EditingTest {
    PhotoEditing editor;

    @Before
    public void setUp() throws Exception {
        Device.register();
        Device.photo("Camera", "a.png");
        editor = Device.openEditor();
    }

    /** Taps the first effect of a category's row and waits for a composition of that width. */
    void tapEffect(RecyclerView effects, int width) throws Exception {
        Device.tap(effects, 0);
        // image_gif is static and keeps its old composition, so waiting on the width shows that
        // the tapped effect loaded, not a previous one.
        Device.idleUntil(() -> PhotoEditing.image_gif.getComposition() != null
                && PhotoEditing.image_gif.getComposition().getBounds().width() == width);
        assertTrue(PhotoEditing.image_gif.getMaxFrame() > 0);
    }

    @Test
    public void effectTapPlaysThatEffectInEachTab() throws Exception {
        // Four children are label, row, label, row: the two categories of tab 0.
        Device.idleUntil(() -> editor.panel.getChildCount() == 4);
        assertEquals("squares", ((TextView) editor.panel.getChildAt(0)).getText().toString());
        assertEquals("circles", ((TextView) editor.panel.getChildAt(2)).getText().toString());
        tapEffect((RecyclerView) editor.panel.getChildAt(3), 120);

        TabLayout tabs = editor.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // Tab 1 has one category, so a label then a row.
        Device.idleUntil(() -> editor.panel.getChildCount() == 2);
        RecyclerView effects = (RecyclerView) editor.panel.getChildAt(1);
        assertTrue(effects.getAdapter() instanceof GetGifAdapter);
        tapEffect(effects, 140);
    }

    @Test
    public void frameCategoryListsItsFramesAndTapLaysFrameOverPhoto() throws Exception {
        ImageView overlay = editor.findViewById(R.id.frame_overlay);
        assertNull(overlay.getDrawable());
        editor.findViewById(R.id.btn_frames).performClick();
        Device.idleUntil(() -> Device.lastList(editor) != null && Device.lastList(editor).getAdapter() instanceof GetFrameAdapter);
        RecyclerView categories = Device.lastList(editor);
        assertEquals(2, categories.getAdapter().getItemCount());
        // clickData rebuilds the panel at once, so the frame list is read without waiting.
        Device.tap(categories, 0);
        RecyclerView frames = Device.lastList(editor);
        assertTrue(frames.getAdapter() instanceof GetFrame_List_Adapter);
        assertEquals(2, frames.getAdapter().getItemCount());
        Device.tap(frames, 1);
        // Glide sets the drawable later on the main thread, hence the wait.
        Device.idleUntil(() -> overlay.getDrawable() != null);
    }
}
