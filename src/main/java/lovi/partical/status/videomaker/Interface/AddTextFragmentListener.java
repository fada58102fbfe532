/*
 * A callback that receives the typeface, text and color for added text.
 */
package lovi.partical.status.videomaker.Interface;

import android.graphics.Typeface;

public interface AddTextFragmentListener {
    void onAddTextButtonClick(Typeface textFont,String text,int color);
}
