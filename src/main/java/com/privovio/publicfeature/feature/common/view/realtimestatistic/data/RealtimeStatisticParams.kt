package com.privovio.publicfeature.feature.common.view.realtimestatistic.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity

/**
 * @property commodity 選取的商品
 * @property isExcludeTSMC 是否排除TSMC選項
 */
data class RealtimeStatisticParams(
    val commodity: AppCommodity,
    val isExcludeTSMC: Boolean = false
)
