/*
 * Observes a lifecycle and, when it is created, collects the flow returned by the auto-update use
 * case inside the owner's lifecycleScope, so collection runs until that scope is cancelled; every
 * other lifecycle callback only defers to the default no-op.
 */
package com.privovio.publicfeature.order.application.pocket.tw.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.privovio.publicfeature.order.usecase.pocket.tw.inventory.AutoUpdateAppPocketInventoryUseCase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * 庫存自動更新，在 [Lifecycle.Event.ON_CREATE] 時於 owner 的 lifecycleScope 啟動更新庫存，
 * 隨 lifecycleScope 結束而停止。
 */
class PocketInventoryUpdateObserver(
    private val autoUpdateAppPocketInventoryUseCase: AutoUpdateAppPocketInventoryUseCase,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        // launchIn(this) starts collection as a child of this coroutine, so cancelling the
        // lifecycleScope stops it too.
        owner.lifecycleScope.launch {
            // catch swallows any upstream error, which ends collection with no retry.
            autoUpdateAppPocketInventoryUseCase()
                .catch {
                    // 忽略錯誤
                }
                .launchIn(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
