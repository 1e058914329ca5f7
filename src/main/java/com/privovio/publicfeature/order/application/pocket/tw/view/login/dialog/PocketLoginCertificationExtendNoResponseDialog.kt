/*
 * Shows a blocking dialog with a coral title band, a scrollable white message and three
 * equal-width coral buttons on a dark rounded card. The public composable wraps the private view
 * in a Dialog window. The view stacks the title, the message and the button row, and each button
 * passes its click straight to one of the caller's three callbacks. Nothing is held as state here,
 * so the caller decides what each click does and when the dialog goes away. The preview draws the
 * card alone, without the Dialog window.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Because the dismiss callback is empty, the dialog stays on screen for as long as it is composed.
 * The caller hides it by dropping it from composition, usually from inside one of the three
 * callbacks.
 */
@Composable
fun PocketLoginCertificationExtendNoResponseDialog(
    onApplyAgainClicked: () -> Unit,
    onNotApplyClicked: () -> Unit,
    onCrmClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Not dismissible by back press or outside tap
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // The caller's modifier goes to the card inside the dialog window, since Dialog itself
        // takes no modifier, so any sizing the caller passes shapes the card.
        PocketLoginCertificationExtendNoResponseView(
            onApplyAgainClicked = onApplyAgainClicked,
            onNotApplyClicked = onNotApplyClicked,
            onCrmClicked = onCrmClicked,
            modifier = modifier
        )
    }
}

@Composable
private fun PocketLoginCertificationExtendNoResponseView(
    onApplyAgainClicked: () -> Unit,
    onNotApplyClicked: () -> Unit,
    onCrmClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 8dp rounded background here matches the title's rounded top corners, so the coral band
    // lines up with the card's corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ColorFF252525,
                shape = RoundedCornerShape(8.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PocketLoginCertificationExtendNoResponseTitle()
        PocketLoginCertificationExtendNoResponseContent()
        PocketLoginCertificationExtendNoResponseButtons(
            onApplyAgainClicked = onApplyAgainClicked,
            onNotApplyClicked = onNotApplyClicked,
            onCrmClicked = onCrmClicked
        )
    }
}

@Composable
private fun PocketLoginCertificationExtendNoResponseTitle(
    modifier: Modifier = Modifier
) {
    // The background comes before the padding, so the coral fill covers the 14dp vertical padding
    // as well as the text.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ColorFFF95868,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            )
            .padding(vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.pocket_message),
            color = Color.White,
            fontSize = 17.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun PocketLoginCertificationExtendNoResponseContent(
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: the 400dp cap includes the 28dp top and bottom padding, which
    // leaves at most 344dp of visible text, and the scroll sits inside the padding. A long message
    // scrolls instead of pushing the buttons out of the dialog.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 400.dp)
            .padding(horizontal = 32.dp, vertical = 28.dp)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.pocket_ca_update_no_response),
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun PocketLoginCertificationExtendNoResponseButtons(
    onApplyAgainClicked: () -> Unit,
    onNotApplyClicked: () -> Unit,
    onCrmClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each button has weight 1f, so the three buttons share the row width equally after the 20dp
    // side padding, and Start arrangement has no effect. On a 320dp card, for example, each button
    // gets 93.3dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 28.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // From left to right the buttons are apply again, not now, and phone service, each wired
        // to its matching callback.
        PocketLoginCertificationExtendNoResponseButton(
            onClick = onApplyAgainClicked,
            text = stringResource(R.string.pocket_apply_again),
            modifier = Modifier.weight(1f)
        )
        PocketLoginCertificationExtendNoResponseButton(
            onClick = onNotApplyClicked,
            text = stringResource(R.string.pocket_cancel_apply_for_now),
            modifier = Modifier.weight(1f)
        )
        PocketLoginCertificationExtendNoResponseButton(
            onClick = onCrmClicked,
            text = stringResource(R.string.pocket_phone_service),
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun PocketLoginCertificationExtendNoResponseButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier
) {
    // The ripple override covers only this button's content, so other composables keep their
    // default ripple, while these buttons show a 24% white ripple over the coral fill.
    CompositionLocalProvider(
        LocalRippleConfiguration provides RippleConfiguration(
            color = Color.White.copy(alpha = 0.24f)
        )
    ) {
        // The 6dp padding sits outside the Button, so neighbouring buttons are 12dp apart. The
        // empty content padding gives the label the full button width.
        Button(
            modifier = modifier.padding(6.dp),
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ColorFFF95868,
                contentColor = Color.White
            ),
            contentPadding = PaddingValues()
        ) {
            // This label sets its size with textDp, while the title and message use sp.
            Text(
                text = text,
                fontSize = 17.textDp
            )
        }
    }
}

@Preview
@Composable
private fun PocketLoginCertificationExtendNoResponseDialogPreview() {
    PublicFeatureTheme {
        // The preview draws the view without the Dialog wrapper and passes no-op callbacks, so
        // only the card's layout appears.
        PocketLoginCertificationExtendNoResponseView(
            onApplyAgainClicked = {},
            onNotApplyClicked = {},
            onCrmClicked = {}
        )
    }
}
