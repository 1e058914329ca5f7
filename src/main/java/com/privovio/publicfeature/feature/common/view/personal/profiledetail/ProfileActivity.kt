/*
 * Shows the profile screen in Compose, using the app's theme type for both the window appearance
 * and the theme. The view model loads data when the content first composes, and again when the
 * nickname editor launched from the screen returns RESULT_OK. Going back sets RESULT_OK before
 * finishing so the caller can react. Callers start it through createIntent.
 */
package com.privovio.publicfeature.feature.common.view.personal.profiledetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.common.view.personal.editnickname.EditNicknameActivity
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileActivity : AppCompatActivity() {

    /**
     * Resolved lazily through Koin and shared by ProfileView and the result callback, so a reload
     * shows up on screen.
     */
    private val viewModel: ProfileViewModel by viewModel()

    // Reloads the profile when the nickname editor reports a change.
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A canceled editor leaves the loaded profile as it is.
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            viewModel.init()
        }

    override fun attachBaseContext(newBase: Context) {
        // The base context can only be replaced here, before onCreate, so the wrapped context must
        // be passed at this point.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Read once so the status bar appearance and the Compose theme use the same value.
        val themeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)
        setContent {
            PublicFeatureTheme(
                themeType = themeType
            ) {
                // The safeDrawing insets become padding for ProfileView, which keeps content clear
                // of the system bars after enableEdgeToEdge.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    contentWindowInsets = WindowInsets.safeDrawing,
                    backgroundColor = LocalExtensionColorScheme.current.surfacePrimary
                ) { padding ->
                    ProfileView(
                        viewModel = viewModel,
                        onClickBack = {
                            setResult(Activity.RESULT_OK)
                            finish()
                        },
                        goToNicknameEditPage = {
                            val intent = EditNicknameActivity.createIntent(this@ProfileActivity)
                            launcher.launch(intent)
                        },
                        modifier = Modifier.padding(padding)
                    )
                }
                // The Unit key runs this once per composition. A recreated activity composes
                // again, so init runs again on the retained view model.
                LaunchedEffect(Unit) {
                    viewModel.init()
                }
            }
        }
    }

    companion object {
        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }
    }
}
