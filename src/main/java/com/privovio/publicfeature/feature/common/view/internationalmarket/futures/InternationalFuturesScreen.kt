/*
 * Shows the international futures list and opens a commodity's detail page when the view model
 * asks for it. The screen reads the list and working state from the view model's state, and sends
 * user actions back through updateUiAction. It also tells the view model when the lifecycle
 * resumes or pauses. A separate effect turns each detail-page event into a logged view and an
 * activity start.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.futures

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.model.manager.internaltional.contract.data.InternationalCommodityInputData
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketUiAction
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketUiEvent
import com.privovio.publicfeature.feature.common.view.internationalmarket.extension.logInternationalMarketViewed
import com.privovio.publicfeature.feature.common.view.internationalmarket.futures.data.InternationalFuturesUiState
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures.data.InternationalFuturesItem
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

@Composable
fun InternationalFuturesScreen(
    modifier: Modifier = Modifier,
    viewModel: InternationalFuturesViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Collection stops while the lifecycle is below STARTED, and each new state recomposes the
    // component.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so onResume runs on every resume and onPause runs on every pause or when the
    // screen leaves composition.
    LifecycleResumeEffect(Unit) {
        viewModel.onResume()
        onPauseOrDispose {
            viewModel.onPause()
        }
    }
    InternationalFuturesComponent(
        internationalFuturesList = state.value.internationalFuturesList,
        workingState = state.value.workingState,
        onInternationalCommodityUiAction = { viewModel.updateUiAction(it) },
        modifier = modifier,
    )
    HandleInternationalFuturesEvent(context, viewModel)
}

/**
 * Collects one-off UI events from the view model, e.g. opening the detail page of a commodity.
 */
@Composable
private fun HandleInternationalFuturesEvent(
    context: Context,
    viewModel: InternationalFuturesViewModel,
) {
    LaunchedEffect(Unit) {
        // collectLatest cancels the handling of an earlier event if a newer one arrives before it
        // finishes.
        viewModel.event.collectLatest { event ->
            when (event) {
                is InternationalMarketUiEvent.LinkToInternationalDetailPage -> {
                    logInternationalMarketViewed(event.commodityId)
                    // If the contract is null or createIntent returns null, no activity starts,
                    // but the view has already been logged.
                    viewModel.manager.internationalCommodityContract?.createIntent(
                        context,
                        InternationalCommodityInputData(
                            commodityId = event.commodityId,
                            commodityName = event.commodityName,
                            commodityType = event.commodityType
                        )
                    )?.let {
                        // The null options bundle starts the activity with no launch options.
                        ContextCompat.startActivity(context, it, null)
                    }
                }
            }
        }
    }
}
