/*
 * Defines how focus-industry market data is fetched for a pair of keys, a focus-industry category
 * and an index-compilation type, either as a single snapshot or as a stream of updates.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data.RepoFocusIndustryMarkRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data.RepoFocusIndustryType
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data.RepoIndexCompilationType

import kotlin.Result

import kotlinx.coroutines.flow.Flow

/**
 * getData wraps its answer in Result, so a failed fetch comes back as a failure value for the
 * caller to check. getTargetSubscriptionData also takes a list of processing steps and emits each
 * new result through a Flow.
 */
interface FocusIndustryMarkRepository {

    /**
     * 取得單一資料
     */
    suspend fun getData(
        focusIndustryType: RepoFocusIndustryType,
        indexCompilationType: RepoIndexCompilationType
    ): Result<RepoFocusIndustryMarkRes>

    /**
     * 取得訂閱資料
     */
    fun getTargetSubscriptionData(
        focusIndustryType: RepoFocusIndustryType, indexCompilationType: RepoIndexCompilationType, processingSteps: List<ProcessingStep>
    ): Flow<RepoFocusIndustryMarkRes>
}
