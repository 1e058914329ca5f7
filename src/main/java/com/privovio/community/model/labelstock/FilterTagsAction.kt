/*
 * Searches the cached stock tags for a query and passes the result to a suspending callback; an
 * empty query passes the saved tag history instead.
 */
package com.privovio.community.model.labelstock

import com.privovio.community.variable.forum.post.head.StockTag

class FilterTagsAction(private val input: String,
                       private val repository: LabelStockProRepository,
                       private val block: suspend (Result<List<StockTag>>) -> Unit) {
    suspend operator fun invoke() {
        val result = if (input.isNotEmpty()) {
            repository.localDataSource.cacheStockTags.filter {
                // Case-sensitive substring match on key or name, so "23" matches key "2330".
                it.stockKey.contains(input) || it.stockName.contains(input)
            }.let { Result.success(it) }
        } else {
            repository.localDataSource.getTagHistory()
        }
        block(result)
    }

}
