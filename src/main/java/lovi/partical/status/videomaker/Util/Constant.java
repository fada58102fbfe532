package lovi.partical.status.videomaker.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.util.ArrayList;

import lovi.partical.status.videomaker.adapter.SdCardSongModel;

public class Constant {

    /**
     * PATH_VIDEO and PATH resolve to the same folder.
     */
    public static final String PATH_VIDEO = Environment.getExternalStorageDirectory() + "/MakeVideo/Myvideo/";
    public static final String PATH_TEMP = Environment.getExternalStorageDirectory() + "/MakeVideo/.Temp/";
    public static final String PATH = Environment.getExternalStorageDirectory() + "/MakeVideo/Myvideo/";
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory() + "/MakeVideo/TempPhoto/";

    public static ArrayList<SdCardSongModel> sdCardSongModels = new ArrayList<>();

    public static final String IMAGE = "IMAGE";
    public static final String IMAGE_ARR = "IMAGE_ARR";

    /**
     * Returns null when decoding fails or throws, so callers must check for null before using the
     * bitmap.
     */
    public static Bitmap getBitmapFromLocalPath(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }
}
