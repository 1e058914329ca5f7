/*
 * Resolves a lazy list content type for a position by indexing into a captured item list and
 * applying the selector to that item. It holds no state beyond the two constructor values, so a
 * new instance is needed whenever the list changes; otherwise indices point at old items.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

/**
 * Maps a list of items to content types for use with LazyColumn/LazyVerticalGrid.
 *
 * This class provides content type information for list items, which helps Compose
 * optimize recompositions by identifying items with the same structure and reusing
 * their composition.
 *
 * Content types are particularly useful when your list contains items of different types
 * or structures. By providing content types, Compose can reuse compositions more efficiently.
 *
 * @param contentType The content type selector function that extracts type information from each item.
 * @param items The list of items to map content types for.
 *
 * Example usage:
 * ```
 * val contentTypeMapper = ItemContentTypeMapper(
 *     contentType = { item -> item::class.simpleName }, // Type based on exact class name
 *     items = mixedItems  // List of different item types
 * )
 * LazyColumn {
 *     items(
 *         count = mixedItems.size,
 *         key = { mixedItems[it].id },
 *         contentType = { index -> contentTypeMapper(index) }
 *     ) { index ->
 *         when (mixedItems[index]) {
 *             is ArticleItem -> ArticleView(mixedItems[index] as ArticleItem)
 *             is AdItem -> AdView(mixedItems[index] as AdItem)
 *         }
 *     }
 * }
 * ```
 */
class ItemContentTypeMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * Returns the content type for the item at the given index.
     *
     * @param index The index of the item in the list.
     * @return The content type extracted from the item at the given index.
     */
    override fun invoke(index: Int): Any? {
        // The index must fall within the captured list or the lookup throws; items whose selector
        // returns equal values, including null, are treated as sharing a layout and may reuse each
        // other's composition.
        return contentType(items[index])
    }
}
