/*
 * Lists the screens that can show the ad carousel and maps each one to the domain ad position the
 * use cases take. Because the when has no else branch, adding a screen type requires adding its
 * mapping.
 */
package com.privovio.publicfeature.feature.common.view.adcarousel.data

import com.privovio.publicfeature.domain.usecase.adbanner.AdPosition

sealed interface AdScreenType {
    object SWL : AdScreenType
    object Search : AdScreenType
    object Article : AdScreenType
    object Video : AdScreenType
}

fun AdScreenType.toPosition(): AdPosition = when (this) {
    AdScreenType.SWL -> AdPosition.SWL()
    AdScreenType.Video -> AdPosition.Video()
    AdScreenType.Article -> AdPosition.Article()
    AdScreenType.Search -> AdPosition.Search()
}
