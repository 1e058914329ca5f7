/*
 * Suspending contract for loading and filtering stock tags, where each call reports its outcome
 * through a Result callback rather than returning it.
 */
package com.privovio.community.model.labelstock

import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar

interface LabelStockRepository {

    suspend fun getStockTags(
        nowTime: Calendar,
        compareTime: Calendar,
        user: User, block: suspend (Result<List<StockTag>>) -> Unit
    )

    suspend fun filterTags(
        input: String, block: suspend (Result<List<StockTag>>) -> Unit
    )

}
