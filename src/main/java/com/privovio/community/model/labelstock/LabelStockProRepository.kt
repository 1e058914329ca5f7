/*
 * Serves stock tags by building an action object for each request and running it at once. Each
 * action gets this repository, so it works with both data sources through the internal fields.
 */
package com.privovio.community.model.labelstock

import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar

/**
 * Stock tags from the device's copy while it is fresh, else from the server (saved on the device).
 */
class LabelStockProRepository(
    dataSourceLocal: LabelStockDataSource,
    dataSourceRemote: LabelStockDataSource
) : LabelStockRepository {
    /**
     * Internal rather than private so code in this module, such as the action objects handed this
     * repository, can reach the sources.
     */
    internal val localDataSource: LabelStockDataSource = dataSourceLocal
    internal val remoteDataSource: LabelStockDataSource = dataSourceRemote

    /**
     * The trailing () runs the new action through its invoke operator; the tags reach the caller
     * only through block.
     */
    override suspend fun getStockTags(
        nowTime: Calendar,
        compareTime: Calendar,
        user: User,
        block: suspend (Result<List<StockTag>>) -> Unit
    ) = GetStockTagsAction(block, this, nowTime, user, compareTime)()

    /**
     * Filtering by input also goes through an action, with results delivered to block.
     */
    override suspend fun filterTags(
        input: String,
        block: suspend (Result<List<StockTag>>) -> Unit
    ) = FilterTagsAction(input, this, block)()
}
