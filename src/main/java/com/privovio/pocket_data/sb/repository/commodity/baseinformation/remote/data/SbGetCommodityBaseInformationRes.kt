/*
 * Shapes the reply to a commodity base-information request: one Commodity record with its names,
 * codes, price and trading unit.
 */
package com.privovio.pocket_data.sb.repository.commodity.baseinformation.remote.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel

/**
 * The commodity field is non-null, so this holds exactly one record.
 */
data class SbGetCommodityBaseInformationRes(
    val commodity: Commodity
) {
    /**
     * referencePrice and tradingUnit are Strings, not numbers. marketType may be null, but
     * professionalInvestorFlag must be present.
     */
    data class Commodity(
        val exchangeCode: String,
        val englishName: String,
        val chineseName: String,
        val marketType: SbRemoteDataModel.MarketType?,
        val referencePrice: String,
        val tradingUnit: String,
        val simpleChineseName: String,
        val commodityId: String,
        val simpleEnglishName: String,
        val professionalInvestorFlag : SbRemoteDataModel.Response.ProfessionalInvestorFlag
    )
}
