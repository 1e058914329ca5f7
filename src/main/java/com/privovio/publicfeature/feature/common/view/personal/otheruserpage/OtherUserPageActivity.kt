/*
 * Shows another member's page as a Compose screen, with the member chosen by an id carried in the
 * launching intent. Callers build that intent with createIntent. The activity reads the id lazily
 * and passes it as a Koin parameter to the view model. When the screen goes back, the activity
 * returns RESULT_OK with the following-count delta and finishes.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage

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
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OtherUserPageActivity : AppCompatActivity() {

    private val memberId: Long by lazy {
        // If the extra is absent, the id falls back to 0L.
        intent.getLongExtra(EXTRA_MEMBER_ID, 0L)
    }

    /**
     * The view model is resolved on first access, and memberId is read from the intent at that
     * point.
     */
    private val viewModel: OtherUserPageViewModel by viewModel { parametersOf(memberId) }

    override fun attachBaseContext(newBase: Context) {
        // The font size is applied to the base context before super, so resources built from this
        // context use it.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The theme type is read once, so the system bars and the Compose theme agree.
        val publicFeatureThemeType = publicFeatureThemeType

        // 依主题类型同步系统列的深浅外观
        window.setAppearanceLightByThemeType(publicFeatureThemeType)

        setContent {
            PublicFeatureTheme(
                themeType = publicFeatureThemeType
            ) {
                // The Scaffold pads its content by safe-drawing insets, which edge-to-edge layout
                // otherwise leaves uncovered.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    contentWindowInsets = WindowInsets.safeDrawing,
                    backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1
                ) { innerPadding ->
                    OtherUserPageScreen(
                        modifier = Modifier
                            .padding(innerPadding),
                        viewModel = viewModel,
                        onBack = { followingCountDelta ->
                            setResult(
                                RESULT_OK,
                                Intent().putExtra(EXTRA_RESULT_FOLLOWING_COUNT_DELTA, followingCountDelta)
                            )
                            finish()
                        }
                    )
                }
            }
        }
    }

    companion object {
        private const val EXTRA_MEMBER_ID = "extra_member_id"
        /**
         * This key is public so callers can read the delta from the result Intent.
         */
        const val EXTRA_RESULT_FOLLOWING_COUNT_DELTA = "extra_result_following_count_delta"

        fun createIntent(context: Context, memberId: Long): Intent {
            return Intent(context, OtherUserPageActivity::class.java).apply {
                putExtra(EXTRA_MEMBER_ID, memberId)
            }
        }
    }
}
