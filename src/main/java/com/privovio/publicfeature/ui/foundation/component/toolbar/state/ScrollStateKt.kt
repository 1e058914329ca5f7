/*
 * Creates and remembers a ScrollState through rememberSaveable, so the offset survives recreation;
 * the given range is used only when no saved state exists.
 */
@file:JvmName("ScrollStateKt")

package com.privovio.publicfeature.ui.foundation.component.toolbar.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import kotlin.ranges.IntRange

/**
 * 上下滑動狀態
 * @param toolbarHeightRange 高度範圍
 */
@Composable
internal fun rememberToolbarScrollState(toolbarHeightRange: IntRange): ToolbarState =
    rememberSaveable(saver = ScrollState.Saver) {
        ScrollState(toolbarHeightRange)
    }
