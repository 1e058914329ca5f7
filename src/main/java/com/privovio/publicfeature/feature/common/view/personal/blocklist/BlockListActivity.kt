/*
 * Shows the block list screen in its own activity, opened through the intent built by the
 * companion. Before any UI exists, the base context gets the app's font size applied. On create,
 * the activity goes edge to edge and reads the theme type once, using it for both the system bar
 * appearance and the Compose theme. The Scaffold passes safe-drawing insets as padding to
 * BlockListScreen, whose back callback finishes the activity.
 */
package com.privovio.publicfeature.feature.common.view.personal.blocklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 封鎖名單 Activity
 */
class BlockListActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, BlockListActivity::class.java)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so resources loaded later use the
        // font-size-adjusted context.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // 依主題設定系統列外觀
        val themeType = getPublicFeatureThemeType()
        window.setAppearanceLightByThemeType(themeType)

        setContent {
            PublicFeatureTheme(themeType = themeType) {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    contentWindowInsets = WindowInsets.safeDrawing,
                    backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1,
                ) {
                    // Edge to edge lets content draw under the system bars, so the Scaffold's
                    // inset padding keeps the screen clear of them.
                    BlockListScreen(
                        onBack = {
                            finish()
                        },
                        modifier = Modifier.padding(it)
                    )
                }
            }
        }
    }
}
