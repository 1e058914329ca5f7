/*
 * Shows the international index list and turns view-model events into opening a commodity detail
 * activity. The screen reads the view model's UI state with lifecycle awareness and passes the
 * list and working state to InternationalIndexComponent. User actions from that component go back
 * through updateUiAction. The view model is told when the screen resumes and when it pauses or
 * leaves composition. A separate composable collects one-shot events, and for a detail link it
 * logs the view and starts the intent built by the manager's contract.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.index

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.model.manager.internaltional.contract.data.InternationalCommodityInputData
import com.privovio.publicfeature.feature.common.view.internationalmarket.data.InternationalMarketUiEvent
import com.privovio.publicfeature.feature.common.view.internationalmarket.extension.logInternationalMarketViewed

import kotlinx.coroutines.flow.collectLatest

import org.koin.androidx.compose.koinViewModel

@Composable
fun InternationalIndexScreen(
    modifier: Modifier = Modifier,
    model: InternationalIndexViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val state = model.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so this resume and pause pair stays bound to the first model it was given,
    // and onPause also runs if the screen leaves composition while resumed.
    LifecycleResumeEffect(Unit) {
        model.onResume()
        onPauseOrDispose {
            model.onPause()
        }
    }

    val internationalIndexList = state.value.internationalIndexList
    val workingState = state.value.workingState
    InternationalIndexComponent(
        internationalIndexList = internationalIndexList,
        workingState = workingState,
        onInternationalCommodityUiAction = model::updateUiAction,
        modifier = modifier
    )
    HandleInternationalIndexEvent(
        context = context,
        viewModel = model
    )
}

@Composable
fun HandleInternationalIndexEvent(
    context: Context,
    viewModel: InternationalIndexViewModel
) {
    // Keyed on Unit, so collection starts once on entering composition and does not restart if
    // context or viewModel change; collectLatest cancels any unfinished handling when a newer
    // event arrives.
    LaunchedEffect(Unit) {
        viewModel.event.collectLatest { event ->
            when (event) {
                is InternationalMarketUiEvent.LinkToInternationalDetailPage -> {
                    logInternationalMarketViewed(commodityId = event.commodityId)
                    // When the contract is null, the view has already been logged but no activity
                    // is started.
                    viewModel.manager.internationalCommodityContract?.let {
                        val intent = it.createIntent(
                            context = context,
                            input = InternationalCommodityInputData(
                                commodityId = event.commodityId,
                                commodityName = event.commodityName,
                                commodityType = event.commodityType
                            )
                        )
                        ContextCompat.startActivity(context, intent, null)
                    }
                }
            }
        }
    }
}
