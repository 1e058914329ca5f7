/*
 * Shows an overlay on the observed activity for each realtime order update, but only while that
 * activity is resumed.
 */
package com.privovio.publicfeature.order.observer

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.publicfeature.commodityproperty.usecase.CommodityPropertyUseCase
import com.privovio.publicfeature.order.usecase.orderupdate.GetRealtimeUpdateFlowUseCase
import kotlinx.coroutines.launch

internal class OrderUpdateObserver(
    private val commodityPropertyUseCase: CommodityPropertyUseCase,
    private val getRealtimeUpdateFlowUseCase: GetRealtimeUpdateFlowUseCase
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        // Fails fast for any non-Activity owner; the check also smart-casts owner so it can be
        // passed as the overlay's activity.
        if (owner !is Activity) {
            throw IllegalStateException("${OrderUpdateObserver::class.simpleName} should only observe activity!")
        }
        owner.lifecycleScope.launch {
            // Collection is cancelled whenever the activity leaves RESUMED and restarts on the
            // next resume, so no overlay is shown while it is paused.
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The use case is called again on each resume, giving a fresh flow per resumed
                // period.
                getRealtimeUpdateFlowUseCase()
                    .collect { update ->
                        showOrderUpdateOverlay(
                            activity = owner,
                            orderUpdate = update,
                            commodityPropertyUseCase = commodityPropertyUseCase
                        )
                    }
            }
        }
    }
}
