/*
 * Renders the competition information page for a virtual trading arena. The entry composable
 * collects the view model's UI state and builds two callbacks. One logs analytics and asks the
 * view model to share. The other logs analytics and starts a registration activity for the
 * competition's groupId. InternalScreen chooses a layout from the working state, and ContentLayout
 * stacks the account row, the scrolling detail blocks and the register area. A successful
 * registration result is sent back through setAttendedCompetition, and the new state then flows
 * back in through uiState.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.arenacompetition.ArenaCompetitionInformation
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaAttendInformation
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaInformation
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaInformationUiEvent
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaInformationUiState
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaJoinMethod
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaLimit
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaLimitType
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.ArenaTradeType
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.information.data.getDisplayText
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.contract.ArenaCompetitionRegisterContract
import com.privovio.publicfeature.order.common.ErrorLayout
import com.privovio.publicfeature.order.common.LoadingLayout
import com.privovio.publicfeature.order.ext.logArenaCompetitionInformationPageShared
import com.privovio.publicfeature.order.ext.logArenaCompetitionInformationRegisterClicked
import com.privovio.publicfeature.order.ext.toNumberFormat
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.order.R
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 虛擬戰競賽說明頁面
 */
@Composable
internal fun ArenaInformationScreen(
    showRegisterState: Boolean,
    modifier: Modifier = Modifier,
    viewModel: ArenaInformationViewModel = koinViewModel()
) {
    // collectAsState keeps a State object, and later reads of state.value always see the newest UI
    // state from the view model, including inside the remembered lambdas below.
    val state = viewModel.uiState.collectAsState()

    //注册虚拟赛
    val registerContract = ArenaCompetitionRegisterContract()

    // The result callback receives the contract's Boolean output; only a true result tells the
    // view model the user has now joined, while false leaves the state unchanged.
    val registerLauncher = rememberLauncherForActivityResult(
        registerContract, { hasRegistered ->
            if (hasRegistered) viewModel.setAttendedCompetition()
        }
    )

    // Keyed on viewModel only, so the same share lambda is reused across recompositions and is
    // rebuilt only when a different view model instance is supplied.
    val onShare = remember(viewModel) {
        {
            analyticsAdapter.logArenaCompetitionInformationPageShared(
                ArenaCompetitionInformation.Param.ShareTab.InformationPage
            )
            viewModel.shareCompetition()
        }
    }

    // The key is the State holder, not its value, so the lambda is not rebuilt on every state
    // change; it reads state.value.arenaInformation.groupId at click time, so the current groupId
    // is still used.
    val onRegister = remember(state, registerLauncher) {
        {
            analyticsAdapter.logArenaCompetitionInformationRegisterClicked()
            registerLauncher.launch(
                ArenaCompetitionRegisterContract.ExtraData(
                    groupId = state.value.arenaInformation.groupId
                )
            )
        }
    }

    // Only plain values and callbacks are passed down, so everything below this point can be
    // rendered from a hand-built ArenaInformationUiState, as the preview at the end does.
    InternalScreen(
        showRegisterState = showRegisterState,
        uiState = state.value,
        onShare = onShare,
        onRegister = onRegister,
        modifier = modifier
    )

    // Collects the one-off events exposed by the view model, separate from the persistent uiState.
    HandleEvent(eventFlow = viewModel.uiEvent)
}

/**
 * Maps each WorkingState to one layout; every branch passes the same modifier so loading, error
 * and content fill the same area.
 */
@Composable
private fun InternalScreen(
    showRegisterState: Boolean,
    uiState: ArenaInformationUiState,
    onShare: () -> Unit,
    onRegister: () -> Unit,
    modifier: Modifier = Modifier
) {
    when (uiState.workingState) {
        // Pending draws nothing at all, so the area stays blank until loading starts.
        WorkingState.Pending -> {}

        WorkingState.Loading -> {
            LoadingLayout(modifier = modifier)
        }

        WorkingState.Finished -> {
            ContentLayout(
                showRegisterState = showRegisterState,
                arenaInformation = uiState.arenaInformation,
                attendInformation = uiState.attendInformation,
                onShare = onShare,
                onRegister = onRegister,
                modifier = modifier
            )
        }

        is WorkingState.Error -> {
            // Any Error state shows the shared error layout; the error's contents are not used
            // here.
            ErrorLayout(modifier = modifier)
        }
    }
}

/**
 * Lays the page out top to bottom: an optional account header, the scrolling detail column, then
 * an optional register area fixed at the bottom.
 */
@Composable
private fun ContentLayout(
    showRegisterState: Boolean,
    arenaInformation: ArenaInformation,
    attendInformation: ArenaAttendInformation,
    onShare: () -> Unit,
    onRegister: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顯示使用者名稱
        if (attendInformation.hasRegistered) {
            // The account header and its divider are shown only to users who have already
            // registered.
            Account(
                name = attendInformation.accountName,
                id = attendInformation.accountId,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            )
            Divider(
                color = colorResource(R.color.order_color_414141)
            )
        }

        // 滾動內容主體
        ArenaContent(
            information = arenaInformation,
            onShare = onShare,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )

        // 報名按鈕
        if (showRegisterState) {
            // The three register-area widgets share this modifier, so the label and the button
            // take the same width and padding.
            val registerStateModifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp)
            // Compares the current epoch millis from getTaipeiTime with the registration end time;
            // a null end date becomes 0L, so registration counts as ended, e.g. any current time
            // is greater than 0 and the "registration ended" label is shown.
            val isRegistrationEnded =
                getTaipeiTime().timeInMillis > (arenaInformation.registrationEndDate ?: 0L)
            // The three conditions are mutually exclusive and together cover every case, so
            // exactly one widget is shown: registered users see a label, everyone else sees either
            // the ended label or the register button.
            when {
                // 已報名
                attendInformation.hasRegistered -> {
                    RegisterState(
                        text = stringResource(id = R.string.pocket_already_registered_competition),
                        modifier = registerStateModifier
                    )
                }
                // 不是參賽者且已過截止時間
                !attendInformation.hasRegistered && isRegistrationEnded -> {
                    RegisterState(
                        text = stringResource(id = R.string.pocket_registration_end),
                        modifier = registerStateModifier
                    )
                }
                // 提供報名動作
                !attendInformation.hasRegistered && !isRegistrationEnded -> {
                    RegisterButton(
                        onClick = onRegister,
                        modifier = registerStateModifier
                    )
                }
            }
        }
    }
}

/**
 * The weight(1f) passed in from ContentLayout gives this column a bounded height, which
 * verticalScroll needs so that long content scrolls instead of pushing the register area off
 * screen.
 */
@Composable
private fun ArenaContent(
    information: ArenaInformation,
    onShare: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 競賽圖標＆標題
        ArenaTitle(
            logoUrl = information.logoUrl,
            name = information.name
        )

        // 競賽Banner
        ArenaBanner(
            bannerUrl = information.bannerUrl
        )

        // Separates the full-width banner from the first padded information block.
        Spacer(modifier = Modifier.height(8.dp))

        // 比賽簡介
        ArenaIntroduction(
            introduction = information.introduction
        )

        // 競賽時程
        ArenaSchedule(
            registrationStartDate = information.registrationStartDate,
            registrationEndDate = information.registrationEndDate,
            competitionStartDate = information.competitionStartDate,
            competitionEndDate = information.competitionEndDate
        )

        // 比賽規則
        ArenaRule(
            joinMethod = information.joinMethod,
            tradeTypes = information.tradeTypes,
            defaultFunds = information.defaultFunds,
            tradingFee = information.tradingFee,
            tradingTax = information.tradingTax
        )

        // 懲罰機制
        ArenaPunishment(
            limits = information.limits
        )

        // 分享按鈕
        ShareButton(
            onClick = onShare,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp)
        )
    }
}

@Composable
private fun Account(
    name: String,
    id: Long?,
    modifier: Modifier = Modifier
) {
    // Shows the account name and id in one line separated by a space, using string interpolation
    // of the nullable id.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "$name $id",
            color = Color.White,
            fontSize = 16.sp
        )
    }
}

/**
 * 大標題
 */
@Composable
private fun ArenaTitle(
    logoUrl: String,
    name: String,
    modifier: Modifier = Modifier
) {
    // The logo is fixed at 27dp and the name is cut to one line with an ellipsis, so a long title
    // never wraps the header.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // previewPlaceholder is the drawable the image library shows in preview mode; at runtime
        // logoUrl is loaded.
        GlideImage(
            imageModel = logoUrl,
            modifier = Modifier.size(27.dp),
            previewPlaceholder = R.drawable.pocket_ic_virtualtrade
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = name,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * 競賽 banner
 */
@Composable
private fun ArenaBanner(
    bannerUrl: String,
    modifier: Modifier = Modifier
) {
    // ContentScale.FillWidth scales the image to the full row width and keeps its aspect ratio, so
    // the banner's height follows the image.
    GlideImage(
        imageModel = bannerUrl,
        modifier = modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
        previewPlaceholder = R.drawable.pocket_logo
    )
}

/**
 * 包含 Title 的區塊元件
 */
@Composable
private fun ArenaInformationBlock(
    title: String,
    modifier: Modifier = Modifier,
    informationContent: @Composable ColumnScope.() -> Unit
) {
    // The modifier order sets the look: the outer horizontal padding is a margin, the vertical
    // padding sits outside the background, and the final padding(16.dp) is applied after the
    // background, so it becomes inner spacing on the rounded grey card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 區塊標題
        ArenaInformationBlockTitle(
            title = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
        )
        // 區塊內容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .background(
                    color = colorResource(id = R.color.order_color_333333),
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The caller's content runs in this ColumnScope, so each text it emits is spaced 8dp
            // apart by spacedBy.
            informationContent()
        }
    }
}

/**
 * 區塊上方標題
 */
@Composable
private fun ArenaInformationBlockTitle(title: String, modifier: Modifier = Modifier) {
    // Draws a small accent bar next to the block title text.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 6x18dp solid bar in the accent colour acts as the title's marker.
        Box(
            modifier = Modifier
                .size(6.dp, 18.dp)
                .background(color = colorResource(id = R.color.pocket_color_ff7800))
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = title,
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 16.sp
        )
    }
}

/**
 * 比賽簡介
 */
@Composable
private fun ArenaIntroduction(
    introduction: String,
    modifier: Modifier = Modifier
) {
    // The introduction text is shown as-is as the block's only line.
    val title = stringResource(id = R.string.pocket_competition_introduction)
    ArenaInformationBlock(
        title = title,
        modifier = modifier
    ) {
        ArenaInformationMainText(text = introduction)
    }
}

/**
 * 比賽時程
 */
@Composable
private fun ArenaSchedule(
    registrationStartDate: Long?,
    registrationEndDate: Long?,
    competitionStartDate: Long?,
    competitionEndDate: Long?,
    modifier: Modifier = Modifier
) {
    val title = stringResource(id = R.string.pocket_competition_schedule)
    ArenaInformationBlock(
        title = title,
        modifier = modifier
    ) {
        // Each period is a main-text label followed by a "start ~ end" sub-text; a missing
        // timestamp shows as "-" on its side, e.g. a null end gives "yyyy-MM-dd ~ -".
        ArenaInformationMainText(text = stringResource(id = R.string.pocket_registration_time))
        ArenaInformationSubText(
            text = "${registrationStartDate.toDateString()} ~ ${registrationEndDate.toDateString()}"
        )

        ArenaInformationMainText(text = stringResource(id = R.string.pocket_competition_time))
        ArenaInformationSubText(
            text = "${competitionStartDate.toDateString()} ~ ${competitionEndDate.toDateString()}"
        )
    }
}

/**
 * Formats epoch milliseconds as a yyyy-MM-dd date, or returns "-" for null, so every date field of
 * the schedule can be optional.
 */
private fun Long?.toDateString(): String {
    return this?.let {
        // A new SimpleDateFormat is made per call, and no time zone is set on it, so the date uses
        // the JVM default zone rather than the zone used by getTaipeiTime.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN)
        format.format(this)
    } ?: "-"
}

/**
 * 比賽規則
 */
@Composable
private fun ArenaRule(
    joinMethod: ArenaJoinMethod?,
    tradeTypes: List<ArenaTradeType>,
    defaultFunds: BigDecimal?,
    tradingFee: Float,
    tradingTax: Float,
    modifier: Modifier = Modifier
) {
    ArenaInformationBlock(
        title = stringResource(id = R.string.pocket_competition_rule),
        modifier = modifier
    ) {
        // 報名方式
        ArenaInformationMainText(text = stringResource(id = R.string.pocket_join_method))
        // getDisplayText maps the nullable join method to the text shown.
        ArenaInformationSubText(text = getDisplayText(joinMethod))

        // 初始資金
        ArenaInformationMainText(text = stringResource(id = R.string.pocket_default_funds))
        // Credit trading adds a second line about the credit borrowing cap; without Credit in
        // tradeTypes, creditNote is null and nothing is appended.
        val hasCreditTradeRule = tradeTypes.any { it == ArenaTradeType.Credit }
        val creditNote = if (hasCreditTradeRule) "\n信用借貸上限：總資產的50%" else null
        // stripTrailingZeros removes zero decimals before toNumberFormat runs, e.g.
        // BigDecimal("5000000.00") becomes 5E+6, so no ".00" can reach the formatter; the credit
        // note starts with "\n", so it shows on its own line.
        ArenaInformationSubText(text = defaultFunds?.stripTrailingZeros().toNumberFormat() + (creditNote ?: ""))

        // 可交易標的
        ArenaInformationMainText(text = stringResource(id = R.string.pocket_can_trade_target))
        // The trade types are joined into one line, e.g. two types give "A、B".
        ArenaInformationSubText(text = tradeTypes.getDisplayString())

        // 證券手續費
        ArenaInformationMainText(text = stringResource(id = R.string.pocket_securities_fee))
        // Fee and tax are stored as fractions and shown as percentages, e.g. a fee of 0.001425
        // shows roughly 0.1425%.
        ArenaInformationSubText(text = tradingFee.toPercentageFormat())

        // 交易稅
        ArenaInformationMainText(text = stringResource(id = R.string.pocket_transaction_tax))
        ArenaInformationSubText(text = tradingTax.toPercentageFormat())
    }
}

@Composable
private fun List<ArenaTradeType>.getDisplayString(): String {
    // Builds the list text by putting "、" before every element except the first, so an empty list
    // gives "" and one element gives its text alone.
    val stringBuilder = StringBuilder()
    forEachIndexed { index, arenaTradeType ->
        if (index != 0) stringBuilder.append("、")
        stringBuilder.append(arenaTradeType.text)
    }
    return stringBuilder.toString()
}

/**
 * Multiplies by 100 and adds "%", using Float's own toString with no rounding, so binary Float
 * error can show as extra digits; NaN is shown as "-".
 */
private fun Float.toPercentageFormat(): String {
    return if (this.isNaN()) "-" else "${this.times(100)}%"
}

/**
 * 比賽懲罰機制
 */
@Composable
private fun ArenaPunishment(
    limits: List<ArenaLimit>,
    modifier: Modifier = Modifier
) {
    // Lists the punishment rules in a form that depends on how many limits are active: none,
    // exactly one, or several.
    ArenaInformationBlock(
        title = stringResource(id = R.string.order_punishment_mechanism),
        modifier = modifier
    ) {
        // Counts only entries whose isActive is true; this count alone picks the branch below.
        val activeCount = limits.getActiveCounts()

        when {
            // 沒有啟用懲罰
            activeCount == 0 -> {
                // With zero active limits a single "no punishment" line is shown, even if the list
                // holds inactive entries.
                ArenaInformationMainText(
                    text = stringResource(id = R.string.pocket_punishment_none)
                )
            }

            // 只有一個啟用的規則，以上規則
            activeCount == 1 -> {
                // 啟用的規則
                val activeRule = limits.first { arenaLimit ->
                    arenaLimit.isActive
                }
                // The single active rule is always numbered 1, whatever its position in the list,
                // and its start time goes on a second line that begins with "以上規則".
                ArenaInformationMainText(text = activeRule.getRuleText(serialNumber = 1))
                // first is safe here because activeCount == 1 guarantees one matching element.
                ArenaInformationMainText(text = "以上規則" + activeRule.getStartTimeText())
            }

            // 有多個啟用的規則
            else -> {
                // In this branch every entry of limits is numbered by its list position (index +
                // 1), and its rule text and start time are joined on one line with "，".
                limits.forEachIndexed { index, arenaLimit ->
                    ArenaInformationMainText(
                        text = "${arenaLimit.getRuleText(serialNumber = index + 1)}，${arenaLimit.getStartTimeText()}"
                    )
                }
            }
        }
    }
}

/**
 * Returns how many limits have isActive set; used only to choose the display form above.
 */
private fun List<ArenaLimit>.getActiveCounts(): Int {
    return this.count { it.isActive }
}

@Composable
private fun ArenaLimit.getRuleText(serialNumber: Int): String {
    // Builds "<n>." + limit type text + limit rate + a fixed "deduct total return per violation"
    // phrase + punishment rate.
    val prefix = "${serialNumber}."
    val limitTypeText = this.limitType?.text
    // Both rates are formatted with toIntPercentageFormat, so the preview's limitRate 10f and
    // punishmentRate 1f are already percent numbers, not fractions.
    return prefix + limitTypeText + limitRate.toIntPercentageFormat() +
            "，每次違規扣總報酬率" + punishmentRate.toIntPercentageFormat()
}

/**
 * Unlike toPercentageFormat, this does not multiply by 100; it formats the value with
 * toNumberFormat(false) and appends "%".
 */
private fun Float.toIntPercentageFormat(): String {
    return "${this.toNumberFormat(false)}%"
}

/**
 * Turns startUpTime into a sentence saying punishment is counted from that day after the
 * competition starts, e.g. 2 means day 2.
 */
private fun ArenaLimit.getStartTimeText(): String {
    return "將於競賽開始後第${startUpTime}天，開始計算懲罰"
}

@Composable
private fun ArenaInformationMainText(text: String, modifier: Modifier = Modifier) {
    // Primary white 16sp text used for labels and rule lines inside the blocks.
    Text(
        modifier = modifier,
        text = text,
        color = Color.White,
        fontSize = 16.sp
    )
}

@Composable
private fun ArenaInformationSubText(text: String, modifier: Modifier = Modifier) {
    // Secondary grey 16sp text used for values under each label.
    Text(
        modifier = modifier,
        text = text,
        color = colorResource(id = R.color.order_color_999999),
        fontSize = 16.sp
    )
}

/**
 * 分享按鈕
 */
@Composable
private fun ShareButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // An outlined button: the transparent background, 1dp border and null elevation make it look
    // flat, and its row content comes from shareLinkLambda.
    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = null,
        border = BorderStroke(1.dp, color = colorResource(id = R.color.order_color_414141)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = Color.White
        ),
        content = {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                shareLinkLambda()
            }
        }
    )
}

/**
 * 報名按鈕
 */
@Composable
private fun RegisterButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // A filled accent-colour text button that calls onRegister; enrollImmediatelyLambda supplies
    // its content directly.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = colorResource(id = R.color.pocket_color_ff7800),
            contentColor = Color.White
        ),
        content = enrollImmediatelyLambda
    )
}

/**
 * 狀態標籤
 */
@Composable
private fun RegisterState(text: String, modifier: Modifier = Modifier) {
    // A centred, non-clickable label used in place of the register button when the user is
    // registered or registration has ended.
    Box(
        modifier = modifier, contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 10.dp),
            color = colorResource(id = R.color.order_color_ffd98a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun HandleEvent(eventFlow: SharedFlow<ArenaInformationUiEvent>) {
    val context = LocalContext.current
    // Keyed on Unit, the effect starts once when HandleEvent enters composition and is cancelled
    // when it leaves, and the child coroutines are cancelled with it.
    LaunchedEffect(Unit) {
        launch {
        }
        launch {
        }
    }
}

/**
 * Sample Finished state: showRegisterState is false, so no register area shows; hasRegistered is
 * true, so the account row shows; all trade types include Credit, so the credit note appears; and
 * both limits are active, so the several-rules form is used.
 */
@Composable
private fun ArenaInformationScreenPreview() {
    InternalScreen(
        showRegisterState = false,
        uiState = ArenaInformationUiState(
            workingState = WorkingState.Finished,
            arenaInformation = ArenaInformation(
                name = "私人恩怨",
                introduction = "香氣四溢，滋味鮮美，一口咬下讓你回味無窮的茶葉蛋。",
                registrationStartDate = 1708444800000L,
                registrationEndDate = 1708531200000L,
                competitionStartDate = 1708617600000L,
                competitionEndDate = 1709136000000L,
                joinMethod = ArenaJoinMethod.Freedom,
                tradeTypes = ArenaTradeType.entries,
                defaultFunds = BigDecimal("5000000"),
                tradingFee = 0.001425f,
                tradingTax = 0.003f,
                limits = listOf(
                    ArenaLimit(
                        isActive = true,
                        limitRate = 10f,
                        limitType = ArenaLimitType.MinimumStockRate,
                        punishmentRate = 1f,
                        startUpTime = 2
                    ),
                    ArenaLimit(
                        isActive = true,
                        limitRate = 30f,
                        limitType = ArenaLimitType.SingleStockInvestmentLimit,
                        punishmentRate = 1f,
                        startUpTime = 2
                    )
                )
            ),
            attendInformation = ArenaAttendInformation(
                accountName = "卍煞氣@名卍",
                accountId = 1340613L,
                hasRegistered = true
            )
        ),
        onShare = {},
        onRegister = {},
        modifier = Modifier.fillMaxSize()
    )
}
