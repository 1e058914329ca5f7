/*
 * Supplies the sticker pager's pages, one per entry in folderIds. Page 0 is the history page, and
 * every other page is built from its position. updateFolderIds diffs the old and new lists and
 * dispatches inserts, removals and moves to the pager.
 */
package com.privovio.chat.view.sticker

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.integration.model.IntegrationEnvironment

internal class StickersPagerAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle,
    private var folderIds: List<Int>
) :
    FragmentStateAdapter(manager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        if (IntegrationEnvironment.isDebug()) {
            Log.d("StickerPager", "create page position: ${position}")
        }
        return if (position == 0) {
            StickerHistoryPagerFragment.newInstance()
        } else {
            StickerPagerFragment.newInstance(position)
        }
    }

    override fun getItemCount(): Int = folderIds.size

    fun updateFolderIds(newIds: List<Int>) {
        val diffCallback = FolderDiffUtilCallback(
            oldItemList = folderIds,
            newItemList = newIds
        )
        // The diff must run while folderIds still holds the old list. The list is replaced before
        // dispatching, so getItemCount already gives the new size when the pager handles the
        // notifications.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        folderIds = newIds
        diffResult.dispatchUpdatesTo(this)
    }

    private class FolderDiffUtilCallback(
        private val oldItemList: List<Int>,
        private val newItemList: List<Int>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItemList.size

        override fun getNewListSize(): Int = newItemList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return (oldItemList[oldItemPosition] == newItemList[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Folders matched by id are never reported as changed, so existing pages are not
            // recreated.
            return true
        }
    }
}
