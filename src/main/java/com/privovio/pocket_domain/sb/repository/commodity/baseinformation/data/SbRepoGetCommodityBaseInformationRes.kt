/*
 * Holds the base-information answer for one commodity: exchange code, names in several forms,
 * market type, reference price, trading unit and professional-investor flag.
 */
package com.privovio.pocket_domain.sb.repository.commodity.baseinformation.data

import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbProfessionalInvestorFlag

/**
 * Reference price and trading unit are strings, so callers must parse them before doing
 * arithmetic. marketType may be null here even though the request type requires one.
 */
data class SbRepoGetCommodityBaseInformationRes(
    /**
     * 交易所代號
     */
    val exchangeCode: String,

    /**
     * 英文商品名稱
     */
    val englishName: String,

    /**
     * 中文商品名稱
     */
    val chineseName: String,

    /**
     * 證券類別
     */
    val marketType: SbMarketType?,

    /**
     * 參考價
     */
    val referencePrice: String,

    /**
     * 交易單位
     */
    val tradingUnit: String,

    /**
     * 商品名稱(簡體)
     */
    val simpleChineseName: String,

    /**
     * 商品代號
     */
    val commodityId: String,

    /**
     * 商品名稱(英文縮寫)
     */
    val simpleEnglishName: String,

    /**
     * 專業投資人旗標
     */
    val professionalInvestorFlag: SbProfessionalInvestorFlag
)
