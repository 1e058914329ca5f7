/*
 * Hosts the forum post editor: a caller builds the launch intent with createIntent, and onCreate
 * reads the three parcelable extras back and hands them to ForumPostScreen. The start parameter is
 * required, so a missing or unreadable one ends in an exception, while the open action and
 * analysis data fall back to None and EMPTY. Window styling follows the current theme type before
 * content is set. Closing the page always finishes the activity, but a success result goes through
 * ForumPostActivityContract only after a successful submit.
 */
package com.privovio.publicfeature.feature.forum.view.post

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
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.forum.view.post.contract.ForumPostActivityContract
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostAnalysisEventParameter
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostOpenAction
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostParameter
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

class ForumPostActivity : AppCompatActivity() {

    /**
     * Wraps the incoming context with the app font size before the activity uses it, so text and
     * resources on this page follow that setting.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * 取得初始化發文的參數
     */
    private fun getInitParameter(): ForumPostParameter {
        // A BadParcelableException during unparceling is treated like an absent extra. Both cases
        // then reach error(), which throws IllegalStateException, so a launch that skipped
        // createIntent fails here.
        val parameter = try {
            IntentCompat.getParcelableExtra(intent, EXTRA_INIT_PARAMETER, ForumPostParameter::class.java)
        } catch (e: BadParcelableException) {
            null
        }
        return parameter ?: error("post parameter should not be null")
    }

    /**
     * 打開發文頁面後要執行的動作
     */
    private fun getOpenAction(): ForumPostOpenAction {
        val action = try {
            IntentCompat.getParcelableExtra(intent, EXTRA_OPEN_ACTION, ForumPostOpenAction::class.java)
        } catch (e: BadParcelableException) {
            null
        }
        // Unlike the start parameter, a missing or unreadable action is not fatal: it becomes
        // None, and the page opens with nothing extra to do.
        return action ?: ForumPostOpenAction.None
    }

    private fun getAnalysisEventParameter(): ForumPostAnalysisEventParameter {
        val parameter = try {
            IntentCompat.getParcelableExtra(
                intent,
                EXTRA_ANALYSIS_EVENT_PARAMETER,
                ForumPostAnalysisEventParameter::class.java
            )
        } catch (e: BadParcelableException) {
            null
        }
        return parameter ?: ForumPostAnalysisEventParameter.EMPTY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The theme type is read once and reused for the status bar appearance, the window
        // background and the composed theme, so all three agree.
        val currentThemeType = getPublicFeatureThemeType()
        window.setAppearanceLightByThemeType(currentThemeType)
        window.setBackgroundColorByThemeType(currentThemeType)
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        // 頁面重建時不再執行開啟動作
        val action = if (savedInstanceState == null) {
            getOpenAction()
        } else {
            // On recreation this branch yields null and the elvis turns it into None, so the
            // screen never receives a null action.
            null
        } ?: ForumPostOpenAction.None

        setContent {
            PublicFeatureTheme(themeType = currentThemeType) {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1
                ) { innerPadding ->
                    val initialParameter = getInitParameter()
                    // Like the start parameter read just above, this extra is read inside the
                    // Scaffold content. Both lookups rerun whenever this lambda recomposes, and a
                    // bad start parameter throws during composition, after the window is already
                    // styled.
                    val analysisParameter = getAnalysisEventParameter()
                    ForumPostScreen(
                        initParameter = initialParameter,
                        openAction = action,
                        analysisEventParameter = analysisParameter,
                        onClosePage = { isSubmitSuccess ->
                            if(isSubmitSuccess) {
                                // Only a successful submit sets a result; otherwise no result is
                                // set here before finish().
                                val resultData = ForumPostActivityContract.ResultData(
                                    isPostSuccess = true
                                )
                                ForumPostActivityContract.setResult(
                                    activity = this@ForumPostActivity,
                                    resultData = resultData
                                )
                            }
                            finish()
                        },
                        modifier = Modifier.padding(innerPadding)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * 初始化的參數
         */
        private const val EXTRA_INIT_PARAMETER = "extra_init_parameter"

        /**
         * 開啟頁面後要執行的動作
         */
        private const val EXTRA_OPEN_ACTION = "extra_open_action"

        /**
         * 埋點事件會用到的參數
         */
        private const val EXTRA_ANALYSIS_EVENT_PARAMETER = "extra_analysis_event_parameter"

        /**
         * Builds the intent whose extras match the private keys read in onCreate. All three values
         * are always written, so the page gets an open action and analysis data even when the
         * caller has nothing special to pass.
         */
        fun createIntent(
            context: Context,
            initParameter: ForumPostParameter,
            openAction: ForumPostOpenAction,
            analysisEventParameter: ForumPostAnalysisEventParameter
        ): Intent {
            return Intent(context, ForumPostActivity::class.java).apply {
                putExtra(EXTRA_INIT_PARAMETER, initParameter)
                putExtra(EXTRA_OPEN_ACTION, openAction)
                putExtra(EXTRA_ANALYSIS_EVENT_PARAMETER, analysisEventParameter)
            }
        }
    }
}
