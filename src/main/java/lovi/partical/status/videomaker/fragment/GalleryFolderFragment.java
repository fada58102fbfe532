/*
 * Groups photos by folder: onCreateView walks the same newest-first rows as GalleryAlbumFragment
 * and builds one Model_images per folder name for GalleryFolderAdapter. A folder tap calls
 * FolderImageData, which turns the same RecyclerView into a three-column grid of that folder's
 * paths.
 */
package lovi.partical.status.videomaker.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import lovi.partical.status.videomaker.Util.Model_images;
import lovi.partical.status.videomaker.adapter.FolderImagesAdapter;
import lovi.partical.status.videomaker.adapter.GalleryFolderAdapter;

/**
 * The device's photos grouped by folder, newest folder first; a tap on a folder shows its photos,
 * and a tap on one of those reaches the activity's FolderImageListInterface.
 */
public class GalleryFolderFragment extends Fragment implements GalleryFolderAdapter.FolderImageInterface {
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps folders in the order first met; because rows come newest first, the folder holding
        // the newest photo comes first.
        LinkedHashMap<String, Model_images> folders = new LinkedHashMap<>();
        Cursor cursor = GalleryAlbumFragment.queryImages(requireContext());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 1, the folder name, is the key; e.g. rows Camera 1000, Pictures 999,
                // Camera 998 give Camera with two paths and timestamp 1000, then Pictures with
                // one.
                Model_images model_images = folders.get(cursor.getString(1));
                if (model_images == null) {
                    model_images = new Model_images();
                    model_images.setStr_folder(cursor.getString(1));
                    model_images.setAl_imagepath(new ArrayList<>());
                    // Set only when the folder is created, so it holds the date of the folder's
                    // newest photo.
                    model_images.setTimestamp(cursor.getLong(2));
                    folders.put(cursor.getString(1), model_images);
                }
                model_images.getAl_imagepath().add(cursor.getString(0));
            }
            cursor.close();
        }
        recyclerView.setAdapter(new GalleryFolderAdapter(getContext(), new ArrayList<>(folders.values()), this));
        return recyclerView;
    }

    @Override
    public void FolderImageData(ArrayList<String> arrayList) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Uses the same RecyclerView as the folder list, so the folder list is replaced; the host
        // activity must implement FolderImageListInterface or the cast throws.
        recyclerView.setAdapter(new FolderImagesAdapter(getContext(), arrayList, (FolderImagesAdapter.FolderImageListInterface) getActivity()));
    }
}
