/*
 * Runs one Play Store purchase for the product key passed in the launching intent, then closes and
 * reports the outcome to the caller. onCreate starts collecting the view model's result flow,
 * connects to the store and launches the purchase, and onDestroy disconnects. The first result
 * collected sets RESULT_OK for Success, after logging an analytics event, or RESULT_CANCELED for
 * every other outcome, and then finishes the activity. Callers should build the intent with
 * createIntent so the extra keys match the getters below.
 */
package com.privovio.publicfeature.feature.purchase.application.view.directpurchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionSucceed
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.purchase.application.view.directpurchase.data.DirectPurchaseResult
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DirectPurchaseActivity : AppCompatActivity() {

    private val viewModel: DirectPurchaseViewModel by viewModel()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * These getters read the intent on every access and do not cache the value.
     */
    private val androidProductKey get() = intent.getStringExtra(ARG_ANDROID_PRODUCT_KEY).orEmpty()
    private val logFrom get() = intent.getStringExtra(ARG_LOG_FROM).orEmpty()
    /**
     * createIntent stores a null plan type when none is given, so analytics receives "Other" in
     * that case.
     */
    private val logPlanType get() = intent.getStringExtra(ARG_LOG_PLAN_TYPE) ?: "Other"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection is started before the purchase is launched, so the result stream is already
        // being observed when the purchase begins.
        observeResult()
        viewModel.connectToPlayStore(context = this)
        viewModel.launchDirectPurchase(activity = this, androidProductKey = androidProductKey)
    }

    override fun onDestroy() {
        // Releases the store connection that onCreate opened.
        viewModel.disconnectToPlayStore()
        super.onDestroy()
    }

    private fun observeResult() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarted on the next start.
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {

                viewModel.directPurchaseResult.collect {
                   val resultCode = when (it) {
                        DirectPurchaseResult.Success -> {
                            logPurchaseSucceed()
                            RESULT_OK
                        }
                        DirectPurchaseResult.Cancelled, DirectPurchaseResult.NotOpenForPurchase, DirectPurchaseResult.Failed, DirectPurchaseResult.InValidProduct -> {
                            RESULT_CANCELED
                        }
                    }
                    // Every outcome finishes the activity, so at most one result is delivered per
                    // launch.
                    setResult(resultCode)
                    finish()
                }
            }
        }
    }

    private fun logPurchaseSucceed() {
        analyticsAdapter.logUpaSubscriptionSucceed(
            from = logFrom,
            type = logPlanType,
            order = androidProductKey
        )
    }

    companion object {
        private const val ARG_ANDROID_PRODUCT_KEY = "argAndroidProductKey"
        private const val ARG_LOG_FROM = "argLogFrom"
        private const val ARG_LOG_PLAN_TYPE = "argLogPlanType"

        fun createIntent(
            context: Context,
            androidProductKey: String,
            logFrom: String,
            logPlanType: String? = null
        ): Intent {
            return Intent(context, DirectPurchaseActivity::class.java).apply {
                putExtra(ARG_ANDROID_PRODUCT_KEY, androidProductKey)
                putExtra(ARG_LOG_FROM, logFrom)
                // A null value is allowed here, and the logPlanType getter maps it to "Other".
                putExtra(ARG_LOG_PLAN_TYPE, logPlanType)
            }
        }
    }
}
