package com.privovio.publicfeature.order.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Lifecycle 事件觀察者
 * 註冊 ON_CREATE，ON_START，ON_STOP，ON_PAUSE，ON_RESUME 作為傳入方法的參數來控制動作
 * @see [LifecycleEventObserver.onStateChanged]
 */
@Composable
fun LifecycleEvent(
    eventCallBack: (Lifecycle.Event) -> Unit
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The observer calls the latest callback, so a recomposed caller's new state is acted on.
    val currentEventCallBack by rememberUpdatedState(eventCallBack)
    // Keyed on lifecycle: a changed owner gets a new observer once the old one is removed.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            currentEventCallBack(event)
        }

        // The observer is first replayed events up to the current state.
        lifecycle.addObserver(observer)

        // 當生命週期結束，將 Observer 在 lifecycle 上解除註冊，才不會造成記憶體洩漏
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
