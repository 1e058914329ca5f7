/*
 * Launches the monitor edit screen prefilled with a Combination's stock and broker, and reports
 * whether it returned result code 102.
 */
package com.privovio.findingbroker.view.main.monitor.edit

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.privovio.findingbroker.internal.Combination

class MonitorEditResultContract : ActivityResultContract<Combination, Boolean?>() {
    override fun createIntent(context: Context, input: Combination): Intent {
        return MonitorEditActivity.createIntent(
            context = context,
            bundle = MonitorEditBundle.FromStock(
                stock = input.stock,
                broker = input.broker
            ),
            isNeedCheckAdd = false
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean? {
        // Any other code, including a cancel, yields false; null is never returned despite the
        // nullable type.
        return resultCode == 102
    }
}
