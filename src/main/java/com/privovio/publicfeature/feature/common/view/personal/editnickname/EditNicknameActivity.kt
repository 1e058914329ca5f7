/*
 * Hosts the nickname editing screen as a full-screen activity that callers launch through
 * createIntent. The app font size is applied to the base context before creation. onCreate then
 * turns on edge-to-edge drawing, reads the theme type once, and uses it for both the window bar
 * appearance and the Compose theme. EditNicknameScreen ends the activity through two callbacks. A
 * successful update returns RESULT_OK, while going back finishes with no result set.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

class EditNicknameActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            // The intent carries no extras, so the screen starts without any nickname supplied by
            // the caller.
            return Intent(context, EditNicknameActivity::class.java)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so the context returned by applyAppFontSize becomes the base the
        // activity resolves resources against.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Read once, so the window bars and PublicFeatureTheme always agree on the same value.
        val themeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)
        setContent {
            PublicFeatureTheme(themeType = themeType) {
                val extensionColorScheme = LocalExtensionColorScheme.current
                // Edge-to-edge lets content draw behind the system bars and cutouts. Using
                // safeDrawing insets makes innerPadding push the screen clear of them.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = extensionColorScheme.surfacePrimary,
                    contentWindowInsets = WindowInsets.safeDrawing
                ) { innerPadding ->
                    val onConfirm = remember(this) {
                        {
                            // The result must be set before finish, or the caller would not
                            // receive RESULT_OK. No data intent is attached.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                    val onCancel = remember(this) {
                        {
                            // No setResult here, so the caller receives Android's default canceled
                            // result.
                            finish()
                        }
                    }
                    EditNicknameScreen(
                        onNicknameUpdated = onConfirm,
                        onBack = onCancel,
                        modifier = Modifier.padding(innerPadding)
                    )
                }
            }
        }
    }
}
