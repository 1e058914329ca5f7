package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 差量
 * @param index 用來排序的index
 * @param lotDiff 單量差
 * @param accLotDiff 累積單量差
 */
data class HistoryLotDiff(
    val index: Int,
    val lotDiff: Int?,
    val accLotDiff: Int?
): AdditionalInformation()
