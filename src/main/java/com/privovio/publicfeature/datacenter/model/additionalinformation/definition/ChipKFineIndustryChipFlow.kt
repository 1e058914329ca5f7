package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 細產業籌碼動向
 * @param commKey [String] 商品代碼
 * @param foreignInvestorOverBuyOverSell [Long] 外資買超賣金額
 * @param investmentTrustOverBuyOverSell [Long] 投信買超賣金額
 * @param dealerOverBuyOverSell [Long] 自營商買賣超金額
 * @param instructorNetOverBuyOverSell [Long] 指標股的三大法人買賣超
 * @param fiancingReminder [Long] 資餘額
 * @param fiancingChanges [Long] 資增減
 * @param lendingReminder [Long] 券餘額
 * @param lendingChanges [Long] 券增減
 * @param longShort [Double] 券資比
 */
data class ChipKFineIndustryChipFlow(
    val commKey: String,
    val foreignInvestorOverBuyOverSell: Long,
    val investmentTrustOverBuyOverSell: Long,
    val dealerOverBuyOverSell: Long,
    val instructorNetOverBuyOverSell: Long,
    val fiancingReminder: Long,
    val fiancingChanges: Long,
    val lendingReminder: Long,
    val lendingChanges: Long,
    val longShort: Double
) : AdditionalInformation() {
    /**
     * There is no compareTo override, so sorting uses the AdditionalInformation default. TYPE_NAME
     * is the only identifier defined for this type.
     */
    companion object {
        const val TYPE_NAME: String = "ChipKFineIndustryChipFlow"
    }
}
