/*
 * Shows a Compose warning dialog for a list of settlement items and reports which of its two
 * buttons was pressed back to the caller through the fragment result API. The companion's show
 * packs the items and an optional stock id into the arguments, and it will not add a second copy
 * or show once state is saved. onCreateView reads the items back and hosts the dialog composable
 * in a ComposeView, wiring each button to dispatchResultAndDismiss. That method posts a bundle
 * under REQUEST_KEY with the action string and the original stock id, then closes the dialog.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.data.SettlementWarningItem
import com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.view.PocketSettlementWarningDialog

/**
 * 其他平台帳務交割警語對話框 Fragment。
 *
 * - 結果交回使用者按下的動作（確定 / 前往查看帳務交割明細），不自行決定導頁。
 * - `stockId` 僅作為調用端觸發來源的上下文，原值透過結果夾帶給呼叫端，
 *   本 Fragment 不判斷。
 *
 * 使用方式：
 * ```
 * parentFragmentManager.setFragmentResultListener(
 *   PocketSettlementWarningDialogFragment.REQUEST_KEY,
 *   viewLifecycleOwner,
 * ) { _, bundle ->
 *   val action = bundle.getString(PocketSettlementWarningDialogFragment.KEY_ACTION)
 *   val stockId = bundle.getString(PocketSettlementWarningDialogFragment.KEY_STOCK_ID)
 *   when (action) {
 *     PocketSettlementWarningDialogFragment.ACTION_CONFIRMED -> Unit // 純確認
 *     PocketSettlementWarningDialogFragment.ACTION_VIEW_ACCOUNTING -> { /* 跳轉帳務 */ }
 *   }
 * }
 * PocketSettlementWarningDialogFragment.show(parentFragmentManager, settlements, stockId)
 * ```
 */
class PocketSettlementWarningDialogFragment : DialogFragment() {

    companion object {
        /**
         * The same tag is used to add the dialog and to look it up, which is what limits each
         * FragmentManager to one attached instance.
         */
        private val TAG by lazy {
            "PocketSettlementWarningDialogFragment"
        }

        private const val KEY_SETTLEMENTS = "key_settlements"
        const val KEY_ACTION = "key_action"
        /**
         * This key is used both in the arguments and in the result bundle, so the stock id travels
         * under one name end to end.
         */
        const val KEY_STOCK_ID = "key_stock_id"

        const val ACTION_CONFIRMED = "confirmed"
        const val ACTION_VIEW_ACCOUNTING = "view_accounting"

        /**
         * 結果回傳用的 request key。呼叫端在 [PocketSettlementWarningDialogFragment.show]
         * 之前透過 `setFragmentResultListener(REQUEST_KEY, ...)` 註冊接收即可。
         */
        const val REQUEST_KEY = "pocket_settlement_warning_request"

        /**
         * 顯示其他平台帳務交割警語 Dialog。
         *
         * @param fragmentManager 用來展示對話框並傳遞結果的 FragmentManager。
         * @param settlements 要顯示的券商警告列表
         * @param stockId 股票代號，可為 null。原值透過結果夾帶給呼叫端。
         */
        fun show(
            fragmentManager: FragmentManager,
            settlements: List<SettlementWarningItem>,
            stockId: String? = null,
        ) {
            // Committing after the state is saved would throw, so the call is dropped silently,
            // and the caller receives no result.
            if (fragmentManager.isStateSaved) return

            // 把既有 pending commit 立即執行，讓 findFragmentByTag 看到最新狀態，
            // 避免連發第二次時誤判為「尚未展示」。
            fragmentManager.executePendingTransactions()
            // A repeated call while the dialog is attached returns without doing anything, so
            // rapid double triggers show one dialog.
            if (fragmentManager.findFragmentByTag(TAG) != null) return

            PocketSettlementWarningDialogFragment().apply {
                // A null stockId is still stored under its key, and the result later carries that
                // null back unchanged.
                arguments = bundleOf(
                    KEY_SETTLEMENTS to ArrayList(settlements),
                    KEY_STOCK_ID to stockId,
                )
            }.showNow(fragmentManager, TAG)
        }
    }

    /**
     * The list is read again from the arguments on each access. A missing arguments bundle or
     * entry gives an empty list, and the dialog then shows no items.
     */
    private val settlements: List<SettlementWarningItem>
        get() = arguments?.let {
            BundleCompat.getParcelableArrayList(
                it,
                KEY_SETTLEMENTS,
                SettlementWarningItem::class.java
            )
        }.orEmpty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is released when the view tree's lifecycle is destroyed, not when
            // the window detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The two callbacks are positional: the first sends ACTION_CONFIRMED and the
                // second sends ACTION_VIEW_ACCOUNTING. Swapping them swaps the results the caller
                // gets.
                PocketSettlementWarningDialog(
                    settlements,
                    { dispatchResultAndDismiss(ACTION_CONFIRMED) },
                    { dispatchResultAndDismiss(ACTION_VIEW_ACCOUNTING) },
                )
            }
        }
    }

    private fun dispatchResultAndDismiss(action: String) {
        // The stock id is taken again from the arguments, so the caller gets back exactly what was
        // passed to show, or null.
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(
                KEY_ACTION to action,
                KEY_STOCK_ID to arguments?.getString(KEY_STOCK_ID),
            ),
        )
        // The result is set before dismiss, so each button press delivers one bundle and then
        // closes the dialog.
        dismiss()
    }
}
