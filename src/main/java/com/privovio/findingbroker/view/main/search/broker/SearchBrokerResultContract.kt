/*
 * Starts the select page in broker mode and reads the picked broker back from the result intent.
 */
package com.privovio.findingbroker.view.main.search.broker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.privovio.findingbroker.internal.PageFrom
import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.view.main.search.SearchParam
import com.privovio.findingbroker.view.main.search.SearchSelectActivity

/**
 * Opens the select page on brokers; the result is the broker picked, null when none was.
 */
class SearchBrokerResultContract(
    private val from: PageFrom
) : ActivityResultContract<SearchParam, Broker?>() {

    override fun createIntent(context: Context, input: SearchParam): Intent =
        SearchSelectActivity.createIntent(context, isBroker = true)

    override fun parseResult(resultCode: Int, intent: Intent?): Broker? {
        // Any code other than RESULT_OK gives null, for example a back press, or the page closing
        // after a failed load.
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        // On API 33 and later the extra is read with its type; older versions use the untyped
        // call.
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(SearchSelectActivity.EXTRA_RESULT, Broker::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(SearchSelectActivity.EXTRA_RESULT)
        }
    }
}
