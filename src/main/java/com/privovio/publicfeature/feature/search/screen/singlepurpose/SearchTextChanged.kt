/*
 * Wraps the new search text in a SearchTextChanged request and passes it to the view model through
 * setUiRequest.
 */
package com.privovio.publicfeature.feature.search.screen.singlepurpose

import com.privovio.publicfeature.feature.search.screen.singlepurpose.data.SinglePurposeSearchCommodityUiRequest

/**
 * 當關鍵字搜尋文字發生變化時觸發
 * @param text 變化後的搜尋文字
 */
private suspend fun searchTextChanged(
    viewModel: SinglePurposeSearchCommodityViewModel,
    text: String
) {
    viewModel.setUiRequest(SinglePurposeSearchCommodityUiRequest.SearchTextChanged(text = text))
}
