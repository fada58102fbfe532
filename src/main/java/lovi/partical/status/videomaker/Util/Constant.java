/*
 * Holds shared constants: folder paths under MakeVideo on external storage, two key strings, a
 * static song list, and a helper that decodes an image file.
 */
package lovi.partical.status.videomaker.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.util.ArrayList;

import lovi.partical.status.videomaker.adapter.SdCardSongModel;

public class Constant {

    public static final String PATH_VIDEO = Environment.getExternalStorageDirectory() + "/MakeVideo/Myvideo/";
    public static final String PATH_TEMP = Environment.getExternalStorageDirectory() + "/MakeVideo/.Temp/";
    /**
     * PATH holds the same folder string as PATH_VIDEO.
     */
    public static final String PATH = Environment.getExternalStorageDirectory() + "/MakeVideo/Myvideo/";
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory() + "/MakeVideo/TempPhoto/";

    /**
     * The list is one static, mutable instance that every caller shares.
     */
    public static ArrayList<SdCardSongModel> sdCardSongModels = new ArrayList<>();

    /**
     * The content server's address: the system property videomaker.server points a run elsewhere,
     * e.g. http://127.0.0.1:8000/ for the stand-in in stubs/content-server.
     */
    public static final String SERVER = System.getProperty("videomaker.server", "http://203.0.113.10:3004/");

    /**
     * These are string keys whose value is their own name.
     */
    public static final String IMAGE = "IMAGE";
    public static final String IMAGE_ARR = "IMAGE_ARR";

    /**
     * Returns null both when decodeFile cannot decode the file and when it throws, so callers must
     * check for null.
     */
    public static Bitmap getBitmapFromLocalPath(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }
}
