/*
 * Builds two ready-made composable blocks that render DelegateContent filling the available space,
 * with callbacks that do nothing. The first block passes an empty item list. The second passes two
 * sample delegate items. Each block calls rememberLazyListState itself, so the two never share
 * scroll state. Either can be called wherever a no-argument composable is expected.
 */
package com.privovio.publicfeature.order.feature.delegate.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateType
import java.math.BigDecimal

internal object ComposableSingletonsDelegateContentKt {
  /**
   * Covers the case of no delegate items. Because onNeeded, onItemClick and onModifyClick are
   * empty lambdas, any interaction with this content has no effect.
   */
  internal val emptyDelegateContent: @Composable() () -> Unit = @Composable{
    // The list state is remembered for this composition, so the scroll position survives
    // recomposition but is reset once the block leaves composition.
    val state: LazyListState = rememberLazyListState()
    DelegateContent(
      state = state,
      items = emptyList<DelegateItem>(),
      onNeeded = {
      },
      onItemClick = {
      },
      onModifyClick = {
      },
      modifier = Modifier.fillMaxSize()
    )
  }

  internal val sampleDelegateContent: @Composable() () -> Unit = @Composable{
    val state: LazyListState = rememberLazyListState()
    // The two items cover contrasting cases. The first is an ETF buy, in odd lots and partly
    // dealt, with the loading, notify and pocketModification flags set. The second is a stock
    // sell, in board lots and fully dealt, with those flags cleared. Both are limit-price, Rod,
    // in-market orders during regular hours.
    val data: List<DelegateItem> = listOf<DelegateItem>(DelegateItem(commodity = Commodity(id = "0050", name = "元大台灣５０", marketType = Commodity.MarketType.Tse.Etf), pocketModification = true, showNotifyFlag = true, isLoading = true, delegateDate = DelegateTransactionState.PartDeal, marketType = MarketType.Centralized, delegateCondition = DelegateCondition.Rod, delegateType = DelegateType.InMarket, delegateId = "CA012", externalNo = "", tradeType = TradeType.Buy, transactionType = TransactionType.CurrentStock, priceType = PriceType.LimitPrice, delegatePrice = 8L, dealAveragePrice = BigDecimal(110.4), currentQuantity = 4L, originalQuantity = BigDecimal(110.4), dealQuantity = 0L, stopLimit = null, orderQuantity = null, canceledQuantity = "", modifiedTime = "", marketHours = MarketHours.Regular, transactionUnit = TransactionUnit.OddLot), DelegateItem(commodity = Commodity(id = "2330", name = "台積電", marketType = Commodity.MarketType.Tse.Stock), pocketModification = false, showNotifyFlag = false, isLoading = false, delegateDate = DelegateTransactionState.AllDeal, marketType = MarketType.Centralized, delegateCondition = DelegateCondition.Rod, delegateType = DelegateType.InMarket, delegateId = "CA013", externalNo = "", tradeType = TradeType.Sell, transactionType = TransactionType.CurrentStock, priceType = PriceType.LimitPrice, delegatePrice = 1000L, dealAveragePrice = BigDecimal(580.0), currentQuantity = 1000L, originalQuantity = BigDecimal(580.0), dealQuantity = 0L, stopLimit = null, orderQuantity = null, canceledQuantity = "", modifiedTime = "", marketHours = MarketHours.Regular, transactionUnit = TransactionUnit.BoardLot))
    // The call matches the empty variant except for the items, so any difference on screen comes
    // only from the data.
    DelegateContent(
      state = state,
      items = data,
      onNeeded = {
      },
      onItemClick = {
      },
      onModifyClick = {
      },
      modifier = Modifier.fillMaxSize()
    )
  }
}
