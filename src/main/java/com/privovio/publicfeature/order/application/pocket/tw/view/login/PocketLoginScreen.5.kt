package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicSecureTextField
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800

/**
 * Password input row: icon, label, divider, secure text field and a visibility toggle.
 */
@Composable
private fun PocketLoginPasswordTextField(
    state: TextFieldState,
    isVisible: Boolean,
    onToggleVisibility: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the fill gets rounded corners. Padding comes after
    // background so the spacing sits inside the coloured area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(ColorFF414141)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.pocket_ic_password),
            contentDescription = null
        )
        // The label steps between 7 and 17 sp to fit the width it gets.
        BasicText(
            text = stringResource(R.string.pocket_password),
            color = { Color.White },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 7.sp,
                maxFontSize = 17.sp
            )
        )
        // Vertical divider between the label and the input
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(1.dp, 28.dp)
                .background(ColorFFF95868)
        )
        // When hidden, the last typed character is still shown briefly before it is masked.
        // Visible mode shows the whole password. The caller owns the visibility flag and flips it
        // through onToggleVisibility.
        val obfuscationMode = if (isVisible) {
            TextObfuscationMode.Visible
        } else {
            TextObfuscationMode.RevealLastTyped
        }
        // The weight gives the field all the width left after the fixed-size icon, label, divider
        // and toggle.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // The text lives in the caller's TextFieldState, so it survives visibility toggles.
            BasicSecureTextField(
                state = state,
                modifier = Modifier.height(24.dp),
                textStyle = TextStyle(
                    color = Color.White,
                    fontSize = 15.sp,
                    lineHeight = 1.2.em
                ),
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                cursorBrush = SolidColor(ColorFFFF7800),
                decorator = TextFieldDecorator { innerTextField ->
                    Box {
                        // The decorator only hosts the inner field and adds no placeholder.
                        innerTextField()
                    }
                },
                textObfuscationMode = obfuscationMode
            )
        }
        // The icon reflects the current state: eye_alt while the password is shown, eye_close
        // while it is masked. A tap only reports to the caller and changes nothing here.
        Image(
            imageVector = ImageVector.vectorResource(
                if (isVisible) R.drawable.pocket_ic_eye_alt else R.drawable.pocket_ic_eye_close
            ),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = onToggleVisibility)
        )
    }
}
