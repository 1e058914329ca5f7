/*
 * Builds the purchase-plan page in Compose. A stateful entry point collects PurchaseDetailUiState
 * from a Koin-provided view model. It wraps each user action in an analytics log plus a
 * PurchaseDetailUiAction sent through setAction, then passes plain callbacks to a stateless
 * overload that lays out the page. That overload picks dark or light images and stacks toolbar,
 * carousel, title and comparison images, plan cards, purchase and restore buttons, notes and
 * policy links in one scrolling column, with the two result views emitted after it. The stateful
 * overload's effects connect to the store once, log page entry, report authorization and purchase
 * success when working states reach Loaded, and request a subscription refresh on every resume.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LifecycleResumeEffect
import coil3.compose.AsyncImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privovio.publicfeature.feature.analytics.extension.logAdjustInAppEventTypePurchase
import com.privovio.publicfeature.feature.analytics.extension.logAppsFlyerInAppEventTypePurchase
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logMetaInAppEventTypePurchase
import com.privovio.publicfeature.feature.analytics.extension.logUpaPurchasePageClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaPurchasePageEntered
import com.privovio.publicfeature.feature.analytics.extension.logUpaPurchasePageOtherButtonClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaPurchasePageUpgradeButtonClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaPurchasePageUpgradeSucceed
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionClicked
import com.privovio.publicfeature.feature.analytics.extension.logUpaSubscriptionSucceed
import com.privovio.publicfeature.feature.analytics.extension.setUserPropertyProductAuthorization
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import com.privovio.publicfeature.feature.purchase.application.view.common.data.mapToEvent
import com.privovio.publicfeature.feature.purchase.application.view.common.purchasecard.PurchasePlanListView
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailUiAction
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.isUrlValid
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf
import org.koin.compose.viewmodel.koinViewModel

/**
 * 選購頁面
 *
 * @param onBackClick 點擊返回按鈕回呼
 * @param viewModel [PurchaseDetailViewModel]
 */
@Composable
internal fun PurchaseDetailScreen(
    onBackClick: () -> Unit,
    onPurchaseSuccessConfirmClick: () -> Unit,
    onRefreshAuthorizationSuccessConfirmClick: () -> Unit,
    onRefreshAuthorizationFailureCustomServiceClick: () -> Unit,
    onPolicyClick: (url: String) -> Unit,
    from: String,
    isDarkTheme: Boolean = false,
    onPurchaseIntercepted: (() -> Unit)? = null,
    viewModel: PurchaseDetailViewModel = koinViewModel(
        parameters = {
            parametersOf(Plan.Type.Year)
        }
    )
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new state recomposes this function and the stateless overload below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on onBackClick so a new callback from the caller replaces the cached lambda; the
    // "Closed" event is logged before the caller's callback runs, so it is sent even if that
    // callback removes this screen.
    val onBack = remember(onBackClick) {
        {
            analyticsAdapter.logUpaPurchasePageOtherButtonClicked("Closed")
            onBackClick()
        }
    }
    // Keyed on from because from is captured in the logged event, and a stale key would report the
    // old source. Analytics runs only when the plan type maps to an event, but the selection
    // update below is sent in every case, including a null type.
    val onPlanClick = remember(viewModel, from) {
        { plan: Plan ->
            val eventType = plan.type?.mapToEvent()
            if (eventType != null) {
                analyticsAdapter.logUpaPurchasePageClicked(eventType)
                analyticsAdapter.logUpaSubscriptionClicked(
                    from,
                    eventType,
                    plan.androidProductKey.orEmpty()
                )
            }
            viewModel.setAction(PurchaseDetailUiAction.UpdateCurrentPlan(plan))
        }
    }
    // The current plan is read from viewModel.uiState.value at click time rather than from the
    // collected uiState, because uiState is not a key here and the cached lambda would otherwise
    // keep the first snapshot. The upgrade-click event needs both a mapped type and a product key;
    // the purchase action is sent either way.
    val onPurchase = remember(viewModel, from, context, onPurchaseIntercepted) {
        {
            val currentPlan = viewModel.uiState.value.currentPlan
            val eventType = currentPlan.type?.mapToEvent()
            if (eventType != null && currentPlan.androidProductKey != null) {
                analyticsAdapter.logUpaPurchasePageUpgradeButtonClicked(
                    eventType,
                    from,
                    currentPlan.androidProductKey!!
                )
            }
            // The second argument is true only when the caller passed onPurchaseIntercepted; this
            // file passes only whether the callback is present and does not invoke it.
            viewModel.setAction(PurchaseDetailUiAction.PurchasePlan(context, onPurchaseIntercepted != null))
        }
    }
    // The restore button logs "Restore" and then asks the view model to refresh the authorization
    // purchase.
    val onRestore = remember(viewModel) {
        {
            analyticsAdapter.logUpaPurchasePageOtherButtonClicked("Restore")
            viewModel.setAction(PurchaseDetailUiAction.RefreshAuthorizationPurchase)
        }
    }
    // The refresh working state is reset before the caller's customer-service callback runs, so
    // the result view is given a different working state by the time navigation happens.
    val onRefreshFailureCustomService = remember(onRefreshAuthorizationFailureCustomServiceClick, viewModel) {
        {
            viewModel.setAction(PurchaseDetailUiAction.ResetRefreshAuthorizationPurchaseWorkingState)
            onRefreshAuthorizationFailureCustomServiceClick()
        }
    }
    // Retry from the failure result sends the same action as the restore button but logs nothing,
    // so the "Restore" event counts only taps on the button itself.
    val onRefreshFailureRefresh = remember(viewModel) {
        {
            viewModel.setAction(PurchaseDetailUiAction.RefreshAuthorizationPurchase)
        }
    }
    // Cancel only resets the refresh working state and does not navigate.
    val onRefreshFailureCancel = remember(viewModel) {
        {
            viewModel.setAction(PurchaseDetailUiAction.ResetRefreshAuthorizationPurchaseWorkingState)
        }
    }

    // The two success-confirm callbacks and onPolicyClick are passed through unchanged; every
    // other callback is one of the wrapped lambdas above.
    PurchaseDetailScreen(
        uiState = uiState,
        isDarkTheme = isDarkTheme,
        onBackClick = onBack,
        onPlanClick = onPlanClick,
        onPurchaseClick = onPurchase,
        onPurchaseSuccessConfirmClick = onPurchaseSuccessConfirmClick,
        onRefreshAuthorizationClick = onRestore,
        onRefreshAuthorizationSuccessConfirmClick = onRefreshAuthorizationSuccessConfirmClick,
        onRefreshAuthorizationFailureCustomServiceClick = onRefreshFailureCustomService,
        onRefreshAuthorizationFailureRefreshClick = onRefreshFailureRefresh,
        onRefreshAuthorizationFailureCancelClick = onRefreshFailureCancel,
        onPolicyClick = onPolicyClick
    )

    // Keyed on Unit, so connectToPlayStore runs once each time this screen enters composition, not
    // on recomposition; leaving and re-entering composition calls it again.
    DisposableEffect(Unit) {
        viewModel.connectToPlayStore(context)
        onDispose { }
    }

    LaunchedEffect(Unit) {
        viewModel.event.onEach { }.launchIn(this)
    }

    // Logs page entry once per entry into composition, using the from value present at that
    // moment.
    LaunchedEffect(Unit) {
        analyticsAdapter.logUpaPurchasePageEntered(from)
    }
    // Restarts whenever the refresh working state changes, and only the Loaded state pushes
    // appAuthorization as a user property. A state that stays Loaded across recompositions does
    // not fire again; leaving Loaded and returning to it does.
    LaunchedEffect(uiState.refreshAuthorizationWorkingState) {
        if (uiState.refreshAuthorizationWorkingState == WorkingState.Loaded) {
            analyticsAdapter.setUserPropertyProductAuthorization(uiState.appAuthorization)
        }
    }
    // Runs when the purchase working state changes. The plan reported is whatever currentPlan
    // holds in the state that carried Loaded, which is not necessarily the plan selected when the
    // purchase button was tapped.
    LaunchedEffect(uiState.playStorePurchaseWorkingState) {
        if (uiState.playStorePurchaseWorkingState == WorkingState.Loaded) {
            analyticsAdapter.setUserPropertyProductAuthorization(uiState.appAuthorization)

            val currentPlan = uiState.currentPlan
            val eventType = currentPlan.type?.mapToEvent()
            val productKey = currentPlan.androidProductKey
            val currency = currentPlan.currency
            val price = currentPlan.price
            // All four values must be present. If any is null, no success events are sent, but the
            // authorization user property above has already been set.
            if (eventType != null && productKey != null && currency != null && price != null) {
                analyticsAdapter.logUpaPurchasePageUpgradeSucceed(
                    from,
                    eventType,
                    productKey
                )
                analyticsAdapter.logUpaSubscriptionSucceed(
                    from,
                    eventType,
                    productKey
                )
                // The three ad-network purchase events carry only currency and price, while the
                // two events above carry source, event type and product key.
                analyticsAdapter.logAppsFlyerInAppEventTypePurchase(
                    currency,
                    price
                )
                analyticsAdapter.logMetaInAppEventTypePurchase(
                    currency,
                    price
                )
                analyticsAdapter.logAdjustInAppEventTypePurchase(
                    currency,
                    price
                )
            }
        }
    }
    // 在 PurchaseDetail page，進行刷新會員訂閱狀態
    LifecycleResumeEffect(Unit) {
        // LifecycleResumeEffect runs this on every ON_RESUME, including the first one and each
        // return to this screen from elsewhere, so the subscription state is refreshed every time
        // the page becomes active.
        viewModel.setAction(PurchaseDetailUiAction.RefreshAuthorizationAfterPurchaseUrl)
        onPauseOrDispose { }
    }
}

/** 依 type 找出對應的深色計畫，替換成其選取與預設圖片；找不到則維持原樣。 */
private fun Plan.applyDarkImages(darkPlans: List<Plan>): Plan {
    // find returns the first dark plan whose type equals this plan's type, so if the dark list
    // holds duplicates the first one wins. Only the two images are replaced; every other field
    // stays from the light plan. For example, a Year plan matched to a dark Year plan keeps its
    // own price and key and takes the dark images.
    val matchingDarkPlan = darkPlans.find { it.type == this.type } ?: return this
    return this.copy(
        selectedImage = matchingDarkPlan.selectedImage,
        defaultImage = matchingDarkPlan.defaultImage
    )
}

/**
 * Stateless overload that reads nothing but its parameters and theme composition locals; every
 * user action leaves through the callbacks.
 */
@Composable
internal fun PurchaseDetailScreen(
    uiState: PurchaseDetailUiState,
    isDarkTheme: Boolean,
    onBackClick: () -> Unit,
    onPlanClick: (Plan) -> Unit,
    onPurchaseClick: () -> Unit,
    onPurchaseSuccessConfirmClick: () -> Unit,
    onRefreshAuthorizationClick: () -> Unit,
    onRefreshAuthorizationSuccessConfirmClick: () -> Unit,
    onRefreshAuthorizationFailureCustomServiceClick: () -> Unit,
    onRefreshAuthorizationFailureRefreshClick: () -> Unit,
    onRefreshAuthorizationFailureCancelClick: () -> Unit,
    onPolicyClick: (url: String) -> Unit
) {
    // Remembered so the scroll position survives recomposition; it belongs only to the inner
    // column, which keeps the toolbar fixed.
    val scrollState = rememberScrollState()

    // 輪播圖列表
    val carouselList = uiState.carouselList

    // 判斷計畫列表是否採用深色圖片。
    val isDarkModePlanList = isDarkTheme && uiState.planListDark.isNotEmpty()

    // 標題圖，深色模式且有深色圖片時採用深色圖片。
    val titleImage = if (isDarkTheme && uiState.planTitleImageDark.isNotBlank()) {
        // A blank dark title image falls back to the light one, even in dark theme.
        uiState.planTitleImageDark
    } else {
        uiState.planTitleImage
    }

    // 計畫列表圖片，採用深色模式顯示。
    val displayedPlanList = if (isDarkModePlanList) {
        // Dark images are applied per plan by type. With planList [Year, Month] and planListDark
        // [Year], Year gets dark images and Month keeps its light ones.
        uiState.planList.map { it.applyDarkImages(uiState.planListDark) }
    } else {
        uiState.planList
    }

    // 當前計畫圖片，採用深色模式顯示。
    val displayedCurrentPlan = if (isDarkModePlanList) {
        // The current plan is mapped the same way, so it carries the same images as its
        // counterpart in displayedPlanList.
        uiState.currentPlan.applyDarkImages(uiState.planListDark)
    } else {
        uiState.currentPlan
    }

    // The outer column holds the fixed toolbar and the scrolling content below it.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 工具列
        ToolBar(
            onBackClick = onBackClick
        )
        // fillMaxSize takes the height left under the toolbar. verticalScroll measures the
        // children with unbounded height, so the plan list's heightIn cap of 448dp is what limits
        // its height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 輪播圖
            CarouseListView(
                carouselList = carouselList
            )
            // 間距
            Spacer(modifier = Modifier.height(4.dp))

            // 標題圖
            PlanTitleView(titleImage)

            // 比較圖
            PlanComparableView(uiState.planComparisonImage)

            // 間距
            Spacer(modifier = Modifier.height(12.dp))
            // 選取計畫卡片
            PurchasePlanListView(
                displayedPlanList,
                displayedCurrentPlan,
                onPlanClick,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .heightIn(min = 165.dp, max = 448.dp)
                    .wrapContentHeight()
            )
            // 間距
            Spacer(modifier = Modifier.height(4.dp))

            // 訂購按鈕
            PurchaseButton(
                onPurchaseClick
            )

            // 訂購備註
            PurchaseInformationView()

            // 間距
            Spacer(modifier = Modifier.height(4.dp))

            // 刷新訂購紀錄
            RefreshAuthorizationButton(onRefreshAuthorizationClick)

            // 間距
            Spacer(modifier = Modifier.height(38.dp))

            // 法規資訊
            PolicyView(onItemClick = onPolicyClick)
        }
    }

    // Both result views are emitted as siblings after the column, outside the scroll, and each
    // receives only its working state and the callbacks.
    PurchaseResultView(
        uiState.playStorePurchaseWorkingState,
        onPurchaseSuccessConfirmClick
    )

    PurchaseRefreshAuthorizationResultView(
        uiState.refreshAuthorizationWorkingState,
        onRefreshAuthorizationSuccessConfirmClick,
        onRefreshAuthorizationFailureCustomServiceClick,
        onRefreshAuthorizationFailureRefreshClick,
        onRefreshAuthorizationFailureCancelClick
    )
}

@Composable
internal fun ToolBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Colours come from the project's extension colour scheme rather than MaterialTheme.
    val extensionColorScheme = LocalExtensionColorScheme.current
    // The 48dp bar minus 8dp vertical padding leaves 32dp for content. The 28dp back button sits
    // at the start, and the title is centred across the full width regardless of the button.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(color = extensionColorScheme.surfaceBackground1)
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(28.dp)
                .testTag("back_button")
        ) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null
            )
        }

        Text(
            modifier = Modifier.align(alignment = Alignment.Center),
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_detail_toolbar_title),
            color = extensionColorScheme.textAndIconPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.W600
        )
    }
}

/**
 * 輪播圖
 *
 * @param carouselList 輪播圖列表
 */
@Composable
internal fun CarouseListView(carouselList: List<String>) {
    // The page count is read from the list size, so an empty list gives zero pages; the pager
    // still takes its aspect-ratio height.
    val pageState = rememberPagerState {
        carouselList.size
    }
    // The pager's 5:3.4 aspect ratio sets its height from the width; on a 360dp-wide screen it is
    // about 244.8dp tall. Each page loads its URL with Coil's AsyncImage scaled to fill the width.
    Column(
        modifier = Modifier
    ) {
        // 輪播
        HorizontalPager(
            state = pageState,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(5f / 3.4f)
        ) { index ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("carousel_image"),
                    contentDescription = "",
                    model = carouselList[index],
                    contentScale = ContentScale.FillWidth
                )
            }
        }
        // 間距
        Spacer(modifier = Modifier.height(12.dp))
        // The minimum height of 24dp keeps the dot row from collapsing, and the dots are centred
        // in it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 24.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each dot is 8dp, secondary-coloured for the pager's current page and disabled-coloured
            // otherwise, with a 4dp gap after every dot except the last.
            val indicatorItem = remember(pageState, carouselList) {
                // Keyed on both pageState and the list, so a new list builds a new indicator that
                // sees the new size.
                CarouselIndicatorItem(pageState, carouselList)
            }
            // One lazy item per carousel entry; each is drawn by the remembered indicator, with
            // the LazyItemScope receiver passed explicitly as this.
            LazyRow() {
                items(carouselList.size) { index ->
                    indicatorItem(this, index)
                }
            }
        }
    }
}

/**
 * 計畫圖標
 */
@Composable
fun PlanTitleView(planTitleImage: String) {
    // The box reserves at least 56dp even when the URL fails validation, so the layout below does
    // not shift when no title image is shown.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 網址驗證
        if (planTitleImage.isUrlValid()) {
            // Size.ORIGINAL makes Coil load the image at its full size instead of the measured
            // size; crossfade fades it in once it has loaded.
            val context = LocalContext.current
            val painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(planTitleImage)
                    .size(Size.ORIGINAL)
                    .crossfade(true)
                    .build()
            )
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painter,
                contentDescription = "",
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * Unlike PlanTitleView, an invalid URL here emits nothing and reserves no space; a valid one
 * reserves at least 190dp.
 */
@Composable
fun PlanComparableView(planTitleImage: String) {
    // 網址驗證
    if (planTitleImage.isUrlValid()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 190.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val context = LocalContext.current
            // The request is built the same way as the title image: full-size load with crossfade,
            // drawn at full width.
            val painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(planTitleImage)
                    .size(Size.ORIGINAL)
                    .crossfade(true)
                    .build()
            )
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painter,
                contentDescription = "",
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * 付款資訊
 */
@Composable
fun PurchaseInformationView() {
    // A panel at least 290dp tall on surfaceBackground1, with 8dp between the heading and each of
    // the six notes.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 290.dp)
            .background(color = LocalExtensionColorScheme.current.surfaceBackground1)
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_information_title),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500
        )

        // The first note is drawn in the error colour; the other five use the secondary text
        // colour.
        PurchaseInformationItem(
            textColor = LocalExtensionColorScheme.current.textAndIconError,
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_information_item1)
        )
        PurchaseInformationItem(
            textColor = LocalExtensionColorScheme.current.textAndIconSecondary,
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_information_item2)
        )
        PurchaseInformationItem(
            textColor = LocalExtensionColorScheme.current.textAndIconSecondary,
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_information_item3)
        )
        PurchaseInformationItem(
            textColor = LocalExtensionColorScheme.current.textAndIconSecondary,
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_information_item4)
        )
        PurchaseInformationItem(
            textColor = LocalExtensionColorScheme.current.textAndIconSecondary,
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_information_item5)
        )
        PurchaseInformationItem(
            textColor = LocalExtensionColorScheme.current.textAndIconSecondary,
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_information_item6)
        )
    }
}

@Composable
private fun PurchaseInformationItem(
    textColor: Color,
    text: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 8dp star is tinted the same colour as its text, and the 7dp top padding places it
        // alongside the first line of the 14sp text.
        Icon(
            modifier = Modifier
                .padding(top = 7.dp)
                .size(8.dp),
            painter = painterResource(id = com.privovio.publicfeature.ui.foundation.R.drawable.public_feature_ui_ic_star_1),
            contentDescription = "",
            tint = textColor
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.W400
        )
    }
}

/**
 * 訂購功能按鈕
 */
@Composable
fun PurchaseButton(onPurchaseClick: () -> Unit) {
    // The filled button takes its colours from outlinedButtonColors, with buttonPrimary as
    // background and textAndIconButtonActive for the label.
    val buttonColors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
        contentColor = LocalExtensionColorScheme.current.textAndIconButtonActive
    )
    // Because the padding comes before heightIn, the 54dp minimum applies inside the padding: the
    // button is at least 78dp tall with the margins included and 32dp narrower than the screen.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            )
            .heightIn(min = 54.dp)
            .testTag("purchase_button"),
        onClick = onPurchaseClick,
        shape = RoundedCornerShape(8.dp),
        colors = buttonColors
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_detail_plan_purchase),
            fontSize = 18.sp,
            fontWeight = FontWeight.W500
        )
    }
}

/**
 * 刷新訂閱
 */
@Composable
private fun RefreshAuthorizationButton(onRefreshAuthorizationClick: () -> Unit) {
    val outlinedButtonColors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1,
        contentColor = LocalExtensionColorScheme.current.textAndIconRise
    )
    val border = BorderStroke(
        width = 1.dp,
        color = LocalExtensionColorScheme.current.textAndIconRise
    )
    // The border uses the same textAndIconRise colour as the label, on the surface background,
    // with a 40dp minimum height.
    OutlinedButton(
        onClick = onRefreshAuthorizationClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .heightIn(min = 40.dp)
            .testTag("refresh_authorization_button"),
        shape = RoundedCornerShape(8.dp),
        border = border,
        colors = outlinedButtonColors
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_purchase_detail_refresh_authorization_hint),
            fontSize = 18.sp,
            fontWeight = FontWeight.W600
        )
    }
}

/**
 * A column at least 86dp tall. SpaceBetween pushes the row of three links to the top and the logo
 * to the bottom.
 */
@Composable
internal fun PolicyView(onItemClick: (url: String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 86.dp)
            .padding(
                start = 0.dp,
                top = 9.dp,
                end = 0.dp,
                bottom = 11.dp
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Each link hands a fixed address to onItemClick and does not open it itself. Padding
            // before heightIn gives each button at least 80dp of height including the 12dp
            // vertical margins.
            TextButton(
                modifier = Modifier
                    .wrapContentWidth()
                    .heightIn(min = 56.dp)
                    .padding(
                        horizontal = 16.dp,
                        vertical = 12.dp
                    )
                    .testTag("terms_of_service_button"),
                onClick = {
                    onItemClick("https://www.company.example/member/tos.aspx")
                }
            ) {
                Text(
                    text = stringResource(id = R.string.public_feature_feature_purchase_terms_of_service),
                    color = LocalExtensionColorScheme.current.textAndIconTertiary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500
                )
            }

            // Same layout as the first link, passing its own fixed address.
            TextButton(
                modifier = Modifier
                    .wrapContentWidth()
                    .heightIn(min = 56.dp)
                    .padding(
                        horizontal = 16.dp,
                        vertical = 12.dp
                    )
                    .testTag("privacy_policy_button"),
                onClick = {
                    onItemClick("https://www.company.example/member/privacy.aspx")
                }
            ) {
                Text(
                    text = stringResource(id = R.string.public_feature_feature_purchase_privacy_policy),
                    color = LocalExtensionColorScheme.current.textAndIconTertiary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500
                )
            }

            // Same layout again, with the third fixed address.
            TextButton(
                modifier = Modifier
                    .wrapContentWidth()
                    .heightIn(min = 56.dp)
                    .padding(
                        horizontal = 16.dp,
                        vertical = 12.dp
                    )
                    .testTag("copyright_policy_button"),
                onClick = {
                    onItemClick("https://www.company.example/member/cr.aspx")
                }
            ) {
                Text(
                    text = stringResource(id = R.string.public_feature_feature_purchase_copyright_policy),
                    color = LocalExtensionColorScheme.current.textAndIconTertiary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500
                )
            }
        }
        // The logo is tinted with the tertiary text colour so it follows the theme like the links
        // above it.
        Image(
            painter = painterResource(id = R.drawable.public_feature_feature_purchase_ic_cmoney_logo_with_icon),
            contentDescription = "",
            colorFilter = ColorFilter.tint(color = LocalExtensionColorScheme.current.textAndIconTertiary)
        )
    }
}

@Preview(
    showBackground = true,
    name = "PurchaseDetailScreenPreview"
)
@Composable
private fun PurchaseDetailScreenPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun ToolBarPreview() {
    // Shows the toolbar alone, with a back callback that does nothing.
    PublicFeatureTheme {
        ToolBar(
            onBackClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CarouseListViewPreview() {
    PublicFeatureTheme {
        // Three identical sample URLs give three pager pages and three indicator dots.
        CarouseListView(
            carouselList = listOf(
                "https://i.imgur.com/6Mw7RHP.jpg",
                "https://i.imgur.com/6Mw7RHP.jpg",
                "https://i.imgur.com/6Mw7RHP.jpg"
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PlanTitleViewPreview() {
    PublicFeatureTheme {
        // A valid sample URL, so the title image branch is drawn.
        PlanTitleView("https://i.imgur.com/6Mw7RHP.jpg")
    }
}

@Preview(showBackground = true)
@Composable
private fun PurchaseInformationViewPreview() {
    PublicFeatureTheme {
        // Shows the six purchase notes with their theme colours.
        PurchaseInformationView()
    }
}
