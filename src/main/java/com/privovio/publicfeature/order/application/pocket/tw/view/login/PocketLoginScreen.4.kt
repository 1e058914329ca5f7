package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.allCaps
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.model.OrderConstant
import com.privovio.publicfeature.ui.foundation.component.textfield.transformation.HideLastTransformation
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800

// region Component
@Composable
private fun PocketLoginTitleAndDescription(modifier: Modifier = Modifier) = Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // Width is 58% of the column, and height follows the 188:51 ratio. On a 360dp column that is
    // about 208.8dp by 56.6dp.
    Image(
        painter = painterResource(R.drawable.pocket_logo),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth(0.58f)
            .aspectRatio(188f / 51f)
    )

    Spacer(modifier = Modifier.height(12.dp))

    Text(
        text = stringResource(R.string.pocket_login_description, OrderConstant.appName),
        color = ColorFFD9D9D9
    )
}

/**
 * Clip comes before background so the fill gets the 8dp rounded corners.
 */
@Composable
private fun PocketLoginIdNumberTextField(state: TextFieldState, modifier: Modifier = Modifier) = Row(
    modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
        .background(ColorFF414141)
        .padding(horizontal = 16.dp, vertical = 10.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    Image(
        imageVector = ImageVector.vectorResource(R.drawable.order_ic_user),
        contentDescription = null
    )

    // The label shrinks in steps between 7 and 17 sp to fit the width left beside the icon,
    // divider and field.
    BasicText(
        text = stringResource(R.string.pocket_id_card),
        color = remember {
            // Remembered so the same producer instance is reused across recompositions.
            ColorProducer { Color.White }
        },
        autoSize = TextAutoSize.StepBased(7.sp, 17.sp)
    )

    // A 1dp by 28dp vertical divider with a 16dp gap on each side.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .size(width = 1.dp, height = 28.dp)
            .background(ColorFFF95868)
    )

    // The same source must be passed to the text field below, or the focus state never changes and
    // the ID stays masked while editing.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    val isFocused by interactionSource.collectIsFocusedAsState()

    // Show the full ID only while editing; otherwise mask the last characters
    val outputTransformation = remember(isFocused) {
        if (isFocused) {
            // No output transformation, so the text is shown exactly as stored.
            null
        } else {
            HideLastTransformation(4)
        }
    }
    // Input is uppercased first, then limited to 10 characters. The output transformation only
    // changes what is drawn, so the state always holds the full typed ID.
    BasicTextField(
        state = state,
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 15.sp,
            lineHeight = 1.2.em
        ),
        decorator = TextFieldDecorator { innerTextField ->
            innerTextField()
        },
        lineLimits = TextFieldLineLimits.SingleLine,
        modifier = Modifier
            .weight(1f)
            .height(24.dp),
        cursorBrush = SolidColor(ColorFFFF7800),
        inputTransformation = InputTransformation
            .allCaps(Locale.current)
            .maxLength(10),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Characters,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        outputTransformation = outputTransformation,
        interactionSource = interactionSource
    )
}
// endregion
