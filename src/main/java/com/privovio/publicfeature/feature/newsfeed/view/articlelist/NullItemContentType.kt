/*
 * Supplies a content type function that maps every item to null, so all items of a lazy list share
 * one content type.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

/**
 * A lambda function that returns null as a content type for list items.
 *
 * This object is a singleton implementation of a function type `(Any?) -> Nothing?`.
 * It is used as a default or placeholder contentType provider when no specific
 * content type is needed for LazyColumn/LazyVerticalGrid items.
 *
 * Content types help Compose optimize recomposition by identifying items with the same structure.
 *
 * Usage example:
 * ```
 * LazyColumn {
 *     items(
 *         count = items.size,
 *         key = { items[it].id },
 *         contentType = NullItemContentType  // No content type specified
 *     ) { index ->
 *         // Item content
 *     }
 * }
 * ```
 */
object NullItemContentType : (Any?) -> Nothing? {
    /**
     * Returns null regardless of the input value.
     *
     * @param item The input value (ignored).
     * @return Always returns null.
     */
    override fun invoke(item: Any?): Nothing? {
        // Compose treats null as a valid content type, so every item can reuse any other item's
        // composition.
        return null
    }
}
