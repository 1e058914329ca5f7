/*
 * The contract for streaming focus industries for a set of marks.
 */
package com.privovio.publicfeature.focusindustry.usecase

import com.privovio.publicfeature.focusindustry.FocusIndustry
import com.privovio.publicfeature.focusindustry.FocusIndustryMark
import kotlinx.coroutines.flow.Flow

/**
 * 取得市場焦點類股 of the given marks.
 */
interface GetFocusIndustryMarkUseCase {
    /**
     * The marks are varargs, so callers can pass several in one call.
     */
    operator fun invoke(vararg types: FocusIndustryMark): Flow<List<FocusIndustry>>
}
