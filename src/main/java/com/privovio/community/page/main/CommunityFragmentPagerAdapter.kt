/*
 * Pages the community tabs through a FragmentStateAdapter and adds a reflective lookup of the
 * fragment already created for a position.
 */
package com.privovio.community.page.main

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlin.reflect.full.superclasses

/**
 * Reads the adapter's private mFragments map, which is keyed by item id, so position 2 with
 * default ids looks up key 2L. Returns null when that fragment is not yet created or when the
 * receiver's direct superclass is not FragmentStateAdapter.
 */
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
internal fun FragmentStateAdapter.getItem(position: Int): Fragment? {

    val superClass = this::class.superclasses
        .firstOrNull { superClass ->
            superClass == FragmentStateAdapter::class
        }

    val itemIdField = superClass?.java?.getDeclaredField("mFragments")

    if (itemIdField != null) {
        itemIdField.isAccessible = true

        val sparseArray = itemIdField.get(this) as LongSparseArray<Fragment>
        return sparseArray[getItemId(position)]
    }

    return null
}

/**
 * The community's tabs: one fragment for each page, made when the tab is first shown.
 */
internal class CommunityFragmentPagerAdapter(
    fragment: Fragment,
    private val pages: List<Page>
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position].fragment
}
