/*
 * Sealed load errors let callers tell an unavailable article, which has no cause, from a failed
 * load that wraps the underlying error.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed.data

sealed class InvestmentStrategyArticleLoadException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    class Unavailable : InvestmentStrategyArticleLoadException(
        message = "Article is not available (unpublished or private)"
    )

    class LoadFailed(cause: Throwable) : InvestmentStrategyArticleLoadException(
        message = "Failed to load article",
        cause = cause
    )
}
