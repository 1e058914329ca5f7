/*
 * Resolves the lazy list key for a position by looking up the item in a captured list and applying
 * the selector, so a list and selector pair can be passed where an index-to-key function is
 * expected.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

/**
 * Maps a list of items to unique keys for use with LazyColumn/LazyVerticalGrid.
 *
 * This class provides an efficient way to generate stable, unique keys for list items,
 * which is crucial for Compose to optimize recompositions and maintain scroll position.
 *
 * @param key The key selector function that extracts a unique identifier from each item.
 * @param items The list of items to map keys for.
 *
 * Example usage:
 * ```
 * val keyMapper = ItemKeyMapper(
 *     key = { item -> item.id },
 *     items = articles
 * )
 * LazyColumn {
 *     items(count = articles.size, key = keyMapper) { index ->
 *         // Item composable
 *     }
 * }
 * ```
 */
class ItemKeyMapper(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * Returns the unique key for the item at the given index.
     *
     * @param index The index of the item in the list.
     * @return The unique key extracted from the item at the given index.
     */
    override fun invoke(index: Int): Any? {
        // Indexes the list captured at construction, so a mapper over a shorter list throws
        // IndexOutOfBoundsException; lazy lists also reject duplicate keys.
        return key(items[index])
    }
}
