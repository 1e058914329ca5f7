/*
 * Renders the CMReach overlay from lifecycle-aware state collected from a model delegate: a
 * floating bubble and, when content exists, a full-screen popup on top of it. The view never
 * changes state itself; each bubble callback, popup dismissal and the full-screen claim is
 * reported back through setCmReachOverlayUiRequest, so the model decides every state change. The
 * only side effect outside callbacks is a claim request fired once each time the pending-claim
 * flag turns true.
 */
package com.privovio.publicfeature.feature.cmreach.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.cmreach.view.bubble.CmReachFloatingBubble
import com.privovio.publicfeature.feature.cmreach.view.data.CmReachOverlayUiRequest
import com.privovio.publicfeature.feature.cmreach.view.fullscreen.CmReachFullScreenPopup
import com.privovio.publicfeature.feature.common.extension.startDeepLinkOrCMoneyCustomTabActivity
import org.koin.compose.viewmodel.koinViewModel

/**
 * CMReach 疊圖入口。
 *
 * 依 [CmReachOverlayModelDelegate] 提供的 [CmReachOverlayUiState] 顯示浮動氣泡，
 * 並在有全螢幕內容時顯示全螢幕 popup；畫面上的互動皆轉為 [CmReachOverlayUiRequest] 回報。
 *
 * - 點擊氣泡時，若氣泡內容帶有點擊網址，透過 deeplink 或 custom tab 開啟。
 * - [CmReachOverlayUiState.isFullScreenPendingClaim] 為 true 時請求領取全螢幕內容。
 * - 存在 [CmReachOverlayUiState.fullScreenContent] 時顯示全螢幕。
 *
 * @param model 疊圖狀態與請求的來源，預設由 Koin 取得 [CmReachOverlayViewModel]。
 */
@Composable
fun CmReachOverlay(
    modifier: Modifier = Modifier,
    model: CmReachOverlayModelDelegate = koinViewModel<CmReachOverlayViewModel>()
) {
    // Captured during composition because the click lambda runs later and needs a Context to start
    // the deep link or custom tab.
    val context = LocalContext.current
    // Reading uiState through this delegate inside a lambda fetches the State's current value at
    // call time, not the value from when the lambda was built.
    val uiState by model.cmReachOverlayUiState.collectAsStateWithLifecycle()

    CmReachFloatingBubble(
        uiState = uiState.bubble,
        onShown = { model.setCmReachOverlayUiRequest(CmReachOverlayUiRequest.BubbleShown) },
        onClick = {
            model.setCmReachOverlayUiRequest(CmReachOverlayUiRequest.BubbleClicked)
            // 讀取點擊當下的氣泡內容，有網址才開啟
            val url = uiState.bubble.content?.clickUrl
            if (!url.isNullOrBlank()) {
                url.startDeepLinkOrCMoneyCustomTabActivity(
                    context,
                    model.cmReachOverlayDeepLinkContract
                )
            }
        },
        onClose = { model.setCmReachOverlayUiRequest(CmReachOverlayUiRequest.BubbleClosed) },
        onLabelShown = { model.setCmReachOverlayUiRequest(CmReachOverlayUiRequest.BubbleLabelShown) },
        onLabelDismissed = { model.setCmReachOverlayUiRequest(CmReachOverlayUiRequest.BubbleLabelDismissed) },
        onPositionChanged = { x, y ->
            model.setCmReachOverlayUiRequest(CmReachOverlayUiRequest.BubblePositionChanged(x, y))
        },
        onImageFailed = { model.setCmReachOverlayUiRequest(CmReachOverlayUiRequest.BubbleImageFailed) },
        modifier = modifier
    )

    // Keyed on the flag, so staying true across recompositions sends one request; going false then
    // true again sends another.
    LaunchedEffect(uiState.isFullScreenPendingClaim) {
        if (uiState.isFullScreenPendingClaim) {
            model.setCmReachOverlayUiRequest(CmReachOverlayUiRequest.FullScreenClaimRequested)
        }
    }

    // The popup stays in composition only while the model holds non-null content, so clearing it
    // removes the popup.
    uiState.fullScreenContent?.let { fullScreenContent ->
        CmReachFullScreenPopup(
            content = fullScreenContent,
            onDismissRequest = { model.setCmReachOverlayUiRequest(CmReachOverlayUiRequest.FullScreenDismissed) }
        )
    }
}
