/*
 * Hosts the inventory screen as Compose content inside a Fragment and reads the brokerage from its
 * argument bundle. Screen events come back through dealUiAction. That method either opens the
 * order page through HomeFragment's helper on the parent fragment manager, or shows a detail
 * dialog in the child fragment manager.
 */
package com.privovio.publicfeature.order.feature.inventory

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.feature.home.HomeFragment
import com.privovio.publicfeature.order.feature.inventory.data.InventoryUiAction
import com.privovio.publicfeature.order.feature.inventory.dialog.InventoryDialogFragment
import com.privovio.publicfeature.order.model.Commodity

/**
 * 庫存列表 fragment
 *
 */
class InventoryFragment : Fragment() {

    companion object {
        /**
         * Key under which newInstance stores the brokerage and from which the lazy property reads
         * it back.
         */
        private const val ARG_BROKERAGE  = "argBrokerage"

        /**
         * create a [InventoryFragment] by arguments [brokerage]
         */
        fun newInstance(brokerage: Brokerage): InventoryFragment = InventoryFragment().apply {
            arguments = bundleOf(
                ARG_BROKERAGE to brokerage
            )
        }
    }

    /**
     * Resolved on first access during composition, so the arguments must already be set, as
     * newInstance does; missing arguments throw IllegalStateException.
     */
    private val brokerage: Brokerage by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable(ARG_BROKERAGE, Brokerage::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(ARG_BROKERAGE) as? Brokerage
            }
        } ?: error("brokerage == null")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to destruction of the fragment's view lifecycle rather
        // than the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            // Every user action on the screen is reported through dealUiAction.
            InventoryScreen(
                brokerage = brokerage,
                onAction = ::dealUiAction
            )
        }
    }

    /**
     * 處理 ui action
     * @see InventoryUiAction
     */
    private fun dealUiAction(uiAction: InventoryUiAction) {
        when (uiAction) {
            // The plain order action opens the order page with an empty commodity, while the
            // inventory variant passes the selected commodity.
            InventoryUiAction.RedirectOrder -> {
                // 轉換到下單頁
                with(HomeFragment) { parentFragmentManager.redirectOrderPage(commodity = Commodity.EMPTY) }
            }

            is InventoryUiAction.RedirectInventoryOrder -> {
                // 轉換到下單頁
                with(HomeFragment) { parentFragmentManager.redirectOrderPage(commodity = uiAction.commodity) }
            }

            is InventoryUiAction.ViewDetail -> {
                // 顯示庫存明細
                InventoryDialogFragment.newInstance(
                    bundle = uiAction.detail,
                    brokerage = brokerage
                ).show(childFragmentManager)
            }
        }
    }
}
