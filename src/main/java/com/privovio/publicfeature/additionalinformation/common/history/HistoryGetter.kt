/*
 * Declares a suspending lookup that returns a list of AdditionalInformation for an InformationKey.
 * The lookup is shaped by request and response type strings, a value, processing steps and a cache
 * strategy. The outcome is reported through the returned Result.
 */
package com.privovio.publicfeature.additionalinformation.common.history

import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetter
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

interface HistoryGetter : AdditionalInformationOtherQueryGetter {
    /**
     * isNeedInit defaults to false, so callers may leave it out.
     */
    suspend fun getHistory(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        isNeedInit: Boolean = false
    ): Result<List<AdditionalInformation>>
}
