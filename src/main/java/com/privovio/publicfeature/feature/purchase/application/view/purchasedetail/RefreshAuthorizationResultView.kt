/*
 * Shows the outcome of refreshing a purchase's authorization as a modal dialog chosen from a
 * WorkingState. PurchaseRefreshAuthorizationResultView is the only public entry point. It maps
 * Loading to a loading dialog, Loaded to SuccessView, any Error to FailureView and Idle to
 * nothing, and it passes the caller's click lambdas on to the matching buttons. The views keep no
 * state of their own, so a dialog changes or disappears only when the caller supplies a new
 * WorkingState; the buttons just report clicks back. Three previews render the entry point and
 * each private dialog inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.dialog.CommonLoadingDialog
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureDialog
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * This function holds no state, so which callbacks can fire depends on the state passed in. For
 * example, onFailureRefreshClick can only be invoked while workingState is an Error, and
 * onSuccessConfirmClick only while it is Loaded. Closing a dialog therefore means the caller
 * moving workingState to another value.
 */
@Composable
fun PurchaseRefreshAuthorizationResultView(
    workingState: WorkingState,
    onSuccessConfirmClick: () -> Unit,
    onFailureCustomServiceClick: () -> Unit,
    onFailureRefreshClick: () -> Unit,
    onFailureCancelClick: () -> Unit
) {
    // Error is matched by type with is, so every Error instance shows the same failure dialog
    // whatever it carries. The other three branches compare against single values.
    when (workingState) {
        is WorkingState.Error -> {
            FailureView(
                onCustomServiceClick = onFailureCustomServiceClick,
                onRefreshClick = onFailureRefreshClick,
                onCancelClick = onFailureCancelClick
            )
        }
        WorkingState.Loaded -> {
            SuccessView(onConfirmClick = onSuccessConfirmClick)
        }
        // Idle emits no composable, so no dialog of any kind is on screen in this state.
        WorkingState.Idle -> {
            /* no-op */
        }
        WorkingState.Loading -> {
            // The loading dialog uses textAndIconPrimary for both its text and its progress
            // indicator and surfaceTertiary for its background. It reads them from the extension
            // color scheme of the current composition.
            CommonLoadingDialog(
                message = "請稍候...",
                textColor = LocalExtensionColorScheme.current.textAndIconPrimary,
                backgroundColor = LocalExtensionColorScheme.current.surfaceTertiary,
                progressIndicatorColor = LocalExtensionColorScheme.current.textAndIconPrimary
            )
        }
    }
}

/**
 * This is a single-button confirmation dialog, and onConfirmClick is its only way out.
 * onDismissRequest is an empty lambda, and the properties below turn off dismissal by back press
 * and by tapping outside.
 */
@Composable
private fun SuccessView(
    onConfirmClick: () -> Unit
) {
    PublicFeatureDialog(
        onDismissRequest = {},
        title = {
            Text(
                text = "授權已完成",
                fontWeight = FontWeight.W900
            )
        },
        content = {
            Text(
                text = "重新整理授權完成。\n再看一次就可以正常閱讀囉！",
                fontWeight = FontWeight.W700
            )
        },
        footer = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The button spans the full width with a height of at least 44dp. The
                // positive_button tag lets UI tests find it by tag, so renaming the tag changes
                // what such a lookup matches.
                TextButton(
                    onClick = onConfirmClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .testTag("positive_button"),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                        contentColor = LocalExtensionColorScheme.current.textAndIconButtonActive,
                    ),
                    contentPadding = PaddingValues(10.dp),
                    content = {
                        Text(
                            text = "我知道了",
                            fontWeight = FontWeight.W900
                        )
                    }
                )
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}

/**
 * The failure dialog stacks three full-width buttons 12dp apart in a Column. Like SuccessView it
 * cannot be dismissed by back press or outside tap, so the user leaves it only through one of the
 * three callbacks.
 */
@Composable
private fun FailureView(
    onCustomServiceClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    PublicFeatureDialog(
        onDismissRequest = {},
        title = {
            Text(
                text = "重新整理授權失敗",
                fontWeight = FontWeight.W900
            )
        },
        content = {
            Text(
                text = "很抱歉您的刷新授權失敗，請再試一次",
                fontWeight = FontWeight.W700
            )
        },
        footer = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The customer-service button has the buttonPrimary background of the success
                // confirm button. The other two buttons use surfaceTertiary with a 1dp
                // borderSecondary outline instead.
                TextButton(
                    onClick = onCustomServiceClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .testTag("custom_service_button"),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                        contentColor = LocalExtensionColorScheme.current.textAndIconButtonActive,
                    ),
                    contentPadding = PaddingValues(10.dp),
                    content = {
                        Text(
                            text = "聯繫客服",
                            fontWeight = FontWeight.W900
                        )
                    }
                )
                // The refresh and cancel buttons share identical styling and differ only in
                // callback, test tag and label. The tags refresh_button and cancel_button identify
                // them in tag-based lookups.
                TextButton(
                    onClick = onRefreshClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .testTag("refresh_button"),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.surfaceTertiary,
                        contentColor = LocalExtensionColorScheme.current.textAndIconPrimary,
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = LocalExtensionColorScheme.current.borderSecondary
                    ),
                    contentPadding = PaddingValues(10.dp),
                    content = {
                        Text(
                            text = "在試一次",
                            fontWeight = FontWeight.W900
                        )
                    }
                )
                // onCancelClick is the failure dialog's plain exit. With dismissal disabled,
                // dropping this button would leave only retry or customer service as ways out.
                TextButton(
                    onClick = onCancelClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .testTag("cancel_button"),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.surfaceTertiary,
                        contentColor = LocalExtensionColorScheme.current.textAndIconPrimary,
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = LocalExtensionColorScheme.current.borderSecondary
                    ),
                    contentPadding = PaddingValues(10.dp),
                    content = {
                        Text(
                            text = "取消",
                            fontWeight = FontWeight.W900
                        )
                    }
                )
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}

/**
 * This preview renders the public entry point with Loaded, so it goes through the dispatcher's
 * when and shows the success dialog. All callbacks are no-op lambdas.
 */
@Preview
@Composable
private fun PurchaseRefreshAuthorizationResultViewPreview() {
    // Wrapping the preview in PublicFeatureTheme means the colors read from
    // LocalExtensionColorScheme come from this theme.
    PublicFeatureTheme {
        PurchaseRefreshAuthorizationResultView(
            workingState = WorkingState.Loaded,
            onSuccessConfirmClick = {},
            onFailureCustomServiceClick = {},
            onFailureRefreshClick = {},
            onFailureCancelClick = {}
        )
    }
}

/**
 * This preview shows the success dialog directly, skipping the WorkingState mapping; the trailing
 * lambda fills onConfirmClick.
 */
@Preview
@Composable
private fun SuccessViewPreview() {
    PublicFeatureTheme {
        SuccessView {}
    }
}

/**
 * This preview shows the failure dialog directly rather than through the dispatcher, with all
 * three callbacks as no-ops.
 */
@Preview
@Composable
private fun FailureViewPreview() {
    PublicFeatureTheme {
        FailureView(
            onCustomServiceClick = {},
            onRefreshClick = {},
            onCancelClick = {}
        )
    }
}
