/*
 * Reads the view model's UI state and shows one of five quotation boards, chosen by the state's
 * commodity type, each with the view model's matching model and params built from the state's
 * commodity id. A launched effect passes the `commodityId` argument to the view model, which
 * drives that state; the board shown therefore follows the state rather than the argument
 * directly.
 */
@file:JvmName("IndexCommodityCommonQuotationBoardComponentKt")

package com.privovio.publicfeature.feature.common.view.quotationboard.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.domain.usecase.index.commodity.data.IndexCommodityType
import com.privovio.publicfeature.feature.common.view.quotationboard.data.QuotationBoardParams
import com.privovio.publicfeature.feature.common.view.quotationboard.futures.FuturesQuotationBoardComponent
import com.privovio.publicfeature.feature.common.view.quotationboard.futuresnight.FuturesNightQuotationBoardComponent
import com.privovio.publicfeature.feature.common.view.quotationboard.index.IndexQuotationBoardComponent
import com.privovio.publicfeature.feature.common.view.quotationboard.internationalfutures.InternationalFuturesQuotationBoardComponent
import com.privovio.publicfeature.feature.common.view.quotationboard.internationalindex.InternationalIndexQuotationBoardComponent

import org.koin.compose.viewmodel.koinViewModel

/**
 * It can dynamically display different components based on the [IndexCommodityType] types.
 *
 * @param commodityId Commodity id.
 * @param modifier See [Modifier].
 * @param viewModel See [IndexCommodityCommonQuotationBoardViewModel].
 */
@Composable
fun IndexCommodityCommonQuotationBoardComponent(
    commodityId: String,
    modifier: Modifier = Modifier,
    viewModel: IndexCommodityCommonQuotationBoardViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the board does not recompose from
    // updates while the screen is in the background.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Uses the state's id, not the `commodityId` argument, so after the argument changes the board
    // keeps the old id until the view model publishes the new one.
    val quotationBoardParams = QuotationBoardParams(commodityId = uiState.value.commodityId)

    when (uiState.value.commodityType) {
        // Renders nothing for this type, so the component takes no space until the state holds a
        // known type.
        IndexCommodityType.Unknown -> {
            // Do Nothing.
        }

        IndexCommodityType.Futures -> {
            FuturesQuotationBoardComponent(
                params = quotationBoardParams,
                model = viewModel.futuresQuotationBoardModel,
                modifier = modifier
            )
        }

        IndexCommodityType.FuturesNight -> {
            FuturesNightQuotationBoardComponent(
                params = quotationBoardParams,
                model = viewModel.futuresNightQuotationBoardModel,
                modifier = modifier
            )
        }

        IndexCommodityType.Index -> {
            IndexQuotationBoardComponent(
                params = quotationBoardParams,
                model = viewModel.indexQuotationBoardModel,
                modifier = modifier
            )
        }

        IndexCommodityType.InternationalFutures -> {
            InternationalFuturesQuotationBoardComponent(
                params = quotationBoardParams,
                model = viewModel.internationalFuturesQuotationBoardModel,
                modifier = modifier
            )
        }

        IndexCommodityType.InternationalIndex -> {
            InternationalIndexQuotationBoardComponent(
                params = quotationBoardParams,
                model = viewModel.internationalIndexQuotationBoardModel,
                modifier = modifier
            )
        }
    }

    // Runs after composition, so the first frame renders whatever state the view model already
    // held; a new `commodityId` cancels the previous call and runs `setIndexCommodity` again,
    // while recompositions with the same id do not.
    LaunchedEffect(commodityId) {
        viewModel.setIndexCommodity(commodityId)
    }
}
