/*
 * Shows one group's stocks as a vertically drag-sortable list, with delete and transfer actions
 * for each stock. The position, view style and transfer-dialog factory travel in a Bundle:
 * newInstance writes them, onSaveInstanceState writes them again, and onCreate reads them back.
 * The position selects which group this page takes from the activity-scoped view model.
 * onViewCreated builds the adapter from groupData, adds a tinted divider and an ItemTouchHelper,
 * then keeps the adapter in step with editEntryData and keyNameMap. The inner listener sends
 * adapter events back to the view model, the touch helper or a dialog.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockEntry
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockListAdapter
import com.privovio.cunstomgroup.recyclerview.edit.stocklist.EditStockListItemTouchHelperCallback
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.EditCustomGroupViewModel
import com.privovio.integration.R
import com.privovio.integration.databinding.FragmentEditCustomGroupSingleListPageBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditCustomGroupSingleListPageFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws IllegalStateException from checkNotNull.
     */
    private var _binding: FragmentEditCustomGroupSingleListPageBinding? = null
    private val binding: FragmentEditCustomGroupSingleListPageBinding
        get() = checkNotNull(_binding)

    /**
     * Owned by the activity, so pages hosted in the same activity share one view model and its
     * group data.
     */
    private val editViewModel by viewModel<EditCustomGroupViewModel>(ownerProducer = { requireActivity() })

    private lateinit var stockListAdapter: EditStockListAdapter
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * Index into both groupData and editEntryData; it stays 0 if no bundle supplies it.
     */
    private var position: Int = 0
    private lateinit var editViewStyle: EditCustomGroupViewStyle
    private lateinit var iTransferStock: ITransferStock

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read after saved state, so where both hold a key the arguments win. If
        // neither bundle exists, editViewStyle and iTransferStock stay uninitialised, so the
        // fragment must be built through newInstance.
        initFromBundle(savedInstanceState)
        initFromBundle(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditCustomGroupSingleListPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStyle()
        binding.editStockListRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Both values read the same element. When groupData is unset or position is out of range,
        // both are null, giving an empty docNo and an empty mutable list.
        val group = editViewModel.groupData.value?.getOrNull(position)
        val list = editViewModel.groupData.value?.getOrNull(position)
        val stockList = list?.stockList?.map {
            EditStockEntry(it, "-")
        }?.toMutableList() ?: mutableListOf()
        stockListAdapter = EditStockListAdapter(
            docNo = group?.docNo ?: "",
            dataList = stockList,
            editStockListCallback = OnEditStockListListener(),
            editStockCellStyle = editViewStyle.editStockCellStyle
        )

        // 設置分割線
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            .also { decoration ->
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.shape_edit_stocklist_itemdecoration
                )?.let {
                    (it as? GradientDrawable)?.setColor(
                        ContextCompat.getColor(
                            requireContext(),
                            editViewStyle.editStockCellStyle.divideLineColor
                        )
                    )
                    // The tint above applies only when the drawable is a GradientDrawable; any
                    // other drawable keeps its own colours. A null drawable leaves the
                    // decoration's default divider.
                    decoration.setDrawable(it)
                }
            }.also {
                binding.editStockListRecyclerView.addItemDecoration(it)
            }

        binding.editStockListRecyclerView.adapter = stockListAdapter

        // A swipe direction of 0 disables swiping, so rows can only be dragged up or down. The
        // adapter is passed as updateStockList, so drag results go through it.
        touchHelper = ItemTouchHelper(
            EditStockListItemTouchHelperCallback(
                dragDirection = ItemTouchHelper.DOWN or ItemTouchHelper.UP,
                swipeDirection = 0,
                updateStockList = stockListAdapter,
                editStockCellStyle = editViewStyle.editStockCellStyle
            )
        )
        // touchHelper is created only here, which is why onDestroy checks isInitialized before
        // detaching.
        touchHelper.attachToRecyclerView(binding.editStockListRecyclerView)


        // A null or empty outer list is ignored. So is a position past its end, so the adapter
        // keeps its current rows in both cases.
        editViewModel.editEntryData.observe(viewLifecycleOwner) { data ->
            if (data.isNullOrEmpty().not()) {
                data?.getOrNull(position)?.let {
                    // An empty inner list for this page shows the hint text; for example, removing
                    // the last stock makes it visible.
                    if (it.isEmpty()) {
                        binding.noStockEditInformationTextView.visibility = View.VISIBLE
                    } else {
                        binding.noStockEditInformationTextView.visibility = View.GONE
                    }
                    stockListAdapter.onListChange(it)
                }
            }
        }

        // Passes the key-to-name map straight to the adapter each time it changes.
        editViewModel.keyNameMap.observe(viewLifecycleOwner) {
            stockListAdapter.onKeyNameMapGet(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys as newInstance, so initFromBundle restores position, style and
        // factory after recreation.
        saveBundle(
            bundle = outState,
            position = position,
            editViewStyle = editViewStyle,
            iTransferStock = iTransferStock
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        /**
         * 解除 ItemTouchHelper 與 RecyclerView 的連結
         */
        if (::touchHelper.isInitialized) {
            // Attaching to null detaches the helper from the RecyclerView it was last attached to.
            touchHelper.attachToRecyclerView(null)
        }
        super.onDestroy()
    }

    private fun initFromBundle(bundle: Bundle?) {
        bundle ?: return
        // getInt returns 0 when the key is absent.
        position = bundle.getInt(ARG_POSITION)
        // Falls back to a default style and the stock transfer dialog factory when nothing was
        // stored.
        editViewStyle = BundleCompat.getParcelable(bundle, ARG_EDIT_VIEW_STYLE, EditCustomGroupViewStyle::class.java)
            ?: EditCustomGroupViewStyle()
        iTransferStock = BundleCompat.getParcelable(bundle, ARG_I_TRANSFER_STOCK, ITransferStock::class.java)
            ?: TransferEntryDialogFragment.Factory()
    }

    private fun initStyle() {
        // view is non-null here because initStyle runs from onViewCreated.
        view?.setBackgroundColor(ContextCompat.getColor(requireContext(), editViewStyle.backgroundColor))

        binding.noStockEditInformationTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                editViewStyle.addStockSuggestTextColor
            )
        )
    }

    private inner class OnEditStockListListener : IUpdateStockList {
        override fun sortStockInGroup(docNo: String, stockList: List<String>) {
            editViewModel.sortStockInGroup(docNo, stockList)
        }

        override fun showDeleteDialog(docNo: String, commKey: String, commName: String) {
            // The title is formatted with the name and then the key. Only the positive button
            // deletes; the negative button just closes the dialog.
            AlertDialog.Builder(requireContext())
                .setTitle(
                    getString(
                        R.string.custom_group_kit_edit_page_delete_stock_dialog_title,
                        commName, commKey
                    )
                )
                .setPositiveButton(R.string.custom_group_kit_edit_page_delete_stock_dialog_positive) { _, _ ->
                    editViewModel.deleteStockInGroup(docNo, commKey)
                }
                .setNegativeButton(R.string.custom_group_kit_edit_page_delete_stock_dialog_negative) { _, _ ->
                }
                .show()
        }

        override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
            touchHelper.startDrag(viewHolder)
        }

        /**
         * Logs the click before building the dialog.
         */
        override fun showTransferDialog(commKey: String, commName: String) { // 轉移股票
            CustomGroupLogger.onEvent(
                userEvent = EditCustomGroup.clickMoveStock()
            )
            // fromPosition tells the dialog which group the stock leaves; it is shown on the
            // parent's manager under the factory's tag.
            iTransferStock.getTransferDialogFragment(
                key = commKey,
                name = commName,
                fromPosition = position
            ).show(
                parentFragmentManager,
                iTransferStock.fragmentTag
            )
        }
    }

    companion object {
        private const val ARG_POSITION = "arg_position"
        private const val ARG_EDIT_VIEW_STYLE = "arg_edit_view_style"
        private const val ARG_I_TRANSFER_STOCK = "arg_i_transfer_stock"

        @JvmStatic
        fun newInstance(
            position: Int,
            editViewStyle: EditCustomGroupViewStyle,
            iTransferStock: ITransferStock
        ): EditCustomGroupSingleListPageFragment {
            val fragment = EditCustomGroupSingleListPageFragment()
            val bundle = Bundle()
            // The same Bundle object is filled afterwards, so the values still reach the
            // fragment's arguments.
            fragment.arguments = bundle
            saveBundle(
                bundle = bundle,
                position = position,
                editViewStyle = editViewStyle,
                iTransferStock = iTransferStock
            )
            return fragment
        }

        private fun saveBundle(
            bundle: Bundle,
            position: Int,
            editViewStyle: EditCustomGroupViewStyle,
            iTransferStock: ITransferStock
        ) {
            bundle.putInt(ARG_POSITION, position)
            bundle.putParcelable(ARG_EDIT_VIEW_STYLE, editViewStyle)
            bundle.putParcelable(ARG_I_TRANSFER_STOCK, iTransferStock)
        }
    }
}
