package com.privovio.publicfeature.feature.common.view.adcarousel.data

/**
 * Every new subtype needs a matching branch in toPosition.
 */
sealed interface AdScreenType {
    object SWL : AdScreenType
    object Search : AdScreenType
    object Article : AdScreenType
    object Video : AdScreenType
}
