/*
 * Builds the dialog that asks the user to remove a broker, with its title, body and confirm label
 * chosen from the target broker. The two BrokerType extensions map a Pocket broker to log-out
 * wording and every other type to delete wording. The dialog reports the chosen broker through
 * onRemoveBroker and then closes through onDismiss. Two previews show the Pocket and Other
 * variants under the ChipK theme.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroupType
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun RemoveBrokerDialog(
    isShowDialog: Boolean,
    onDismiss: () -> Unit,
    targetBroker: BrokerDetail?,
    onRemoveBroker: (BrokerDetail) -> Unit
) {
    // This runs on every composition, before isShowDialog is checked, so the text is resolved even
    // while the dialog is hidden. The broker name is appended directly after the resource text
    // with no separator.
    val dialogTitleText =
        stringResource(R.string.public_feature_feature_inventory_remove_broker_dialog_title) +
                targetBroker?.brokerCard?.brokerName

    // The span reads the theme's primary text colour from LocalExtensionColorScheme during
    // composition, so it follows the current theme.
    val dialogTitle = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
        ) {
            append(dialogTitleText)
        }
    }

    val dialogBodyText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        ) {
            // A null targetBroker gives a null type, which the extension sends to the generic
            // description rather than the Pocket one.
            append(
                stringResource(
                    targetBroker?.brokerType.toRemoveBrokerBodyTextRes()
                )
            )
        }
    }

    // Only the dialog itself is gated by the flag; both annotated strings above are built either
    // way.
    if (isShowDialog) {
        // On confirm, onRemoveBroker runs only when targetBroker is non-null, and onDismiss runs
        // afterwards in every case. Cancel and outside dismissal call onDismiss only.
        PublicFeatureCommonDialog(
            onDismissRequest = onDismiss,
            title = dialogTitle,
            text = dialogBodyText,
            negativeText = stringResource(id = R.string.public_feature_feature_inventory_cancel),
            onNegativeClick = onDismiss,
            confirmText = stringResource(
                id = targetBroker?.brokerType.toRemoveBrokerConfirmButtonTextRes()
            ),
            onConfirmClick = {
                targetBroker?.run(onRemoveBroker)
                onDismiss()
            }
        )
    }
}

/**
 * Only BrokerType.Pocket gets the log-out label; Other, any other type, or null gets the delete
 * label.
 */
fun BrokerType?.toRemoveBrokerConfirmButtonTextRes(): Int {
    return if (this == BrokerType.Pocket) {
        R.string.public_feature_feature_inventory_remove_broker_dialog_log_out
    } else {
        R.string.public_feature_feature_inventory_remove_broker_dialog_delete
    }
}

/**
 * This uses the same Pocket split as the confirm label, so the body text and the button wording
 * always refer to the same action.
 */
fun BrokerType?.toRemoveBrokerBodyTextRes(): Int {
    return if (this == BrokerType.Pocket) {
        R.string.public_feature_feature_inventory_remove_broker_dialog_pocket_description
    } else {
        R.string.public_feature_feature_inventory_remove_broker_dialog_description
    }
}

/**
 * This preview uses the Pocket type, so it shows the log-out button and the Pocket description.
 */
@Preview(heightDp = 700, group = "Pocket")
@Composable
private fun RemoveBrokerDialogPocketPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        RemoveBrokerDialog(
            isShowDialog = true,
            onDismiss = {},
            targetBroker = BrokerDetail(
                brokerType = BrokerType.Pocket,
                groupType = BrokerGroupType.Others,
                brokerCard = BrokerCard(
                    brokerName = "永豐金證券",
                )
            ),
            onRemoveBroker = {}
        )
    }
}

/**
 * This preview uses the same broker name as the Pocket one but the Other type, so the two previews
 * differ only in the delete wording.
 */
@Preview(heightDp = 700, group = "Other")
@Composable
private fun RemoveBrokerDialogOtherPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        RemoveBrokerDialog(
            isShowDialog = true,
            onDismiss = {},
            targetBroker = BrokerDetail(
                brokerType = BrokerType.Other,
                groupType = BrokerGroupType.Others,
                brokerCard = BrokerCard(
                    brokerName = "永豐金證券",
                )
            ),
            onRemoveBroker = {}
        )
    }
}
