/*
 * Hosts the broker sync screen in a Compose activity that reads its broker list from the launching
 * intent and ends in one of two ways. createIntent packs the brokers as a parcelable array list
 * under EXTRA_BROKERS, and the brokers getter reads them back, throwing if the extra is absent.
 * onCreate sets up edge-to-edge drawing, themed window appearance and inset handling before
 * setting content. Closing the page finishes without a result, while choosing manual editing hands
 * back the brokers and the chosen broker through InventoryEditSyncActivityContract before
 * finishing.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.core.content.IntentCompat

import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.sync.contract.InventoryEditSyncActivityContract
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

import java.util.ArrayList

class InventoryEditSyncActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * Re-reads the intent on every access instead of caching; a missing extra makes checkNotNull
     * throw IllegalStateException with the message below.
     */
    private val brokers: List<InventoryBroker>
        get() = checkNotNull(
            IntentCompat.getParcelableArrayListExtra(
                intent,
                EXTRA_BROKERS,
                InventoryBroker::class.java
            )
        ) {
            "Brokers should not be null."
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        window.setAppearanceLightByThemeType(publicFeatureThemeType)

        window.decorView.setOnApplyWindowInsetsListenerCompat()
        setContent {
            PublicFeatureTheme(
                themeType = publicFeatureThemeType
            ) {
                val brokers = brokers
                InventoryEditSyncScreen(

                    brokers = brokers,
                    onClosePage = remember(this) {
                        {
                            finish()
                        }
                    },
                    onEditManually = remember(this) {
                        { editManuallyBroker ->
                            val data = InventoryEditSyncActivityContract.ResultData(
                                brokers = this.brokers,
                                editManuallyBroker = editManuallyBroker
                            )
                            // The result is set before finish so the caller receives it;
                            // this.brokers is the activity getter, read again from the intent.
                            InventoryEditSyncActivityContract.setResult(this@InventoryEditSyncActivity, data)
                            finish()
                        }
                    }
                )
            }
        }
    }

    companion object {
        private const val EXTRA_BROKERS = "extra_brokers"

        fun createIntent(
            context: Context,
            brokers: List<InventoryBroker>
        ): Intent {
            return Intent(context, InventoryEditSyncActivity::class.java).apply {
                // Copied into an ArrayList because putParcelableArrayListExtra accepts only
                // ArrayList, not any List.
                putParcelableArrayListExtra(EXTRA_BROKERS, ArrayList(brokers))
            }
        }
    }
}
