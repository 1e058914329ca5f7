/*
 * Wraps the commodity whose entrust board the component loads.
 */
package com.privovio.publicfeature.feature.common.view.entrust.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity

data class StockEntrustBoardParams(
    val appCommodity: AppCommodity
)
