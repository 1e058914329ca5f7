package com.privovio.publicfeature.domain.model.commodity

import kotlinx.parcelize.Parcelize

/**
 * 國際期貨商品
 */
@Parcelize
data class InternationalFuturesCommodity(
    override val commodityId: ID,
    override val commodityName: Name?,
    val additionalInformationCommodityId: ID,
    val afterHoursCommodityId: ID
) : AppCommodity
