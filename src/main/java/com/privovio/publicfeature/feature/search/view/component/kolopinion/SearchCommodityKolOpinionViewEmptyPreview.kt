/*
 * Previews the list view after loading has finished with an empty item list, so it shows what the
 * view draws for an empty result rather than a loading state.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiState

@Preview(showBackground = true)
@Composable
private fun SearchCommodityKolOpinionViewEmptyPreview() {
    SearchCommodityKolOpinionView(
        uiState = SearchCommodityKolOpinionUiState(
            workingState = WorkingState.Loaded,
            items = listOf()
        ),
        commodityCircleText = "23",
        {}
    )
}
