/*
 * Renders the body of a disclaimer dialog in Compose: a title, scrollable disclaimer text with a
 * scrollbar, and a row of buttons that depends on the DisclaimerType. For Agreement,
 * DisclaimerScreen owns the checkbox state and passes it down twice. AgreeDisclaimer changes that
 * state, and DisclaimerButton enables the confirm button only while it is true. For Description,
 * neither the checkbox nor the confirm button is drawn, so onConfirm is never called and only
 * onClose can be triggered. The checkbox starts unchecked whenever the screen enters composition.
 */
package com.privovio.publicfeature.order.feature.disclaimer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.component.scrollbar.ColumnScrollbar

@Composable
internal fun DisclaimerScreen(
    type: DisclaimerType,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // mutableStateOf makes a tick trigger recomposition, and remember keeps the value across
    // recompositions, so the checkbox and the confirm button stay in step.
    var isChecked by remember {
        mutableStateOf(false)
    }

    // Horizontal padding is zero so each child sets its own side insets. spacedBy puts 16dp
    // between the title, the content, the optional checkbox row and the buttons.
    Column(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.order_color_252525),
                shape = RoundedCornerShape(8.dp),
            )
            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.pocket_disclaimer_title),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        // weight(1f) gives the text area all the height left after the title, checkbox row and
        // buttons are measured. Long text then scrolls inside this area instead of pushing the
        // buttons down; the previews give the screen a fixed 640dp height.
        DisclaimerContent(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 24.dp, end = 8.dp)
        )
        // For Description, isChecked stays false and is never shown. This has no effect because
        // DisclaimerButton also skips the confirm button for that type.
        if (type == DisclaimerType.Agreement) {
            AgreeDisclaimer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 24.dp),
                isChecked = isChecked,
                onCheckedChange = { isChecked = it }
            )
        }
        DisclaimerButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            type = type,
            confirmEnable = isChecked,
            onConfirm = onConfirm,
            onClose = onClose
        )
    }
}

@Composable
private fun DisclaimerContent(
    modifier: Modifier = Modifier
) {
    // One scrollState drives both verticalScroll on the inner Column and the ColumnScrollbar, so
    // the scrollbar reflects the same scroll offset as the text.
    val scrollState = rememberScrollState()
    Box(modifier = modifier) {
        ColumnScrollbar(
            state = scrollState,
            showTracked = true,
            thumbColor = colorResource(id = R.color.order_color_414141),
            trackedColor = colorResource(id = R.color.order_color_414141)
        ) {
            // The 12dp end padding sits inside the scrollbar wrapper and adds to the 8dp end inset
            // set by DisclaimerScreen.
            Column(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.pocket_disclaimer_content),
                    color = colorResource(id = R.color.order_color_c0c0c0),
                    fontSize = 16.sp
                )
            }
        }
    }
}

@Composable
private fun AgreeDisclaimer(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox is controlled by its parent: it only shows isChecked and reports taps
        // through onCheckedChange. If the parent did not write the new value back, the box would
        // not change.
        Checkbox(
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(id = R.color.order_color_f95868),
                uncheckedColor = Color.White
            ),
            checked = isChecked,
            onCheckedChange = onCheckedChange
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(id = R.string.pocket_disclaimer_agree),
            color = Color.White,
            fontSize = 15.sp
        )
    }
}

@Composable
private fun DisclaimerButton(
    type: DisclaimerType,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    confirmEnable: Boolean = false
) {
    // With both buttons at weight(1f), they split the width left after the 12dp spacer equally.
    // For Description, the close button alone takes the full row width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The close button appears for every type. Removing the elevation, using a transparent
        // background and adding a 1dp border give it an outlined look next to the filled confirm
        // button.
        Button(
            modifier = Modifier.weight(1f),
            onClick = onClose,
            elevation = null,
            border = BorderStroke(1.dp, colorResource(id = R.color.order_color_414141)),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            content = {
                Text(stringResource(id = R.string.pocket_disclaimer_button_close))
            }
        )
        if (type == DisclaimerType.Agreement) {
            Spacer(modifier = Modifier.width(12.dp))
            // The disabled colors apply while the box is unticked, which is also the initial
            // state.
            Button(
                modifier = Modifier.weight(1f),
                onClick = onConfirm,
                enabled = confirmEnable, // 不勾選同意，此按鈕 disabled
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.order_color_f95868),
                    contentColor = Color.White,
                    disabledBackgroundColor = colorResource(id = R.color.order_color_808080),
                    disabledContentColor = colorResource(id = R.color.order_color_414141)
                ),
                content = {
                    Text(stringResource(id = R.string.pocket_disclaimer_button_agree))
                }
            )
        }
    }
}

/**
 * Both previews use the same 360x640 size so the two DisclaimerType layouts can be compared. The
 * Agreement preview shows the confirm button disabled, since isChecked starts false.
 */
@Preview(
    widthDp = 360,
    heightDp = 640
)
@Composable
private fun PreviewAgreementScreen() {
    DisclaimerScreen(
        type = DisclaimerType.Agreement,
        onConfirm = {},
        onClose = {}
    )
}

@Preview(
    widthDp = 360,
    heightDp = 640
)
@Composable
private fun PreviewDescriptionScreen() {
    DisclaimerScreen(
        type = DisclaimerType.Description,
        onConfirm = {},
        onClose = {}
    )
}
