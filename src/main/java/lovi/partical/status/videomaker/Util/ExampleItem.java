/*
 * A data holder for one item with movie name, gif name, frame, category and effect-category
 * strings. Each field has a getter and setter that store or return the value without checks.
 */
package lovi.partical.status.videomaker.Util;

public class ExampleItem {

    /**
     * This field is package-private, unlike the others, so code outside this package reaches it
     * only through getMov_name and setMov_name.
     */
    String mov_name;
    public String gif_name;
    public String frame;
    public String category;
    public String effect_cat;


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getGif_name() {
        return gif_name;
    }

    public void setGif_name(String gif_name) {
        this.gif_name = gif_name;
    }

    public String getMov_name() {
        return mov_name;
    }

    public void setMov_name(String mov_name) {
        this.mov_name = mov_name;
    }

    public String getEffect_cat() {
        return effect_cat;
    }

    public void setEffect_cat(String effect_cat) {
        this.effect_cat = effect_cat;
    }

}
