/*
 * Starts SearchActivity with no input and reads its reply back as a Commodity; parseResult yields
 * null for a non-OK result code, a missing intent or an unreadable extra.
 */
package com.privovio.publicfeature.order.feature.search.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.order.feature.search.SearchActivity
import com.privovio.publicfeature.order.model.Commodity

class SearchActivityResultContract : ActivityResultContract<Unit, Commodity?>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, SearchActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Commodity? {
        if (resultCode != Activity.RESULT_OK) return null
        return intent?.let {
            try {
                IntentCompat.getParcelableExtra(intent, COMMODITY, Commodity::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        }
    }

    internal companion object {
        /**
         * Extra key that parseResult reads, so the activity's result intent must hold the
         * Commodity under it.
         */
        internal const val COMMODITY = "commodity"
    }
}
