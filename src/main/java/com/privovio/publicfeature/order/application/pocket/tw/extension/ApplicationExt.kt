/*
 * Wires the auto-update inventory use case, resolved from the Application's Koin scope, into an
 * observer on the process-wide lifecycle, so updating starts once the process is created.
 */
package com.privovio.publicfeature.order.application.pocket.tw.extension

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.privovio.publicfeature.order.application.pocket.tw.observer.PocketInventoryUpdateObserver
import com.privovio.publicfeature.order.usecase.pocket.tw.inventory.AutoUpdateAppPocketInventoryUseCase
import org.koin.android.ext.android.getKoinScope

/**
 * 註冊 [PocketInventoryUpdateObserver]，設定自動更新庫存資料。
 */
fun Application.registerPocketInventoryUpdate() {
    val autoUpdateAppPocketInventoryUseCase = getKoinScope().get<AutoUpdateAppPocketInventoryUseCase>()
    val pocketInventoryUpdateObserver = PocketInventoryUpdateObserver(autoUpdateAppPocketInventoryUseCase)
    // Each call adds another observer, so calling this twice collects the update flow twice.
    ProcessLifecycleOwner.get().lifecycle.addObserver(pocketInventoryUpdateObserver)
}
