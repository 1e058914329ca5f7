/*
 * Describes one tradable commodity: identifiers, names in two languages, trading flags, and
 * nullable market, price, unit, limit, state and currency fields.
 */
package com.privovio.pocket_domain.sb.model.data

import java.math.BigDecimal
import java.util.Currency

/**
 * Data-class equality compares every field, so two entries sharing an id can still differ.
 */
data class SbCommodity(
    val id: String,
    val exchangeCode: String,
    val englishName: String,
    val chineseName: String,
    val marketType: SbMarketType?,
    val referencePrice: BigDecimal?,
    val tradingUnit: BigDecimal?,
    val simpleChineseName: String,
    val simpleEnglishName: String,
    val professionalInvestorFlag: SbProfessionalInvestorFlag,
    val buyLimit: SbBuyLimit?,
    val tradingState: SbTradingState?,
    val isRegularQuota: Boolean,
    val isMarginPurchase: Boolean,
    val isSupportOddLot: Boolean,
    val isFrenchTFF: Boolean,
    val isItalyTFF: Boolean,
    val currency: Currency?
)
