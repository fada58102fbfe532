package lovi.partical.status.videomaker;

import android.os.Environment;

import java.io.File;

import lovi.partical.status.videomaker.activity.PhotoEditing;

/**
 * Shared settings for video export, held in static fields.
 */
public class Allsave_var {

    public static final String  videoFolderPath           = Environment.getExternalStorageDirectory().getPath() + "/Lovi/Myvideo/";
    /**
     * songpath is copied from PhotoEditing.mediaData at the start of each save (Savevideo.run), so
     * it follows the latest pick; savepath is copied once, when this class is first loaded.
     */
    public static       String  songpath                  = PhotoEditing.mediaData;
    public static       File    savepath                  = PhotoEditing.outputLocation;
    public static       int     recordtime                = 30;
    public static       int     fixtime                   = 30;
    public static       int     recordtime1               = 30;
    public static       String  format                    = "mp4";
    public static       float   framerate                 = 0;
}
