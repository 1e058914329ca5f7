/*
 * Shows a date error message once as a snackbar. The public composable starts it through its own
 * SnackbarHostState when it enters composition and calls onDismiss when the snackbar is dismissed.
 * The internal view draws the look: a black rounded row with a warning icon and white text from a
 * string resource.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.snackbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 日期錯誤訊息
 *
 * @param onDismiss Callback when dismiss.
 * @param modifier [Modifier]
 */
@Composable
fun InventoryOffsetStatementDateErrorSnackbar(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same host state, and any snackbar it is showing, survives recomposition.
    val state = remember { SnackbarHostState() }
    // Keyed on Unit, so the snackbar is shown once each time this enters composition, not on every
    // recomposition. If the composable leaves composition first, the coroutine is cancelled and
    // onDismiss is not called.
    LaunchedEffect(Unit) {
        // showSnackbar suspends until the snackbar ends, after the default short duration or an
        // explicit dismiss. The message passed here is never drawn, because the snackbar slot
        // below ignores it.
        val result = state.showSnackbar("")
        if (result == SnackbarResult.Dismissed) {
            onDismiss()
        }
    }
    // The snackbar slot ignores its SnackbarData and always draws the custom view.
    SnackbarHost(
        hostState = state,
        modifier = modifier,
        snackbar = {
            InventoryOffsetStatementDateErrorView()
        }
    )
}

@Composable
internal fun InventoryOffsetStatementDateErrorView(
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the black fill follows the 8dp rounded corners. Padding
    // comes after background, so the spacing sits inside the fill.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.Black)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // contentDescription is null because the icon is decorative and the text carries the
        // meaning.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_inventory_offset_statement_date_error_waring),
            contentDescription = null
        )
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_offset_statement_date_error_snackbar_content),
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Previews only the view inside the theme, without the host or its timing.
 */
@Preview
@Composable
private fun InventoryOffsetStatementDateErrorViewPreview() {
    PublicFeatureTheme {
        InventoryOffsetStatementDateErrorView()
    }
}
