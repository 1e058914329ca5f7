package com.privovio.publicfeature.domain.model.commodity

import kotlinx.parcelize.Parcelize

/**
 * 全球指數
 */
@Parcelize
data class InternationalIndexCommodity(
    override val commodityId: ID,
    override val commodityName: Name?
) : AppCommodity
