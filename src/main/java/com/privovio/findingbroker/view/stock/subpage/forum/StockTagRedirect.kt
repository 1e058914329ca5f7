package com.privovio.findingbroker.view.stock.subpage.forum

import android.content.Context
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.stock.StockPageContract
import org.koin.core.context.GlobalContext

/**
 * Opens the stock page of a forum stock tag through the common manager's stock page contract (the
 * page the host app registers); nothing opens when none is registered.
 */
fun redirectStockTag(context: Context, stockId: String, stockName: String) {
    val contract = GlobalContext.get().get<PublicFeatureCommonManager>().stockPageContract ?: return
    context.startActivity(contract.createIntent(context, StockPageContract.ExtraData.Single(stockId, stockName)))
}
