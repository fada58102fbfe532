/*
 * Lists the device's photos: queryImages asks MediaStore for path, folder and date columns, and
 * onCreateView fills a three-column grid with the paths in that newest-first order through
 * TimelineAdapter. GalleryFolderFragment reuses queryImages, so both tabs read the same rows.
 */
package lovi.partical.status.videomaker.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lovi.partical.status.videomaker.data.TimelineAdapter;

/**
 * Every photo on the device, newest first, in a grid; a tap reaches the activity's ImageInterface.
 */
public class GalleryAlbumFragment extends Fragment {

    /**
     * The device's photos, newest first: column 0 is the file path, 1 the folder, 2 the date added.
     */
    static Cursor queryImages(Context context) {
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        // Three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ArrayList<String> al_imagepath = new ArrayList<>();
        Cursor cursor = queryImages(requireContext());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Only column 0, the path, is used here; the folder and date columns serve
                // GalleryFolderFragment.
                al_imagepath.add(cursor.getString(0));
            }
            cursor.close();
        }
        // The host activity must implement TimelineAdapter.ImageInterface, or this cast throws
        // ClassCastException when the view is made.
        recyclerView.setAdapter(new TimelineAdapter(getContext(), al_imagepath, (TimelineAdapter.ImageInterface) getActivity()));
        return recyclerView;
    }
}
