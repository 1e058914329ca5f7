/*
 * Hosts the stock KOL opinion detail screen. Callers build the launch intent with createIntent,
 * and the activity reads those extras back through getters each time they are accessed. onCreate
 * styles the window edge-to-edge from the current theme type and then composes
 * StockKolOpinionDetailScreen inside the theme with system bar padding, passing finish as the back
 * action.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

class StockKolOpinionDetailActivity : AppCompatActivity() {

    /**
     * Gives an empty string when the extra is missing, so the screen never receives null.
     */
    private val stockId: String
        get() = intent.getStringExtra(EXTRA_STOCK_ID).orEmpty()
    /**
     * Gives -1 when the intent carries no KOL id.
     */
    private val kolId: Long
        get() = intent.getLongExtra(EXTRA_KOL_ID, -1)

    // A malformed parcel yields null instead of crashing the screen.
    private val mediaType: StockKolMediaType?
        get() = try {
            IntentCompat.getParcelableExtra(
                intent,
                EXTRA_MEDIA_TYPE,
                StockKolMediaType::class.java
            )
        } catch (e: BadParcelableException) {
            null
        }

    /**
     * Wraps the base context before anything uses it, so the app's font size setting applies to
     * this activity's resources.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Read once, so the window styling and the composed theme both use the same theme type.
        val themeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)
        window.setBackgroundColorByThemeType(themeType)
        // Insets are installed on the decor view after edge-to-edge is enabled, because content is
        // then drawn under the system bars.
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        setContent {
            PublicFeatureTheme(themeType) {
                Box(
                    modifier = Modifier.systemBarsPadding(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Keyed on the activity, so every recomposition passes the screen the same
                    // lambda instance.
                    val onFinish: () -> Unit = remember(this@StockKolOpinionDetailActivity) {
                        { finish() }
                    }
                    // The getters re-read the intent on each recomposition. mediaType is null when
                    // the parcel cannot be read.
                    StockKolOpinionDetailScreen(
                        stockId = stockId,
                        kolId = kolId,
                        mediaType = mediaType,
                        onBackClick = onFinish
                    )
                }
            }
        }
    }

    companion object {
        private const val EXTRA_STOCK_ID = "extra_stock_id"
        private const val EXTRA_KOL_ID = "extra_kol_id"
        private const val EXTRA_MEDIA_TYPE = "extra_media_type"

        /**
         * The extra keys written here are the same constants the getters read. mediaType is stored
         * as a parcelable for the getter to read back.
         */
        fun createIntent(
            context: Context,
            stockId: String,
            kolId: Long,
            mediaType: StockKolMediaType
        ): Intent {
            return Intent(context, StockKolOpinionDetailActivity::class.java).apply {
                putExtra(EXTRA_STOCK_ID, stockId)
                putExtra(EXTRA_KOL_ID, kolId)
                putExtra(EXTRA_MEDIA_TYPE, mediaType)
            }
        }
    }
}
