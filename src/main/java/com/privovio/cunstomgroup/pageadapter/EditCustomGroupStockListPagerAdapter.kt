/*
 * Backs a view pager with one page fragment per custom group, titled by the group's docName, and
 * resumes only the page on screen. When a page is instantiated, the group's docNo and its index
 * are written into the fragment's arguments. After onListChange calls notifyDataSetChanged,
 * getItemPosition checks those two values against the current list. Pages whose group still sits
 * at the same index are kept, and the rest are rebuilt. The list passed to the constructor is
 * mutated in place, so the caller's list object changes too.
 */
package com.privovio.cunstomgroup.pageadapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.page.edit.EditCustomGroupSingleListPageFragment
import com.privovio.cunstomgroup.page.edit.ITransferStock
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle

class EditCustomGroupStockListPagerAdapter(
    fm: FragmentManager,
    private val dataList: MutableList<CustomGroupData>,
    private val editViewStyle: EditCustomGroupViewStyle,
    private val iTransferStock: ITransferStock
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    companion object {
        /**
         * Argument keys that instantiateItem writes and getItemPosition reads back.
         */
        private const val INVALIDATE_ARGUMENT_POSITION = "pager_arg_position"
        private const val INVALIDATE_ARGUMENT_DOC_NO = "pager_arg_doc_no"
    }

    override fun getPageTitle(position: Int): CharSequence? = dataList[position].docName

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Fragment {
        // The fragment gets only its index here, and instantiateItem adds the docNo afterwards.
        return EditCustomGroupSingleListPageFragment.newInstance(
            position,
            editViewStyle,
            iTransferStock
        )
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may hand back a fragment restored from saved state rather than a new one. Writing
        // the arguments on every call keeps even restored pages tagged with the data now at this
        // index.
        val fragment = super.instantiateItem(container, position)
        (fragment as? Fragment)?.arguments?.putString(
            INVALIDATE_ARGUMENT_DOC_NO,
            dataList[position].docNo
        )
        (fragment as? Fragment)?.arguments?.putInt(INVALIDATE_ARGUMENT_POSITION, position)
        return fragment
    }

    override fun getItemPosition(`object`: Any): Int {
        val fragment = `object` as? Fragment
        val docNo = fragment?.arguments?.getString(INVALIDATE_ARGUMENT_DOC_NO, "")
        val argumentPosition = fragment?.arguments?.getInt(INVALIDATE_ARGUMENT_POSITION, -1)
        // Example with groups [A, B, C] where B is removed: A's page stored 0 and is found at 0,
        // so it is kept. C's page stored 2 but is found at 1, and B's page is not found at all, so
        // both return POSITION_NONE and are recreated.
        val dataIndex = dataList.indexOfFirst { it.docNo == docNo }
        return when {
            dataIndex == -1 -> POSITION_NONE
            argumentPosition == null || dataIndex != argumentPosition -> POSITION_NONE
            else -> POSITION_UNCHANGED
        }
    }

    /**
     * list change call
     */
    fun onListChange(groupDataList: List<CustomGroupData>) {
        // A size change always rebuilds, which also keeps the index-by-index loop below within
        // bounds of both lists.
        if (dataList.size != groupDataList.size) {
            clearAndAddAll(groupDataList)
            return
        }

        // Stays true only while every index matches on both docNo and docName. Other fields of
        // CustomGroupData are not compared, so changes to them alone do not refresh the pages.
        var isChange = true
        for (index in groupDataList.indices) {
            val oldItem = dataList[index]
            val newItem = groupDataList[index]
            val isTheSame = oldItem.docNo == newItem.docNo && oldItem.docName == newItem.docName

            if (!isTheSame) {
                isChange = false
            }
        }

        if (!isChange) {
            clearAndAddAll(groupDataList)
        }
    }

    private fun clearAndAddAll(groupDataList: List<CustomGroupData>) {
        // The list is cleared and refilled rather than replaced because the adapter holds it by
        // reference.
        dataList.clear()
        dataList.addAll(groupDataList)
        notifyDataSetChanged()
    }
}
