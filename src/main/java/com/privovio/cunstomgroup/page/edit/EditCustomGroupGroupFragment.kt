/*
 * Shows the user's custom groups as a list they can edit and reorder by dragging, and passes each
 * edit to a view model shared with the host activity. onViewCreated builds the adapter and an
 * ItemTouchHelper over the RecyclerView, then fills the adapter from the view model's groupData
 * LiveData. OnGroupEditListener receives the adapter's callbacks. It sends add, delete, rename and
 * sort to the view model, and handles drag start and keyboard show or hide itself. The style read
 * from arguments in onCreate must be set before onViewCreated, because the adapter, divider and
 * button styling all read it. Errors from two LiveData streams go through dealError, which shows a
 * toast for only some APIs.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.ext.closeKeyBoard
import com.privovio.cunstomgroup.ext.showKeyBoard
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.recyclerview.edit.group.EditGroupAdapter
import com.privovio.cunstomgroup.recyclerview.edit.group.EditGroupEntry
import com.privovio.cunstomgroup.recyclerview.edit.group.EditGroupItemTouchHelperCallback
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting.Companion.setBackground
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting.Companion.setText
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.EditCustomGroupViewModel
import com.privovio.integration.R
import com.privovio.integration.databinding.FragmentEditCustomGroupGroupBinding
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 編輯自選股群組
 */
class EditCustomGroupGroupFragment : Fragment() {

    companion object {

        const val TAG = "fragment_editCustomGroupGroupFragment"
        private const val EXTRA_VIEW_STYLE = "arg_view_style"

        /**
         * Puts the style into the arguments Bundle so it is restored with the fragment, and
         * onCreate reads it back from there.
         */
        @JvmStatic
        fun newInstance(editCustomGroupViewStyle: EditCustomGroupViewStyle): EditCustomGroupGroupFragment {
            return EditCustomGroupGroupFragment().apply {
                arguments = bundleOf(EXTRA_VIEW_STYLE to editCustomGroupViewStyle)
            }
        }
    }

    /**
     * 設定風格
     */
    private lateinit var editViewStyle: EditCustomGroupViewStyle

    /**
     * ui 介面
     */
    private var _binding: FragmentEditCustomGroupGroupBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is null.
     */
    private val binding: FragmentEditCustomGroupGroupBinding
        get() = _binding!!

    /**
     * 群組適配器
     */
    private lateinit var editGroupAdapter: EditGroupAdapter

    /**
     * 隨手指移動群組回調
     */
    private lateinit var touchHelperCallback: EditGroupItemTouchHelperCallback

    /**
     * 隨手指移動群組
     */
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * 指定此自選股要進行編輯的來源 tw | us
     */
    private var sourceType: GroupType = GroupType.Tw

    /**
     * 編輯自選股 ViewModel，與 Activity 共用
     */
    private val editViewModel: EditCustomGroupViewModel by viewModel(
        ownerProducer = { requireActivity() }
    ) { parametersOf(sourceType) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // editViewStyle is assigned only when arguments exist, so the fragment must be built
        // through newInstance. If the bundle lacks the parcel, a default
        // EditCustomGroupViewStyle() is used.
        arguments?.let {
            editViewStyle = BundleCompat.getParcelable(it, EXTRA_VIEW_STYLE, EditCustomGroupViewStyle::class.java)
                ?: EditCustomGroupViewStyle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentEditCustomGroupGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.editGroupRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The adapter starts with an empty list and gets its rows from the groupData observer
        // below.
        editGroupAdapter = EditGroupAdapter(
            mutableListOf(),
            OnGroupEditListener(),
            editViewStyle.editGroupCellStyle
        )
        // Dragging is allowed only up and down, and swipe is off (0). The callback holds the
        // adapter so a drag can move rows within it.
        touchHelperCallback = EditGroupItemTouchHelperCallback(
            dragDirs= ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            swipeDirs = 0,
            adapter = editGroupAdapter,
            editGroupCellStyle = editViewStyle.editGroupCellStyle
        )
        // The helper is detached again in onDestroyView so it does not keep the old RecyclerView.
        touchHelper = ItemTouchHelper(touchHelperCallback)
        touchHelper.attachToRecyclerView(binding.editGroupRecyclerView)

        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)

        //設置分割線的color
        ContextCompat.getDrawable(requireContext(),R.drawable.shape_edit_group_itemdecoration)
            ?.let { it as? GradientDrawable }
            ?.let {
                // The divider is recolored only when the drawable loads and is a GradientDrawable;
                // otherwise DividerItemDecoration keeps its default divider.
                it.setColor(
                    ContextCompat.getColor(requireContext(), editViewStyle.editGroupCellStyle.divideLineColor)
                )
                dividerItemDecoration.setDrawable(it)
            }
        //添加
        binding.editGroupRecyclerView.addItemDecoration(dividerItemDecoration)

        binding.editGroupRecyclerView.adapter = editGroupAdapter



        binding.addGroupButton.setOnClickListener {
            //記錄事件
            CustomGroupLogger.onEvent(EditCustomGroup.clickAddGroup())

            // Logs first, then asks the adapter to add a new group row.
            editGroupAdapter.onGroupAdd()
            // Scrolls to the last position, itemCount - 1, for example position 4 when there are
            // five rows.
            binding.editGroupRecyclerView.scrollToPosition(editGroupAdapter.itemCount - 1)
        }

        // Runs after the binding and the view exist, since it styles the root view and the add
        // button.
        initStyle()
        // Observers are bound to viewLifecycleOwner, so they stop at onDestroyView. Each group is
        // reduced to an EditGroupEntry holding only docNo and docName.
        editViewModel.groupData.observe(viewLifecycleOwner) { newGroupList ->
            val entryList = newGroupList.map {
                EditGroupEntry(docNo = it.docNo, docName = it.docName)
            }
            editGroupAdapter.onListChange(entryList)
        }
        // Both error streams share the same handling in dealError.
        editViewModel.getCustomGroupOtherError.observe(viewLifecycleOwner) {
            dealError(it)
        }
        editViewModel.getCustomGroupError.observe(viewLifecycleOwner){
            dealError(it)
        }
    }

    override fun onDestroyView() {
        // Detaches the touch helper before the binding is cleared below.
        touchHelper.attachToRecyclerView(null)
        super.onDestroyView()
        // Clears the binding so the fragment does not hold views after they are destroyed.
        _binding = null
    }


    /**
     * 初始化格式
     */
    private fun initStyle() {
        // view is non-null here because initStyle is called from onViewCreated.
        view?.setBackgroundColor(ContextCompat.getColor(requireContext(), editViewStyle.backgroundColor))

        // The three drawables are passed in active, normal and unable order, next to the button's
        // style, to pick its background per state.
        @Suppress("UsePropertyAccessSyntax")
        setBackground(
            binding.addGroupButton,
            editViewStyle.addGroupButtonStyle,
            R.drawable.shape_add_action_from_edit_customgroup_active_background,
            R.drawable.shape_add_action_from_edit_customgroup_normal_background,
            R.drawable.shape_add_action_from_edit_customgroup_unable_background
        )

        setText(binding.addGroupButton, editViewStyle.addGroupButtonStyle)
    }

    /**
     * 處理錯誤訊息
     *
     * @param getCustomGroupApiErrorException 錯誤訊息
     */
    private fun dealError(getCustomGroupApiErrorException: CustomGroupApiErrorException?) {
        // A null error is ignored.
        getCustomGroupApiErrorException?.let {
            // The message is the API's action-name string followed by the shared failure string.
            val errorMessage = getString(it.api.getActionName()) + getString(R.string.custom_group_kit_fail)
            when (it.api) {
                // Errors from these stock-level and cache-refresh APIs are not shown; errors from
                // any other API get a short toast.
                CustomGroupApi.API.FetchCustomGroupRefreshCache,
                CustomGroupApi.API.AddStockInGroup,
                CustomGroupApi.API.DeleteStockInGroup,
                CustomGroupApi.API.SortStockInGroup,
                CustomGroupApi.API.TransferStockToAnotherGroup -> {

                }
                else -> {
                    Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 修改群組監聽
     */
    private inner class OnGroupEditListener : IUpdateGroup {

        /**
         * 刪除群組
         */
        override fun deleteGroup(docNo: String, docName: String) {
            // The group is deleted only when the positive button is pressed; the negative button
            // just closes the dialog.
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.custom_group_kit_edit_page_delete_group_dialog_title, docName))
                .setPositiveButton(R.string.custom_group_kit_edit_page_delete_group_dialog_positive) { _, _ ->
                    editViewModel.deleteCustomGroup(docNo)
                }
                .setNegativeButton(R.string.custom_group_kit_edit_page_delete_group_dialog_negative) { _, _ ->

                }
                .show()
        }

        /**
         * 排序群組
         */
        override fun sortGroup(docNoList: List<String>) {
            // Receives the new order as a docNo list and passes it to the view model unchanged.
            editViewModel.sortCustomGroup(docNoList)
        }

        /**
         * 重命名群組
         */
        override fun renameGroup(docNo: String, newName: String) {
            editViewModel.renameCustomGroup(docNo, newName)
        }

        /**
         * 拖曳開始
         */
        override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
            // Starts a drag by hand for the given row, using the vertical-only drag rules set in
            // onViewCreated.
            touchHelper.startDrag(viewHolder)
        }

        /**
         * 開始編輯文字輪入
         */
        override fun startEdit(editText: View) {
            // The add-button container is hidden while text is being edited and shown again in
            // endEdit.
            binding.addGroupButtonContainerConstraintLayout.visibility = View.GONE
            showKeyBoard(requireActivity(),editText)
        }

        /**
         * 結束編輯文字輸入
         */
        override fun endEdit() {
            binding.addGroupButtonContainerConstraintLayout.visibility = View.VISIBLE
            // Brings back the add button and closes the keyboard.
            closeKeyBoard(requireActivity())
        }

        /**
         * 新增群組
         */
        override fun addGroup(docName: String) {
            // Creates the group through the view model; the updated list comes back through the
            // groupData observer.
            editViewModel.addCustomGroup(docName)
        }
    }
}
