/*
 * Serves a fixed list of fragments to a ViewPager, saving the state of off-screen pages, with
 * optional titles by position and only the current page resumed.
 */
package com.veldavio.lanlinghui.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

open class RxStatePagerAdapter : FragmentStatePagerAdapter {

    private val fragments: List<Fragment>
    private val titles: List<String>?

    constructor(fm: FragmentManager, fragments: List<Fragment>, titles: List<String>?) : super(
        fm,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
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

    override fun getPageTitle(position: Int): CharSequence? {
        // Null or empty titles fall back to the base title.
        return if (titles == null || titles!!.isEmpty()) {
            super.getPageTitle(position)
        } else {
            titles!![position]
        }
    }

    /**
     * Reporting POSITION_NONE for every item makes notifyDataSetChanged drop and recreate all
     * pages instead of keeping them.
     */
    override fun getItemPosition(`object`: Any): Int {
        return FragmentStatePagerAdapter.POSITION_NONE
    }
}
