/*
 * Models user actions; ClickItem carries the full clicked item, not only its stockId.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion.data

sealed class SearchCommodityKolOpinionUiAction {

    data class ClickItem(
        val item: SearchCommodityKolOpinionItem
    ) : SearchCommodityKolOpinionUiAction()
}
