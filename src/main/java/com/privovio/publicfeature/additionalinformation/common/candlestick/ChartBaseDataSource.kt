package com.privovio.publicfeature.additionalinformation.common.candlestick

import com.privovio.data_additionalinformation.datasource.AdditionalInformationAllGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousAllGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousOtherQueryGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousTargetGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationSignalGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetFinder
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter

/**
 * 圖表基礎 DataSource。
 *
 * 這個 class 把拿取資料及清除資料的方法（Multiple 系列除外）都用 delegate 交給 [otherSource]。
 * 繼承這個 class 後，只需要複寫要客製化的方法就好。
 *
 * 例如，當我們只需要客製化 getAll 時，只需要
 * ```kotlin
 * override suspend fun getAll(...) {
 *   // 客製化邏輯
 * }
 * ```
 */
internal abstract class ChartBaseDataSource(
    otherSource: AdditionalInformationDataSource
) : AdditionalInformationDataSource,
    AdditionalInformationAllGetter by otherSource,
    AdditionalInformationTargetGetter by otherSource,
    AdditionalInformationOtherQueryGetter by otherSource,
    AdditionalInformationPreviousAllGetter by otherSource,
    AdditionalInformationPreviousTargetGetter by otherSource,
    AdditionalInformationPreviousMultipleGetter by otherSource,
    AdditionalInformationPreviousOtherQueryGetter by otherSource,
    AdditionalInformationSignalGetter by otherSource,
    AdditionalInformationTargetFinder by otherSource
