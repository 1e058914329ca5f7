/*
 * Opens the arena competition screen as its own activity. Callers build the launch intent from the
 * companion. The window gets the app font scale, is drawn edge to edge, and the Compose screen
 * closes the activity on back.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

class ArenaCompetitionActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ArenaCompetitionActivity::class.java)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The context returned by applyAppFontSize, not newBase, becomes the base context, so this
        // wrapping must happen before any resources are read.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Setting both flags to false draws the status and navigation bar icons light, for
            // dark content behind the edge-to-edge bars.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        window.decorView.setOnApplyWindowInsetsListenerCompat()
        setContent {
            // Back from the screen finishes this activity, returning to whichever activity started
            // it.
            ArenaCompetitionScreen(
                onBack = ::finish
            )
        }
    }
}
