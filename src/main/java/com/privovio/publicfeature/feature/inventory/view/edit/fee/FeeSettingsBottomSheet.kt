/*
 * Shows a broker's fee settings as a bottom sheet and sends the user's edits to a view model.
 * FeeSettingsBottomSheet gets a view model keyed by broker id and asks it to load once the sheet
 * enters composition. It collects the view model's state for display and turns its one-off events
 * into toasts and caller callbacks. FeeSettingsContent holds no state of its own: it draws the
 * header, the two scrollable sections and the buttons from a FeeSettingsUiState, and wraps each
 * edit, selection, reset and submit in a FeeSettingsUiRequest sent upward. State flows down from
 * the view model and requests flow back up, except the close icon, which calls onClose directly.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.fee

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.flow.collectLatest
import com.privovio.publicfeature.domain.usecase.fee.data.RegularOrderType
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvBrokerageFeeDeleted
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.edit.fee.component.FeeInputField
import com.privovio.publicfeature.feature.inventory.view.edit.fee.component.FeeRegularOrderCustomOption
import com.privovio.publicfeature.feature.inventory.view.edit.fee.component.FeeRegularOrderFixedOption
import com.privovio.publicfeature.feature.inventory.view.edit.fee.component.FeeRegularOrderSameAsTradeOption
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 手續費設定 BottomSheet
 *
 * 使用方式：
 * ```kotlin
 * FeeSettingsBottomSheet(
 *     brokerId = "12345",
 *     brokerName = "富邦證券",
 *     onClose = { /* 關閉 BottomSheet */ },
 *     onUpdateSuccess = { /* 通知父層刷新持股資料 */ },
 * )
 * ```
 *
 * @param brokerId 要設定的券商 ID
 * @param brokerName 要設定的券商名稱
 * @param onClose 關閉時的回調
 * @param onUpdateSuccess 更新成功後的回調
 * @param modifier Modifier
 * @param viewModel 手續費設定的 ViewModel，預設以 brokerId 為 key 取得
 */
@Composable
fun FeeSettingsBottomSheet(
    brokerId: String,
    brokerName: String,
    onClose: () -> Unit,
    onUpdateSuccess: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: FeeSettingsViewModel = koinViewModel(key = brokerId) { parametersOf(brokerId, brokerName) },
) {
    // The context is read during composition and captured by the event collector below, which
    // needs it to show toasts.
    val context = LocalContext.current
    // Collection runs only while the lifecycle is at least STARTED. Each new state from the view
    // model recomposes the sheet with the new field values.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 記錄流程是否已結束
    var hasFinished by remember { mutableStateOf(false) }

    // 離開畫面時重設完成狀態
    DisposableEffect(Unit) {
        onDispose {
            hasFinished = false
        }
    }

    // 進入畫面時載入設定
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so Load is requested once each time this composable enters
        // composition, not on every recomposition.
        viewModel.setUiRequest(FeeSettingsUiRequest.Load)
    }

    // 處理 UI 事件
    LaunchedEffect(Unit) {
        // collectLatest cancels a handler still running when a newer event arrives. Every branch
        // below is non-suspending, so each handler finishes before the next event is taken.
        viewModel.uiEvent.collectLatest { event ->
            when (event) {
                is FeeSettingsUiEvent.UpdateSuccess -> {
                    hasFinished = true
                    // The toast text uses the brokerName parameter, not uiState.brokerName, so it
                    // shows the name the caller passed in.
                    Toast.makeText(context, "${brokerName}手續費設定已更新", Toast.LENGTH_SHORT).show()
                    // The sheet does not call onClose on success. Whether it closes after an
                    // update is left to the caller's onUpdateSuccess.
                    onUpdateSuccess()
                }

                is FeeSettingsUiEvent.UpdateFailed -> {
                    // A failure only shows the view model's message. No callback runs, so the
                    // sheet stays open with the entered values and can be submitted again.
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                }

                // Dismiss is matched without "is", so it is a single object with no data, unlike
                // the two update events.
                FeeSettingsUiEvent.Dismiss -> {
                    hasFinished = true
                    // This is the view model's way of closing the sheet. It goes through the same
                    // onClose the caller passed in for the close icon.
                    onClose()
                }
            }
        }
    }

    // The caller's modifier is applied to the content's outer Column, not to any wrapper here.
    FeeSettingsContent(
        uiState = uiState,
        onUiRequest = { request ->
            // 重設按鈕點擊時記錄統計
            if (request is FeeSettingsUiRequest.Reset) {
                // The analytics event is logged before the request reaches the view model, so it
                // counts each tap on Reset whether or not the reset later succeeds.
                analyticsAdapter.logInvBrokerageFeeDeleted()
            }
            viewModel.setUiRequest(request)
        },
        onClose = onClose,
        modifier = modifier,
    )
}

/**
 * All data arrives through uiState and all user actions leave through onUiRequest or onClose. This
 * lets the preview at the end render it with a hand-built state and no view model.
 */
@Composable
fun FeeSettingsContent(
    uiState: FeeSettingsUiState,
    onUiRequest: (FeeSettingsUiRequest) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalExtensionColorScheme.current
    // The middle Column takes weight(1f), so it fills the height left between the header and
    // BottomSection. Only that middle part scrolls, and the buttons stay at the bottom.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorScheme.surfaceBackground1, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
    ) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "手續費設定",
                modifier = Modifier.testTagWithResourceId("fee_settings_title_textView"),
                color = colorScheme.textAndIconPrimary,
                fontSize = 18.textDp,
                lineHeight = 1.33.em,
            )
            Spacer(modifier = Modifier.width(6.dp))
            // The broker name comes from the state, not from the bottom sheet's brokerName
            // parameter.
            Text(
                text = uiState.brokerName,
                color = colorScheme.textAndIconSecondary,
                fontSize = 14.textDp,
                lineHeight = 1.29.em,
            )
            // The weighted spacer takes all remaining row width, which pushes the close icon to
            // the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // A tap calls onClose directly and sends no FeeSettingsUiRequest, so the view model is
            // not told about this kind of close.
            Icon(
                painter = painterResource(android.R.drawable.ic_menu_close_clear_cancel),
                contentDescription = "關閉",
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onClose)
                    .testTagWithResourceId("fee_settings_close_button"),
                tint = colorScheme.textAndIconPrimary,
            )
        }

        // Main Content
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // 一般交易區塊
            GeneralTradeSection(
                tradeFeeDiscount = uiState.tradeFeeDiscount,
                tradeBoardMinFee = uiState.tradeBoardMinFee,
                tradeOddLotMinFee = uiState.tradeOddLotMinFee,
                onDiscountChange = { onUiRequest(FeeSettingsUiRequest.UpdateTradeFeeDiscount(it)) },
                onBoardMinFeeChange = { onUiRequest(FeeSettingsUiRequest.UpdateTradeBoardMinFee(it)) },
                onOddLotMinFeeChange = { onUiRequest(FeeSettingsUiRequest.UpdateTradeOddLotMinFee(it)) },
            )

            // 定期定額區塊
            RegularOrderSection(
                selectedType = uiState.selectedRegularOrderType,
                fixFeeLimit = uiState.regularOrderFixFeeLimit,
                minFee = uiState.regularOrderMinFee,
                fixFee = uiState.regularOrderFixFee,
                onSelectType = { onUiRequest(FeeSettingsUiRequest.SelectRegularOrderType(it)) },
                onFixFeeLimitChange = { onUiRequest(FeeSettingsUiRequest.UpdateRegularOrderFixFeeLimit(it)) },
                onMinFeeChange = { onUiRequest(FeeSettingsUiRequest.UpdateRegularOrderMinFee(it)) },
                onFixFeeChange = { onUiRequest(FeeSettingsUiRequest.UpdateRegularOrderFixFee(it)) },
            )
        }

        // Bottom Section
        BottomSection(
            onReset = { onUiRequest(FeeSettingsUiRequest.Reset) },
            onSubmit = { onUiRequest(FeeSettingsUiRequest.Submit) },
        )
    }
}

/**
 * Shows and reports raw text. Nothing is parsed or checked here, so the three values stay strings
 * until the view model handles the update requests.
 */
@Composable
private fun GeneralTradeSection(
    tradeFeeDiscount: String,
    tradeBoardMinFee: String,
    tradeOddLotMinFee: String,
    onDiscountChange: (String) -> Unit,
    onBoardMinFeeChange: (String) -> Unit,
    onOddLotMinFeeChange: (String) -> Unit,
) {
    val colorScheme = LocalExtensionColorScheme.current
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Title with vertical line
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // A 4dp by 24dp bar in the theme colour marks the start of the section title.
            // RegularOrderSection draws the same bar.
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height(24.dp)
                    .background(colorScheme.textAndIconTheme1),
            )
            Text(
                text = "一般交易",
                color = colorScheme.textAndIconPrimary,
                fontSize = 16.textDp,
                lineHeight = 1.5.em,
            )
        }

        // Input fields
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // 手續費折數
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    text = "手續費折數",
                    color = colorScheme.textAndIconSecondary,
                    fontSize = 16.textDp,
                    lineHeight = 1.5.em,
                )
                // This field keeps FeeInputField's default width, while the two minimum-fee fields
                // below set it to 110.dp.
                FeeInputField(
                    value = tradeFeeDiscount,
                    suffix = "折",
                    onValueChange = onDiscountChange,
                    modifier = Modifier.testTagWithResourceId("fee_trade_discount_editText"),
                )
            }

            // 整張最低
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The label is split into two Texts so the lot word uses the primary colour and
                // "minimum" the secondary colour.
                Row {
                    Text(
                        text = "整張",
                        color = colorScheme.textAndIconPrimary,
                        fontSize = 16.textDp,
                        lineHeight = 1.5.em,
                    )
                    Text(
                        text = "最低",
                        color = colorScheme.textAndIconSecondary,
                        fontSize = 16.textDp,
                        lineHeight = 1.5.em,
                    )
                }
                // Edits pass through onBoardMinFeeChange and become an UpdateTradeBoardMinFee
                // request in FeeSettingsContent.
                FeeInputField(
                    value = tradeBoardMinFee,
                    suffix = "元",
                    onValueChange = onBoardMinFeeChange,
                    modifier = Modifier.testTagWithResourceId("fee_board_min_fee_editText"),
                    width = 110.dp,
                )
            }

            // 零股最低
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row {
                    Text(
                        text = "零股",
                        color = colorScheme.textAndIconPrimary,
                        fontSize = 16.textDp,
                        lineHeight = 1.5.em,
                    )
                    Text(
                        text = "最低",
                        color = colorScheme.textAndIconSecondary,
                        fontSize = 16.textDp,
                        lineHeight = 1.5.em,
                    )
                }
                // Same layout as the board-lot field, but changes are reported through
                // onOddLotMinFeeChange.
                FeeInputField(
                    value = tradeOddLotMinFee,
                    suffix = "元",
                    onValueChange = onOddLotMinFeeChange,
                    modifier = Modifier.testTagWithResourceId("fee_odd_lot_min_fee_editText"),
                    width = 110.dp,
                )
            }
        }
    }
}

/**
 * Which option looks selected depends only on the subtype of selectedType, and a null selects none
 * of the three. Each onSelect sends a new instance with zero amounts, so a selection carries only
 * the type, while the amounts shown come from the separate string fields.
 */
@Composable
private fun RegularOrderSection(
    selectedType: RegularOrderType?,
    fixFeeLimit: String,
    minFee: String,
    fixFee: String,
    onSelectType: (RegularOrderType) -> Unit,
    onFixFeeLimitChange: (String) -> Unit,
    onMinFeeChange: (String) -> Unit,
    onFixFeeChange: (String) -> Unit,
) {
    val colorScheme = LocalExtensionColorScheme.current
    // The fixed and custom options both show fixFeeLimit and report through onFixFeeLimitChange.
    // For example, typing "0.5" in the custom option's single-fee field sends
    // UpdateRegularOrderFixFeeLimit("0.5"), and once the state updates the fixed option shows
    // "0.5" too.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Title with vertical line
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height(24.dp)
                    .background(colorScheme.textAndIconTheme1),
            )
            // The title row has the same structure as in GeneralTradeSection, only with its own
            // text.
            Text(
                text = "定期定額",
                color = colorScheme.textAndIconPrimary,
                fontSize = 16.textDp,
                lineHeight = 1.5.em,
            )
        }

        // Options
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // 固定收取手續費
            FeeRegularOrderFixedOption(
                isSelected = selectedType is RegularOrderType.FixedSingle,
                feeValue = fixFeeLimit,
                onSelect = { onSelectType(RegularOrderType.FixedSingle(0.0)) },
                onFeeValueChange = onFixFeeLimitChange,
            )

            // 同一般交易手續費
            FeeRegularOrderSameAsTradeOption(
                isSelected = selectedType is RegularOrderType.SameAsTrade,
                minFeeValue = minFee,
                onSelect = { onSelectType(RegularOrderType.SameAsTrade(0.0)) },
                onMinFeeValueChange = onMinFeeChange,
            )

            // 非固定額之自訂手續費
            FeeRegularOrderCustomOption(
                isSelected = selectedType is RegularOrderType.NonFixedCustom,
                singleFeeValue = fixFeeLimit,
                internalFixFeeValue = fixFee,
                onSelect = { onSelectType(RegularOrderType.NonFixedCustom(0.0, 0.0)) },
                onSingleFeeValueChange = onFixFeeLimitChange,
                onInternalFixFeeValueChange = onFixFeeChange,
            )
        }
    }
}

/**
 * Shows the hint about estimated selling costs above two buttons. Reset and submit are plain
 * callbacks that FeeSettingsContent turns into the Reset and Submit requests.
 */
@Composable
private fun BottomSection(
    onReset: () -> Unit,
    onSubmit: () -> Unit,
) {
    val colorScheme = LocalExtensionColorScheme.current
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Info hint
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorScheme.surfacePrimary, RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative and has no content description, so accessibility services
            // read only the hint text beside it.
            Icon(
                painter = painterResource(R.drawable.public_feature_feature_inventory_ic_info_14),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colorScheme.textAndIconTertiary,
            )
            Text(
                text = "讓庫存損益更準確！即時損益計算一律扣除預估賣出交易成本(手續費、證交稅)",
                color = colorScheme.textAndIconTertiary,
                fontSize = 14.textDp,
                lineHeight = 1.29.em,
            )
        }

        // Buttons
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The modifier order matters: background and border are drawn first, and clickable
            // comes before padding, so the padded area also takes taps. With no weight, the button
            // is only as wide as its text plus 40dp of horizontal padding.
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .background(colorScheme.surfaceBackground1, RoundedCornerShape(8.dp))
                    .border(1.dp, colorScheme.borderSecondary, RoundedCornerShape(8.dp))
                    .clickable(onClick = onReset)
                    .padding(horizontal = 20.dp)
                    .testTagWithResourceId("fee_settings_reset_button"),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "重設",
                    color = colorScheme.textAndIconTheme1,
                    fontSize = 16.textDp,
                    lineHeight = 1.5.em,
                )
            }

            // weight(1f) gives the submit button all the row width left after the reset button and
            // the 8dp gap.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .background(colorScheme.buttonPrimary, RoundedCornerShape(8.dp))
                    .clickable(onClick = onSubmit)
                    .testTagWithResourceId("fee_settings_submit_button"),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "更新設定",
                    color = colorScheme.textAndIconButtonActive,
                    fontSize = 16.textDp,
                    lineHeight = 1.5.em,
                )
            }
        }
    }
}

// region Preview

@Composable
@Preview
private fun FeeSettingsContentPreview() {
    // The preview renders only the stateless content, with the ChipK theme as given.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // The sample state selects FixedSingle with 0.65 and repeats 0.65 in
        // regularOrderFixFeeLimit, so the fixed option is drawn as selected. The no-op callbacks
        // mean taps in the preview do nothing.
        FeeSettingsContent(
            uiState = FeeSettingsUiState(
                brokerName = "富邦證券",
                tradeFeeDiscount = "1.5",
                tradeBoardMinFee = "20",
                tradeOddLotMinFee = "1",
                selectedRegularOrderType = RegularOrderType.FixedSingle(fixFeeLimit = 0.65),
                regularOrderFixFeeLimit = "0.65",
                regularOrderMinFee = "20",
                regularOrderFixFee = "5",
            ),
            onUiRequest = {},
            onClose = {},
        )
    }
}

// endregion
