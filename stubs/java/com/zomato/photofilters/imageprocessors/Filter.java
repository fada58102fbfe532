// Stand-in for the photo filter library's Filter type, which no registry serves: the project's
// Interface/FiltersListFragmentListener names the type and uses nothing of it.
package com.zomato.photofilters.imageprocessors;

public class Filter {
}
