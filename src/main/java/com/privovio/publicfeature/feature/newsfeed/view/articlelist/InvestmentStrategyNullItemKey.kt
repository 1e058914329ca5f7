package com.privovio.publicfeature.feature.newsfeed.view.articlelist

/**
 * Default content type: every item maps to null.
 */
val InvestmentStrategyNullItemKey = { _: Any? -> null }
