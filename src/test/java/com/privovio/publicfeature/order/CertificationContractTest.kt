/*
 * Checks CertificationContract in both directions: createIntent targets CertificationActivity, and
 * parseResult yields SUCCESS for RESULT_OK with a CertificationResult extra under "resultKey". A
 * cancelled result without an intent gives FAIL, and so does an extra that holds the string
 * "SUCCESS" rather than the enum value.
 */
package com.privovio.publicfeature.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.order.feature.certification.CertificationActivity
import com.privovio.publicfeature.order.feature.certification.CertificationContract
import com.privovio.publicfeature.order.feature.certification.CertificationResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The certification contract opens the certification screen and reads back the result that the
 * screen sets under "resultKey"; anything else is a failure.
 */
@RunWith(RobolectricTestRunner::class)
class CertificationContractTest {

    @Test
    fun opensTheScreenAndReadsItsResult() {
        val contract = CertificationContract()
        val intent = contract.createIntent(ApplicationProvider.getApplicationContext<Context>(), Unit)
        assertEquals(CertificationActivity::class.java.name, intent.component?.className)

        assertEquals(CertificationResult.SUCCESS,
            contract.parseResult(Activity.RESULT_OK, Intent().putExtra("resultKey", CertificationResult.SUCCESS)))
        assertEquals(CertificationResult.FAIL, contract.parseResult(Activity.RESULT_CANCELED, null))
        // A String extra with the enum's name is not read as the enum, so the result is FAIL.
        assertEquals(CertificationResult.FAIL, contract.parseResult(Activity.RESULT_OK, Intent().putExtra("resultKey", "SUCCESS")))
    }
}
