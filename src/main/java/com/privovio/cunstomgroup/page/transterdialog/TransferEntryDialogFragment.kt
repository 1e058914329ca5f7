/*
 * Shows a dialog in which the user picks the custom group that a stock key should move to.
 * newInstance packs the key, name, source position and style into arguments, and onCreate unpacks
 * them. onCreateDialog takes the host's customGroupData and turns each group into a
 * TransferEntryChoose row that marks the source group and blocks groups already holding the key.
 * The positive button reads the adapter's selection and calls the host's
 * transferEntryToAnotherGroup with the key, target docNo and source docNo. Factory is the
 * Parcelable ITransferStock that creates this dialog with its style.
 */
package com.privovio.cunstomgroup.page.transterdialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.page.edit.ITransferStock
import com.privovio.cunstomgroup.recyclerview.transgerdialog.TransferEntryAdapter
import com.privovio.cunstomgroup.recyclerview.transgerdialog.TransferEntryChoose
import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferDialogViewStyle
import com.privovio.integration.R
import com.privovio.integration.databinding.LayoutTransferStockChooseListBinding

/**
 * Transfer dialog fragment
 */
class TransferEntryDialogFragment : DialogFragment() {
    /**
     * Transfer dialog view style
     */
    private lateinit var transferDialogViewStyle: TransferDialogViewStyle

    /**
     * Assigned in onCreateDialog. The click listener later reads selectedList from it to find both
     * the target row and the source row.
     */
    private lateinit var transferEntryAdapter: TransferEntryAdapter

    /**
     * From caller
     */
    private var showKey: String = DEFAULT_STRING

    /**
     * From caller
     */
    private var showName: String = DEFAULT_STRING

    /**
     * From caller
     */
    private var fromPosition = -1

    /**
     * Attaching to a context that does not implement ITransferEntry throws at once, before any
     * dialog is built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is ITransferEntry) {
            throw IllegalArgumentException("Activity not implement IAddEntryToCustomGroup")
        }
    }

    /**
     * Each missing argument falls back to a default: key and name become "-", the position becomes
     * -1, and the style becomes a new TransferDialogViewStyle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            showKey = it.getString(ARG_KEY, DEFAULT_STRING)
            showName = it.getString(ARG_NAME, DEFAULT_STRING)
            fromPosition = it.getInt(ARG_FROM_POSITION, -1)
            transferDialogViewStyle = BundleCompat.getParcelable(
                it, ARG_TRANSFER_DIALOG_VIEW_STYLE, TransferDialogViewStyle::class.java
            ) ?: TransferDialogViewStyle()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), R.style.DialogTheme_AddStock).apply {
            val viewBinding = LayoutTransferStockChooseListBinding.inflate(
                requireActivity().layoutInflater, null, false
            ).apply {
                with(transferStockChooseRecyclerView) {
                    // With no item animator, row updates appear without animation.
                    itemAnimator = null
                    layoutManager = LinearLayoutManager(requireContext())
                }
            }
            // If the activity is not an ITransferEntry or has no data, an empty list is used and
            // the dialog shows no rows.
            val customGroupData = (activity as? ITransferEntry)?.customGroupData ?: arrayListOf()
            transferEntryAdapter = TransferEntryAdapter(
                checkTransferKeyStatus(customGroupData),
                transferDialogViewStyle.transferCellStyle
            )
            viewBinding.transferStockChooseRecyclerView.adapter = transferEntryAdapter
            // The title string is formatted with the name first and the key second.
            setTitle(getString(R.string.custom_group_kit_transfer_page_title, showName, showKey))
            setView(viewBinding.root)
            setPositiveButton(
                R.string.custom_group_kit_transfer_page_complete,
                TransferStockClickListener()
            )
            // A null listener means Cancel just dismisses the dialog.
            setNegativeButton(R.string.custom_group_kit_transfer_page_cancel, null)
        }.create()
    }

    /**
     * Set disable for group which has selected entry
     * @param customGroupDataList List<CustomGroupData>
     */
    private fun checkTransferKeyStatus(customGroupDataList: List<CustomGroupData>): List<TransferEntryChoose> {
        // With no key ("-"), no rows are built, so the positive button later finds nothing
        // selected.
        if (showKey == DEFAULT_STRING) {
            return emptyList()
        }
        val list = mutableListOf<TransferEntryChoose>()
        // A position past the end of the list gives null here, and every group then takes the last
        // branch. Example: groups A(docNo 1, stocks [X]), B(2, []) and C(3, [X]), key X,
        // fromPosition 0. A is marked isFrom and cannot be picked, B can be picked, and C cannot
        // because it already holds X.
        val fromCustomGroupData = customGroupDataList.getOrNull(fromPosition)
        customGroupDataList.forEach { customGroupData ->
            // For groups which had a selected key, the status are disable
            val find = customGroupData.stockList.firstOrNull {
                showKey == it
            }
            if (fromCustomGroupData != null) {
                // If show all group, and the selected group is current group, then
                // do not let user to select this group.
                if (customGroupData.docNo == fromCustomGroupData.docNo) {
                    list.add(
                        TransferEntryChoose(
                            docNo = customGroupData.docNo,
                            groupName = customGroupData.docName,
                            isSelected = false,
                            canSelect = false,
                            isFrom = true
                        )
                    )
                } else {
                    list.add(
                        TransferEntryChoose(
                            docNo = customGroupData.docNo,
                            groupName = customGroupData.docName,
                            isSelected = false,
                            canSelect = find == null,
                            isFrom = false
                        )
                    )
                }
            } else {
                // show search result which only have one group
                list.add(
                    TransferEntryChoose(
                        docNo = customGroupData.docNo,
                        groupName = customGroupData.docName,
                        isSelected = false,
                        canSelect = find == null,
                        isFrom = false
                    )
                )
            }
        }

        // Rows keep the order of customGroupDataList, so adapter index i stands for group i. This
        // is what lets the click listener find the source row by fromPosition.
        return list
    }

    private inner class TransferStockClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            (requireActivity() as? ITransferEntry)?.let {
                // Only the first row that is both selectable and selected is used.
                val selectedIndex =
                    transferEntryAdapter.selectedList.indexOfFirst { transferEntryChoose ->
                        transferEntryChoose.canSelect && transferEntryChoose.isSelected
                    }
                // With no selectable selection, nothing is sent to the host, and the dialog closes
                // as with any AlertDialog button.
                if (selectedIndex == -1) {
                    return
                }
                val selectedItem = transferEntryAdapter.selectedList[selectedIndex]
                // If stock Key can assign to group id
                if (selectedItem.canSelect && selectedItem.isSelected) {
                    // Passes the key, the target docNo, then the source docNo looked up at
                    // fromPosition in the adapter list. When that list holds no item at
                    // fromPosition, the click just closes the dialog.
                    val fromDocNo =
                        transferEntryAdapter.selectedList.getOrNull(fromPosition)?.docNo ?: return
                    it.transferEntryToAnotherGroup(
                        showKey,
                        selectedItem.docNo,
                        fromDocNo
                    )
                }
            }
        }
    }

    /**
     * Only viewStyle is parceled. The key, name and position come in later through
     * getTransferDialogFragment.
     */
    class Factory(override val viewStyle: TransferDialogViewStyle = TransferDialogViewStyle()) :
        ITransferStock {
        override fun getTransferDialogFragment(
            key: String,
            name: String,
            fromPosition: Int
        ): DialogFragment {
            return newInstance(key, name, fromPosition, viewStyle)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The style is written raw and read back with TransferDialogViewStyle.CREATOR, so the
            // two calls must stay in step.
            viewStyle.writeToParcel(dest, flags)
        }

        override val fragmentTag: String
            get() = TAG

        companion object CREATOR : Parcelable.Creator<Factory> {
            override fun createFromParcel(parcel: Parcel): Factory {
                return Factory(TransferDialogViewStyle.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Factory?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val TAG = "TransferEntryDialogFragment"
        private const val ARG_KEY = "arg_key"
        private const val ARG_NAME = "arg_name"
        /**
         * This sentinel marks a missing key or name. checkTransferKeyStatus compares showKey with
         * it, so a key equal to "-" yields no rows.
         */
        private const val DEFAULT_STRING = "-"
        private const val ARG_FROM_POSITION = "arg_from_position"
        private const val ARG_TRANSFER_DIALOG_VIEW_STYLE = "arg_addDialog_view_style"

        /**
         * Create DialogFragment
         * @param key Stock id
         * @param name Stock name
         * @param fromPosition Current in view pager position
         * @param transferDialogViewStyle Transfer dialog view style
         * @return the transfer dialog fragment
         */
        @JvmStatic
        fun newInstance(
            key: String,
            name: String,
            fromPosition: Int,
            transferDialogViewStyle: TransferDialogViewStyle
        ): DialogFragment {
            return TransferEntryDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_KEY, key)
                    putString(ARG_NAME, name)
                    // A negative position throws before the fragment is returned, so fromPosition
                    // is -1 only when the argument is missing.
                    if (fromPosition < 0) {
                        throw IllegalArgumentException("No entry from position.")
                    }
                    putInt(ARG_FROM_POSITION, fromPosition)
                    // The style is stored under the same key that onCreate reads with
                    // BundleCompat.getParcelable.
                    putParcelable(ARG_TRANSFER_DIALOG_VIEW_STYLE, transferDialogViewStyle)
                }
            }
        }
    }
}
