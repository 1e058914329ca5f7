/*
 * Hosts the flash-order screen in a fragment. It renders a Compose screen inside
 * PublicFeatureTheme and binds it to a view model supplied by Koin. Commodity and commodity-id
 * results that arrive through the parent fragment manager become UI requests on that view model.
 * When the screen asks to switch to regular ordering, the fragment sends a Regular mode result
 * back to the parent, carrying the chosen commodity. The result listeners are registered in
 * onCreate, apart from the view lifecycle.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.PocketOrderMainFragment
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMode
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 閃電下單 - 主要頁面
 */
internal class PocketFlashOrderFragment : Fragment() {
    /**
     * Resolved lazily through Koin; the result listeners and the Compose screen share this one
     * instance.
     */
    private val viewModel: PocketFlashOrderViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here rather than in onCreateView ties the listeners to the fragment, so they
        // are not registered again each time the view is recreated.
        setFragmentResultListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view and not the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PublicFeatureTheme {
                    // Keyed on the fragment, so recompositions reuse one lambda;
                    // parentFragmentManager is read only when the lambda runs.
                    val onTransferRegularOrder = remember(this@PocketFlashOrderFragment) {
                        { commodity: Commodity ->
                            PocketOrderMainFragment.setPocketOrderModeResult(
                                fragmentManager = parentFragmentManager,
                                mode = PocketOrderMode.Regular,
                                commodity = commodity
                            )
                        }
                    }
                    PocketFlashOrderScreen(
                        onTransferRegularOrder = onTransferRegularOrder,
                        viewModel = viewModel
                    )
                }
            }
        }
    }

    /**
     * 設定來至外部的參數
     */
    private fun setFragmentResultListener() {
        // Delivery of the result follows this fragment's lifecycle because the fragment is passed
        // as the lifecycle owner.
        PocketOrderMainFragment.setFlashOrderCommodityResultListener(
            fragmentManager = parentFragmentManager,
            lifecycleOwner = this
        ) { commodity ->
            viewModel.setUiRequest(PocketFlashOrderUiRequest.SetCommodity(commodity = commodity))
        }

        // A bare commodity id is forwarded as its own request type, separate from a full
        // Commodity.
        PocketOrderMainFragment.setCommodityIdResultListener(
            fragmentManager = parentFragmentManager,
            lifecycleOwner = this
        ) { commodityId ->
            viewModel.setUiRequest(PocketFlashOrderUiRequest.SetCommodityId(commodityId))
        }
    }

    companion object {
        fun newInstance(): PocketFlashOrderFragment = PocketFlashOrderFragment()
    }
}
