/*
 * A data holder for a folder of images: its name, a list of image paths, and a timestamp. The
 * setter stores the list reference it is given, so later changes to that list show through the
 * getter.
 */
package lovi.partical.status.videomaker.Util;

import java.util.ArrayList;

public class Model_images {
    public String Str_folder;
    public ArrayList<String> Al_imagepath;
    public long Timestamp;

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }

    public ArrayList<String> getAl_imagepath() {
        return Al_imagepath;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        Al_imagepath = al_imagepath;
    }

    public String getStr_folder() {
        return Str_folder;
    }

    public void setStr_folder(String str_folder) {
        Str_folder = str_folder;
    }
}
