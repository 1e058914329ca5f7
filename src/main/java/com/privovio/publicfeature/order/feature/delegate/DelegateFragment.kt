/*
 * Hosts the Compose screen for one brokerage's daily delegate list. newInstance stores the
 * Brokerage in the fragment arguments. The fragment reads it back lazily and passes it to the
 * Koin-provided DelegateViewModel. Screen callbacks log an analytics event and, where state must
 * change, send a DelegateUiRequest to the view model. The screen redraws from the view model's
 * uiState flow. The list is refreshed on every resume and whenever the detail dialog is dismissed.
 */
package com.privovio.publicfeature.order.feature.delegate

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketDelegate
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.logPocketDelegateDetailClicked
import com.privovio.publicfeature.order.ext.logPocketDelegateDetailDialogCloseClicked
import com.privovio.publicfeature.order.ext.logPocketDelegateFilterChanged
import com.privovio.publicfeature.order.ext.logPocketDelegateFilterClicked
import com.privovio.publicfeature.order.ext.logPocketDelegateGoToOrderClicked
import com.privovio.publicfeature.order.ext.logPocketDelegateModifyClicked
import com.privovio.publicfeature.order.ext.logPocketDelegateSortClicked
import com.privovio.publicfeature.order.feature.delegate.data.DelegateUiRequest
import com.privovio.publicfeature.order.feature.home.HomeFragment
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

/**
 * Delegate 每日委託單
 */
class DelegateFragment : Fragment() {

    companion object {
        /**
         * Key shared by newInstance, which writes the argument, and the brokerage property, which
         * reads it. Both must use the same key.
         */
        private const val ARG_BROKERAGE = "argBrokerage"

        /**
         * 建立 [DelegateFragment] ．
         *
         * @param brokerage 券商
         */
        fun newInstance(brokerage: Brokerage): DelegateFragment {
            // The reader uses getSerializable, so the brokerage must be stored as a Serializable
            // value for the lookup to find it.
            val bundle = bundleOf(
                ARG_BROKERAGE to brokerage
            )
            val fragment = DelegateFragment()
            // Arguments are kept when the fragment is recreated, so the brokerage can be read
            // again from this bundle later.
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 帶入的券商
     */
    private val brokerage by lazy {
        // Resolved on first access, which happens when the view model is created or the content is
        // composed. If the arguments are missing or hold no Brokerage, error throws an
        // IllegalStateException.
        arguments?.run {
            // On API 33 and above the typed overload is used. Older versions use the untyped call
            // with a safe cast, which gives null for a wrong type and so reaches the error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(ARG_BROKERAGE, Brokerage::class.java)
            } else {
                getSerializable(ARG_BROKERAGE) as? Brokerage
            }
        } ?: error("brokerage == null")
    }

    private val viewModel: DelegateViewModel by viewModel {
        // Koin hands the brokerage to the DelegateViewModel definition. Reading it here forces the
        // lazy brokerage lookup.
        parametersOf(brokerage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree lifecycle, so it is tied to the
            // fragment's view rather than to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                OrderTheme(brokerage = brokerage) {
                    // Each new uiState value triggers a recomposition of DelegateScreen.
                    val uiState by viewModel.uiState.collectAsState()
                    DelegateScreen(
                        brokerage = brokerage,
                        viewState = uiState,
                        onFilterSelected = {
                            val tab = when (it) {
                                // The when is exhaustive over DelegateFilter, so adding a filter
                                // constant needs a matching analytics tab here. For example,
                                // Success is logged as AllDeal. The event is logged before the
                                // filter request is sent.
                                DelegateFilter.All -> PocketDelegate.Param.FilterTab.All
                                DelegateFilter.Editable -> PocketDelegate.Param.FilterTab.Editable
                                DelegateFilter.Success -> PocketDelegate.Param.FilterTab.AllDeal
                                DelegateFilter.Part -> PocketDelegate.Param.FilterTab.PartDeal
                                DelegateFilter.Cancel -> PocketDelegate.Param.FilterTab.Canceled
                                DelegateFilter.Failure -> PocketDelegate.Param.FilterTab.DelegateFail
                            }
                            analyticsAdapter.logPocketDelegateFilterChanged(tab)
                            viewModel.setUiRequest(DelegateUiRequest.UpdateFilter(it))
                        },
                        onDelegateFilterButtonClick = {
                            analyticsAdapter.logPocketDelegateFilterClicked()
                        },
                        onSortOptionSelected = {
                            val tab = when (it) {
                                // Exhaustive over SortDelegateOption in the same way, mapping each
                                // sort choice to its analytics tab.
                                SortDelegateOption.StockId -> PocketDelegate.Param.SortTab.Stock
                                SortDelegateOption.State -> PocketDelegate.Param.SortTab.State
                            }
                            analyticsAdapter.logPocketDelegateSortClicked(tab)
                            viewModel.setUiRequest(DelegateUiRequest.UpdateSort(it))
                        },
                        onItemClick = {
                            analyticsAdapter.logPocketDelegateDetailClicked()
                        },
                        onModifyClick = {
                            analyticsAdapter.logPocketDelegateModifyClicked()
                        },
                        onNavigateOrder = {
                            analyticsAdapter.logPocketDelegateGoToOrderClicked()
                            with(HomeFragment) { parentFragmentManager.redirectOrderPage(commodity = Commodity.EMPTY) }
                        },
                        onDetailDismiss = {
                            viewModel.setUiRequest(DelegateUiRequest.RefreshDelegateList)
                            analyticsAdapter.logPocketDelegateDetailDialogCloseClicked()
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                colorResource(R.color.order_color_252525)
                            )
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first display and again each time the fragment returns to the foreground.
        viewModel.setUiRequest(DelegateUiRequest.RefreshDelegateList)
    }
}
