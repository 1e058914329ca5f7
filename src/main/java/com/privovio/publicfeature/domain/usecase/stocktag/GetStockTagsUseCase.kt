/*
 * Builds the tags for one stock by finding the industry and concept groups whose constituent lists
 * contain its id. Both repositories are read on the compute dispatcher. A failed read counts as an
 * empty list, and an exception thrown during matching is returned inside the Result instead of
 * being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stocktag

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno125495454.Dtno125495454Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno125495612.Dtno125495612Repository
import com.privovio.publicfeature.domain.usecase.stocktag.data.StockTagInfo
import com.privovio.publicfeature.domain.usecase.stocktag.data.TagItem
import kotlinx.coroutines.withContext

/**
 * Each constituent list is one string joined by this mark. The split pieces are compared to
 * stockId by exact equality, so surrounding whitespace would stop a match.
 */
private const val CONSTITUENT_SEPARATOR = "、"

/**
 * The prefix is removed only after deduplication. Two names that differ only by this prefix
 * therefore stay separate tags that show the same text.
 */
private const val CONCEPT_PREFIX = "概念股_"

/**
 * The cap is applied after deduplication, so up to three distinct names remain.
 */
private const val MAX_CONCEPT_TAGS = 3

class GetStockTagsUseCase(
    private val dtno125495454Repository: Dtno125495454Repository,
    private val dtno125495612Repository: Dtno125495612Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(stockId: String): Result<StockTagInfo> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val industryItems = dtno125495454Repository.getData().getOrDefault(emptyList())
                // Only the first industry that lists the stock becomes the tag, and it is null
                // when none does.
                val industryItem = industryItems.firstOrNull { industry ->
                    industry.constituentStocks
                        .split(CONSTITUENT_SEPARATOR)
                        .contains(stockId)
                }?.let { industry ->
                    TagItem(
                        id = industry.id,
                        name = industry.name
                    )
                }

                // Newest concepts first, one per name, at most MAX_CONCEPT_TAGS
                val conceptItems = dtno125495612Repository.getData()
                    .getOrDefault(emptyList())
                    .filter { concept ->
                        concept.constituentStocks
                            .split(CONSTITUENT_SEPARATOR)
                            .contains(stockId)
                    }
                    .sortedByDescending { concept -> concept.id }
                    .distinctBy { concept -> concept.name }
                    .take(MAX_CONCEPT_TAGS)
                    .map { concept ->
                        TagItem(
                            id = concept.id,
                            name = concept.name.removePrefix(CONCEPT_PREFIX)
                        )
                    }

                // An industry miss gives a null industryTag and no concept match gives an empty
                // list; neither case is a failure.
                StockTagInfo(
                    industryTag = industryItem,
                    conceptTags = conceptItems
                )
            }
        }
    }
}
