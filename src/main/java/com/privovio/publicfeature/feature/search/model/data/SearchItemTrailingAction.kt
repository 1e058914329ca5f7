package com.privovio.publicfeature.feature.search.model.data

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * 列表項目結尾行為
 **/
@Stable
@Parcelize
sealed class SearchItemTrailingAction : Parcelable {
    /**
     * 沒有任何事件
     **/
    @Parcelize
    data object None : SearchItemTrailingAction()

    /**
     * 加入自訂類股
     **/
    @Parcelize
    data object AddToCustomGroup : SearchItemTrailingAction()
}
