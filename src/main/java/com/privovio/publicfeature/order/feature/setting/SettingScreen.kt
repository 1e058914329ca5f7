/*
 * Renders the order feature's settings screen and the cards it is built from. SettingScreen picks
 * a per-brokerage settings screen for the given Brokerage. The other public composables are
 * stateless building blocks: an account line, a certificate card driven by CertState, a biometric
 * switch row, a tappable navigation row and an outlined button. All data arrives through
 * parameters and every action goes back through lambdas, so the caller owns the state and must
 * recompose with new values for anything to change. The only state held here is a remembered date
 * formatter, and the private previews render each piece with sample data.
 */
package com.privovio.publicfeature.order.feature.setting

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.setting.PocketSettingScreen
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.setting.ArenaSettingScreen
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.setting.VirtualTradeSettingScreen
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.ui.foundation.extension.textDp

/**
 * 設定畫面
 *
 * @param brokerage 券商類型
 * @param onBack 返回事件
 * @param onNavInvite 邀請碼事件
 * @param onLogout 登出事件
 */
@Composable
fun SettingScreen(
    brokerage: Brokerage,
    onBack: () -> Unit,
    onNavInvite: () -> Unit,
    onLogout: () -> Unit,
) {
    // Each brokerage gets its own screen, and not every callback is passed on. VirtualTrade never
    // receives onNavInvite (its switch to the Pocket account ends the page as a logout does, which
    // brings the caller back to the Pocket tab), and ArenaCompetition receives only onBack, so
    // onNavInvite and onLogout are never invoked for it.
    when (brokerage) {
        Brokerage.Pocket -> PocketSettingScreen(
            onBack = onBack,
            onNavInvite = onNavInvite,
            onLogout = onLogout
        )
        Brokerage.VirtualTrade -> VirtualTradeSettingScreen(
            onBack = onBack,
            onRedirectPocket = onLogout
        )
        Brokerage.ArenaCompetition -> ArenaSettingScreen(
            onBack = onBack
        )
    }
}

/**
 * 帳戶資訊卡片
 */
@Composable
fun OrderSettingAccountView(
    accountState: AccountState,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is used as given and no background or padding is added, so the caller
    // controls this block's spacing and backdrop.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = accountState.broker,
            color = colorResource(id = R.color.order_color_ffffff),
            fontSize = 16.textDp
        )
        // The name and account are joined with a single space, so the preview shows "王O明
        // 1234-5678901". An empty name still leaves the leading space.
        Text(
            text = accountState.name + " " + accountState.account,
            color = colorResource(id = R.color.order_color_ffffff),
            fontSize = 16.textDp
        )
    }
}

/**
 * Preview with sample broker, name and account values stretched to full width.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun OrderSettingAccountViewPreview(){
    OrderSettingAccountView(
        accountState = AccountState(
            broker = "測試券商",
            name = "王O明",
            account = "1234-5678901",
        ),
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * 憑證資訊卡片
 *
 * @param state 狀態
 * @param onApply 申請憑證事件
 * @param onExtend 展期事件
 */
@Composable
fun OrderSettingCertificationCard(
    state: CertState,
    isExtending: Boolean,
    onApply: () -> Unit,
    onExtend: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background is chained after the caller's modifier, so any padding the caller passes sits
    // outside the rounded background rather than inside it.
    Column(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.order_color_333333),
                shape = RoundedCornerShape(4.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This is the header row. SpaceBetween pushes the title to the left edge and the status
        // text to the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "憑證資訊",
                color = colorResource(id = R.color.order_color_ffffff),
                fontSize = 16.sp
            )
            // The status text is rebuilt from the current state on every recomposition. The outer
            // color applies to every state's text except the invalid-certificate span, which
            // overrides it.
            Text(
                text = buildAnnotatedString {
                    when (state) {
                        is CertState.Error -> {
                            append("取得憑證失敗")
                        }
                        is CertState.Loading -> {
                            append("取得憑證中")
                        }
                        is CertState.Pending -> {
                        }
                        is CertState.Finish -> {
                            if (state.isValid) {
                                append("有效憑證")
                            } else {
                                // withStyle limits the override color to the text appended inside
                                // this block. Text appended outside it keeps the Text's own color.
                                withStyle(
                                    style = SpanStyle(
                                        color = colorResource(id = R.color.order_color_f95868),
                                    )
                                ) {
                                    append("無效憑證")
                                }
                            }
                        }
                    }
                },
                color = colorResource(id = R.color.order_color_c0c0c0),
                fontSize = 16.sp
            )
        }
        // The divider separates the header from the detail rows and the buttons.
        Divider(
            color = colorResource(id = R.color.order_color_414141),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives this column all the width the buttons do not use, so the buttons on
            // the right keep their natural size.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only Finish carries an identity card. Every other state shows an empty string
                // here, but the row still takes up space.
                Text(
                    text = (state as? CertState.Finish)?.identityCard ?: "",
                    color = colorResource(id = R.color.order_color_999999),
                    fontSize = 16.sp
                )
                // remember keeps one formatter across recompositions, so it is not rebuilt each
                // time the card redraws.
                val format = remember { getDateFormatter("yyyy/MM/dd") }
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.order_color_999999),
                            )
                        ) {
                            append("起始日期：")
                        }
                        // A non-Finish state or a null startDate both fall back to "-". The
                        // preview passes null dates, so it shows "-" on both lines.
                        val startDateText = (state as? CertState.Finish)?.startDate
                            ?.let { format.format(it) } ?: "-"
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.order_color_ffffff),
                            )
                        ) {
                            append(startDateText)
                        }
                    },
                    fontSize = 16.sp
                )
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.order_color_999999),
                            )
                        ) {
                            append("到期日期：")
                        }
                        // The end date follows the same rule as the start date: it is formatted
                        // only for Finish with a non-null endDate, and shows "-" otherwise.
                        val endDateText = (state as? CertState.Finish)?.endDate
                            ?.let { format.format(it) } ?: "-"
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.order_color_ffffff),
                            )
                        ) {
                            append(endDateText)
                        }
                    },
                    fontSize = 16.sp
                )
            }
            // The safe cast makes this a Boolean?, which is null for non-Finish states. Comparing
            // with false therefore shows the apply button only for a finished, invalid
            // certificate, never while loading, pending or after an error.
            if ((state as? CertState.Finish)?.isValid == false) {
                Button(
                    onClick = onApply,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.order_color_f95868)
                    )
                ) {
                    Text(
                        text = "申請憑證",
                        color = colorResource(id = R.color.order_color_ffffff),
                        fontSize = 16.sp
                    )
                }
            }
            // The smart cast to Finish allows reading shouldExtend. This check does not depend on
            // isValid, so an invalid certificate that also needs extending shows both buttons side
            // by side.
            if (state is CertState.Finish) {
                if (state.shouldExtend) {
                    Button(
                        onClick = { if (!isExtending) onExtend() },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.order_color_f95868)
                        )
                    ) {
                        // The spinner replaces the label only while the caller reports an extend
                        // in progress. The card never changes this flag itself.
                        if (isExtending) {
                            CircularProgressIndicator()
                        } else {
                            Text(
                                text = "展期",
                                color = colorResource(id = R.color.order_color_ffffff),
                                fontSize = 16.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * This preview shows a valid certificate that needs extending, so only the extend button appears
 * and both dates read "-".
 */
@Preview(
    showBackground = true,
    showSystemUi = true,
)
@Composable
private fun OrderSettingCertificationCardPreview(){
    OrderSettingCertificationCard(
        state = CertState.Finish(
            identityCard = "A123456789",
            isValid = true,
            shouldExtend = true,
            startDate = null,
            endDate = null,
        ),
        isExtending = false,
        onApply = { },
        onExtend = {},
    )
}

/**
 * 生物辨識卡片
 *
 * @param checked 是否開啟
 * @param onCheckedChange 開關切換事件
 */
@Composable
fun OrderSettingBioLockCard(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The padding comes after the background, so the horizontal inset lies inside the rounded card
    // and not around it.
    Row(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.order_color_333333),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) pushes the switch to the end. The row's height is whichever is taller: the
        // text with its 8dp vertical padding, or the 30dp switch.
        Text(
            text = "啟用生物辨識",
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 8.dp),
            color = colorResource(id = R.color.order_color_ffffff),
            fontSize = 16.sp
        )
        // The switch is fully controlled. A tap only reports the new value, and the switch does
        // not move until the caller passes a different checked value.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.height(30.dp),
            colors = SwitchDefaults.colors(
                checkedThumbColor = colorResource(id = R.color.order_color_f95868)
            )
        )
    }
}

@Preview(
    showBackground = true,
    showSystemUi = true,
)
@Composable
private fun OrderSettingBioLockCardPreview(){
    // This preview shows the switch in its on state with the caller's change callback left empty.
    OrderSettingBioLockCard(
        checked = true,
        onCheckedChange = {},
    )
}

/**
 * 導航卡片
 */
@Composable
fun OrderSettingNavCard(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Because clickable comes before padding, the padded area is part of the touch target, and the
    // whole row within the background reacts to taps.
    Row(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.order_color_333333),
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 15.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label fill the row, so the arrow always sits at the right edge
        // however long the text is.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f),
            color = colorResource(id = R.color.order_color_ffffff),
            fontSize = 16.sp
        )
        // A null contentDescription marks the arrow as decorative, so accessibility services read
        // only the row's text.
        Image(
            painterResource(id = R.drawable.order_ic_arrow_right),
            contentDescription = null
        )
    }
}

@Preview
@Composable
private fun OrderSettingNavCardPreview() {
    // This preview renders a navigation row with sample text and an empty click handler.
    OrderSettingNavCard(text = "變更密碼", onClick = {})
}

/**
 * 導航按鈕
 */
@Composable
fun OrderSettingNavButton(
    text: String,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The transparent background leaves only the border and the label visible. The label's own
    // color comes from the Text below, not from these button colors.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent
    )
    // The content padding sets only a vertical inset, so horizontal padding is zero, and the width
    // comes from the caller's modifier or the text.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        border = BorderStroke(
            width = 1.dp,
            color = color
        ),
        colors = buttonColors,
        contentPadding = PaddingValues(vertical = 6.dp)
    ) {
        // The same color parameter drives both the border and the label, so one value restyles the
        // whole button.
        Text(
            text = text,
            color = color,
            fontSize = 18.sp
        )
    }
}

@Preview
@Composable
private fun OrderSettingNavButtonPreview() {
    // This preview shows the logout-style button stretched to full width, using the same color for
    // its border and text.
    OrderSettingNavButton(
        text = "登出",
        color = colorResource(id = R.color.order_color_f95868),
        onClick = {},
        modifier = Modifier.fillMaxWidth()
    )
}
