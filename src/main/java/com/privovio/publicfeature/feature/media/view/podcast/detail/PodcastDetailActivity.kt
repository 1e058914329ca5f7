/*
 * Hosts the podcast detail screen: it reads a PodcastDetailBundle from the launching Intent and
 * finishes at once if the bundle is missing or unreadable. Otherwise it sets up the edge-to-edge
 * window theme and shows PodcastDetailScreen for the bundle's trackId and episodeId. The
 * composable reports user actions and one-off events through two callbacks, and the activity
 * handles back, share and the failure toasts itself. Both the system back press and the on-screen
 * back action go through leaveToMiniPlayer. That method posts a LeaveToMiniPlayer request to the
 * view model before it finishes the activity.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.feature.media.model.manager.contract.MediaShareContract
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailBundle
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiAction
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiEvent
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiRequest
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Podcast 詳細頁 Activity（Compose 版）。
 *
 * 透過 [createIntent] 啟動：
 * ```
 * val intent = PodcastDetailActivity.createIntent(currentActivity, PodcastDetailBundle(...))
 * currentActivity.startActivity(intent)
 * ```
 */
class PodcastDetailActivity : AppCompatActivity() {

    /**
     * Koin resolves this lazily on first access. Here it is used only to post the leave request
     * and to reach the media manager's share contract.
     */
    private val viewModel by viewModel<PodcastDetailViewModel>()

    // Apply the app's font size setting to this Activity's context.
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * 從 Intent 讀取 [PodcastDetailBundle]。
     *
     * 讀取時拋出 [BadParcelableException] 則吸收錯誤並回 null，由 [onCreate] 走
     * `bundle == null → finish()` 防呆分支。
     */
    private fun getBundle(): PodcastDetailBundle? {
        return try {
            // IntentCompat chooses the typed or legacy getParcelableExtra depending on the API
            // level, and it returns null when the extra is absent.
            IntentCompat.getParcelableExtra(
                intent,
                EXTRA_BUNDLE,
                PodcastDetailBundle::class.java
            )
        } catch (throwable: BadParcelableException) {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The same theme type drives the window appearance, the window background and
        // PublicFeatureTheme, so the system-bar icons and the window color match the Compose
        // content.
        val style = publicFeatureThemeType
        window.setAppearanceLightByThemeType(style)
        window.setBackgroundColorByThemeType(style)
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        // 防呆：bundle 缺失時直接 finish。
        val bundle = getBundle() ?: run {
            finish()
            // The return skips handler registration and setContent, because finish() alone does
            // not stop the rest of onCreate from running.
            return
        }

        // The callback is created enabled, so the default back behaviour never runs while this
        // activity is active, and every back press leaves through leaveToMiniPlayer.
        registerBackPressedHandler()

        setContent {
            PublicFeatureTheme(themeType = style) {
                Box(
                    modifier = Modifier.systemBarsPadding(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Each callback is remembered with the activity as its key, so the screen gets
                    // the same lambda instances across recompositions.
                    PodcastDetailScreen(
                        trackId = bundle.trackId,
                        episodeId = bundle.episodeId,
                        onActivityAction = remember(this@PodcastDetailActivity) {
                            { action: PodcastDetailUiAction -> handleActivityAction(action) }
                        },
                        onUiEvent = remember(this@PodcastDetailActivity) {
                            { event: PodcastDetailUiEvent -> handleUiEvent(event) }
                        },
                    )
                }
            }
        }
    }

    /**
     * 註冊返回鍵處理。
     *
     * - true = 啟用回呼（攔截返回鍵，執行下方的 handleOnBackPressed）
     */
    private fun registerBackPressedHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    leaveToMiniPlayer()
                }
            }
        )
    }

    private fun leaveToMiniPlayer() {
        // The request is posted before finishing, while the view model is still reachable.
        // finishAfterTransition plays any exit transition and acts as a plain finish when there is
        // none.
        viewModel.setUiRequest(PodcastDetailUiRequest.LeaveToMiniPlayer)
        finishAfterTransition()
    }

    private fun handleActivityAction(action: PodcastDetailUiAction) {
        // Only ClickBack and ClickShare matter to the activity. Every other action falls to else
        // and is ignored here.
        when (action) {
            PodcastDetailUiAction.ClickBack -> leaveToMiniPlayer()

            is PodcastDetailUiAction.ClickShare -> shareMedia(action.media)

            else -> Unit
        }
    }

    /**
     * 透過 host 提供的 [MediaShareContract] 分享節目；未設定 contract 時 fallback 為
     * 系統分享 sheet。
     */
    private fun shareMedia(media: MediaModel) {
        // An empty id skips sharing in both the contract path and the fallback path.
        if (media.id.isEmpty()) return
        val contract = viewModel.mediaManager.shareContract
        if (contract != null) {
            // The contract receives the description as script and imageUrl as url, and the media
            // type is always AUDIO, whatever the media's own type.
            contract.share(
                context = this,
                data = MediaShareContract.ExtraData(
                    id = media.id,
                    title = media.title,
                    mediaType = MediaShareContract.ExtraData.MediaType.AUDIO,
                    script = media.description,
                    url = media.imageUrl,
                    channel = media.channel,
                )
            )
        } else {
            // The fallback shares only the title, as both subject and text, and the chooser is
            // given no title of its own.
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, media.title)
                putExtra(Intent.EXTRA_TEXT, media.title)
            }
            startActivity(Intent.createChooser(sendIntent, null))
        }
    }

    private fun handleUiEvent(event: PodcastDetailUiEvent) {
        when (event) {
            // 節目無法播放時提示訊息並關閉頁面。
            is PodcastDetailUiEvent.EpisodeNotAvailable -> {
                // An episode that is not available closes the page after the message.
                toast(R.string.public_feature_feature_media_player_video_not_available)
                finish()
            }
            // 追蹤 / 取消追蹤失敗時彈出 toast 提示。
            is PodcastDetailUiEvent.FollowActionFailed -> {
                // Unlike an unavailable episode, a follow failure leaves the page open.
                toast(R.string.public_feature_feature_media_podcast_detail_follow_action_failed)
            }
        }
    }

    companion object {
        /**
         * Both createIntent and getBundle use this key, so a change must keep the two in step.
         */
        private const val EXTRA_BUNDLE = "extra_podcast_detail_bundle"

        /**
         * 建立啟動 Intent。
         */
        fun createIntent(context: Context, bundle: PodcastDetailBundle): Intent {
            // The bundle goes in as a Parcelable extra, which getBundle reads back with
            // IntentCompat.
            return Intent(context, PodcastDetailActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE, bundle)
            }
        }

    }
}
