/*
 * Hosts the video channel screen in its own activity, which is started through an intent that
 * carries a channel id. The base context is wrapped with the app font size before creation. Then
 * onCreate applies the theme type to the window and sets Compose content that passes the id and a
 * back action to VideoChannelScreen.
 */
package com.privovio.publicfeature.feature.media.view.video.channel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

class VideoChannelActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_CHANNEL_ID = "extra_channel_id"

        /**
         * Callers should start the activity with this intent, so the id is stored under the same
         * key that channelId reads.
         */
        fun createIntent(
            context: Context,
            channelId: String
        ): Intent {
            return Intent(context, VideoChannelActivity::class.java).apply {
                putExtra(EXTRA_CHANNEL_ID, channelId)
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * The id is read from the intent on each access, and a missing extra gives an empty id rather
     * than null.
     */
    private val channelId: String
        get() = intent.getStringExtra(EXTRA_CHANNEL_ID) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing lets content extend under the system bars, which is why the Box
        // below adds systemBarsPadding.
        enableEdgeToEdge()
        val themeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)
        window.setBackgroundColorByThemeType(themeType)
        window.decorView.setOnApplyWindowInsetsListenerCompat()
        setContent {
            PublicFeatureTheme(themeType = themeType) {
                Box(
                    modifier = Modifier
                        .systemBarsPadding(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The back action leaves the screen by finishing the activity.
                    VideoChannelScreen(channelId = channelId, onBackClick = { finish() })
                }
            }
        }
    }
}
