package com.privovio.publicfeature.domain.model.commodity

import kotlinx.parcelize.Parcelize

/**
 * 空的商品
 * */
@Parcelize
data class EmptyCommodity(

    /**
     * 商品ID
     * */
    override val commodityId: String = "",

    /**
     * 商品名稱
     * */
    override val commodityName: String? = null,

) : AppCommodity
