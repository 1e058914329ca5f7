package com.privovio.publicfeature.datacenter.repository.dtno.dtno22035641.data

/**
 * 公司基本資料
 */
data class Dtno22035641(
    val stockId:String,
    val stockName:String,
    val industry:String,
    val equity:Double,
    val marketValue:Double,
    val listedYear:Int,
    val ceilingPriceInYear:Double,
    val ceilingPriceInThreeYears:Double,
    val lowestPriceInYear:Double,
    val lowestPriceInThreeYears:Double,
    val averageStatus:Int,
    val peRation:Double,
    val priceToNetRatio:Double,
    val yearOfIssuance:Int,
    val closePrice:Double,
    val ma5:Double,
    val ma20:Double,
    val ma60:Double,
    val companyProfile:String,
    val chineseCompanyProfile:String
)
