package lovi.partical.status.videomaker.adapter;

import android.content.Context;

import java.util.ArrayList;

import lovi.partical.status.videomaker.data.TimelineAdapter;

/**
 * The photos of one folder, in the same square grid as the Photos tab; a tap hands the photo's
 * path to the callback.
 */
public class FolderImagesAdapter extends TimelineAdapter {

    public interface FolderImageListInterface {
        void FolderImageListData(String path);
    }

    public FolderImagesAdapter(Context context, ArrayList<String> al_imagepath, FolderImageListInterface folderImageListInterface) {
        super(context, al_imagepath, folderImageListInterface::FolderImageListData);
    }
}
