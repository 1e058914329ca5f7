/*
 * Hosts a Compose-based deal list screen inside a fragment, built for one brokerage passed in
 * through the arguments. The brokerage is read lazily from the arguments bundle and is also handed
 * to the Koin view model as a parameter, so both use the same value. The screen observes the view
 * model's state and sends user actions back as DealUiRequest values, logging an analytics event
 * for each action first. Every resume asks the view model to refresh the list.
 */
package com.privovio.publicfeature.order.feature.deal

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketDeal
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.logPocketDealDetailClicked
import com.privovio.publicfeature.order.ext.logPocketDealGoToOrderClicked
import com.privovio.publicfeature.order.ext.logPocketDealSortClicked
import com.privovio.publicfeature.order.feature.deal.data.DealUiRequest
import com.privovio.publicfeature.order.feature.home.HomeFragment
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DealFragment : Fragment() {
    companion object {
        private const val ARG_BROKERAGE = "argBrokerage"

        /**
         * Use this factory rather than the constructor, because the brokerage lazy property fails
         * when the arguments bundle lacks the brokerage entry.
         */
        fun newInstance(
            brokerage: Brokerage
        ): DealFragment {
            return DealFragment().apply {
                arguments = bundleOf(ARG_BROKERAGE to brokerage)
            }
        }
    }

    private val brokerage: Brokerage by lazy {
        // On API 33 and above the typed getSerializable overload is used; older levels fall back
        // to an unchecked cast. A missing bundle, missing key or wrong type throws
        // IllegalStateException on first access.
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(ARG_BROKERAGE, Brokerage::class.java)
            } else {
                args.getSerializable(ARG_BROKERAGE) as? Brokerage
            }
        } ?: error("brokerage == null")
    }
    /**
     * Resolving the view model reads brokerage, so the argument check above runs at that point
     * too.
     */
    private val viewModel: DealViewModel by viewModel {
        parametersOf(brokerage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, so recreating the view
            // after a back-stack return builds a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                OrderTheme(brokerage = brokerage) {
                    // collectAsState with no initial value requires a StateFlow, and it recomposes
                    // whenever the view model publishes a new state.
                    val uiState by viewModel.getUiState().collectAsState()
                    // Keyed on the fragment, so the same lambda is kept across recompositions;
                    // each sort choice is mapped to its analytics tab, logged, then sent as an
                    // UpdateSort request.
                    val onSortClick = remember(this@DealFragment) {
                        { option: DealSortOption ->
                            val tab = when (option) {
                                DealSortOption.Type -> PocketDeal.Param.SortTab.Type
                                DealSortOption.StockId -> PocketDeal.Param.SortTab.Stock
                            }
                            analyticsAdapter.logPocketDealSortClicked(tab)
                            val request = DealUiRequest.UpdateSort(option = option)
                            viewModel.setUiRequest(request = request)
                        }
                    }
                    val onDetailClick = remember {
                        {
                            analyticsAdapter.logPocketDealDetailClicked()
                            // The explicit Unit makes the lambda's result Unit, whatever the
                            // logging call returns.
                            Unit
                        }
                    }
                    val onGoToOrderClick = remember(this@DealFragment) {
                        {
                            analyticsAdapter.logPocketDealGoToOrderClicked()
                            // with(HomeFragment) brings redirectOrderPage into scope from
                            // HomeFragment's companion; it runs on the parent fragment manager
                            // with an empty commodity.
                            with(HomeFragment) { parentFragmentManager.redirectOrderPage(commodity = Commodity.EMPTY) }
                        }
                    }
                    DealScreen(
                        brokerage = brokerage,
                        viewState = uiState,
                        onSortOptionSelected = onSortClick,
                        onItemClick = onDetailClick,
                        onNavigateOrder = onGoToOrderClick,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(id = R.color.order_color_252525))
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the order page, so the list is reloaded
        // each time the screen becomes visible.
        viewModel.setUiRequest(request = DealUiRequest.RefreshDealList)
    }
}
