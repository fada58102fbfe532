/*
 * A callback that receives a chosen filter from the photofilters library.
 */
package lovi.partical.status.videomaker.Interface;

import com.zomato.photofilters.imageprocessors.Filter;

public interface FiltersListFragmentListener {
    void onFilterSelected(Filter filter);
}
