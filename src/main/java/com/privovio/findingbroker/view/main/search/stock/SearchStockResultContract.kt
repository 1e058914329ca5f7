/*
 * Wraps the shared select page as an activity result contract that yields the picked stock.
 */
package com.privovio.findingbroker.view.main.search.stock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.privovio.findingbroker.internal.PageFrom
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.view.main.search.SearchParam
import com.privovio.findingbroker.view.main.search.SearchSelectActivity

/**
 * Opens the select page on stocks; the result is the stock picked, null when none was.
 */
class SearchStockResultContract(
    private val from: PageFrom
) : ActivityResultContract<SearchParam, Stock?>() {

    /**
     * isBroker = false is what puts the shared select page in its stock mode.
     */
    override fun createIntent(context: Context, input: SearchParam): Intent =
        SearchSelectActivity.createIntent(context, isBroker = false)

    override fun parseResult(resultCode: Int, intent: Intent?): Stock? {
        // A cancel, any other result code or a missing intent gives null rather than an error.
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        // The class-typed getParcelableExtra exists from API 33; older releases only have the
        // untyped, deprecated overload.
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(SearchSelectActivity.EXTRA_RESULT, Stock::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(SearchSelectActivity.EXTRA_RESULT)
        }
    }
}
