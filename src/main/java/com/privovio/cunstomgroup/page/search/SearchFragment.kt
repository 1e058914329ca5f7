/*
 * Runs the stock search screen. Typing non-blank text switches the layout from history and hot
 * search to the result list and asks SearchViewModel to search. Blank text switches back. LiveData
 * observers on the view model feed the two SearchAdapter lists, the result header, the hot-search
 * chips in the flexbox, and error feedback. All settings come from the arguments Bundle that
 * newInstance builds and onCreate reads back, so later setup relies on those fields. Tapping an
 * entry records history and hands navigation to IGoToSingleDataPage. Tapping the add button opens
 * a dialog supplied by IAddStock.
 */
package com.privovio.cunstomgroup.page.search

import android.app.Activity
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.ext.closeKeyBoard
import com.privovio.cunstomgroup.logevent.search.Search
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.recyclerview.search.HotSearchEntry
import com.privovio.cunstomgroup.recyclerview.search.HotSearchEntryComparator
import com.privovio.cunstomgroup.recyclerview.search.IClickSearchEntry
import com.privovio.cunstomgroup.recyclerview.search.PaddingDividerItemDecoration
import com.privovio.cunstomgroup.recyclerview.search.SearchAdapter
import com.privovio.cunstomgroup.recyclerview.search.Status
import com.privovio.cunstomgroup.stylesetting.search.SearchEditTextStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import com.privovio.cunstomgroup.viewmodel.SearchViewModel
import com.privovio.integration.R
import com.privovio.integration.databinding.FragmentSearchBinding
import com.privovio.integration.databinding.LayoutHotSearchFlexboxBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 搜尋頁面
 *
 */
internal class SearchFragment : Fragment() {

    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window fails the
     * !! check and throws.
     */
    private val binding get() = _binding!!
    /**
     * Resolved lazily through Koin's viewModel delegate, so it is first created when onViewCreated
     * or the back callback touches it.
     */
    private val searchViewModel : SearchViewModel by viewModel()
    /**
     * Set in onCreateView and set back to null in onDestroyView, so the fragment holds no views
     * after they are destroyed.
     */
    private var _binding: FragmentSearchBinding? = null

    /**
     * Holds search results. It is built in initRecyclerView, which must run before the
     * searchResult and searchKey observers can fire.
     */
    private lateinit var searchAdapter: SearchAdapter
    /**
     * Same adapter type as the result list, but its click callback is tagged From.HISTORY so
     * logging and the inHistory flag differ.
     */
    private lateinit var searchHistoryAdapter: SearchAdapter
    /**
     * Built in onViewCreated before setTouchDetect, because the item touch listeners of both lists
     * call it.
     */
    private lateinit var searchTouchDetector: GestureDetectorCompat
    /**
     * When this is null, entry taps still log and record history but open no page.
     */
    private var iGoToSingleDataPage: IGoToSingleDataPage? = null
    private lateinit var searchViewStyle: SearchViewStyle
    private var iAddStock: IAddStock? = null
    /**
     * -1 means no preselected category. The value is passed as position to every add-stock dialog.
     */
    private var autoSelectPosition = -1
    /**
     * Only when this is true does onCreate register its own back-press callback.
     */
    private var isNeedHandlerBackPress = false
    /**
     * Keywords passed to getPopularStocks so they are left out of the hot-search request.
     */
    private var excludeHotSearchList = ArrayList<String>()
    /**
     * When false, onViewCreated hides the hot-search title and collapses its container to zero
     * height.
     */
    private var isShowPopularSearch = true

    /**
     * Shared by both RecyclerViews and removed from both in onDestroyView. Only the start of a
     * drag calls closeKeyBoard; settling and idle states are ignored.
     */
    private val searchScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> closeKeyBoard(
                    requireActivity()
                )
                else -> {}
            }
        }
    }


    /**
     * Returns true, but the item touch listeners ignore the detector's result and return false, so
     * taps still reach the list items.
     */
    private val searchGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            closeKeyBoard(requireActivity())
            return true
        }
    }



    /**
     * Copies every argument into fields. It runs before onViewCreated, which reads
     * searchViewStyle, iAddStock and the hot-search flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            iGoToSingleDataPage = BundleCompat.getParcelable(
                bundle,
                ARG_GOTO_SINGLE_DATA_PAGE,
                IGoToSingleDataPage::class.java
            )
            // Falls back to -1 when the key is missing, matching the field's default.
            autoSelectPosition = bundle.getInt(ARG_POSITION, -1)
            // A missing style falls back to a default SearchViewStyle, so the style lookups in
            // initStyle and elsewhere always have an object.
            searchViewStyle = BundleCompat.getParcelable(
                bundle,
                ARG_SEARCH_VIEW_STYLE,
                SearchViewStyle::class.java
            ) ?: SearchViewStyle()
            // newInstance's default is an AddStockDialogFragment.Factory. This is null only if the
            // caller passed null, which also hides the add buttons.
            iAddStock = BundleCompat.getParcelable(bundle, ARG_I_ADD_DIALOG, IAddStock::class.java)
            // An absent key reads as false, so back handling stays with the activity.
            isNeedHandlerBackPress = bundle.getBoolean(ARG_IS_NEED_HANDLE_BACK_PRESS)
            // getStringArrayList returns null for an absent key, which is replaced by an empty
            // list.
            excludeHotSearchList = bundle.getStringArrayList(ARG_EXCLUDE_HOT_SEARCH_LIST) ?: ArrayList()
            // getBoolean without a default returns false for an absent key, while newInstance
            // always writes this key with true as its default.
            isShowPopularSearch = bundle.getBoolean(ARG_IS_SHOW_POPULATE)
        }
        // Bound to this fragment's lifecycle, so the provider is removed when the fragment is
        // destroyed and home clicks stop reaching it.
        requireActivity().addMenuProvider(SearchMenuProvider(), this)

        // Only the back callback below is skipped. Everything above already ran.
        if (isNeedHandlerBackPress.not()) return
        // A lifecycle-bound callback is active only while this fragment is started, so a hidden or
        // stopped search page does not intercept back.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Tells the launching screen whether anything changed: RESULT_OK if the view
                    // model reports changes, otherwise RESULT_CANCELED.
                    if (searchViewModel.hasDataChange()) {
                        requireActivity().setResult(Activity.RESULT_OK)
                    } else {
                        requireActivity().setResult(Activity.RESULT_CANCELED)
                    }
                    // Back finishes the whole hosting activity rather than popping a fragment, so
                    // this mode suits an activity that holds only this page.
                    requireActivity().finishAfterTransition()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged on every view creation, so coming back from the back stack logs another page-in.
        CustomGroupLogger.onEvent(Search.pageIn())

        searchTouchDetector = GestureDetectorCompat(requireContext(), searchGestureListener)
        // The watcher from initEditText is added here, before view state restore runs after
        // onViewCreated. Restored text therefore passes through afterTextChanged and sets the
        // correct group.
        setTouchDetect()
        initEditText()
        initRecyclerView()
        initStyle()


        searchViewModel.apply {
            //搜尋結果
            searchResult.observe(viewLifecycleOwner) {
                // Each new result list replaces the old one and jumps to the top, so a new query
                // always starts at its first hit.
                searchAdapter.onResultChange(it)
                binding.searchRecyclerView.scrollToPosition(0)
            }

            // Every history emission reapplies the header colors and sets the clear listener
            // again.
            searchHistory.observe(viewLifecycleOwner) {
                searchHistoryAdapter.onHistory(it)
                inflateHistoryHeader()
            }

            //熱搜列表
            hotSearchList.observe(viewLifecycleOwner){ hotList->
                dealHotSearchList(hotList)
            }

            //搜尋 key
            searchKey.observe(viewLifecycleOwner) {
                // A new key updates the header title and empties the results until searchResult
                // emits for that key.
                inflateSearchHeader(it)
                searchAdapter.onResultChange(emptyList())
            }

            //錯誤資訊
            customGroupError.observe(viewLifecycleOwner) {
                // A null error is ignored, so clearing the error value causes no feedback.
                if (it == null) return@observe
                // Joins the API's action-name string with the shared failure string into one
                // title.
                val baseMessage =
                    "${getString(it.api.getActionName())}${getString(R.string.custom_group_kit_fail)}"
                when (it.api) {
                    // Failures of the cache refresh are silent.
                    CustomGroupApi.API.FetchCustomGroupRefreshCache -> Unit
                    // A failed server fetch blocks with a dialog whose single button retries
                    // fetchCustomGroupFromServer. A new failure produces a new dialog.
                    CustomGroupApi.API.FetchCustomGroupFromServer -> {
                        closeKeyBoard(requireActivity())
                        AlertDialog.Builder(requireContext())
                            .setTitle(baseMessage)
                            .setMessage(R.string.custom_group_kit_search_page_error_dialog_message)
                            .setPositiveButton(R.string.custom_group_kit_search_page_error_dialog_positive) { _, _ ->
                                fetchCustomGroupFromServer()
                            }.show()
                    }
                    else -> {
                        // Every other API failure gets only a short toast.
                        Toast.makeText(requireContext(), baseMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            //初始化資料
            getCustomGroupData()

            // Hot searches are requested only for the Tw group type with popular search enabled.
            // Other group types never ask.
            if (customGroupSetting.groupType == GroupType.Tw ){
                if(isShowPopularSearch){
                    //拿熱搜
                    getPopularStocks(excludeHotSearchList)
                }
            }

            // With popular search off, the title is hidden and its container takes no height,
            // while the flexbox itself is left as is.
            if(isShowPopularSearch.not()){
                binding.hotSearchTitleInclude.hotSearchResultTitleTextView.visibility = View.GONE
                binding.hotSearchTitleContainerFrameLayout.updateLayoutParams {
                    height = 0
                }
                return
            }

        }
    }

    /**
     * Listeners and focus are released while _binding is still set, using safe calls. After the
     * null assignment, the binding getter throws.
     */
    override fun onDestroyView() {
        _binding?.searchRecyclerView?.removeOnScrollListener(searchScrollListener)
        _binding?.searchHistoryRecyclerView?.removeOnScrollListener(searchScrollListener)
        _binding?.searchEditText?.clearFocus()
        _binding = null

        super.onDestroyView()
    }


    /**
     * Taps on blank areas and title bars call closeKeyBoard. List rows get taps through the
     * gesture detector instead, because rows consume their own clicks.
     */
    private fun setTouchDetect() {

        binding.searchContainerConstraintLayout.setOnClickListener {
            closeKeyBoard(requireActivity())
        }

        binding.hotSearchTitleContainerFrameLayout.setOnClickListener {
            closeKeyBoard(requireActivity())
        }

        binding.searchHistoryTitleContainerFrameLayout.setOnClickListener {
            closeKeyBoard(requireActivity())
        }

        // onInterceptTouchEvent sees each event before the children do. It feeds the detector and
        // returns false, so single taps are seen without stealing them from items.
        binding.searchHistoryRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                searchTouchDetector.onTouchEvent(e)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

        })

        // Same tap handling for the result list as for the history list above.
        binding.searchRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                searchTouchDetector.onTouchEvent(e)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

        })

        // Clearing the text fires afterTextChanged with blank input, which hides the clear button
        // and returns to the history view.
        binding.searchClearTouchView.setOnClickListener {
            binding.searchEditText.text.clear()
        }

        binding.searchRecyclerView.addOnScrollListener(searchScrollListener)

        binding.searchHistoryRecyclerView.addOnScrollListener(searchScrollListener)
    }


    /**
     * The result group and the history group are mutually exclusive. Hot-search visibility is
     * decided by the rule in setHotSearchGroupVisibility.
     */
    private fun setVisibilityToGroup(isSearch: Boolean) {
        with(binding) {
            if (isSearch) {
                searchGroup.visibility = View.VISIBLE
                searchHistoryGroup.visibility = View.GONE
            } else {
                searchGroup.visibility = View.GONE
                searchHistoryGroup.visibility = View.VISIBLE
            }
        }
        setHotSearchGroupVisibility(isSearch)
    }

    private fun setHotSearchGroupVisibility(isSearch: Boolean) {

        // The Us group type never shows hot search, whatever the text.
        if (searchViewModel.customGroupSetting.groupType == GroupType.Us) {
            binding.hotSearchHistoryGroup.visibility = View.GONE
            return
        }
        // Otherwise hot search shows only while not searching, for example when the box is empty.
        binding.hotSearchHistoryGroup.visibility = if (!isSearch) View.VISIBLE else View.GONE
    }

    /**
     * Every text change drives the screen. The IME search action only repeats the query.
     */
    private fun initEditText() {
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // isBlank also treats whitespace-only input such as "  " as empty, so no
                    // search runs and history shows.
                    if (s.isBlank()) {
                        setEditClearVisibility(View.GONE)
                        setVisibilityToGroup(false)
                    } else {
                        // Each non-blank edit calls search, so typing "ab" queries for "a" and
                        // then for "ab".
                        setVisibilityToGroup(true)
                        setEditClearVisibility(View.VISIBLE)
                        //開始搜尋
                        searchViewModel.search(s.toString())
                    }

                }
            }

        })
        // Returning true consumes the search action so it goes no further. Other actions return
        // false and keep their default handling.
        binding.searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //開始搜尋
                searchViewModel.search(v.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Focus goes to the box as soon as the page opens.
        binding.searchEditText.requestFocus()
    }

    /**
     * The icon and its touch area toggle together, because the click listener sits on the touch
     * view, not on the image.
     */
    private fun setEditClearVisibility(visibility: Int) {

        binding.searchClearImageView.setVisibility(visibility)
        binding.searchClearTouchView.setVisibility(visibility)
    }

    /**
     * Applies the history title colors and the clear-history click action. It is called after each
     * history update rather than once.
     */
    private fun inflateHistoryHeader() {
        with(binding) {
            searchHistoryTitleInclude.searchHistoryTitleTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.historyTitleTextColor
                )
            )
            searchHistoryTitleInclude.garbageImageView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.historyClearIconColor
                )
            )

            searchHistoryTitleInclude.historyTitleContainerConstraintLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.historyTitleBackgroundColor
                )
            )

            // Logs first, then asks the view model to clear. The list empties when searchHistory
            // emits again.
            searchHistoryTitleInclude.garbageTouchView.setOnClickListener {
                CustomGroupLogger.onEvent(Search.clickClearHistory())
                searchViewModel.clearHistory()
            }
        }
    }

    /**
     * Both values are resolved colors taken from the style's resource ids. The key is formatted
     * into the result-title string.
     */
    private fun inflateSearchHeader(searchKey: String) {
        val backgroundResId = ContextCompat.getColor(
            requireContext(),
            searchViewStyle.searchResultTitleBackgroundColor
        )
        val textColorResId =
            ContextCompat.getColor(requireContext(), searchViewStyle.searchResultTitleTextColor)

        with(binding.layoutSearchResultTitleInclude) {
            searchResultContainerConstrainLayout.setBackgroundColor(backgroundResId)
            searchResultTextView.setTextColor(textColorResId)
            searchResultTextView.text =
                getString(R.string.custom_group_kit_search_page_search_result_title, searchKey)
        }
    }

    /**
     * An empty list returns early and leaves any chips already shown in place.
     */
    private fun dealHotSearchList(entryList: List<HotSearchEntry>){
        if (entryList.isEmpty())return
        //清空容器
        binding.hotSearchFlexboxLayout.removeAllViews()
        // Sorted with HotSearchEntryComparator. The icon and colors are resolved once outside the
        // loop and shared by every chip.
        val sortedEntryList = entryList.sortedWith(HotSearchEntryComparator())
        val layoutInflater = LayoutInflater.from(requireContext())
        val iconDrawable = ContextCompat.getDrawable(requireContext(),searchViewStyle.popularStockCellStyle.topThreeIcon)
        val backgroundColor =  ContextCompat.getColor(requireContext(),searchViewStyle.popularStockCellStyle.backgroundColor)
        val textColor = ContextCompat.getColor(requireContext(),searchViewStyle.popularStockCellStyle.textColor)

        sortedEntryList.forEach { hotEntry->
            val hotSearchItem = LayoutHotSearchFlexboxBinding.inflate(layoutInflater,binding.hotSearchFlexboxLayout,false).apply {
                // Ranks 1, 2 and 3 show the top-three icon. Other ranks keep the layout's default
                // visibility for that image.
                if (hotEntry.rank<=3){
                    topThreeImageView.isVisible = true
                    topThreeImageView.setImageDrawable(iconDrawable)
                }
                root.backgroundTintList = ColorStateList.valueOf(backgroundColor)
                hotSearchTitleTextView.text = hotEntry.name
                hotSearchTitleTextView.setTextColor(textColor)
            }
            hotSearchItem.root.setOnClickListener {
                CustomGroupLogger.onEvent(Search.clickPopularStock())
                // Hot entries use only key and name, so history gets TRADITIONAL_CHINESE and
                // MarketType.Unknown as fixed values.
                searchViewModel.addHistory(hotEntry.key,hotEntry.name,Language.TRADITIONAL_CHINESE,MarketType.Unknown)
                iGoToSingleDataPage?.onClick(requireActivity(),hotEntry.key,hotEntry.name)
            }
            binding.hotSearchFlexboxLayout.addView(hotSearchItem.root)
        }
    }



    /**
     * Both adapters start empty and show the add button only when an IAddStock was supplied.
     */
    private fun initRecyclerView() {
        val hasAddStock = iAddStock != null
        searchAdapter = SearchAdapter(
            resultList = ArrayList(),
            clickListener = SearchClickEntryCallback(From.SEARCH),
            styleSetting = searchViewStyle,
            isShowAddButton = hasAddStock
        )
        searchHistoryAdapter = SearchAdapter(
            resultList = ArrayList(),
            clickListener = SearchClickEntryCallback(From.HISTORY),
            styleSetting = searchViewStyle,
            isShowAddButton = hasAddStock
        )

        settingRecyclerView(
            recyclerView = binding.searchRecyclerView,
            adapter = searchAdapter,
            decorationShape = R.drawable.shape_search_itemdecoration,
            decorationColor = searchViewStyle.searchResultCellStyle.divideLineColor
        )
        settingRecyclerView(
            recyclerView = binding.searchHistoryRecyclerView,
            adapter = searchHistoryAdapter,
            decorationShape = R.drawable.shape_search_history_itemdecoration,
            decorationColor = searchViewStyle.historyCellStyle.divideLineColor
        )
    }

    /**
     * The divider drawable is inset by the same dimension on the left and right.
     */
    private fun settingRecyclerView(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        decorationShape: Int,
        decorationColor: Int
    ) {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter

            PaddingDividerItemDecoration(
                requireContext(), R.drawable.shape_search_itemdecoration,
                DividerItemDecoration.VERTICAL
            ).apply {
                val divider = ContextCompat.getDrawable(requireContext(), decorationShape)
                divider?.let {
                    // A color of 0 skips tinting and keeps the drawable's own color instead of
                    // passing 0 to getColor.
                    if (decorationColor != 0) {
                        divider.setTint(
                            ContextCompat.getColor(
                                requireContext(),
                                decorationColor
                            )
                        )
                    }
                    setDrawable(divider)
                }
                paddingLeft = resources.getDimension(R.dimen.search_itemDecoration_padding).toInt()
                paddingRight = resources.getDimension(R.dimen.search_itemDecoration_padding).toInt()
            }.also {
                addItemDecoration(it)
            }

        }
    }

    /**
     * Every style field here is a color resource id resolved through ContextCompat.getColor.
     */
    private fun initStyle() {
        with(binding) {
            searchContainerConstraintLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.backgroundColor
                )
            )

            SearchEditTextStyle.appendStyleToView(
                searchEditText,
                searchViewStyle.searchEditTextStyle
            )

            hotSearchTitleInclude.hotSearchResultTitleTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.popularSearchTitleTextColor
                )
            )
            hotSearchTitleInclude.popularTitleContainerConstraintLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.popularSearchTitleBackgroundColor
                )
            )

            // The clear icon comes from the edit-text style, not the top-level colors.
            searchClearImageView.setImageResource(searchViewStyle.searchEditTextStyle.inputClearIcon)

            popularZoneBackgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.popularSearchBackgroundColor
                )
            )

            searchHistoryRecyclerView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.historyBackgroundColor
                )
            )

            searchRecyclerView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.searchBackgroundColor
                )
            )

            // Sets hot-search visibility from the current text, which is empty on a fresh view, so
            // hot search shows unless the group type is Us.
            setHotSearchGroupVisibility(binding.searchEditText.text.isNotEmpty())
        }
    }

    /**
     * Marks which list a click came from, for choosing the log event and the inHistory flag.
     */
    enum class From {
        HISTORY, SEARCH
    }

    /**
     * Shared by both adapters and told apart only by from.
     */
    private inner class SearchClickEntryCallback(private val from: From) : IClickSearchEntry {
        /**
         * Logs by source, saves the entry to history, then opens the single-data page if a
         * navigator was given.
         */
        override fun onClick(key: String, name: String, language: Language, marketType: MarketType) {
            when (from) {
                From.HISTORY -> CustomGroupLogger.onEvent(Search.clickHistoryStock())
                From.SEARCH -> CustomGroupLogger.onEvent(Search.clickSearchStock())
            }
            searchViewModel.addHistory(key, name, language, marketType)
            iGoToSingleDataPage?.onClick(requireActivity(), key, name)
        }

        override fun onImageClick(
            status: Status,
            key: String,
            name: String,
            language: Language,
            marketType: MarketType
        ) {
            // inHistory is true only for clicks from the history list.
            val isInHistory = when (from) {
                From.HISTORY -> {
                    CustomGroupLogger.onEvent(Search.clickAddStockFromHistory())
                    true
                }
                From.SEARCH -> {
                    CustomGroupLogger.onEvent(Search.clickAddStockFromSearch())
                    false
                }
            }
            // The dialog appears only when iAddStock is set and returns a fragment. It preselects
            // the category at autoSelectPosition, for example -1 for none.
            iAddStock?.getAddStockDialogFragment(
                inHistory = isInHistory,
                key = key,
                name = name,
                language = language,
                marketType = marketType,
                position = autoSelectPosition
            )?.show(parentFragmentManager, "AddEntryDialogFragment")
        }
    }

    /**
     * Adds no menu items. It only handles the home (up) button.
     */
    private inner class SearchMenuProvider : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Home is routed through the back dispatcher, so the registered back callback, when
            // present, sets the activity result.
            if (menuItem.itemId == android.R.id.home) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
                return true
            }
            // Returning false lets other providers or the activity handle the item.
            return false
        }

    }

    companion object {
        /**
         * Public tag for callers. The ARG keys below are private to newInstance and onCreate.
         */
        const val TAG = "CustomGroup_SearchFragment"

        private const val ARG_GOTO_SINGLE_DATA_PAGE = "arg_go_to_single_data_page"
        private const val ARG_POSITION = "arg_position"
        private const val ARG_SEARCH_VIEW_STYLE = "arg_search_viewStyle"
        private const val ARG_I_ADD_DIALOG = "arg_i_add_stock_dialog"
        private const val ARG_IS_NEED_HANDLE_BACK_PRESS = "arg_is_need_handle_back_press"
        private const val ARG_EXCLUDE_HOT_SEARCH_LIST = "arg_exclude_hot_search_list"// 熱門搜尋要排除的關鍵字
        private const val ARG_IS_SHOW_POPULATE = "arg_is_show_populate"

        /**
         * @param position 當需要快速將股票加入分類時，可以給一個預設定的分類位置，單位是 0 開始
         */
        @JvmStatic
        fun newInstance(
            position: Int = -1,
            iGoToSingleDataPage: IGoToSingleDataPage?,
            searchStyle: SearchViewStyle = SearchViewStyle(),
            iAddStock: IAddStock? = AddStockDialogFragment.Factory(),
            isNeedHandlerBackPress: Boolean = false,
            excludeHotSearchList:ArrayList<String> = ArrayList(),
            isShowPopularSearch:Boolean = true
        ) = SearchFragment().apply {
            // Each default in newInstance is written into the Bundle explicitly, so onCreate sees
            // the caller's values or these defaults.
            arguments = bundleOf(
                ARG_GOTO_SINGLE_DATA_PAGE to iGoToSingleDataPage,
                ARG_POSITION to position,
                ARG_SEARCH_VIEW_STYLE to searchStyle,
                ARG_I_ADD_DIALOG to iAddStock,
                ARG_IS_NEED_HANDLE_BACK_PRESS to isNeedHandlerBackPress,
                ARG_EXCLUDE_HOT_SEARCH_LIST to excludeHotSearchList,
                ARG_IS_SHOW_POPULATE to isShowPopularSearch
            )
        }
    }
}
