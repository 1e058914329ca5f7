/*
 * Feeds the home pages to ViewPager2 through an AsyncListDiffer. Each page's fragment comes from
 * HomePage.create, and its stable id is the HomePage id. Until submitList commits, currentList is
 * empty, so the pager shows no pages.
 */
package com.privovio.publicfeature.order.feature.home

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.publicfeature.order.Brokerage

class HomeFragmentStateAdapter(
    private val brokerage: Brokerage,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Built lazily on first use; items are matched by id, and because each enum constant is a
     * single instance, hashCode equality also means the same content.
     */
    private val differ: AsyncListDiffer<HomePage> by lazy {
        AsyncListDiffer(this, object : DiffUtil.ItemCallback<HomePage>() {
            override fun areItemsTheSame(oldItem: HomePage, newItem: HomePage): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: HomePage, newItem: HomePage): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }
        })
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * FragmentStateAdapter keys saved fragment state by this id; here it is the ordinal, so a page
     * keeps its state across list updates.
     */
    override fun getItemId(position: Int): Long {
        return differ.currentList[position].id
    }

    /**
     * Lets the adapter drop fragments whose page is no longer in currentList.
     */
    override fun containsItem(itemId: Long): Boolean {
        return differ.currentList.any { it.id == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        val item = differ.currentList[position]
        return item.create(brokerage)
    }

    /**
     * submitCallback runs once newList has become currentList, after any diff is done.
     */
    fun submitList(newList: List<HomePage>, submitCallback: () -> Unit) {
        differ.submitList(newList) {
            submitCallback()
        }
    }
}
