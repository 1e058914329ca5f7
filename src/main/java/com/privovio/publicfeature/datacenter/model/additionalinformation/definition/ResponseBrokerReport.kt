package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 *
 * 投資百科：研究報告
 *
 * @property brokerId 股票代號
 * @property brokerName 發表研究單位
 * @property investmentRating 投資評等
 * @property indexRating 相對指數評等
 * @property targetPrice 目標價格
 * @property releaseDate 公布日期
 * @property predictYear 預估年度
 * */
data class ResponseBrokerReport(
    val brokerId: String,
    val brokerName: String?,
    val investmentRating: String?,
    val indexRating: String?,
    val targetPrice: Double?,
    val releaseDate: String?,
    val predictYear: Long?
) : AdditionalInformation()
