package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import kotlinx.coroutines.CoroutineScope

/**
 * 拖曳結束時的釋放判斷入口，以拖曳結束時的速度 [velocity] 交由 `handleDragEnd` 判斷。
 */
internal suspend fun pocketQuickOrderDragEnd(
    dragOffset: Animatable<Float, AnimationVector1D>,
    scope: CoroutineScope,
    swipeThreshold: Float,
    from: String,
    viewModel: PocketQuickOrderViewModel,
    onClose: () -> Unit,
    velocity: Float
) = handleDragEnd(
    dragOffset,
    scope,
    swipeThreshold,
    from,
    viewModel,
    onClose,
    velocity
)
