/*
 * Hosts the forum post composer screen in a Compose activity. Callers build the launch intent with
 * createIntent, which packs three parcelable extras; onCreate themes the window, reads the extras
 * back and passes them to ForumPostScreenV2. The init parameter is required, while the open action
 * and analysis parameter fall back to defaults when missing or unreadable. When the screen closes,
 * a successful post is reported through ForumPostActivityContractV2 before the activity finishes.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.forumv2.view.post.contract.ForumPostActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostAnalysisEventParameterV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOpenActionV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostParameterV2
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

class ForumPostActivityV2 : AppCompatActivity() {

    companion object {
        private const val EXTRA_INIT_PARAMETER = "extra_init_parameter"
        private const val EXTRA_OPEN_ACTION = "extra_open_action"
        private const val EXTRA_ANALYSIS_EVENT_PARAMETER = "extra_analysis_event_parameter"

        /**
         * Each argument goes under its own key so the getters below can read it back with the
         * matching class.
         */
        fun createIntent(
            context: Context,
            initParameter: ForumPostParameterV2,
            openAction: ForumPostOpenActionV2,
            analysisEventParameter: ForumPostAnalysisEventParameterV2
        ): Intent = Intent(context, ForumPostActivityV2::class.java).apply {
            putExtra(EXTRA_INIT_PARAMETER, initParameter)
            putExtra(EXTRA_OPEN_ACTION, openAction)
            putExtra(EXTRA_ANALYSIS_EVENT_PARAMETER, analysisEventParameter)
        }
    }

    /**
     * Wraps the base context with applyAppFontSize before the activity is attached, so its
     * resources come from the adjusted context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    private fun getInitParameter(): ForumPostParameterV2 {
        val parameter =
            try {
                // An extra that fails to unmarshal throws BadParcelableException, which is treated
                // the same as a missing extra.
                IntentCompat.getParcelableExtra(intent, EXTRA_INIT_PARAMETER, ForumPostParameterV2::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        // Unlike the other two extras there is no default here: an absent or unreadable parameter
        // throws IllegalStateException, and since this is called during composition the screen
        // fails to open.
        return checkNotNull(parameter) { "post parameter should not be null" }
    }

    private fun getOpenAction(): ForumPostOpenActionV2 {
        val openAction =
            try {
                IntentCompat.getParcelableExtra(intent, EXTRA_OPEN_ACTION, ForumPostOpenActionV2::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        // An absent or unreadable open action falls back to None.
        return openAction ?: ForumPostOpenActionV2.None
    }

    /**
     * 取得分析事件參數
     */
    private fun getAnalysisEventParameter(): ForumPostAnalysisEventParameterV2 {
        val parameter = try {
            IntentCompat.getParcelableExtra(
                intent,
                EXTRA_ANALYSIS_EVENT_PARAMETER,
                ForumPostAnalysisEventParameterV2::class.java
            )
        } catch (e: BadParcelableException) {
            null
        }
        // An absent or unreadable parameter falls back to EMPTY.
        return parameter ?: ForumPostAnalysisEventParameterV2.EMPTY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val themeType = getPublicFeatureThemeType()
        window.apply {
            setAppearanceLightByThemeType(themeType)
            setBackgroundColorByThemeType(themeType)
        }
        // Edge-to-edge drawing is enabled first, so window insets are left to this listener and to
        // the Scaffold padding below.
        window.decorView.setOnApplyWindowInsetsListenerCompat()
        // The open action is only read on a fresh launch; after recreation savedInstanceState is
        // non-null, so the screen gets None instead of the original action a second time.
        val openAction = if (savedInstanceState == null) {
            getOpenAction()
        } else {
            null
        } ?: ForumPostOpenActionV2.None
        setContent {
            PublicFeatureTheme(themeType) {
                val extension = LocalExtensionColorScheme.current
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = extension.surfaceBackground1
                ) { paddingValues ->
                    val parameter = getInitParameter()
                    val analysisEventParameter = getAnalysisEventParameter()
                    // Remembered with the activity as key, so recompositions reuse the same
                    // callback instance. For example, onResult(false) only finishes with no result
                    // set, while onResult(true) sets isPostSuccess = true and then finishes.
                    val onResult = remember(this@ForumPostActivityV2) {
                        { success: Boolean ->
                            if (success) {
                                ForumPostActivityContractV2.setResult(
                                    this@ForumPostActivityV2,
                                    ForumPostActivityContractV2.ResultData(isPostSuccess = true)
                                )
                            }
                            // Runs for both outcomes, so closing without a successful post still
                            // ends the activity.
                            finish()
                        }
                    }
                    ForumPostScreenV2(
                        initParameter = parameter,
                        openAction = openAction,
                        analysisEventParameter = analysisEventParameter,
                        onClosePage = onResult,
                        modifier = androidx.compose.ui.Modifier.padding(paddingValues)
                    )
                }
            }
        }
    }
}
