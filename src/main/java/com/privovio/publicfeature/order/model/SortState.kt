/*
 * Gives each of the three sort states its own icon resource, and draws that icon in Compose. A
 * caller keeps the state and passes it to SortImage.
 */
package com.privovio.publicfeature.order.model

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.privovio.publicfeature.order.R

/**
 *
 * 排序區分為三種狀態 靠此enum取得圖片資源  [resId]
 * @param resId 排序icon圖片來源
 */
enum class SortState(@DrawableRes val resId: Int) {
    Ascend(R.drawable.order_ic_sort_up),
    Descend(R.drawable.order_ic_sort_down),
    Default(R.drawable.order_ic_sort_default)
}

/**
 * The icon has a null content description, so accessibility services treat it as decoration.
 */
@Composable
fun SortImage(
    state: SortState,
    modifier: Modifier = Modifier
) {
    Image(
        painter = painterResource(id = state.resId),
        contentDescription = null,
        modifier = modifier
    )
}
