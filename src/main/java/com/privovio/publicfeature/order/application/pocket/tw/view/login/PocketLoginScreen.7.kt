package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFFAEAEB2
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import kotlinx.coroutines.flow.collectLatest

@Composable
private fun PocketLoginCheckBox(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null
) {
    // Keyed on both inputs so the cached lambda always flips the current isChecked; a stale value
    // would send the same state again on the next click.
    val onClick = remember(onCheckedChange, isChecked) { { onCheckedChange(!isChecked) } }
    Row(
        modifier = modifier.clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconId = if (isChecked) {
            R.drawable.pocket_checkbox_remember_id
        } else R.drawable.pocket_checkbox_dont_remember_id
        Image(
            imageVector = ImageVector.vectorResource(id = iconId),
            contentDescription = null
        )
        // The gap is added only with a label, so an icon-only box has no trailing space.
        if (text != null) {
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = text,
                color = Color.White,
                fontSize = 15.sp
            )
        }
    }
}

@Composable
private fun PocketLoginButton(
    onClick: () -> Unit,
    enabled: Boolean,
    text: String,
    modifier: Modifier = Modifier
) {
    val default = ButtonDefaults
    // Disabled content stays white, so only the background changes to show the disabled state.
    val buttonColors = default.buttonColors(
        backgroundColor = ColorFFF95868,
        contentColor = Color.White,
        disabledBackgroundColor = ColorFFAEAEB2,
        disabledContentColor = Color.White
    )
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = buttonColors
    ) {
        Text(
            modifier = Modifier.padding(vertical = 2.dp),
            text = text,
            fontSize = 17.sp
        )
    }
}

// Forwards every text change of the two fields to the view model.
@Composable
private fun HandleTextFieldStateChange(
    idNumberTextFieldState: TextFieldState,
    passwordTextFieldState: TextFieldState,
    viewModel: PocketLoginViewModel
) {
    // Keyed on the state object: passing a different TextFieldState cancels this collector and
    // starts one on the new field.
    LaunchedEffect(key1 = idNumberTextFieldState) {
        // snapshotFlow sends the current text when collection starts, then again only when it
        // actually changes, so repeated equal values are not forwarded.
        snapshotFlow { idNumberTextFieldState.text.toString() }
            .collectLatest { idNumber ->
                viewModel.onIdNumberChanged(idNumber)
            }
    }

    // Same pattern as the ID field, kept as a separate effect so each field restarts on its own.
    LaunchedEffect(key1 = passwordTextFieldState) {
        snapshotFlow { passwordTextFieldState.text.toString() }
            .collectLatest { password ->
                viewModel.onPasswordChanged(password)
            }
    }
}
