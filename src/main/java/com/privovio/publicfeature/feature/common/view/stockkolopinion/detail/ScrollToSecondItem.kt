/*
 * Jumps the list, without animation, so index 2 sits at the top.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.scrollToSecondItem() = scrollToItem(2)
