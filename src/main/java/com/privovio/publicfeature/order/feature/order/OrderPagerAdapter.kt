/*
 * Supplies a ViewPager2 with sub-page fragments taken from a list of InformationPage values. Each
 * new list goes through an AsyncListDiffer, which matches pages by tag and notifies this adapter
 * of inserts, moves and removals. Item ids come from the tag's hashCode, and getItemId and
 * containsItem together let FragmentStateAdapter keep or drop each page's fragment and saved state
 * across updates.
 */
package com.privovio.publicfeature.order.feature.order

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.publicfeature.order.feature.order.data.InformationPage

/**
 * 子頁面Fragment Adapter
 */
internal class OrderPagerAdapter: FragmentStateAdapter {
    //region Adapter的建構式
    constructor(fragmentActivity: FragmentActivity): super(fragmentActivity)

    constructor(fragment: Fragment): super(fragment)

    constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ): super(fragmentManager, lifecycle)
    //endregion

    private val differ: AsyncListDiffer<InformationPage> by lazy {
        AsyncListDiffer(this, SubPageDiffUtilCallback())
    }

    override fun getItemId(position: Int): Long {
        // Uses the same tag hash as containsItem, so a page keeps its id and its fragment when it
        // moves to another position.
        return differ.currentList[position].tag.hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // For example, after submitting [A, B] and then [B], A's id is no longer found, so
        // FragmentStateAdapter removes A's fragment and its saved state.
        return differ.currentList.any { it.tag.hashCode().toLong() == itemId }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the fragment already held by the page instead of building a new one.
        return differ.currentList[position].fragment
    }

    /**
     * 傳入新的InformationPage
     *
     * @param items 新的InformationPage
     */
    fun submitList(items: List<InformationPage>) {
        // The diff runs off the main thread. currentList and the item count change only when it
        // completes, and a newer submission supersedes one still in progress.
        differ.submitList(items)
    }

    /**
     * 子頁面專用的DiffUtilCallback
     * 用來比較InformationPage的差異
     */
    private class SubPageDiffUtilCallback: DiffUtil.ItemCallback<InformationPage>() {
        override fun areItemsTheSame(oldItem: InformationPage, newItem: InformationPage): Boolean {
            return oldItem.tag == newItem.tag
        }

        override fun areContentsTheSame(
            oldItem: InformationPage,
            newItem: InformationPage
        ): Boolean {
            // Relies on InformationPage's equals; a false result reports the page as changed.
            return oldItem == newItem
        }
    }
}
