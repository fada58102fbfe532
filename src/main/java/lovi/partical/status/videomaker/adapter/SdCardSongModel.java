package lovi.partical.status.videomaker.adapter;

/**
 * One song on the device: its title, its duration in milliseconds and its file path.
 */
public class SdCardSongModel {
    String name;
    long duration;
    String url;

    public SdCardSongModel(String name, long duration, String url) {
        this.name = name;
        this.duration = duration;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }
}
