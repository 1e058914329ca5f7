/*
 * Shows a notification-permission prompt screen configured by NotificationPermissionParams and
 * reports the outcome to its caller before finishing. createIntent packs the params under
 * ARG_CONFIG, and onCreate reads them back. onCreate finishes early when the params are missing,
 * or when the permission is already granted on Android 13+. Otherwise it composes PermissionView:
 * confirm asks the system for POST_NOTIFICATIONS on 13+ or reports a grant directly on older
 * versions, and dismiss reports Dismissed. Every outcome goes through
 * NotificationPermissionActivityResultContract.setResult, which the contract's parseResult
 * decodes.
 */
package com.privovio.publicfeature.feature.common.view.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPnfPermissionCheckClicked
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

internal class NotificationPermissionActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped with applyAppFontSize before super, so resources this
        // activity resolves go through the returned context.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null intent, an absent extra and a parcel that fails to unmarshal all collapse to null
        // here.
        val arg = intent?.let { intent ->
            try {
                IntentCompat.getParcelableExtra(intent, ARG_CONFIG, NotificationPermissionParams::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        }

        // Without params there is nothing to render. RESULT_CANCELED makes the contract's
        // parseResult return null, so the caller cannot tell this apart from other failed
        // launches.
        if (arg == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // POST_NOTIFICATIONS is checked only on API 33 (TIRAMISU) and above. If it is already
        // granted, the caller gets PermissionGranted and no UI is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            NotificationPermissionActivityResultContract.setResult(this, NotificationPermissionActivityResultContract.ResultData.PermissionGranted)
            finish()
            return
        }

        enableEdgeToEdge()

        setContent {
            // The launcher is registered inside composition, so it is ready before onConfirm can
            // fire. Its callback logs the user's choice to analytics, maps true to
            // PermissionGranted and false to PermissionDenied, then finishes.
            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestPermission(),
                onResult = { granted ->
                    analyticsAdapter.logPnfPermissionCheckClicked(EventParam.From(if (granted) "允許" else "不允許"))
                    val result = if (granted) {
                        NotificationPermissionActivityResultContract.ResultData.PermissionGranted
                    } else {
                        NotificationPermissionActivityResultContract.ResultData.PermissionDenied
                    }
                    NotificationPermissionActivityResultContract.setResult(this, result)
                    finish()
                }
            )

            PublicFeatureTheme(
                publicFeatureThemeType
            ) {
                PermissionView(
                    imageResId = arg.bgImageResId,
                    highlightResId = arg.highlightImageResId,
                    title = arg.title,
                    message = arg.message,
                    onConfirm = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // On 13+ the system dialog decides the result, which arrives in the
                            // launcher's onResult above.
                            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        } else {
                            // Below API 33 there is no runtime request for POST_NOTIFICATIONS, so
                            // confirming is reported as granted without asking the system.
                            NotificationPermissionActivityResultContract.setResult(this, NotificationPermissionActivityResultContract.ResultData.PermissionGranted)
                            finish()
                        }
                    },
                    onDismiss = {
                        NotificationPermissionActivityResultContract.setResult(this, NotificationPermissionActivityResultContract.ResultData.Dismissed)
                        finish()
                    },
                    modifier = Modifier.fillMaxSize(),
                    highlightSizeDp = arg.highlightSizeDp,
                    highlightOffsetXDp = arg.highlightOffsetXDp,
                    highlightOffsetYDp = arg.highlightOffsetYDp,
                    highlightDrawableResId = arg.highlightDrawableResId
                )
            }
        }
    }

    companion object {
        /**
         * The same key must be used by createIntent to write the params and by onCreate to read
         * them.
         */
        private const val ARG_CONFIG = "arg_config"

        /**
         * Factory method to create an intent for starting the NotificationPermissionActivity
         * with the provided configuration parameters.
         *
         * @param context The context used to create the intent.
         * @param params The configuration parameters for the permission view.
         * @return An intent to start the NotificationPermissionActivity.
         */
        fun createIntent(context: Context, params: NotificationPermissionParams): Intent {
            // The params travel as a Parcelable extra and are read back in onCreate with
            // IntentCompat.getParcelableExtra using the same class.
            return Intent(context, NotificationPermissionActivity::class.java).apply {
                putExtra(ARG_CONFIG, params)
            }
        }
    }
}
