/*
 * Shows each custom group's stock list as a page of a ViewPager with a linked tab row, lets the
 * user open a stock search to add a stock, and reports failed group calls with an error panel or a
 * toast. newInstance packs the start page, search and transfer handlers and style into arguments,
 * and onCreate unpacks them. onCreate also registers a result launcher when the search handler
 * supplies a contract. onViewCreated builds the pager adapter, applies the style, wires the
 * buttons and observes the view model. The view model's tab list, group data and errors drive
 * dealTabChange, dealCustomGroupList and dealError.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.pageadapter.EditCustomGroupStockListPagerAdapter
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.EditCustomGroupViewModel
import com.privovio.integration.R
import com.privovio.integration.databinding.FragmentEditCustomGroupStockListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 編輯自選股的個股清單頁
 *
 * Edit custom group's stock list page
 */
internal class EditCustomGroupStockListFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not keep a
     * reference to a destroyed view.
     */
    private var _binding: FragmentEditCustomGroupStockListBinding? = null
    /**
     * Throws if read outside that window, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding
            get() = _binding!!

    /**
     * Requested start page, -1 until onCreate reads the arguments; dealCustomGroupList resets it
     * to 0 when it is past the end of the group list.
     */
    private var position = -1

    /**
     * Assigned only when arguments exist; onCreate throws IllegalArgumentException if this
     * argument is absent, so the click handler can rely on it.
     */
    private lateinit var iSearchStock: ISearchStock
    private lateinit var iTransferStock: ITransferStock
    /**
     * Non-null only when iSearchStock returns a contract; while it is null, the add button uses
     * startActivityForResult with request code 1001.
     */
    private var searchLauncher: ActivityResultLauncher<Int>? = null

    private lateinit var editViewStyle: EditCustomGroupViewStyle

    private lateinit var editFragmentPagerAdapter: EditCustomGroupStockListPagerAdapter

    /**
     * Lets the start page from the arguments be applied once, so later group list updates keep the
     * page the user is on.
     */
    private var hasFirstSet: Boolean = false //只在第一次時設定ViewPager頁數

    /**
     * Owned by the activity, so this fragment shares one EditCustomGroupViewModel instance with
     * any other fragment that asks the activity for it.
     */
    private val editViewModel by viewModel<EditCustomGroupViewModel>(ownerProducer = {
        requireActivity()
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the lateinit fields stay unset; newInstance always supplies all four
        // keys.
        arguments?.also {
            position = it.getInt("arg_position")
            iSearchStock = BundleCompat.getParcelable(it,
                "arg_go_to_single_data_page",
                ISearchStock::class.java) ?: throw IllegalArgumentException("No ISearchStock Implement")
            // registerForActivityResult must be called before the fragment reaches STARTED, which
            // is why the launcher is created here and not in the click handler.
            iSearchStock.getSearchStockContract()?.also { contract ->
                searchLauncher = registerForActivityResult(contract) {
                    // The cache is refreshed only for a non-null result, but onResult receives
                    // every result, null included.
                    if (it != null) {
                        editViewModel.refreshUIFromCache()
                    }
                    iSearchStock.onResult(it)
                }
            }
            // A missing style falls back to EditCustomGroupViewStyle defaults, and a missing
            // transfer handler falls back to TransferEntryDialogFragment.Factory.
            editViewStyle = BundleCompat.getParcelable(
                it,
                "arg_edit_view_style",
                EditCustomGroupViewStyle::class.java) ?: EditCustomGroupViewStyle()
            iTransferStock = BundleCompat.getParcelable(
                it,
                "arg_i_can_transfer",
                ITransferStock::class.java) ?: TransferEntryDialogFragment.Factory()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentEditCustomGroupStockListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts with an empty list and gets its pages later through onListChange when
        // groupData emits; childFragmentManager nests the page fragments inside this fragment.
        editFragmentPagerAdapter = EditCustomGroupStockListPagerAdapter(
            fm = childFragmentManager,
            dataList = mutableListOf(),
            editViewStyle = editViewStyle,
            iTransferStock = iTransferStock)

        // initStyle reads binding and view, so it can only run after onCreateView has inflated the
        // layout.
        initStyle()

        //ViewPager和TabLayout連接
        binding.editStockListViewPager.adapter = editFragmentPagerAdapter
        // Passing false stops the TabLayout from repopulating its tabs whenever the adapter
        // changes; dealTabChange maintains the tabs instead.
        binding.editStockListTabLayout
            .setupWithViewPager(binding.editStockListViewPager, false)

        //點擊加入個股
        binding.addStockButton.setOnClickListener {
            CustomGroupLogger.onEvent(EditCustomGroup.clickAddStock())
            // Both paths pass the current page index, so the search result can be tied to the
            // group being viewed.
            if (searchLauncher == null) {
                iSearchStock.onClickGoToSearchStock(
                    context = requireContext(),
                    position = binding.editStockListViewPager.currentItem
                ).also {
                    // The result comes back through onActivityResult under the same request code
                    // 1001.
                    startActivityForResult(it, 1001)
                }
            } else {
                searchLauncher?.launch(binding.editStockListViewPager.currentItem)
            }
        }

        // 重試
        binding.errorRetryButton.setOnClickListener {
            // Retry only re-runs the server fetch; its outcome reaches this screen again through
            // the observers below.
            editViewModel.fetchCustomGroupFromServer()
        }

        //============= Observe =============
        editViewModel.groupTab.observe(viewLifecycleOwner) {
           dealTabChange(it)
        }
        editViewModel.groupData.observe(viewLifecycleOwner) {
            dealCustomGroupList(it)
        }
        // Both error streams go to dealError, where a null value hides the error panel.
        editViewModel.getCustomGroupOtherError.observe(viewLifecycleOwner){
            dealError(it)
        }
        editViewModel.getCustomGroupError.observe(viewLifecycleOwner){
            dealError(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK refreshes the cache and calls onResult; unlike the launcher path, a
        // cancelled result never reaches iSearchStock.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // for update Create stock UI time
                editViewModel.refreshUIFromCache()
                iSearchStock.onResult(data)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    //============= private method =============

    /**
     *  初始化性景與外觀
     */
    private fun initStyle() {
        //背景
        view?.setBackgroundColor(ContextCompat.getColor(
            requireContext(), editViewStyle.backgroundColor))

        binding.apiErrorResponseConstrainLayout.setBackgroundColor(ContextCompat.getColor(
            requireContext(), editViewStyle.backgroundColor))

        //加入新個股
        binding.addStockButton.let {
            ButtonStyleSetting.setBackground(it, editViewStyle.addStockButtonStyle,
                R.drawable.shape_edit_stocklist_button_active_customgroup_library,
                R.drawable.shape_edit_stocklist_button_noraml_customgroup_library,
                R.drawable.shape_edit_stocklist_button_unable_customgroup_library)

            ButtonStyleSetting.setText(it, editViewStyle.addStockButtonStyle)
        }

        //TabLayout
        binding.editStockListTabLayout.let {
            it.setTabTextColors(
                ContextCompat.getColor(
                    requireContext(), editViewStyle.editStockListTabLayoutStyle.unselectedTabTextColor),
                ContextCompat.getColor(
                    requireContext(),
                    editViewStyle.editStockListTabLayoutStyle.selectedTabTexColor))
            it.setSelectedTabIndicatorColor(ContextCompat.getColor(
                requireContext(), editViewStyle.editStockListTabLayoutStyle.tabIndicatorColor))
            // tabRippleColor is passed as a resource id to setTabRippleColorResource, while the
            // other tab colours are resolved through ContextCompat.getColor.
            it.setTabRippleColorResource(editViewStyle.editStockListTabLayoutStyle.tabRippleColor)
        }

        //重試按鈕
        binding.errorRetryButton.let {
            ButtonStyleSetting.setBackground(
                it,
                editViewStyle.editStockListErrorButtonStyleSetting,
                R.drawable.shape_edit_error_retry_button_active_background,
                R.drawable.shape_edit_error_retry_button_normal_background,
                R.drawable.shape_edit_error_retry_button_unable_background)
            ButtonStyleSetting.setText(it, editViewStyle.editStockListErrorButtonStyleSetting)
        }
        binding.editErrorResponseMessageTextView.setTextColor(ContextCompat.getColor(
            requireContext(), editViewStyle.errorMessageTextColor))
    }

    /**
     *  處理TablayOut 改變
     * @param tabNameWithIds List<Pair<String/*customGroupName*/, String/*customGroupId*/>>
     */
    private fun dealTabChange(tabNameWithIds: List<Pair<String, String>>) {
        // Each tab's tag holds its group id, so the selection can follow the same group when names
        // or order change.
        val currentTabTag =
            binding.editStockListTabLayout
                .getTabAt(binding.editStockListTabLayout.selectedTabPosition)?.tag as? String

        //排序全部tab(新增->重命名->設定選取和未選取)
        tabNameWithIds.forEachIndexed { index, (tabName, tabId) ->
            val shouldSelected = currentTabTag?.let {
                currentTabTag == tabId
            } ?: run {
                index == 0
            }

            // Tabs are reused by position: an existing tab at this index takes the new name and id
            // in place, and a missing one is appended.
            val tab = binding.editStockListTabLayout.getTabAt(index)
            if (tab == null) {
                binding.editStockListTabLayout.newTab().apply {
                    text = tabName
                    tag = tabId
                }.also {
                    binding.editStockListTabLayout.addTab(it, shouldSelected)
                }
            } else {
                tab.text = tabName
                tab.tag = tabId

                //需要移動到選定Tab
                if (tab.isSelected.not() && shouldSelected) {
                    binding.editStockListTabLayout.selectTab(tab,true)
                }
            }
        }

        //刪除新清單剩下的tab
        if (binding.editStockListTabLayout.tabCount > tabNameWithIds.size) {
            for (index in (binding.editStockListTabLayout.tabCount - 1) downTo tabNameWithIds.size) {
                binding.editStockListTabLayout.removeTabAt(index)
            }
        }
    }

    private fun dealCustomGroupList(customGroupList: List<CustomGroupData>?) {
        // A null emission changes neither the pager nor the adapter.
        if(customGroupList == null) return
        // defer execute after viewpager layout ok, for first set ite position will scroll animation
        if (binding.editStockListViewPager.viewTreeObserver.isAlive) {
            binding.editStockListViewPager.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (!binding.editStockListViewPager.viewTreeObserver.isAlive) {
                            return
                        }
                        // Example: position 4 with 3 groups sets page 0 and stores 0 in position;
                        // this branch runs whether or not the start page was already applied.
                        if (position >= customGroupList.size) {
                            position = 0
                            binding.editStockListViewPager.setCurrentItem(position, false)
                            binding.editStockListViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        } else {
                            // Within range, the argument position is applied only once; later list
                            // updates leave the pager where the user left it.
                            if (hasFirstSet.not()) {
                                hasFirstSet = true
                                binding.editStockListViewPager.setCurrentItem(position, false)
                            }
                            // Removing the listener in both branches means it runs once per list
                            // update.
                            binding.editStockListViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
        }
        editFragmentPagerAdapter.onListChange(customGroupList)
    }

    /**
     * 顯示錯誤畫面或提示
     * @param error CustomGroupApiErrorException?
     */
    private fun dealError(error: CustomGroupApiErrorException?){
        // Null means there is no error to show, so the panel is hidden.
        if(error == null){
            binding.apiErrorResponseConstrainLayout.visibility = View.GONE
            return
        }
        when(error.api){
            // For failures of these calls, the panel stays hidden and no toast is shown.
            CustomGroupApi.API.AddCustomGroup,
            CustomGroupApi.API.DeleteCustomGroup,
            CustomGroupApi.API.SortCustomGroup,
            CustomGroupApi.API.RenameCustomGroup,
            CustomGroupApi.API.FetchCustomGroupRefreshCache ->{
                binding.apiErrorResponseConstrainLayout.visibility = View.GONE
            }
            // Only a failed server fetch shows the full-screen panel with its retry button.
            CustomGroupApi.API.FetchCustomGroupFromServer ->{
                binding.apiErrorResponseConstrainLayout.visibility = View.VISIBLE
                when(error.code){
                    CustomGroupProvider.ErrorCode.NETWORK,
                    CustomGroupProvider.ErrorCode.AUTHTOKEN_IN_VALID ->{
                        binding.apiErrorResponseImageView.setImageResource(editViewStyle.networkErrorIcon)
                        binding.editErrorResponseMessageTextView.setText(R.string.custom_group_kit_edit_page_error_no_network)
                    }
                    CustomGroupProvider.ErrorCode.SERVER ->{
                        binding.apiErrorResponseImageView.setImageResource(editViewStyle.serverErrorIcon)
                        binding.editErrorResponseMessageTextView.setText(R.string.custom_group_kit_edit_page_error_server_code)
                    }
                    // For this code the panel is shown, but the icon and message are left as they
                    // were.
                    CustomGroupProvider.ErrorCode.ARGUMENT_INVALID ->{}
                }
            }
            else -> {
                //Other Error Toast
                binding.apiErrorResponseConstrainLayout.visibility = View.GONE
                // The toast text is the localized action name followed by the shared failure
                // string.
                val actionString = error.api.getActionName().let {
                    getString(it)
                }
                "$actionString${getString(R.string.custom_group_kit_fail)}"
                    .also {
                        Toast.makeText(
                            requireContext(), it, Toast.LENGTH_SHORT).show()
                    }
            }
        }
    }

    companion object {
        const val TAG = "fragment_editCustomGroupStockList"

        /**
         *  建構頁面
         *  @param position 點選的自選股類別
         *  @param iSearchStock 加入個股步驟需要實現這邊
         *  @param iTransferStock 轉移個股步驟需要實現這邊
         */
        @JvmStatic
        fun newInstance(
            position: Int,
            iSearchStock: ISearchStock,
            iTransferStock: ITransferStock,
            editViewStyle: EditCustomGroupViewStyle
        ) =
            EditCustomGroupStockListFragment().apply {
                // These keys must match those read in onCreate, and all three handler and style
                // objects travel as Parcelables.
                arguments = Bundle().apply {
                    putInt("arg_position", position)
                    putParcelable("arg_go_to_single_data_page", iSearchStock)
                    putParcelable("arg_edit_view_style", editViewStyle)
                    putParcelable("arg_i_can_transfer", iTransferStock)
                }
            }
    }
}
