/*
 * Serves a fixed list of fragments to a ViewPager, with optional titles taken by position. Only
 * the current page is resumed; other pages stay started.
 */
package com.veldavio.lanlinghui.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

open class RxPagerAdapter : FragmentPagerAdapter {

    private val fragments: List<Fragment>
    private val titles: List<String>?

    constructor(fm: FragmentManager, fragments: List<Fragment>, titles: List<String>?) : super(
        fm,
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        this.fragments = fragments
        this.titles = titles
    }

    constructor(fm: FragmentManager, fragments: List<Fragment>) : this(fm, fragments, null)


    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Using the fragment's hash code as the id ties cached fragments to the instance rather than
     * the position.
     */
    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are indexed by the same position, so a non-empty list shorter than fragments
        // throws.
        return if (titles == null || titles!!.isEmpty()) {
            super.getPageTitle(position)
        } else {
            titles!![position]
        }
    }
}
