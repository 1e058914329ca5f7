/*
 * Shows an empty-inventory screen with an auto-scrolling carousel above an import button, all
 * wrapped in a modal bottom sheet that lists import methods. Tapping the button logs an analytics
 * event and opens the sheet. Choosing a method calls the matching callback and then hides the
 * sheet, while closing only hides it. The carousel pager has a huge virtual page count and starts
 * in the middle, and its indicator maps the current page onto a fixed number of dots by modulo.
 * Showing and hiding the sheet are suspend calls, so they run in a coroutine scope remembered by
 * the outer composable.
 */
package com.privovio.publicfeature.feature.inventory.view.empty.chipk

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvEmptyInventoryImportBtnClicked
import com.privovio.publicfeature.feature.inventory.view.empty.PageIndicator
import com.privovio.publicfeature.feature.inventory.view.empty.chipk.data.InventoryEmptyImportMethodType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF989898
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFB800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7300
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Number of indicator dots. The virtual page index is reduced modulo this value, so the starting
 * page 1073741823 gives dot 3, and each step forward moves one dot, wrapping from 4 back to 0.
 */
private const val CAROUSEL_PAGE_COUNT = 5

// 初始頁設在虛擬頁數的中間，讓使用者可以往前後持續滑動
private const val INITIAL_PAGE = Int.MAX_VALUE / 2

/**
 * With Int.MAX_VALUE pages and a start at INITIAL_PAGE (2147483647 / 2 = 1073741823), there are
 * about a billion pages in each direction before the pager reaches an end.
 */
private const val VIRTUAL_PAGE_COUNT = Int.MAX_VALUE

/**
 * 功能：ChipK 庫存空狀態視圖
 * @param onImportManually 點擊手動匯入
 * @param onImportFromCustomGroup 點擊從自訂分組匯入
 * @param onImportFromImageRecognition 點擊從影像辨識匯入
 * @param onImportFromBrokerAutoSync 點擊從券商自動同步匯入
 * @param modifier 修飾符
 */
@Composable
fun ChipKInventoryEmptyView(
    onImportManually: () -> Unit,
    onImportFromCustomGroup: () -> Unit,
    onImportFromImageRecognition: () -> Unit,
    onImportFromBrokerAutoSync: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The sheet starts hidden, so only the import button reveals it. Because skipHalfExpanded is
    // true, show() opens the sheet fully instead of stopping at a half-height state.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Coroutines launched in this scope are cancelled when the view leaves composition, so any
    // pending show or hide animation stops with it.
    val coroutineScope = rememberCoroutineScope()
    val shape = RoundedCornerShape(
        topStart = 12.dp,
        topEnd = 12.dp
    )

    // The screen content is passed as the layout body. When the sheet is shown, it overlays that
    // content behind a black scrim at half opacity.
    ModalBottomSheetLayout(
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = shape,
        sheetBackgroundColor = ColorFF252525,
        scrimColor = ColorFF000000.copy(alpha = 0.5f),
        sheetContent = {
            val list = InventoryEmptyImportMethodType.getAllTypes()
            InventoryEmptyBottomSheetContent(
                importMethodTypes = list,
                onImport = {
                    when (it) {
                        // The chosen callback runs synchronously before the hide is launched. It
                        // therefore runs while the sheet is still fully visible and does not wait
                        // for the closing animation.
                        InventoryEmptyImportMethodType.ImportManually -> onImportManually()
                        InventoryEmptyImportMethodType.ImportFromCustomGroup -> onImportFromCustomGroup()
                        InventoryEmptyImportMethodType.ImageRecognition -> onImportFromImageRecognition()
                        InventoryEmptyImportMethodType.BrokerAutoSync -> onImportFromBrokerAutoSync()
                    }
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                },
                onClose = {
                    coroutineScope.launch {
                        // Closing dismisses the sheet without calling any import callback.
                        sheetState.hide()
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    ) {
        // The analytics event is logged on every tap, even if the sheet is already animating or
        // open, and only then is show() launched.
        InventoryEmptyContent(
            onClickImport = {
                analyticsAdapter.logInvEmptyInventoryImportBtnClicked()
                coroutineScope.launch {
                    sheetState.show()
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * 功能：庫存空狀態內容
 * @param onClickImport 點擊開始匯入
 * @param modifier 修飾符
 */
@Composable
internal fun InventoryEmptyContent(
    onClickImport: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The import view keeps its natural height, and the carousel's weight of 1f takes all the
    // remaining height after the padding and the 24dp gap.
    Column(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 36.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        InventoryEmptyAdCarouselView(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )

        InventoryEmptyImportView(
            onClickImport = onClickImport,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * 功能：廣告輪播視圖
 * @param modifier Modifier
 */
@Composable
private fun InventoryEmptyAdCarouselView(
    modifier: Modifier = Modifier
) {
    // Because pageCount is a lambda, the pager reads the count lazily. Here it always returns the
    // same virtual total.
    val state = rememberPagerState(
        initialPage = INITIAL_PAGE,
        pageCount = { VIRTUAL_PAGE_COUNT }
    )

    // 自動滾動
    LaunchedEffect(Unit) {
        // The first auto-scroll waits 1.5 s. After that, each cycle is a 500 ms animation plus a
        // 1.5 s wait, so the carousel advances about one page every 2 s.
        delay(1500)
        @Suppress("InfiniteLoopStatement")
        while (true) {
            try {
                // The target is read fresh from currentPage on each step, so after a manual swipe
                // the auto-scroll continues from wherever the user left the pager.
                state.animateScrollToPage(
                    page = state.currentPage + 1,
                    animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing)
                )
            } catch (e: CancellationException) {
                // A user drag cancels only this step; the loop ends only if the effect itself is cancelled.
                ensureActive()
            }
            // This wait also runs after an interrupted step, so the next automatic move comes 1.5
            // s after the user's drag cuts the animation short.
            delay(1500)
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The pager takes the height left over after the indicator and the 8dp gap. Each page is a
        // full-size Box with no content of its own.
        HorizontalPager(
            modifier = Modifier.weight(1f),
            state = state,
            pageContent = {
                Box(
                    modifier = Modifier.fillMaxSize()
                )
            }
        )
        // currentPage updates as the pager settles on a page, and that recomposes the indicator.
        // The modulo keeps the dot index in the range 0 to 4.
        PageIndicator(
            pageCount = CAROUSEL_PAGE_COUNT,
            currentPage = state.currentPage % CAROUSEL_PAGE_COUNT,
            activeColor = ColorFFFFFFFF,
            inactiveColor = ColorFF414141
        )
    }
}

/**
 * 功能：開始匯入視圖
 * @param onClickImport 點擊開始匯入
 * @param modifier 修飾符
 */
@Composable
private fun InventoryEmptyImportView(
    onClickImport: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The box is clipped before clickable, so the touch ripple stays inside the rounded
        // corners. Padding is applied after clickable, so the whole 40dp-high box responds to taps
        // while only the text is inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clip(shape = RoundedCornerShape(4.dp))
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(ColorFFFFB800, ColorFFFF7300)
                    ),
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable(
                    onClick = onClickImport
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            // StepBased auto-size tries sizes from 16 down to 6 textDp and picks the largest that
            // fits on the single allowed line, so long or large-scale text shrinks instead of
            // wrapping or being cut off.
            BasicText(
                text = "立即匯入",
                style = TextStyle(
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { ColorFFFFFFFF },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 16.textDp
                )
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // The note uses the same single-line auto-size scheme with a lower 12 textDp ceiling,
            // so it never grows beyond the 20dp-high box meant for it.
            BasicText(
                text = "資料僅用來進行個人庫存分析，請安心匯入",
                style = TextStyle(
                    fontWeight = FontWeight.Normal,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { ColorFF989898 },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 12.textDp
                )
            )
        }
    }
}

/**
 * The preview renders only the inner content in the ChipK theme, without the bottom sheet or any
 * import callbacks.
 */
@Preview
@Composable
private fun InventoryEmptyContentPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        InventoryEmptyContent(
            onClickImport = {},
            modifier = Modifier
                .fillMaxSize()
        )
    }
}
