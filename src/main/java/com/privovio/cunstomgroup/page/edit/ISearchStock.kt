package com.privovio.cunstomgroup.page.edit

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract

/**
 * Go to search stock to add entry
 */
interface ISearchStock : Parcelable {
    /**
     * @param context
     */
    @Deprecated(message = "replace this with getSearchStockContract. Will Remove after 2024/01/30", ReplaceWith("None"))
    fun onClickGoToSearchStock(context: Context, position: Int): Intent {
        // Implementers that don't override this get an empty Intent.
        return Intent()
    }

    /**
     * Result of Searching stock
     * @param result if result is null, it mean there is no action.
     */
    fun onResult(result: Intent?) {}

    /**
     * Strategy of search stock
     */
    fun getSearchStockContract(): ActivityResultContract<Int, Intent>? {
        // Null by default, so an implementer offers no search contract unless it overrides this,
        // as GoToSearchStock does.
        return null
    }
}
