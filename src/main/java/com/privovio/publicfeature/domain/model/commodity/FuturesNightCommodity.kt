package com.privovio.publicfeature.domain.model.commodity

import kotlinx.parcelize.Parcelize

/**
 * 台指期夜盤
 */
@Parcelize
data class FuturesNightCommodity(
    override val commodityId: ID,
    override val commodityName: Name?,
    val additionalInformationCommodityId: ID
) : AppCommodity
