/*
 * Shows sticker folders as tabs in a TabLayout, with matching pages in a ViewPager2, and sends a
 * chosen sticker as a chat message through the parent fragment's ChatRoomViewModel. Each
 * stickersMap emission from StickerViewModel is reconciled into the existing tabs: stale tabs are
 * removed, then new ones are inserted or replaced by position, each with icons loaded in a
 * coroutine. Tab selection drives the pager and page changes drive the tabs, with
 * beforeTabPosition and beforeTabFolderId shared between both listeners. Tag Int.MAX_VALUE is a
 * store tab that opens StickerMainActivity instead of a page, and tag -100 is a tutorial folder
 * that can ask its list to scroll to the top.
 */
package com.privovio.chat.view.sticker

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.event.ChatEventLogger
import com.privovio.chat.model.variable.event.Send
import com.privovio.chat.stickers.view.StickerMainActivity
import com.privovio.chat.viewmodel.ChatRoomViewModel
import com.privovio.chat.viewmodel.StickerViewModel
import com.privovio.integration.R
import com.privovio.integration.databinding.ChatFragmentStickerContainerBinding
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StickerContainerFragment : Fragment(), ISendSticker, IStickerList {

    private var _binding: ChatFragmentStickerContainerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * which is why callbacks that can outlive the view use _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Position and folder tag of the last real folder tab selected; used to restore the selection
     * after the store tab is tapped and after the tabs are rebuilt.
     */
    private var beforeTabPosition = 0
    private var beforeTabFolderId = 0
    private val stickerViewModel by viewModel<StickerViewModel>()
    /**
     * Lazy because the parent fragment is only reachable once attached; it resolves the
     * ChatRoomViewModel scoped to the parent, so it is shared with it.
     */
    private val chatViewModel by lazy { requireParentFragment().getViewModel<ChatRoomViewModel>() }

    /**
     * Registered as a property initializer so registration happens before the fragment is created;
     * a non-null result from the store reloads sticker data, which re-emits stickersMap.
     */
    private val stickerMainLauncher =
        registerForActivityResult(StickerMainActivity.Contract()) { value ->
            if (value != null) {
                //需要更新貼圖資料
                stickerViewModel.refreshFromCache()
            }
        }

    companion object {
        const val TAG = "StickerContainer"
        @JvmStatic
        fun newInstance(): Fragment = StickerContainerFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ChatFragmentStickerContainerBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStickers()
        observeChatViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initStickers() {
        //first init as empty to avoid view's null pointer or anything else
        binding.stickerViewPager2.adapter =
            StickersPagerAdapter(childFragmentManager, lifecycle, emptyList())

        // Observed with viewLifecycleOwner so updates stop at onDestroyView; the work runs in a
        // coroutine because tab icons come from a suspend function.
        stickerViewModel.stickersMap.observe(viewLifecycleOwner) { newStickersMap ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Re-keys the emission by folder id so stale tabs can be found by their tag.
                val newStickersFolderIdMap = newStickersMap!!.map { it.value.folderId to it.value }.toMap()
                val adapter =
                    binding.stickerViewPager2.adapter as? StickersPagerAdapter ?: return@launch
                val needToRemoveFolderList = mutableListOf<Int>()
                // First pass only collects stale tags; the store tab and the -100 tab are kept
                // even when absent from the new data.
                for (index in 0 until binding.stickerTabLayout.tabCount) {
                    val folder = binding.stickerTabLayout.getTabAt(index)?.tag as? Int
                    //check whether current folder exists in the updated list,
                    // those non-exists folder are ready to remove
                    if ((folder !in newStickersFolderIdMap.keys) &&
                        folder != Int.MAX_VALUE &&
                        folder != -100
                    ) { //Int.MAX_VALUE 是更多貼圖 tag,所以不移除
                        folder?.let {
                            needToRemoveFolderList.add(it)
                        }
                    }
                }
                for (folder in needToRemoveFolderList) {
                    val tabCount = binding.stickerTabLayout.tabCount
                    // Each stale tag rescans from index 0 because every removal shifts the indices
                    // of later tabs.
                    for (index in 0 until tabCount) {
                        val tab = binding.stickerTabLayout.getTabAt(index)
                        if (tab?.tag == folder) {
                            binding.stickerTabLayout.removeTabAt(index)
                            break
                        }
                    }
                }
                val newFolderIds = mutableListOf<Int>()
                var newBeforeTabPosition = 0
                //create tab pairs
                val tabPairs = mutableListOf<Pair<TabLayout.Tab, Int>>()
                // Entries are looked up by the keys 0 until size, so a map with keys {0, 1, 3}
                // yields tabs for 0 and 1 only; 2 is skipped and 3 is never reached.
                for (index in 0 until newStickersMap.keys.size) {
                    val sticker = newStickersMap[index] ?: continue
                    val folderId = sticker.folderId
                    // update the position equals newStickersFolderList index for fragment update
                    if (beforeTabFolderId == folderId) {
                        newBeforeTabPosition = index
                    }

                    // The store tag is left out of the list handed to the adapter.
                    if (folderId != Int.MAX_VALUE) {
                        newFolderIds.add(folderId)
                    }
                    val tab = binding.stickerTabLayout.newTab()
                    tab.tag = folderId
                    tab.setCustomView(R.layout.chat_layout_sticker_tab)
                    //如果封面圖載入失敗會使用預設的貼圖 icon
                    tab.icon = createTabSelectorBackgroundDrawable(folderId)
                    tabPairs.add(tab to index)
                }
                adapter.updateFolderIds(newFolderIds)
                //merge tabs
                for (tabPair in tabPairs) {
                    val tabInLayout = binding.stickerTabLayout.getTabAt(tabPair.second)?.tag
                    if (tabInLayout == null) {
                        // add the tab to layout because it doesn't exist
                        binding.stickerTabLayout.addTab(tabPair.first, tabPair.second)
                    } else {
                        if (tabInLayout != tabPair.first.tag) {
                            binding.stickerTabLayout.addTab(tabPair.first, tabPair.second)
                            binding.stickerTabLayout.removeTabAt(tabPair.second + 1)
                        }
                    }
                }

                // Runs at once if already laid out, otherwise after the next layout; it reads
                // _binding because the view may be destroyed by then.
                binding.stickerTabLayout.doOnLayout {
                    //Do your work after drawn
                    _binding?.stickerTabLayout?.selectTab(
                        _binding?.stickerTabLayout?.getTabAt(newBeforeTabPosition)
                    )
                }
            }
        }

        binding.stickerTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Both start at -100, so the first selection sees a previous folder of -100.
            private var previousFolderId = -100
            private var nowFolderId = -100
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val folderId = tab.tag as? Int ?: return
                // Keeps the last two selected tags, the store tag included.
                previousFolderId = nowFolderId
                nowFolderId = folderId

                //打開貼圖商店
                if (folderId == Int.MAX_VALUE) {
                    //restore tab's state
                    val previousTag = binding.stickerTabLayout.getTabAt(beforeTabPosition)
                    // Reselecting the previous tab re-enters this method with previousFolderId set
                    // to Int.MAX_VALUE, so that call moves the pager without animation; the store
                    // is then launched.
                    binding.stickerTabLayout.selectTab(previousTag, true)
                    stickerMainLauncher.launch(Unit)
                    return
                }

                //coming back from the sticker store tab switches the page without animation
                if (previousFolderId == Int.MAX_VALUE) {
                    binding.stickerViewPager2.setCurrentItem(tab.position, false)
                } else {
                    binding.stickerViewPager2.setCurrentItem(tab.position)
                    // 切換到教學頁時需要使 RecyclerView scrollToTop
                    if (folderId == -100 && beforeTabFolderId != -100) {
                        // Only fires when arriving at the -100 tab from a different folder, not
                        // when reselecting it.
                        stickerViewModel.setNeedToScrollTop(true)
                    }
                }
                //update statue and animator showing
                beforeTabPosition = tab.position
                // Saved only for real folders, because the store branch returns early.
                beforeTabFolderId = folderId
            }
        })

        //directly change the tab select when page changed
        binding.stickerViewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            private var previousScrollState = ViewPager2.SCROLL_STATE_IDLE
            private var scrollState = ViewPager2.SCROLL_STATE_IDLE
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Keeps the last two scroll states so onPageScrolled can tell a user drag from a
                // programmatic settle.
                previousScrollState = scrollState
                scrollState = state
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // During settling, the tab text follows only if a drag came first, and the
                // indicator follows unless settling started straight from idle, as with a smooth
                // setCurrentItem call from a tab tap.
                val updateText = scrollState != ViewPager2.SCROLL_STATE_SETTLING ||
                        previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING
                val updateIndicator = scrollState != ViewPager2.SCROLL_STATE_SETTLING ||
                        previousScrollState != ViewPager2.SCROLL_STATE_IDLE
                _binding?.stickerTabLayout?.setScrollPosition(
                    position,
                    positionOffset,
                    updateText,
                    updateIndicator
                )
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every page change neutralizes all child sticker lists before the tab is synced.
                neutralizeStickers()
                val tabLayout = _binding?.stickerTabLayout ?: return
                val tab = tabLayout.getTabAt(position) ?: return
                val currentTabPosition = tabLayout.selectedTabPosition
                val tabCount = tabLayout.tabCount
                // Returns when the tab is already selected, which avoids a loop because selectTab
                // calls onTabSelected, and that calls setCurrentItem.
                if (position == currentTabPosition || position >= tabCount) return
                // && binds tighter than ||, so this is idle, or settling that began from idle.
                val updateIndicator = scrollState == ViewPager2.SCROLL_STATE_IDLE || scrollState == ViewPager2.SCROLL_STATE_SETTLING &&
                        previousScrollState == ViewPager2.SCROLL_STATE_IDLE
                // Stored before selectTab, whose onTabSelected callback writes the same values
                // again.
                beforeTabPosition = position
                (tab.tag as? Int)?.let { folderId -> beforeTabFolderId = folderId }
                _binding?.stickerTabLayout?.selectTab(tab, updateIndicator)
            }
        })
    }

    /**
     * Create tab selector background as a state list drawable.
     * The order of the added states matters.
     */
    private suspend fun createTabSelectorBackgroundDrawable(folderId: Int): Drawable? =
        withContext(Dispatchers.Default) {
            //Selected drawable is at the first position that means android:drawable must equal android:state_selected="true"
            val selectedDrawable = async {
                // The colored and plain icons load concurrently on Dispatchers.Default, and a null
                // bitmap yields a null drawable.
                stickerViewModel.getFolderIcon(
                    folderId,
                    isColor = true
                )?.let { bitmap ->
                    BitmapDrawable(resources, bitmap)
                }
            }
            //Non selected drawable is at the second position that means android:drawable must equal android:state_selected="false"
            val unSelectedDrawable = async {
                stickerViewModel.getFolderIcon(
                    folderId,
                    isColor = false
                )?.let { bitmap ->
                    BitmapDrawable(resources, bitmap)
                }
            }

            val selected = selectedDrawable.await()
            val unSelected = unSelectedDrawable.await()
            // Both icons must exist; the selected state is added first because a StateListDrawable
            // uses the first state that matches.
            return@withContext if (selected != null && unSelected != null) {
                val states = StateListDrawable()
                states.addState(
                    intArrayOf(android.R.attr.state_selected),
                    selected
                )
                states.addState(
                    intArrayOf(-android.R.attr.state_selected),
                    unSelected
                )
                return@withContext states
            } else {
                // Fallback is the stock sticker icon; requireContext throws if the fragment is
                // detached by the time this runs.
                return@withContext ContextCompat.getDrawable(requireContext(),
                    R.drawable.chat_icon_sticker)
            }
        }

    private fun observeChatViewModel() {
        chatViewModel.hasLogin.observe(viewLifecycleOwner) { isLogin ->
            //貼圖list,需要使用者的ID,使用者登入後才開呼叫貼圖api
            if (isLogin == true) {
                // Only a true value pushes the user id; false or null leaves StickerViewModel
                // unchanged.
                stickerViewModel.setUserId(chatViewModel.userId)
            }
        }
        //圖文教學需要捲回第一項
        chatViewModel.isNeedToShowSticker.observe(viewLifecycleOwner) { show ->
            if (show) {
                // Reads the tag of the tab for the current page, so the scroll request only
                // happens while the -100 tutorial page is showing.
                val folderId =
                    binding.stickerTabLayout.getTabAt(binding.stickerViewPager2.currentItem)
                        ?.tag as? Int
                if (folderId != null && folderId == -100) {
                    stickerViewModel.setNeedToScrollTop(true)
                }
            }
        }
    }

    override fun sendSticker(packageId: Int, stickerId: Int) {
        // The send event is logged first, then the sticker is sent through the shared chat view
        // model.
        ChatEventLogger.onEvent(Send.sticker())
        chatViewModel.sendMessage(Content.Sticker(packageId, stickerId))
    }

    //IStickerList
    //neutralize all StickerListFragment
    override fun neutralizeStickers() {
        // Reaches only direct child fragments that implement IStickerList; others are ignored.
        childFragmentManager.fragments.forEach { fragment ->
            (fragment as? IStickerList)?.neutralizeStickers()
        }
    }

}
