package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 貢獻度計算（日資料）
 * @param stockId [String] 股票代號
 * @param weight [Double] 權重
 * @param isComply [Boolean] 符合達標
 */
data class ChipKContributionPoint(
    /**
     * 股票代號
     */
    val stockId: String,
    /**
     * 權重
     */
    val weight: Double,
    /**
     * 符合達標
     */
    val isComply: Boolean
) : AdditionalInformation()
