/*
 * Shows the user's sticker folders in a list, lets them download, delete and drag-reorder folders,
 * and saves the new order from an edit/save menu item. StickerMainViewModel holds the state: its
 * isEditMode, getHasChanged and stickers LiveData are observed in onViewCreated to drive the
 * adapter, the download-all button and menu refreshes. The menu provider reads the same values
 * again in onPrepareMenu. The lazily built adapter attaches its ItemTouchHelper to the binding's
 * RecyclerView, so it must first be read while the view exists. Back press leaves edit mode before
 * it finishes the activity.
 */
package com.privovio.chat.stickers.view.main

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.stickers.extension.setTitleColor
import com.privovio.chat.stickers.view.detail.StickerDetailActivity
import com.privovio.integration.R
import com.privovio.integration.databinding.ChatStickerFragmentStickerMainBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Collections

/**
 * 貼圖商店管理主頁
 */
internal class StickerMainFragment : Fragment() {
    private var _binding: ChatStickerFragmentStickerMainBinding? = null
    /**
     * Non-null view binding; it throws outside the span from onCreateView to onDestroyView,
     * because _binding is null there.
     */
    private val binding get() = _binding!!
    /**
     * Set when the lazy adapter is built, so later view recreations can attach it again and
     * onDestroyView can detach it.
     */
    private var stickerTouchHelper: ItemTouchHelper? = null
    val stickerMainViewModel: StickerMainViewModel by viewModel()

    /**
     * 跳到貼圖介紹頁
     */
    val stickerDetailLauncher = registerForActivityResult(StickerDetailActivity.Contract()) {
        // Only a non-null detail result reloads the list from cache; a null result leaves the list
        // as it is.
        if (it != null) {
            stickerMainViewModel.refreshFromCache()
        }
    }

    /**
     * 貼圖商店管理的編輯/儲存選單
     */
    private inner class StickerMainMenuProvider() : MenuProvider {
        override fun onPrepareMenu(menu: Menu) {
            super.onPrepareMenu(menu)
            val item = menu.findItem(R.id.chat_sticker_main_edit_option)
            // A null edit-mode value counts as not editing, so the item shows the edit title.
            val title = if (stickerMainViewModel.isEditMode().value == true) {
                R.string.chat_save
            } else {
                R.string.chat_sticker_main_edit_action_title
            }
            item.setTitle(title)
            // The text is gray only while editing with no recorded change, which marks save as
            // having nothing to do. Editing with changes gives white, and not editing gives white
            // whatever the change flag holds.
            val textColor = if (stickerMainViewModel.isEditMode().value == false ||
                stickerMainViewModel.getHasChanged().value == true
            ) {
                Color.WHITE
            } else {
                Color.GRAY
            }
            item.setTitleColor(textColor)
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.chat_sticker_main, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.chat_sticker_main_edit_option -> {
                    // Editing with changes saves, shows a toast and leaves edit mode. Not editing
                    // enters edit mode. Editing with no changes, or a null edit state, does
                    // nothing, so the gray item does nothing.
                    if (stickerMainViewModel.isEditMode().value == true &&
                        (stickerMainViewModel.getHasChanged().value == true)
                    ) {
                        stickerMainViewModel.save()
                        Toast.makeText(
                            requireContext(),
                            R.string.chat_save_success,
                            Toast.LENGTH_LONG
                        )
                            .show()
                        stickerMainViewModel.toggleEditMode()
                    } else if (stickerMainViewModel.isEditMode().value == false) {
                        stickerMainViewModel.toggleEditMode()
                    }
                }
            }
            // Returns false for every item, including the edit option.
            return false
        }
    }

    /**
     * 貼圖列表Adapter，含拖拉排序的ItemTouchHelper
     */
    val stickerMainAdapter: StickerMainAdapter by lazy {
        // Only vertical drag directions are enabled, and the swipe flags are 0, so no swipe
        // gesture is handled.
        val itemTouchHelper = ItemTouchHelper(object :
            ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
            ) {

            /**
             * 通知修改排序
             */
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                stickerMainAdapter.apply {
                    // Swaps the two rows in a copy of the current list and submits the copy. A
                    // drag from row 1 across rows 2 and 3 arrives as swaps 1↔2, then 2↔3.
                    val theList = currentList.toMutableList().also {
                        Collections.swap(
                            it,
                            viewHolder.bindingAdapterPosition,
                            target.bindingAdapterPosition
                        )
                    }
                    submitList(theList)
                    // Passes the same from/to positions to the view model so that it records the
                    // new order for save.
                    stickerMainViewModel.preferNewSorting(
                        viewHolder.bindingAdapterPosition,
                        target.bindingAdapterPosition
                    )
                }
                // True tells ItemTouchHelper the move was accepted, so the drag continues from the
                // new position.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }).also {
            // Attaching here reads binding, which is one reason the adapter's first access must
            // happen while the view exists.
            stickerTouchHelper = it
            it.attachToRecyclerView(binding.chatStickerStickersRecyclerView)
        }

        val stickerBitmapProvider = StickerFolderBitmapProvider(this)
        val downloadStickers = object : IDownloadStickers {
            override fun download(folderId: Int, stickerIds: List<Int>) {
                stickerMainViewModel.downloadStickers(folderId, stickerIds)
            }

            override fun delete(folderId: Int, stickerIds: List<Int>) {
                // Deletion needs confirmation: only the positive button calls deleteStickers, and
                // cancel just dismisses the dialog.
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.chat_confirm_to_delete_classroom_sticker_)
                    .setPositiveButton(
                        R.string.chat_delete,
                        DialogInterface.OnClickListener { dialog, which ->
                            stickerMainViewModel.deleteStickers(folderId, stickerIds)
                        })
                    .setNegativeButton(R.string.chat_cancel, null)
                    .show()
            }
        }

        StickerMainAdapter(
            touchHelper = itemTouchHelper,
            folderBitmapProvider = stickerBitmapProvider,
            iDownloadStickers = downloadStickers,
            stickerMainClickListener = StickerMainClickListenerImpl(this)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is bound to this fragment's lifecycle. While editing, back only leaves edit
        // mode; otherwise it returns RESULT_OK to the caller and finishes with the transition.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (stickerMainViewModel.isEditMode().value == true) {
                        stickerMainViewModel.toggleEditMode()
                    } else {
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finishAfterTransition()
                    }
                }
            })

        // The provider is tied to the fragment as lifecycle owner, so it is removed when the
        // fragment is destroyed.
        requireActivity().addMenuProvider(StickerMainMenuProvider(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ChatStickerFragmentStickerMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first read of stickerMainAdapter builds it here, which also attaches the touch
        // helper.
        binding.chatStickerStickersRecyclerView.adapter = stickerMainAdapter
        // After the view is recreated, the lazy adapter is not rebuilt, so the stored helper has
        // to be attached to the new RecyclerView.
        stickerTouchHelper?.attachToRecyclerView(binding.chatStickerStickersRecyclerView)
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // Uses the custom divider drawable when it resolves and keeps the default divider
        // otherwise.
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.chat_sticker_shape_stikcers_main_divide_itemdecoration_vertical,
            null
        )?.let {
            divider.setDrawable(it)
        }
        binding.chatStickerStickersRecyclerView.addItemDecoration(divider)
        binding.chatStickerDownloadAllButton.setOnClickListener {
            stickerMainViewModel.downloadAll()
        }
        //進入編輯模式時會切換是否顯示下載鈕，離開時顯示
        stickerMainViewModel.isEditMode().observe(viewLifecycleOwner) { isEditMode ->
            stickerMainAdapter.toggleEditMode(isEditMode)
            //需刷新menu option
            requireActivity().invalidateOptionsMenu()
            // Download-all is hidden in edit mode and shown again after leaving it.
            binding.chatStickerDownloadAllButton.visibility = if (isEditMode) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        // Each change toggles the save item's color by running onPrepareMenu again.
        stickerMainViewModel.getHasChanged().observe(viewLifecycleOwner) {
            //需刷新menu option
            requireActivity().invalidateOptionsMenu()
        }
        stickerMainViewModel.stickers.observe(viewLifecycleOwner) { stickers ->
            if (stickers == null) {
                // A null list is ignored, so the adapter keeps what it last showed.
                return@observe
            } else {
                // 空列表或仍有未下載完成並加入顯示列表的貼圖時可按下載全部
                val download = stickers.isEmpty() || stickers.any { sticker ->
                    val downloadState = sticker.downloadState
                    // A folder blocks nothing only when it is Complete and already added to the
                    // show list. Example: three folders, all complete and added, disable the
                    // button and show the finish text. One folder still downloading enables it.
                    !(downloadState is StickerMain.DownloadState.Complete && downloadState.hasAddToShowList)
                }
                binding.chatStickerDownloadAllButton.apply {
                    isEnabled = download
                    text = if (download) {
                        resources.getString(R.string.chat_sticker_download_all)
                    } else {
                        resources.getString(R.string.chat_sticker_download_all_finish)
                    }
                }
                stickerMainAdapter.submitList(stickers)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the helper and the adapter before _binding is cleared, while binding can still
        // reach the RecyclerView.
        stickerTouchHelper?.attachToRecyclerView(null)
        binding.chatStickerStickersRecyclerView.adapter = null
        _binding = null
    }

    companion object{
        /**
         * Fixed tag string for this fragment.
         */
        const val TAG = "StickerMain"
        /**
         * Creates the fragment with no arguments; all state comes from the view model.
         */
        @JvmStatic
        fun newInstance(): StickerMainFragment {
            return StickerMainFragment()
        }
    }
}
