/*
 * Holds one Android permission name as a string constant: MEDIA_CONTENT_CONTROL.
 */
package lovi.partical.status.videomaker;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
