package com.privovio.publicfeature.domain.model.commodity

import kotlinx.parcelize.Parcelize

/**
 * 期貨商品
 * */
@Parcelize
data class FuturesCommodity(

    /**
     * 代號
     * */
    override val commodityId: String,

    /**
     * 名稱
     * */
    override val commodityName: String?,

    /**
     * 相關的另一個商品ID
     * */
    val additionalInformationCommodityId: String,

    ) : AppCommodity
