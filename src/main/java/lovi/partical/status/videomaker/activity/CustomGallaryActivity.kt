/*
 * Shows a two-tab image picker, photos and folders, by binding a ViewPager of two fragments to a
 * TabLayout. The fragments call back through the two adapter interfaces this activity implements.
 * Either callback opens Previewactivity for the chosen path with fromaddit set to false. The
 * shared chechBack flag is cleared whenever the user leaves with Back.
 */
package lovi.partical.status.videomaker.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import lovi.partical.status.videomaker.R
import lovi.partical.status.videomaker.adapter.FolderImagesAdapter
import lovi.partical.status.videomaker.data.TimelineAdapter
import lovi.partical.status.videomaker.fragment.GalleryAlbumFragment
import lovi.partical.status.videomaker.fragment.GalleryFolderFragment

class CustomGallaryActivity : AppCompatActivity(),
    TimelineAdapter.ImageInterface,
    FolderImagesAdapter.FolderImageListInterface {
    var context: Context? = null

    var viewPager: ViewPager? = null


    companion object {
        /**
         * Shared across instances and visible to Java callers. This class only resets it on Back
         * and never sets it.
         */
        @JvmField
        var chechBack = false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_custom_gallary)
        context = this


        viewPager = findViewById<ViewPager>(R.id.view_pager)

        // Create an adapter that knows which fragment should be shown on each page
        val adapter = SimpleFragmentPagerAdapter(this, supportFragmentManager)

        // Set the adapter onto the view pager
        viewPager!!.setAdapter(adapter)

        // Give the TabLayout the ViewPager
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        // The tabs take their count and titles from the adapter, so tab order matches the pages
        // from getItem.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun ImageData(path: String) {
        val intent = Intent(this, Previewactivity::class.java)
        // The extras are the same as in FolderImageListData, so a pick from either tab opens the
        // preview the same way.
        intent.putExtra("uri", path)
        intent.putExtra("fromaddit",false)
        startActivity(intent)
    }

    override fun FolderImageListData(path: String) {
        val intent = Intent(this, Previewactivity::class.java)
        intent.putExtra("uri", path)
        intent.putExtra("fromaddit",false)
        startActivity(intent)
    }


    /**
     * fm!! throws if the manager is null. getItem is called only when a page's fragment is not
     * already held by the manager.
     */
    inner class SimpleFragmentPagerAdapter(private val mContext: Context, fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {


        override fun getItem(position: Int): Fragment {
            // Any position other than 0 gives the folder page, and getCount limits positions to 0
            // and 1.
            return if (position == 0) {
                GalleryAlbumFragment()
            } else {
                GalleryFolderFragment()
            }
        }


        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> mContext.getString(R.string.photos)
                1 -> mContext.getString(R.string.folder)
                else -> {
                    // Reached only for positions beyond getCount, which the tabs never request.
                    null
                }
            }
        }


        override fun getCount(): Int {
            return 2
        }

    }

    override fun onBackPressed() {
        // Whatever its value, the flag is false once Back is handled, and then the default Back
        // behaviour runs.
        if (chechBack) {
            chechBack = false
        }
        super.onBackPressed()
    }
}
