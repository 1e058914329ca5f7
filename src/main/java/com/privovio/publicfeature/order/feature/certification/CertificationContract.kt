/*
 * Launches the certification screen through the Activity Result API and turns its returned intent
 * into SUCCESS or FAIL, taking no input.
 */
package com.privovio.publicfeature.order.feature.certification

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import java.io.Serializable

class CertificationContract : ActivityResultContract<Unit, CertificationResult>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return CertificationActivity.createIntent(context)
    }

    /**
     * A missing intent, an absent extra or an extra of another type all give FAIL, and resultCode
     * is never read.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): CertificationResult {
        return if (intent != null) {
            // Android 13 and later use the typed lookup, while older releases cast the untyped
            // Serializable.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("resultKey", CertificationResult::class.java)
            } else {
                intent.getSerializableExtra("resultKey") as? CertificationResult
            }
            result ?: CertificationResult.FAIL
        } else {
            CertificationResult.FAIL
        }
    }

}
