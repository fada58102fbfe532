/*
 * A callback that receives the selected emoji, passed as a string.
 */
package lovi.partical.status.videomaker.Interface;

public interface EmojiFragmentListener {
    void onEmojiSelected(String emoji);
}
