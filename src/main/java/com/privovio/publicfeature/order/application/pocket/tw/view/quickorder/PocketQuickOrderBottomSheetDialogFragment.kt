/*
 * Shows a Compose quick-order sheet inside a Material bottom sheet dialog that stays fully
 * expanded, cannot be dragged and does not dim the screen behind it. Touches that fall outside the
 * sheet's visible content, including a strip at its top, are sent as whole gestures to the host
 * activity, so the screen behind stays usable. The shown commodity id is Compose state seeded from
 * arguments and replaceable through updateCommodityId. Sheet callbacks go to a Listener looked up
 * on each call, and closeHandledByCompose lets onDismiss skip a second onClose after the sheet
 * closes itself.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PocketQuickOrderBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun getTheme(): Int = R.style.PocketQuickOrderBottomSheetDialogTheme

    interface Listener {
        fun onHeightChanged(height: Int)
        fun onClose()
        fun onNeedLogin()

        /** Fired when the user picks a stock inside the sheet. */
        fun onSelectStock(stockId: String)
    }

    /**
     * True after [PocketQuickOrderBottomSheet] signaled close from inside the UI.
     * Used in [onDismiss] to avoid double-invoking [Listener.onClose].
     */
    private var closeHandledByCompose = false

    // commodityId mutable state：可由 updateCommodityId 餵入新 stock
    private val commodityIdState by lazy {
        // A missing argument falls back to an empty string; being lazy, arguments are read on
        // first access rather than at construction.
        mutableStateOf(arguments?.getString(ARG_COMMODITY_ID) ?: "")
    }

    // parent fragment 優先，其次 activity
    private val listener: Listener?
        get() = parentFragment as? Listener ?: activity as? Listener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val theme = theme
        val density = resources.displayMetrics.density
        // The two values are added and scaled by screen density, then truncated; a sum of 20 at
        // density 2.75 gives 55 px that count as shadow rather than content.
        val shadowAreaPx = (quickOrderShadowHeight + quickOrderCornerRadius)
            .value
            .times(density)
            .toInt()

        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                // Routing is decided only at ACTION_DOWN, so every later event of the same gesture
                // goes the same way even if the finger crosses the sheet edge.
                if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                    val sheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    val isOnShadowOnly = if (sheet != null) {
                        val r = Rect()
                        sheet.getGlobalVisibleRect(r)
                        // Example: a sheet whose visible rect starts at y=1000 with shadowAreaPx
                        // 55 has content from 1055, so a press at y=1030 is routed to the
                        // activity.
                        val sheetContentTop = r.top + shadowAreaPx
                        val x = ev.rawX.toInt()
                        val y = ev.rawY.toInt()
                        x < r.left || x >= r.right || y >= r.bottom ||
                            y < sheetContentTop
                    } else {
                        // Without a sheet view nothing is routed and the dialog handles the touch
                        // normally.
                        false
                    }
                    routeCurrentTouchToActivity = isOnShadowOnly
                }
                if (routeCurrentTouchToActivity) {
                    dispatchToActivity(ev)
                    if (ev.actionMasked == MotionEvent.ACTION_UP ||
                        ev.actionMasked == MotionEvent.ACTION_CANCEL
                    ) {
                        routeCurrentTouchToActivity = false
                    }
                    // Returning true consumes the event so the dialog never sees any part of a
                    // routed gesture.
                    return true
                }
                val handled = super.dispatchTouchEvent(ev)
                // Reset on both branches at gesture end so the next ACTION_DOWN decides afresh.
                if (ev.actionMasked == MotionEvent.ACTION_UP ||
                    ev.actionMasked == MotionEvent.ACTION_CANCEL
                ) {
                    routeCurrentTouchToActivity = false
                }
                return handled
            }
        }
        // Outside taps must not cancel the dialog, since those touches are forwarded to the
        // activity instead.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /** 為 true 時本次手勢轉給 activity。手勢結束（UP/CANCEL）後 reset。 */
    private var routeCurrentTouchToActivity = false

    /**
     * Copies the event and rebases it from raw screen coordinates onto the activity's decor view
     * by subtracting that view's screen offset. With no attached activity the event is dropped,
     * though the caller still reports it consumed. The copy is recycled in finally even if
     * dispatch throws.
     */
    private fun dispatchToActivity(original: MotionEvent) {
        val host = activity ?: return
        val w = host.window
        val loc = IntArray(2)
        w.decorView.getLocationOnScreen(loc)
        val x = original.rawX.toFloat()
        val y = original.rawY.toFloat()
        val mapped = MotionEvent.obtain(original)
        mapped.setLocation(x - loc[0], y - loc[1])
        try {
            host.dispatchTouchEvent(mapped)
        } finally {
            mapped.recycle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The composition is disposed when the view tree's lifecycle is destroyed, tying it to the
        // fragment view rather than to window detachment.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
                    // Reading the state here makes the sheet recompose whenever updateCommodityId
                    // changes it.
                    val currentCommodityId = commodityIdState.value
                    PocketQuickOrderBottomSheet(
                        visible = true,
                        commodityId = currentCommodityId,
                        from = fromValue,
                        onClose = {
                            closeHandledByCompose = true
                            listener?.onClose()
                            dismissAllowingStateLoss()
                        },
                        onSelectStock = { stockId -> listener?.onSelectStock(stockId) },
                        onHeightChanged = { height -> listener?.onHeightChanged(height) },
                        onNeedLogin = {
                            listener?.onNeedLogin()
                            dismissAllowingStateLoss()
                        },
                    )
                }
            }
        }
    }

    /**
     * Null when newInstance was called without a from value.
     */
    private val fromValue: String? get() = arguments?.getString(ARG_FROM)

    /**
     * 更新顯示中的商品，並同步寫回 arguments。
     */
    fun updateCommodityId(newCommodityId: String) {
        commodityIdState.value = newCommodityId
        // Writing back to arguments makes a recreated fragment restore the latest id instead of
        // the one it was opened with.
        arguments?.putString(ARG_COMMODITY_ID, newCommodityId)
    }

    /**
     * Expand the sheet fully and disable dragging.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            isDraggable = false
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 若 compose 已自行發出 onClose, 這裡跳過避免 double-invoke.
        if (!closeHandledByCompose) listener?.onClose()
        // Cleared so a later dismissal of the same instance reports onClose again.
        closeHandledByCompose = false
    }

    /**
     * 不讓 dialog 背後的 activity 變暗。
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    companion object {
        const val TAG = "PocketQuickOrderBottomSheetDialogFragment"
        private const val ARG_COMMODITY_ID = "arg_commodity_id"
        private const val ARG_FROM = "arg_from"

        /**
         * @param from Host caller identifier, optional.
         */
        fun newInstance(
            commodityId: String,
            from: String? = null,
        ): PocketQuickOrderBottomSheetDialogFragment {
            return PocketQuickOrderBottomSheetDialogFragment().apply {
                // A null from is stored as a null entry, which fromValue reads back as null.
                arguments = bundleOf(
                    ARG_COMMODITY_ID to commodityId,
                    ARG_FROM to from,
                )
            }
        }
    }
}
