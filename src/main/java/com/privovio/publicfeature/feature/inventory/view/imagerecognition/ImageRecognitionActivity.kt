/*
 * Hosts the image recognition screen in Compose and turns its outcome into an activity result.
 * createIntent writes the broker and the dialog flag under private keys, and the two getters read
 * them back from the intent. attachBaseContext sets up the font-size context before onCreate, and
 * onCreate applies one theme type to both the window and the Compose tree. Of the screen's three
 * callbacks, two report a result through ImageRecognitionActivityContract and one only finishes.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.contract.ImageRecognitionActivityContract
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

/**
 * 圖片辨識
 */
internal class ImageRecognitionActivity : AppCompatActivity() {

    /**
     * Runs before onCreate, so every resource this activity resolves comes through the context
     * returned by applyAppFontSize.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    // A broken parcel is treated the same as a missing extra.
    private val broker: InventoryImageRecognitionBroker
        get() = checkNotNull(
            try {
                // The getter reads the intent again on each access. When the lookup gives null,
                // checkNotNull throws IllegalStateException, so an intent without this extra
                // crashes the activity once composition reads the broker.
                IntentCompat.getParcelableExtra(
                    intent,
                    EXTRA_BROKER,
                    InventoryImageRecognitionBroker::class.java
                )
            } catch (e: BadParcelableException) {
                null
            }
        )

    /**
     * Defaults to true when the extra is absent, so an intent not built by createIntent still
     * shows the dialog.
     */
    private val isShowClosePositionsDialog: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_SHOW_CLOSE_POSITIONS_DIALOG, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the window setup below, so the content draws behind the system bars and
        // the insets listener on the decor view handles the padding.
        enableEdgeToEdge()

        // Read once and passed to both the window calls and PublicFeatureTheme, so the bar
        // appearance, window background and Compose colours agree for this creation.
        val themeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)
        window.setBackgroundColorByThemeType(themeType)
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        // The broker and flag getters are read here during composition, which is where a missing
        // broker extra surfaces as an exception.
        setContent {
            PublicFeatureTheme(themeType = themeType) {
                // Choosing manual edit (false) and a successful update (true) both set a result
                // before finishing. onClosePage finishes without setting one, so the caller sees
                // the default result.
                ImageRecognitionScreen(
                    broker = broker,
                    isShowClosePositionsDialog = isShowClosePositionsDialog,
                    onClosePage = { finish() },
                    onEditManually = {
                        val result =
                            ImageRecognitionActivityContract.ResultData(isImageRecognitionSuccess = false)
                        ImageRecognitionActivityContract.setResult(this, result)
                        finish()
                    },
                    onStoreSuccess = {
                        val result =
                            ImageRecognitionActivityContract.ResultData(isImageRecognitionSuccess = true)
                        ImageRecognitionActivityContract.setResult(this, result)
                        finish()
                    }
                )
            }
        }
    }

    companion object {
        /**
         * Private keys, used only by createIntent and the getters above, so both sides always
         * agree on the names.
         */
        private const val EXTRA_BROKER = "extra_broker"
        private const val EXTRA_IS_SHOW_CLOSE_POSITIONS_DIALOG =
            "extra_is_show_close_positions_dialog"

        /**
         * 建立 [ImageRecognitionActivity]
         *
         * @param context [Context]
         * @param broker 辨識券商
         * @param isShowClosePositionsDialog 離開頁面時是否顯示關閉持股詢問提醒 Dialog
         */
        fun createIntent(
            context: Context,
            broker: InventoryImageRecognitionBroker,
            isShowClosePositionsDialog: Boolean
        ) = Intent(context, ImageRecognitionActivity::class.java).apply {
            // Stored as a Parcelable and read back with getParcelableExtra using the same class.
            putExtra(EXTRA_BROKER, broker)
            putExtra(EXTRA_IS_SHOW_CLOSE_POSITIONS_DIALOG, isShowClosePositionsDialog)
        }
    }
}
