/*
 * Sets the visibility flag to true only when the pager's current board is readable and its posting
 * permission is true.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.privovio.publicfeature.feature.club.view.club.common.data.board.ForumBoard

fun updateFabVisibility(
    pagerState: PagerState,
    currentBoards: State<List<ForumBoard>?>,
    canBoardsPost: State<List<Boolean>>,
    isFabVisible: MutableState<Boolean>
) {
    // getOrNull yields false for a null board list or out-of-range page, e.g. page 3 with two
    // boards hides it.
    val readableOk = currentBoards.value?.getOrNull(pagerState.currentPage)?.readable == true
    val postOk = canBoardsPost.value.getOrNull(pagerState.currentPage) == true
    isFabVisible.value = readableOk && postOk
}
