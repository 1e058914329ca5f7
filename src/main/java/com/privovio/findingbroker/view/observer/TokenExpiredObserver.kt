/*
 * Shows a no-auth alert on a ComponentActivity whenever the access-token status flow emits false
 * while the activity is resumed.
 */
package com.privovio.findingbroker.view.observer

import androidx.core.app.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.privovio.findingbroker.ext.showNoAuthAlert
import com.privovio.publicfeature.domain.usecase.cmoneytoken.CheckCMoneyAccessTokenStatusUseCase
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 有註冊這個observer的activity且onResume後token過期
 * 會自動噴未授權的alert提醒重登
 *
 * @param checkCMoneyAccessTokenStatusUseCase 檢查 CMoney access token 狀態
 */
class TokenExpiredObserver(private val checkCMoneyAccessTokenStatusUseCase: CheckCMoneyAccessTokenStatusUseCase) :
    DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // Other lifecycle owners are ignored, and nothing is collected for them.
        if (owner is ComponentActivity) {
            // flowWithLifecycle stops collection below RESUMED and restarts it on resume; launchIn
            // ties the job to lifecycleScope, so it is cancelled on destroy.
            checkCMoneyAccessTokenStatusUseCase()
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED)
                .onEach {
                    if (!it) owner.showNoAuthAlert()
                }.launchIn(owner.lifecycleScope)
        }
    }

}
