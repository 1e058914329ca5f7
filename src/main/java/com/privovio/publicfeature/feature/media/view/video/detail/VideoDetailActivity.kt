/*
 * Hosts a video detail screen for the content described by a parcelable bundle in the launching
 * intent, and finishes at once if that bundle is missing or unreadable. The view model's uiState
 * drives full-screen mode in two places. A lifecycle-bound collector changes orientation and
 * status-bar visibility only when the isFullScreen flag changes, and the Compose tree drops
 * system-bar padding while the flag is set. A back press first leaves full screen; otherwise it
 * sends a mini-player request and finishes, which is also what the in-screen back action does. UI
 * events show toasts, and an unavailable video also closes the activity.
 */
package com.privovio.publicfeature.feature.media.view.video.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailBundle
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiAction
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiEvent
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailUiRequest
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/** 影音影片詳情頁。 */
internal class VideoDetailActivity : AppCompatActivity() {

    private val viewModel: VideoDetailViewModel by viewModel()

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so the font-size adjustment from applyAppFontSize applies to
        // everything this activity renders.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val themeType = publicFeatureThemeType
        window.setAppearanceLightByThemeType(themeType)
        window.setBackgroundColorByThemeType(themeType)
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        // This check runs before any observers or content are set up, so a missing or bad extra
        // ends the activity without registering the back handler or starting collection.
        val bundle = bundle ?: run {
            finish()
            return
        }

        // This runs before setContent. repeatOnLifecycle cancels collection below STARTED and
        // restarts it on return. Each restart begins a fresh distinctUntilChanged chain, so the
        // current flag is applied again after the activity comes back to the foreground.
        observeFullScreenState()
        registerBackPressedHandler()

        setContent {
            PublicFeatureTheme(themeType = themeType) {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // In full screen the content draws under the system bars with no insets. Otherwise
                // systemBarsPadding keeps it clear of the bars that enableEdgeToEdge lets it
                // overlap.
                val contentModifier = if (uiState.isFullScreen) {
                    Modifier
                } else {
                    Modifier.systemBarsPadding()
                }
                Box(
                    modifier = contentModifier,
                    contentAlignment = Alignment.TopStart,
                ) {
                    VideoDetailScreen(
                        contentId = bundle.contentId,
                        mediaType = bundle.mediaType,
                        onActivityAction = ::handleActivityAction,
                        onUiEvent = ::handleUiEvent,
                    )
                }
            }
        }
    }

    private fun observeFullScreenState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .map { it.isFullScreen }
                    .distinctUntilChanged()
                    .collect(::applyFullScreenWindow)
            }
        }
    }

    private fun registerBackPressedHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The current state is read synchronously. For example, while in full screen
                    // the first back press only asks the view model to leave full screen. Once the
                    // state reports not full screen, the next press leaves to the mini player.
                    if (viewModel.uiState.value.isFullScreen) {
                        viewModel.setUiRequest(
                            VideoDetailUiRequest.SetFullScreen(value = false),
                        )
                    } else {
                        leaveToMiniPlayer()
                    }
                }
            },
        )
    }

    private fun leaveToMiniPlayer() {
        // The request is sent to the view model first, and then the activity finishes, running its
        // exit transition if one is set.
        viewModel.setUiRequest(VideoDetailUiRequest.LeaveToMiniPlayer)
        finishAfterTransition()
    }

    private fun applyFullScreenWindow(isFullScreen: Boolean) {
        // Orientation is forced rather than following the sensor: landscape in full screen and
        // portrait otherwise. This is why onCreate suppresses the locked-orientation lint warning.
        requestedOrientation = if (isFullScreen) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // API 30 and later use the decor view's WindowInsetsController, and nothing happens if it
        // is null. Only the status bar is hidden or shown; navigation bars are untouched. Older
        // versions use the deprecated systemUiVisibility, where assigning a single flag replaces
        // every other visibility flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (isFullScreen) {
                window.decorView.windowInsetsController?.hide(
                    WindowInsets.Type.statusBars(),
                )
            } else {
                window.decorView.windowInsetsController?.show(
                    WindowInsets.Type.statusBars(),
                )
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = if (isFullScreen) {
                View.SYSTEM_UI_FLAG_FULLSCREEN
            } else {
                View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
    }

    private fun handleActivityAction(action: VideoDetailUiAction) {
        when (action) {
            // Only ClickBack is handled here; every other action is ignored.
            VideoDetailUiAction.ClickBack -> leaveToMiniPlayer()
            else -> Unit
        }
    }

    private fun handleUiEvent(event: VideoDetailUiEvent) {
        when (event) {
            is VideoDetailUiEvent.VideoNotAvailable -> {
                toast(R.string.public_feature_feature_media_player_video_not_available)
                finish()
            }

            is VideoDetailUiEvent.PlaybackError -> {
                toast(R.string.public_feature_feature_media_player_playback_error)
            }
        }
    }

    /**
     * Reads the intent extra again on each access. A BadParcelableException while unparcelling
     * yields null, so callers treat a corrupt extra the same as a missing one.
     */
    private val bundle: VideoDetailBundle?
        get() {
            return try {
                IntentCompat.getParcelableExtra(
                    intent,
                    EXTRA_BUNDLE,
                    VideoDetailBundle::class.java,
                )
            } catch (e: BadParcelableException) {
                null
            }
        }

    companion object {
        /**
         * The same key is used by createIntent to write the extra and by the bundle getter to read
         * it.
         */
        private const val EXTRA_BUNDLE = "extra_media_player_bundle"

        /**
         * Builds the launch intent with the bundle stored as a parcelable under EXTRA_BUNDLE, the
         * only extra this activity reads.
         */
        fun createIntent(
            context: Context,
            bundle: VideoDetailBundle,
        ): Intent {
            return Intent(context, VideoDetailActivity::class.java).putExtra(
                EXTRA_BUNDLE,
                bundle,
            )
        }
    }
}
