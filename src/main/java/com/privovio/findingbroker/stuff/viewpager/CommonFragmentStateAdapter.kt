package com.privovio.findingbroker.stuff.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Shows a list of [ViewPager2Item]s; pages are told apart by their ids, so a new list keeps the
 * fragments of pages that stay.
 */
class CommonFragmentStateAdapter : FragmentStateAdapter {

    constructor(fragment: Fragment) : super(fragment)
    constructor(activity: FragmentActivity) : super(activity)

    private var items: List<ViewPager2Item> = emptyList()

    /** Shows [list]; [commitCallback] runs once the adapter holds it. */
    fun submitList(list: List<ViewPager2Item>, commitCallback: Runnable? = null) {
        items = list.toList()
        notifyDataSetChanged()
        commitCallback?.run()
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = items[position].createFragment()

    override fun getItemId(position: Int): Long = items[position].id

    override fun containsItem(itemId: Long): Boolean = items.any { it.id == itemId }
}
