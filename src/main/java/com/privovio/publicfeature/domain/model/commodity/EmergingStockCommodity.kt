package com.privovio.publicfeature.domain.model.commodity

import kotlinx.parcelize.Parcelize

/**
 * 興櫃股票
 * */
@Parcelize
data class EmergingStockCommodity(

    /**
     * 股票代號
     * */
    override val commodityId: String,

    /**
     * 股票名稱
     * */
    override val commodityName: String?

) : AppCommodity
