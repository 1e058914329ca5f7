/*
 * Supplies PageState objects whose currentPosition calls a lambda on every read, so it always
 * reflects the latest page instead of a stored copy.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * 用來追蹤當前頁數是誰
 */
interface PageState {
    /**
     * 簡單的顯示目前是第幾頁
     */
    val currentPosition: Int
}

@Composable
fun rememberPageState(currentPositionBlock: () -> Int): PageState {
    // remember has no keys, so only the first lambda is kept and lambdas passed on later
    // recompositions are ignored.
    return remember {
        PageState { currentPositionBlock() }
    }
}

fun PageState(currentPositionBlock: () -> Int): PageState {
    return PageStateImpl(currentPositionBlock)
}

private class PageStateImpl(
    private val currentPositionBlock: () -> Int
) : PageState {
    override val currentPosition: Int
        get() = currentPositionBlock()
}
