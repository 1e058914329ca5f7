/*
 * Defines the contract between the purchase screen and its model. A caller connects to the Play
 * Store with a context, launches a purchase for a product key from an activity, and disconnects
 * when done. Progress is exposed as a working-state flow and outcomes as a shared result flow. The
 * model's coroutine scope is closed by the owning view model.
 */
package com.privovio.publicfeature.feature.purchase.application.view.directpurchase

import android.app.Activity
import android.content.Context
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.purchase.application.view.directpurchase.data.DirectPurchaseResult
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface DirectPurchaseModelDelegate {
    val directPurchaseWorkingState: StateFlow<WorkingState>
    val directPurchaseResult: SharedFlow<DirectPurchaseResult>
    val directPurchaseCoroutineScope: CloseableCoroutineScope
    fun connectToPlayStore(context: Context)
    fun disconnectToPlayStore()
    fun launchDirectPurchase(activity: Activity, androidProductKey: String)
}
