package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868

@Composable
private fun PocketLoginRememberIdNumberAndForgetPassword(
    isRememberIdNumber: Boolean,
    onRememberIdNumberCheckedChange: (Boolean) -> Unit,
    onForgetPasswordClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PocketLoginCheckBox(
            checked = isRememberIdNumber,
            onCheckedChange = onRememberIdNumberCheckedChange,
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp),
            text = stringResource(R.string.pocket_remember_id_number)
        )
        // Both children take weight 1f, so each gets half the row's width. TextAlign.End pins this
        // link to the right edge of its half.
        Text(
            text = stringResource(R.string.pocket_password_area),
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onForgetPasswordClicked),
            color = ColorFFF95868,
            fontSize = 15.sp,
            textAlign = TextAlign.End
        )
    }
}

@Composable
private fun PocketLoginDisclaimer(
    hasReadDisclaimer: Boolean,
    onReadDisclaimerCheckedChange: (Boolean) -> Unit,
    onDisclaimerClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unlike the row above, nothing here has a weight, so the checkbox and the link are packed
        // together from the start of the row.
        PocketLoginCheckBox(
            checked = hasReadDisclaimer,
            onCheckedChange = onReadDisclaimerCheckedChange,
            modifier = Modifier.padding(start = 4.dp),
            text = stringResource(R.string.pocket_already_read)
        )
        // The click is on this text only, so tapping the link opens the disclaimer without
        // changing the checkbox state.
        Text(
            text = stringResource(R.string.pocket_disclaimer_with_underline),
            modifier = Modifier.clickable(onClick = onDisclaimerClicked),
            color = ColorFFF95868,
            fontSize = 15.sp,
            textDecoration = TextDecoration.Underline
        )
    }
}
