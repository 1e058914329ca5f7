/*
 * Draws the Kol opinion entry of the search content list: a divider, then the Kol opinion view
 * backed by the shared model delegate. The view's parameter is built from the search text. Tapping
 * an opinion item sends ClickKolOpinionItem to onUiAction.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.search.view.component.kolopinion.SearchCommodityKolOpinionModelDelegate
import com.privovio.publicfeature.feature.search.view.component.kolopinion.SearchCommodityKolOpinionView
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionParam
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

internal class SearchCommodityContentItemKolOpinion(
    private val searchText: String,
    private val kolOpinionModel: SearchCommodityKolOpinionModelDelegate,
    private val onUiAction: (SearchCommodityContentUiAction) -> Unit
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        SearchCommodityContentDivider()
        // Keyed on searchText, so the same param instance survives recompositions. A new one is
        // built only when the text changes, for example from one query string to another.
        val param = remember(searchText) {
            SearchCommodityKolOpinionParam(searchText = searchText)
        }
        SearchCommodityKolOpinionView(
            param = param,
            modelDelegate = kolOpinionModel,
            onClickKolOpinionItem = { kolOpinionItem ->
                SearchCommodityContentUiAction.ClickKolOpinionItem(kolOpinionItem).let(onUiAction)
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
