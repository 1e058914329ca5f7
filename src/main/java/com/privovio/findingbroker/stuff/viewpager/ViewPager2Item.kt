package com.privovio.findingbroker.stuff.viewpager

import androidx.fragment.app.Fragment

/**
 * One page of a ViewPager2: its tab title, a stable id and the fragment it shows.
 */
interface ViewPager2Item {
    val title: String
    val id: Long
    fun createFragment(): Fragment
}
