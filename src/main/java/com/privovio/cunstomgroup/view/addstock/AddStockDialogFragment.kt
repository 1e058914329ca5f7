/*
 * Shows one stock's custom groups as a list of checked or unchecked rows and, on confirm, reports
 * each group whose checked state changed back to the host activity. newInstance packs the stock
 * details and view style into arguments. onCreateDialog reads them through initData, seeds
 * AddStockViewModel with the activity's groups, and binds groupList to an AddStockAdapter whose
 * clicks go to updateGroup. The positive button diffs groupList against initGroupList, and Factory
 * is a parcelable IAddStock that builds this fragment.
 */
package com.privovio.cunstomgroup.view.addstock

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.privovio.cunstomgroup.ext.orDefault
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.search.IAddStock
import com.privovio.cunstomgroup.view.addstock.style.AddDialogViewStyle
import com.privovio.integration.R
import com.privovio.integration.databinding.CustomGroupLayoutAddStockChooseListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddStockDialogFragment : DialogFragment() {

    /**
     * The view model is created lazily on first access, so stockKey and selectedGroupPosition must
     * already be read from arguments. initData assigns them before its first viewModel call;
     * touching viewModel earlier would pass "" and -1.
     */
    private val viewModel: AddStockViewModel by viewModel {
        parametersOf(stockKey, selectedGroupPosition)
    }

    private var isFromHistory = false
    private var stockKey = ""
    private var stockName = "-"
    private var selectedGroupPosition = -1
    private var language = Language.TRADITIONAL_CHINESE
    private var marketType: MarketType = MarketType.Unknown
    private lateinit var addStockAdapter: AddStockAdapter
    private var addDialogViewStyle = AddDialogViewStyle()

    private inner class AddStockClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Returns without reporting anything when the activity lacks the callback interface.
            val addStockToCustomGroup = activity as? IAddStockToCustomGroup ?: return

            val initGroupList = viewModel.initGroupList
            // Only report groups whose checked state changed since the dialog opened
            viewModel.groupList.value?.forEachIndexed { index, newGroup ->
                val oldGroup = initGroupList.getOrNull(index)
                // Groups are paired by index, so a current entry past the end of the snapshot has
                // no old counterpart and is skipped. Any difference found by equals triggers a
                // call.
                if (oldGroup != null && oldGroup != newGroup) {
                    // The new checked state alone picks the action. For example, a group going
                    // from unchecked to checked calls addEntryToCustomGroup with that group's id.
                    if (newGroup.isChecked) {
                        addStockToCustomGroup.addEntryToCustomGroup(
                            isFromHistory,
                            newGroup.id,
                            stockKey,
                            stockName,
                            language,
                            marketType
                        )
                    } else {
                        addStockToCustomGroup.removeEntryFromCustomGroup(
                            isFromHistory,
                            newGroup.id,
                            stockKey,
                            stockName,
                            language,
                            marketType
                        )
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time so the host must implement IAddStockToCustomGroup, which initData
        // and the click listener rely on for group data and callbacks.
        if (context !is IAddStockToCustomGroup) {
            throw IllegalArgumentException("Activity not implement IAddEntryToCustomGroup")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //初始化參數
        initData(arguments)
        // Item clicks only forward the clicked item to viewModel.updateGroup; what is shown comes
        // from the groupList observer below.
        addStockAdapter = AddStockAdapter(addDialogViewStyle.itemAddStockStyle).apply {
            onItemClick = { _, _, newAddStock ->
                viewModel.updateGroup(newAddStock)
            }
        }
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogTheme_AddStock)
        val layoutAddToCustomGroupBinding =
            CustomGroupLayoutAddStockChooseListBinding.inflate(requireActivity().layoutInflater, null, false)
        layoutAddToCustomGroupBinding.customGroupAddStockChooseRecyclerView.adapter =
            addStockAdapter
        // With no item animator, resubmitted lists replace rows without change animations.
        layoutAddToCustomGroupBinding.customGroupAddStockChooseRecyclerView.itemAnimator = null

        builder.setTitle(getString(R.string.custom_group_kit_add_stock_page_title, stockKey, stockName))
            .setView(layoutAddToCustomGroupBinding.root)
            .setPositiveButton(R.string.custom_group_kit_add_stock_page_complete, AddStockClickListener())
            .setNegativeButton(R.string.custom_group_kit_add_stock_page_cancel, null)

        // The fragment is the lifecycle owner, so updates are delivered only while it is started
        // and stop when it is destroyed.
        viewModel.groupList.observe(this) {
            addStockAdapter.submitList(it)
        }

        return builder.create()
    }

    /**
     * 初始化參數
     */
    private fun initData(bundle: Bundle?) {
        // A null bundle leaves these fields at their declared defaults, so stockKey stays ""
        // rather than the "-" used for a missing key.
        bundle?.apply {
            isFromHistory = getBoolean(ARG_IS_FROM_HISTORY, false)
            stockKey = getString(ARG_KEY, "-")
            stockName = getString(ARG_NAME, "-")
            marketType =
                MarketType.fromInt(getInt(ARG_MARKET_TYPE, MarketType.Unknown.value)).orDefault()
            // valueOf throws IllegalArgumentException for a name that matches no constant;
            // newInstance always stores language.name, so names it writes read back.
            language = Language.valueOf(getString(ARG_LANGUAGE, Language.TRADITIONAL_CHINESE.name))
            selectedGroupPosition = getInt(ARG_POSITION, -1)
            addDialogViewStyle = BundleCompat.getParcelable(this, ARG_ADD_DIALOG_VIEW_STYLE, AddDialogViewStyle::class.java) ?: AddDialogViewStyle()
        }

        //取得從使用者端傳來的群組資料List
        (requireContext() as? IAddStockToCustomGroup)
            ?.customGroupData
            .orEmpty()
            .let {
                // A context without the interface, or a null customGroupData, gives the view model
                // an empty list.
                viewModel.setGroup(it)
            }
    }

    companion object {
        private const val ARG_IS_FROM_HISTORY = "arg_is_from_history"
        private const val ARG_KEY = "arg_key"
        private const val ARG_NAME = "arg_name"
        private const val ARG_LANGUAGE = "arg_language"
        private const val ARG_MARKET_TYPE = "arg_market_type"
        private const val ARG_POSITION = "arg_position"
        private const val ARG_ADD_DIALOG_VIEW_STYLE = "arg_add_dialog_view_style"
        const val TAG = "AddEntryDialogFragment"

        @JvmStatic
        fun newInstance(
            isFromHistory: Boolean,
            key: String,
            name: String,
            language: Language,
            marketType: MarketType,
            position: Int,
            addDialogViewStyle: AddDialogViewStyle
        ): DialogFragment {
            // Language is stored by enum name and market type by int value; initData reverses them
            // with valueOf and fromInt.
            return AddStockDialogFragment().apply {
                Bundle().apply {
                    putBoolean(ARG_IS_FROM_HISTORY, isFromHistory)
                    putString(ARG_KEY, key)
                    putString(ARG_NAME, name)
                    putString(ARG_LANGUAGE, language.name)
                    putInt(ARG_MARKET_TYPE, marketType.value)
                    putInt(ARG_POSITION, position)
                    putParcelable(ARG_ADD_DIALOG_VIEW_STYLE, addDialogViewStyle)
                }.also { arguments = it }
            }
        }
    }

    class Factory(
        private val viewStyle: AddDialogViewStyle = AddDialogViewStyle()
    ) : IAddStock {
        /**
         * The parcel holds only the view style, so createFromParcel must read exactly what
         * writeToParcel writes.
         */
        companion object CREATOR : Parcelable.Creator<Factory> {
            override fun createFromParcel(parcel: Parcel): Factory {
                return Factory(
                    AddDialogViewStyle.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Factory?> {
                return arrayOfNulls(size)
            }
        }

        override val addDialogViewStyle: AddDialogViewStyle
            get() = viewStyle

        override fun getAddStockDialogFragment(
            isFromHistory: Boolean,
            key: String,
            name: String,
            language: Language,
            marketType: MarketType,
            position: Int
        ): DialogFragment {
            return AddStockDialogFragment.newInstance(
                isFromHistory,
                key,
                name,
                language,
                marketType,
                position,
                addDialogViewStyle
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            viewStyle.writeToParcel(dest, flags)
        }

        override fun getFragmentTag(): String? = TAG
    }
}
