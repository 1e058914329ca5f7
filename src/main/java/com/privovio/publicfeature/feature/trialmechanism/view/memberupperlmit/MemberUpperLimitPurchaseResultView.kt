/*
 * Turns the state of a membership-limit purchase into on-screen feedback. The caller passes a
 * WorkingState, and the main composable picks what to render from it. Loading draws an empty,
 * full-screen, click-absorbing layer. Loaded opens a success dialog whose only button forwards to
 * the caller's callback. A failure dialog with the same layout, taking a message string, is
 * defined as well, and the previews render both dialogs inside the app theme.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.trialmechanism.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureDialog
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Recomposes whenever workingState changes, so the on-screen result always follows the latest
 * state. onSuccessConfirmClick is wired only to the success dialog's button, and the Error and
 * Idle branches emit no UI.
 */
@Composable
fun MemberUpperLimitPurchaseResultView(
    workingState: WorkingState,
    onSuccessConfirmClick: () -> Unit,
) {
    when (workingState) {
        is WorkingState.Error -> {
        }

        WorkingState.Idle -> {
        }

        // Nothing here is visible. The Box only covers the area its parent gives it through
        // fillMaxSize, so taps outside that area are not absorbed.
        WorkingState.Loading -> {
            // Transparent full-screen overlay that swallows touches while loading
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .clickable(onClick = {})
            ) {
            }
        }

        WorkingState.Loaded -> {
            // The dialog stays on screen for as long as the state remains Loaded. It does not
            // close itself, so the caller must change workingState or stop composing this view,
            // typically from onSuccessConfirmClick.
            SuccessView(
                onConfirmClick = onSuccessConfirmClick,
            )
        }
    }
}

/**
 * 成功後的彈窗
 *
 * @param onConfirmClick 確認按鈕被點擊時的回呼
 */
@Composable
private fun SuccessView(
    onConfirmClick: () -> Unit,
) {
    // An empty onDismissRequest combined with both dismiss flags set to false means back presses
    // and outside taps are ignored. That leaves the confirm button as the only user action that
    // does anything.
    PublicFeatureDialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
        title = {
            Image(
                modifier = Modifier,
                painter = painterResource(id = R.drawable.feature_trialmechanism_dialog_success),
                contentDescription = "dialog_success_icon",
                contentScale = ContentScale.Fit,
            )
        },
        body = {
            Text(
                modifier = Modifier.padding(vertical = 12.dp, horizontal = 0.dp),
                text = stringResource(
                    id = R.string.feature_trialmechanism_dialog_purchase_result_success_message,
                ),
                style = PublicFeatureTheme.typography.semiboldTitle01,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                textAlign = TextAlign.Center,
            )
        },
        actionButton = {
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 0.dp)
            ) {
                // heightIn(44.dp) sets a 44dp minimum height, so the button can grow but never
                // shrinks below that. The testTag "positive_button" is identical in both dialogs,
                // so a UI test finds the confirm button the same way in either one.
                TextButton(
                    modifier = Modifier.fillMaxWidth().heightIn(44.dp).testTag("positive_button"),
                    onClick = onConfirmClick,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                        contentColor = LocalExtensionColorScheme.current.textAndIconButton,
                    ),
                    contentPadding = PaddingValues(10.dp),
                ) {
                    // The label reuses the permission-hint positive-button string. It is capped at
                    // one line with an ellipsis, so a long translation cannot push the button past
                    // its minimum height.
                    Text(
                        text = stringResource(
                            id = R.string.feature_trialmechanism_dialog_permission_hint_positive_button,
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = PublicFeatureTheme.typography.semiboldBody01,
                    )
                }
            }
        }
    )
}

/**
 * 顯示失敗訊息的彈窗
 *
 * @param onConfirmClick 確認按鈕被點擊時的回呼
 * @param message 顯示的失敗訊息
 */
@Composable
private fun FailureView(
    onConfirmClick: () -> Unit,
    message: String,
){
    // Uses the same non-dismissable shell as SuccessView but swaps in the failure icon and shows
    // the message text supplied by the caller. That text is styled with an explicit W500 weight at
    // 16sp rather than theme typography. It fills the dialog's width, so centred alignment applies
    // across the full width even for short messages.
    PublicFeatureDialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
        title = {
            Image(
                modifier = Modifier,
                painter = painterResource(id = R.drawable.feature_trialmechanism_dialog_failure),
                contentDescription = "dialog_failure_icon",
                contentScale = ContentScale.Fit,
            )
        },
        body = {
            Text(
                modifier = Modifier.fillMaxWidth()
                    .padding(vertical = 12.dp, horizontal = 0.dp),
                text = message,
                fontWeight = FontWeight.W500,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
            )
        },
        actionButton = {
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 0.dp)
            ) {
                // Identical in setup to the success button, including its tag, colours and
                // padding, so both dialogs present the confirm action the same way.
                TextButton(
                    modifier = Modifier.fillMaxWidth().heightIn(44.dp).testTag("positive_button"),
                    onClick = onConfirmClick,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                        contentColor = LocalExtensionColorScheme.current.textAndIconButton,
                    ),
                    contentPadding = PaddingValues(10.dp),
                ) {
                    Text(
                        text = stringResource(
                            id = R.string.feature_trialmechanism_dialog_permission_hint_positive_button,
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = PublicFeatureTheme.typography.semiboldBody01,
                    )
                }
            }
        }
    )
}

@Preview
@Composable
private fun SuccessViewPreview() {
    // The theme wrapper is needed because the dialogs read PublicFeatureTheme.typography and
    // LocalExtensionColorScheme.current, which this theme provides.
    PublicFeatureTheme {
        SuccessView(
            onConfirmClick = {}
        )
    }
}

@Preview
@Composable
private fun FailureViewPreview() {
    PublicFeatureTheme {
        // Renders the failure dialog with a fixed sample message so the layout of the body text
        // can be checked in isolation.
        FailureView(
            onConfirmClick = {},
            message = "請聯絡客服",
        )
    }
}
