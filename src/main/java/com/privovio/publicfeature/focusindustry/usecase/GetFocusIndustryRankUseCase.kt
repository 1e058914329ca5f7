/*
 * Defines the contract for requesting focus-industry rank data as a Flow of FocusIndustry lists.
 */
package com.privovio.publicfeature.focusindustry.usecase

import com.privovio.publicfeature.focusindustry.FocusIndustry
import com.privovio.publicfeature.focusindustry.FocusIndustryRank
import com.privovio.publicfeature.focusindustry.IndexCompilationType
import kotlinx.coroutines.flow.Flow

/**
 * 取得關注產業指標類型資料
 */
interface GetFocusIndustryRankUseCase {
    /**
     * As an operator, it can be called as useCase(types, count); indexCompilationType defaults to
     * null.
     */
    operator fun invoke(
        types: List<FocusIndustryRank>,
        count: Int,
        indexCompilationType: IndexCompilationType? = null,
    ): Flow<List<FocusIndustry>>
}
