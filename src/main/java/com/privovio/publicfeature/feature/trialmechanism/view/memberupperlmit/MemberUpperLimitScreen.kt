/*
 * Shows a plan-purchase prompt and connects a MemberUpperLimitViewModel's state, actions and
 * one-shot events to stateless composables. The public entry collects uiState, turns each click
 * into a MemberUpperLimitUiAction (logging analytics for detail and upgrade clicks), connects to
 * the Play Store on entering composition, and hands the model to disposeTrialMechanismUpperLimit
 * on leaving. It also forwards every model event to handleTrialMechanismEvent. The private
 * overload uses purchaseWorkingState to decide whether the plan picker is drawn, always passes
 * that state to the purchase result view, and logs a success event when the state becomes Loaded.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logEvent
import com.privovio.publicfeature.feature.analytics.model.event.upa.purchasepopup.UPAPurchasePopup
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import com.privovio.publicfeature.feature.purchase.application.view.common.data.getEventType
import com.privovio.publicfeature.feature.purchase.application.view.common.purchasecard.PurchasePlanListView
import com.privovio.publicfeature.feature.trialmechanism.R
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit.data.MemberUpperLimitUiAction
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit.data.MemberUpperLimitUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.androidx.compose.koinViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 會員上限達成 UI.
 *
 * @param onLaterClick 稍後再說按鈕點擊.
 * @param onPurchaseSuccessConfirmClick 訂閱成功後按下確定按鈕.
 * @param model 會員上限達成 ViewModel.
 */
@Composable
fun TrialMechanismUpperLimitScreen(
    onLaterClick: () -> Unit,
    onPurchaseSuccessConfirmClick: () -> Unit,
    model: MemberUpperLimitViewModel = koinViewModel()
) {
    // The delegate reads the collected State, so each new uiState recomposes this function;
    // collection pauses while the lifecycle is below the library's default minimum active state.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Read here in composable scope because click lambdas cannot read composition locals, and
    // ClickPurchase needs a Context.
    val context = LocalContext.current
    // The upgrade lambda logs the click only when currentPlan.type and its getEventType() are both
    // non-null, but it sends ClickPurchase in every case.
    TrialMechanismUpperLimitScreen(
        state = uiState,
        onPlanClick = { plan ->
            model.setAction(MemberUpperLimitUiAction.UpdateCurrentPlan(plan))
        },
        onPlanDetailClick = {
            analyticsAdapter logEvent UPAPurchasePopup.UPAPurchasePopupMoreClicked()
            model.setAction(MemberUpperLimitUiAction.ClickPlanDetail)
        },
        onLaterClick = onLaterClick,
        onUpgradeClick = {
            uiState.currentPlan.type?.getEventType()?.let { eventType ->
                analyticsAdapter logEvent UPAPurchasePopup.UPAPurchasePopupClicked(
                    eventType
                )
            }
            model.setAction(MemberUpperLimitUiAction.ClickPurchase(context = context))
        },
        onPurchaseSuccessConfirmClick = onPurchaseSuccessConfirmClick,
    )
    // Keyed on Unit, so recomposition does not repeat it: the connect runs once per entry into
    // composition and the onDispose block once per exit, keeping them paired.
    DisposableEffect(Unit) {
        model.connectToPlayStore(context)
        onDispose {
            disposeTrialMechanismUpperLimit(model)
        }
    }
    // The flow is collected in this effect's coroutine scope, so collection stops when the screen
    // leaves composition, and each event is handled with the Context captured above.
    LaunchedEffect(Unit) {
        model.event.onEach { data ->
            handleTrialMechanismEvent(context, data)
        }.launchIn(this)
    }
}

/**
 * Stateless overload; the no-op defaults let previews pass only a state.
 */
@Composable
private fun TrialMechanismUpperLimitScreen(
    state: MemberUpperLimitUiState,
    onPlanClick: (Plan) -> Unit = {},
    onPlanDetailClick: () -> Unit = {},
    onLaterClick: () -> Unit = {},
    onUpgradeClick: () -> Unit = {},
    onPurchaseSuccessConfirmClick: () -> Unit = {},
) {
    // Idle, Loading and Error keep the plan picker on screen; any other WorkingState, Loaded
    // included, draws nothing here.
    when (state.purchaseWorkingState) {
        WorkingState.Idle,
        is WorkingState.Loading,
        is WorkingState.Error -> {
            MemberUpperLimitView(
                state = state,
                onPlanClick = onPlanClick,
                onPlanDetailClick = onPlanDetailClick,
                onLaterClick = onLaterClick,
                onUpgradeClick = onUpgradeClick
            )
        }
        else -> Unit
    }
    // Called outside the when, so it is composed for every purchaseWorkingState; what it shows for
    // each state is decided inside it.
    MemberUpperLimitPurchaseResultView(
        purchaseWorkingState = state.purchaseWorkingState,
        onPurchaseSuccessConfirmClick = onPurchaseSuccessConfirmClick
    )

    // Restarts whenever purchaseWorkingState changes, so recomposing with the same Loaded value
    // does not log twice; re-entering composition while already Loaded runs it again.
    LaunchedEffect(key1 = state.purchaseWorkingState) {
        if (state.purchaseWorkingState != WorkingState.Loaded) {
            return@LaunchedEffect
        }
        // No success event is logged when the plan has no type or getEventType() returns null.
        state.currentPlan.type?.getEventType()?.let { eventType ->
            analyticsAdapter logEvent UPAPurchasePopup.UPAPurchasePopupSucceedType(
                eventType
            )
        }
    }
}

/**
 * Lays out the picker card from top to bottom: title, plan list, details link, divider, renewal
 * hint, then the two buttons.
 */
@Composable
private fun MemberUpperLimitView(
    state: MemberUpperLimitUiState,
    onPlanClick: (Plan) -> Unit,
    onPlanDetailClick: () -> Unit,
    onLaterClick: () -> Unit,
    onUpgradeClick: () -> Unit
) {
    // Padding before background insets the card 24dp from the parent's sides; the padding after
    // background spaces the content inside the card, 20dp at the top and 24dp at the bottom.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 24.dp, vertical = 0.dp)
            .background(
                color = LocalExtensionColorScheme.current.surfaceTertiary,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(top = 20.dp, bottom = 24.dp)
    ) {
        TitleView()
        Spacer(modifier = Modifier.height(12.dp))
        // The list height is kept between 165dp and 448dp. currentType receives the whole
        // currentPlan, and a tapped plan goes to onPlanClick, which the public entry turns into
        // UpdateCurrentPlan.
        PurchasePlanListView(
            plans = state.planList,
            currentType = state.currentPlan,
            onClick = onPlanClick,
            modifier = Modifier
                .padding(
                    horizontal = 24.dp,
                    vertical = 0.dp
                )
                .fillMaxWidth()
                .heightIn(
                    min = 165.dp,
                    max = 448.dp
                )
                .wrapContentHeight()
        )
        Spacer(modifier = Modifier.height(12.dp))
        PlanDetailView(onPlanDetailClick)
        Spacer(modifier = Modifier.height(12.dp))
        // The divider spans the card's full inner width, unlike the list and buttons, which have
        // their own 24dp side padding.
        Divider(
            color = LocalExtensionColorScheme.current.borderPrimary,
        )
        Spacer(modifier = Modifier.height(16.dp))
        AutoRenewalHintView()
        Spacer(modifier = Modifier.height(8.dp))
        OptionButtonView(
            onLaterClick = onLaterClick,
            onUpgradeClick = onUpgradeClick,
        )
    }
}

/**
 * The defaults let the preview render the buttons without handlers.
 */
@Composable
private fun OptionButtonView(
    onLaterClick: () -> Unit = {},
    onUpgradeClick: () -> Unit = {},
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 0.dp)
    ) {
        // Inside the Row the weights share the width left after the 8dp spacer, so the ratio is
        // 5:9. For a 288dp content width, 280dp remains: 100dp for this button and 180dp for the
        // upgrade button.
        TextButton(
            onClick = onLaterClick,
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = LocalExtensionColorScheme.current.buttonTertiary,
                contentColor = LocalExtensionColorScheme.current.textAndIconSecondary,
            ),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 40.dp)
                .weight(5f)
                .testTag("later_button")
        ) {
            Text(
                text = stringResource(R.string.public_feature_feature_trial_mechanism_buy_later),
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The primary button colors and the larger weight set this button apart from the later
        // button.
        TextButton(
            onClick = onUpgradeClick,
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                contentColor = LocalExtensionColorScheme.current.textAndIconButton,
            ),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 40.dp)
                .weight(9f)
                .testTag("upgrade_button")
        ) {
            Text(
                text = stringResource(
                    R.string.public_feature_feature_trial_mechanism_upgrade_now
                ),
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
            )
        }
    }
}

/**
 * Static hint text with no input or callbacks.
 */
@Composable
private fun AutoRenewalHintView() {
    Text(
        text = stringResource(
            R.string.public_feature_feature_trial_mechanism_automatic_renewal
        ),
        color = LocalExtensionColorScheme.current.textAndIconSecondary,
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
    )
}

/**
 * The whole underlined text is the tap target. The default no-op lets it render alone in its
 * preview.
 */
@Composable
private fun PlanDetailView(
    onClick: () -> Unit = {}
) {
    Text(
        text = stringResource(
            R.string.public_feature_feature_trial_mechanism_view_plan_details
        ),
        modifier = Modifier
            .clickable { onClick() }
            .testTag("plan_detail_text"),
        color = LocalExtensionColorScheme.current.textAndIconSecondary,
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
        textDecoration = TextDecoration.Underline
    )
}

/**
 * The title uses 20sp and the subtitle 14sp, centered in a column.
 */
@Composable
private fun TitleView() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(
                R.string.public_feature_feature_trial_mechanism_upper_limit_title
            ),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.W500,
        )
        // An empty Spacer measures at its minimum height, so this leaves a 6dp gap.
        Spacer(modifier = Modifier.heightIn(min = 6.dp))
        Text(
            text = stringResource(
                R.string.public_feature_feature_trial_mechanism_upper_limit_subtitle
            ),
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
        )
    }
}

/**
 * Builds a state from two sample plans; its other fields keep MemberUpperLimitUiState defaults, so
 * whether the picker appears depends on the default purchaseWorkingState.
 */
@Composable
@Preview
private fun TrialMechanismUpperLimitScreenPreview() {
    val plans = listOf(
        Plan(
            type = Plan.Type.Year,
            firstImage = "https://i.imgur.com/4pKA0s4.png",
            secondImage = "https://i.imgur.com/O0CCqk3.png",
            productId = "com.privovio.valuek.oneyear_android_3290_20210616",
            discount = 274,
            listPrice = "3,290",
            currency = "TWD"
        ),
        Plan(
            type = Plan.Type.OneMonth,
            firstImage = "https://i.imgur.com/qqCSoPd.png",
            secondImage = "https://i.imgur.com/UPLraui.png",
            productId = "com.privovio.valuek.onemonth_android_390",
            discount = null,
            listPrice = "100",
            currency = "TWD"
        ),
    )
    PublicFeatureTheme {
        TrialMechanismUpperLimitScreen(
            state = MemberUpperLimitUiState(
                planList = plans
            )
        )
    }
}

/**
 * Renders the title alone inside PublicFeatureTheme.
 */
@Composable
@Preview
private fun TitlePreview() {
    PublicFeatureTheme {
        TitleView()
    }
}

/**
 * Renders the details link with the default no-op click.
 */
@Composable
@Preview
private fun PlanDetailViewPreview() {
    PublicFeatureTheme {
        PlanDetailView()
    }
}

/**
 * Renders the renewal hint alone inside PublicFeatureTheme.
 */
@Composable
@Preview
private fun AutoRenewalHintViewPreview() {
    PublicFeatureTheme {
        AutoRenewalHintView()
    }
}

/**
 * Renders both buttons with no-op handlers.
 */
@Composable
@Preview
private fun OptionButtonViewPreview() {
    PublicFeatureTheme {
        OptionButtonView()
    }
}
