/*
 * Builds the manual add-or-edit form for one inventory holding: stock picker, holding type
 * selector, share count with minus and plus, average cost and a confirm button.
 * InventoryEditManuallyView gets its own InventoryEditManuallyViewModel, turns each user action
 * into an InventoryEditManuallyUiRequest sent through setUiRequest, and feeds the resulting
 * uiState into the stateless InventoryEditManuallyColumn. Confirm skips the view model and hands
 * the state's current editItem straight to the caller. Stock search is a round trip: the
 * RedirectSearchStock event launches the search activity, and the chosen stock id comes back as
 * another request. The column also pads its bottom by however much the keyboard overlap exceeds a
 * gap measured while the keyboard is hidden.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvEditManualUpdateStockSearched
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.data.InventoryEditManuallyUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually.data.InventoryEditManuallyUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.feature.inventory.R
import kotlinx.coroutines.flow.SharedFlow
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import java.util.UUID

/**
 * Entry point of the form. The view model key is a UUID kept in remember, so each place this
 * composable appears in the tree gets its own view model rather than one stored under a shared
 * key. The Param built from broker, editItems and redirectSearchStock is read only when that view
 * model is first created. Later changes to these arguments do not reach an existing instance.
 * keyboardOverlapHeight is passed through untouched to the column.
 */
@Composable
internal fun InventoryEditManuallyView(
    broker: InventoryBroker,
    editItems: List<InventoryEditItem>,
    redirectSearchStock: Boolean,
    onClickConfirm: (InventoryEditItem) -> Unit,
    keyboardOverlapHeight: Dp,
    modifier: Modifier = Modifier,
    viewModel: InventoryEditManuallyViewModel = koinViewModel(
        key = remember { UUID.randomUUID().toString() },
        parameters = {
            parametersOf(
                InventoryEditManuallyViewModel.Param(
                    broker = broker,
                    editItems = editItems,
                    redirectSearchStock = redirectSearchStock
                )
            )
        }),
) {
    // Collected with lifecycle awareness, so updates stop flowing while the lifecycle is below
    // started. Each read of uiState below sees the latest collected value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Each UI callback is remembered against the view model, so the same lambda instance survives
    // recompositions and children do not see a changed parameter. Tapping the stock name logs the
    // search analytics event first and then sends the SearchStock request. The search screen
    // itself is opened only from the RedirectSearchStock event handled in HandleUiEvent.
    val onClickStockName: () -> Unit = remember(viewModel) {
        {
            analyticsAdapter.logInvEditManualUpdateStockSearched()
            viewModel.setUiRequest(request = InventoryEditManuallyUiRequest.SearchStock)
        }
    }

    // Forwards the tapped segment's type; TypesRow wires this only to segments that are not
    // already selected.
    val onClickType: (InventoryHoldingType) -> Unit = remember(viewModel) {
        { type ->
            viewModel.setUiRequest(request = InventoryEditManuallyUiRequest.OnClickType(type = type))
        }
    }

    val onClickSubtraction: () -> Unit = remember(viewModel) {
        {
            viewModel.setUiRequest(request = InventoryEditManuallyUiRequest.OnClickSubtraction)
        }
    }

    // Text edits are forwarded whole as a TextFieldValue, selection included. The field shows only
    // what comes back in uiState.share, so the handler of this request decides what the user
    // actually sees.
    val onTotalSharesChange: (TextFieldValue) -> Unit = remember(viewModel) {
        { value ->
            viewModel.setUiRequest(request = InventoryEditManuallyUiRequest.OnTotalSharesChange(totalShares = value))
        }
    }

    val onClickAddition: () -> Unit = remember(viewModel) {
        {
            viewModel.setUiRequest(request = InventoryEditManuallyUiRequest.OnClickAddition)
        }
    }

    // Same controlled pattern as the share field: a typed value appears only once
    // uiState.averageCost reflects it.
    val onAverageCostChange: (TextFieldValue) -> Unit = remember(viewModel) {
        { value ->
            viewModel.setUiRequest(request = InventoryEditManuallyUiRequest.OnAverageCostChange(averageCost = value))
        }
    }

    // Not remembered, and it bypasses the view model: on click it hands the caller the editItem
    // held by the current state, which is the edited item as the view model last published it.
    val onClickConfirmCallback: () -> Unit = {
        onClickConfirm(uiState.editItem)
    }


    // The column holds no form state of its own; every displayed value comes from uiState and
    // every input leaves through the callbacks above.
    InventoryEditManuallyColumn(
        onClickStockName = onClickStockName,
        editItem = uiState.editItem,
        onClickType = onClickType,
        onClickSubtraction = onClickSubtraction,
        share = uiState.share,
        onTotalSharesChange = onTotalSharesChange,
        onClickAddition = onClickAddition,
        averageCost = uiState.averageCost,
        onAverageCostChange = onAverageCostChange,
        onClickConfirm = onClickConfirmCallback,
        confirmButtonEnabled = uiState.confirmButtonEnabled,
        modifier = modifier,
        keyboardOverlapHeight = keyboardOverlapHeight,
    )

    // Kept in this composition so the event collector and the activity launcher live exactly as
    // long as this view does.
    HandleUiEvent(eventFlow = viewModel.uiEvent, viewModel = viewModel)
}

/**
 * Preview of a filled form. Because keyboardOverlapHeight is above zero, the button position is
 * never recorded here, so the bottom padding depends only on the holder's starting value.
 */
@PreviewLightDark
@Composable
private fun InventoryEditManuallyColumnPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InventoryEditManuallyColumn(
            onClickStockName = {},
            editItem = InventoryEditItem.default().copy(stockName = "富邦金", stockId = "2880"),
            onClickType = {},
            onClickSubtraction = {},
            share = TextFieldValue("1234"),
            onTotalSharesChange = {},
            onClickAddition = {},
            averageCost = TextFieldValue("20"),
            onAverageCostChange = {},
            onClickConfirm = {},
            confirmButtonEnabled = true,
            modifier = Modifier,
            keyboardOverlapHeight = 550.dp
        )
    }
}

/**
 * Preview of an empty form: blank share and cost values, with the cost placeholder showing and
 * confirm disabled.
 */
@PreviewLightDark
@Composable
private fun InventoryEditManuallyColumnDefaultPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InventoryEditManuallyColumn(
            onClickStockName = {},
            editItem = InventoryEditItem.default(),
            onClickType = {},
            onClickSubtraction = {},
            share = TextFieldValue(""),
            onTotalSharesChange = {},
            onClickAddition = {},
            averageCost = TextFieldValue(""),
            onAverageCostChange = {},
            onClickConfirm = {},
            confirmButtonEnabled = false,
            modifier = Modifier,
            keyboardOverlapHeight = 550.dp
        )
    }
}

/**
 * Lays out the stock, type, shares and cost rows, then the optional hint and the confirm button,
 * top to bottom, and keeps the button clear of the keyboard. The only local state is the
 * CoverableHeightHolder, which stores a Dp measured from the confirm button; everything else comes
 * from the parameters.
 */
@Composable
internal fun InventoryEditManuallyColumn(
    onClickStockName: () -> Unit,
    editItem: InventoryEditItem,
    onClickType: (InventoryHoldingType) -> Unit,
    onClickSubtraction: () -> Unit,
    share: TextFieldValue,
    onTotalSharesChange: (TextFieldValue) -> Unit,
    onClickAddition: () -> Unit,
    averageCost: TextFieldValue,
    onAverageCostChange: (TextFieldValue) -> Unit,
    onClickConfirm: () -> Unit,
    confirmButtonEnabled: Boolean,
    keyboardOverlapHeight: Dp,
    modifier: Modifier = Modifier,
) {
    // Remembered so the measurement survives recomposition. The button's layout callback writes
    // it, and the bottom padding calculation reads it.
    val holder = remember { CoverableHeightHolder() }
    val density = LocalDensity.current

    // The extra bottom padding is how much the keyboard overlap exceeds the recorded gap below the
    // button, never negative. For example, an overlap of 300.dp with a recorded gap of 120.dp
    // gives 180.dp, and an overlap of 100.dp gives 0.dp. With the keyboard hidden the overlap is
    // 0.dp, so the padding is 0.dp.
    val overlapBodyHeight = (keyboardOverlapHeight - holder.value).coerceAtLeast(0.dp)

    // The background comes before both paddings, so the extra keyboard padding is also painted in
    // surfaceBackground1. The bottom padding adds to the 24.dp vertical padding instead of
    // replacing it.
    Column(
        modifier = modifier
            .background(color = LocalExtensionColorScheme.current.surfaceBackground1)
            .padding(
                horizontal = 20.dp,
                vertical = 24.dp,
            )
            .padding(bottom = overlapBodyHeight),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        StockNameRow(
            onClickStockName = onClickStockName,
            stockName = editItem.stockName,
            stockId = editItem.stockId
        )

        TypeRow(
            holdingType = editItem.holdingType,
            onClickType = onClickType,
        )

        TotalSharesRow(
            onClickSubtraction = onClickSubtraction,
            share = share,
            onTotalSharesChange = onTotalSharesChange,
            onClickAddition = onClickAddition,
        )

        AverageCostRow(
            averageCost = averageCost,
            onAverageCostChange = onAverageCostChange,
        )

        // The warning hint, in the error color, appears only for items whose isNewAdded is false.
        if (editItem.isNewAdded.not()) {
            Text(
                text = stringResource(id = R.string.public_feature_feature_inventory_edit_hint),
                modifier = Modifier
                    .padding(vertical = 12.dp),
                color = LocalExtensionColorScheme.current.textAndIconError,
                fontSize = 15.textDp,
                lineHeight = 1.2.em,
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        ConfirmButton(
            onClickConfirm = onClickConfirm,
            enabled = confirmButtonEnabled,
            // While the keyboard is hidden, remember the space from the button to the bottom of the root
            modifier = Modifier.onGloballyPositioned { coordinates ->
                if (keyboardOverlapHeight <= 0.dp) {
                    // Root height minus the button's top y, both in root pixels and then converted
                    // to dp, is the distance from the button's top edge to the root's bottom edge.
                    // For example, a 2000px root with the button at y 1700px at density 2.5 gives
                    // 300px, or 120.dp. Recording only while the overlap is zero keeps the padding
                    // this value drives from moving the button and feeding back into the
                    // measurement.
                    holder.value = with(density) {
                        (coordinates.findRootCoordinates().size.height - coordinates.positionInRoot().y).toDp()
                    }
                }
            }
        )
    }
}

/**
 * After the 8.dp spacer, the label and the control split the row width 107 to 220. Every form row
 * uses the same weights, so labels and controls line up in two columns.
 */
@Composable
private fun StockNameRow(
    onClickStockName: () -> Unit,
    stockName: String,
    stockId: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(vertical = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_edit_stock_name),
            modifier = Modifier.weight(107f),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
            maxLines = 1
        )

        Spacer(modifier = Modifier.width(8.dp))

        StockNameBox(
            onClickStockName = onClickStockName,
            stockName = stockName,
            stockId = stockId,
            modifier = Modifier.weight(220f)
        )
    }
}

/**
 * Tappable box that triggers onClickStockName. clickable wraps background and padding, so the
 * whole box, padding included, is the touch target.
 */
@Composable
private fun StockNameBox(
    onClickStockName: () -> Unit,
    stockName: String,
    stockId: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .clickable(
                onClick = onClickStockName
            )
            .background(
                color = LocalExtensionColorScheme.current.surfaceSecondary,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(
                horizontal = 12.dp,
                vertical = 6.dp

            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.public_feature_feature_inventory_search),
            contentDescription = null,
            tint = LocalExtensionColorScheme.current.textAndIconPrimary
        )

        // Shows name and id joined by a space only when both are non-empty. If either is empty,
        // for example a name with a blank id, the placeholder string shows instead, and the text
        // color below follows the same test.
        Text(
            text = if (stockName.isEmpty().not() && stockId.isEmpty().not()) {
                "$stockName $stockId"
            } else {
                stringResource(id = R.string.public_feature_feature_inventory_edit_please_select_target)
            },
            modifier = Modifier
                .testTagWithResourceId("select_stock_textView"),
            color = if (stockName.isEmpty().not() && stockId.isEmpty().not()) {
                LocalExtensionColorScheme.current.textAndIconPrimary
            } else {
                LocalExtensionColorScheme.current.textAndIconTertiary
            },
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Uses the same 107 to 220 label-to-control split as the other rows.
 */
@Composable
private fun TypeRow(
    holdingType: InventoryHoldingType,
    onClickType: (InventoryHoldingType) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(vertical = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_edit_type),
            modifier = Modifier.weight(107f),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
            maxLines = 1
        )

        Spacer(modifier = Modifier.width(8.dp))

        TypesRow(
            holdingType = holdingType,
            onClickType = onClickType,
            modifier = Modifier.weight(220f)
        )
    }
}

/**
 * Three equal-width segments for Stock, MarginTrade and ShortSell, separated by 2.dp gaps. The
 * selected segment is drawn in buttonPrimary with medium weight and has no click handler, so
 * tapping it sends nothing. Each other segment is clickable and sends its own type. Only the outer
 * corners of the first and last segments are rounded; the middle one is square. A holdingType
 * other than these three leaves every segment unselected and clickable.
 */
@Composable
private fun TypesRow(
    holdingType: InventoryHoldingType,
    onClickType: (InventoryHoldingType) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        if (holdingType == InventoryHoldingType.Stock) {
            Text(
                text = stringResource(id = R.string.public_feature_feature_inventory_edit_current_shares),
                modifier = Modifier
                    .weight(1f)
                    .background(
                        color = LocalExtensionColorScheme.current.buttonPrimary,
                        shape = RoundedCornerShape(
                            topStart = 4.dp,
                            topEnd = 0.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 4.dp
                        )
                    )
                    .padding(
                        vertical = 6.dp
                    ),
                color = LocalExtensionColorScheme.current.textAndIconButtonActive,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        } else {
            Text(
                text = stringResource(id = R.string.public_feature_feature_inventory_edit_current_shares),
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        onClick = { onClickType(InventoryHoldingType.Stock) }
                    )
                    .background(
                        color = LocalExtensionColorScheme.current.surfaceSecondary,
                        shape = RoundedCornerShape(
                            topStart = 4.dp,
                            topEnd = 0.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 4.dp
                        )
                    )
                    .padding(
                        vertical = 6.dp
                    ),
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 16.textDp,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        }

        Spacer(modifier = Modifier.width(2.dp))

        if (holdingType == InventoryHoldingType.MarginTrade) {
            Text(
                text = stringResource(id = R.string.public_feature_feature_inventory_edit_financing),
                modifier = Modifier
                    .weight(1f)
                    .background(
                        color = LocalExtensionColorScheme.current.buttonPrimary
                    )
                    .padding(
                        vertical = 6.dp
                    ),
                color = LocalExtensionColorScheme.current.textAndIconButtonActive,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        } else {
            Text(
                text = stringResource(id = R.string.public_feature_feature_inventory_edit_financing),
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        onClick = { onClickType(InventoryHoldingType.MarginTrade) }
                    )
                    .background(
                        color = LocalExtensionColorScheme.current.surfaceSecondary
                    )
                    .padding(
                        vertical = 6.dp
                    ),
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 16.textDp,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        }

        Spacer(modifier = Modifier.width(2.dp))

        if (holdingType == InventoryHoldingType.ShortSell) {
            Text(
                text = stringResource(id = R.string.public_feature_feature_inventory_edit_securities_lending),
                modifier = Modifier
                    .weight(1f)
                    .background(
                        color = LocalExtensionColorScheme.current.buttonPrimary,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 4.dp,
                            bottomEnd = 4.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .padding(
                        vertical = 6.dp
                    ),
                color = LocalExtensionColorScheme.current.textAndIconButtonActive,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        } else {
            Text(
                text = stringResource(id = R.string.public_feature_feature_inventory_edit_securities_lending),
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        onClick = { onClickType(InventoryHoldingType.ShortSell) }
                    )
                    .background(
                        color = LocalExtensionColorScheme.current.surfaceSecondary,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 4.dp,
                            bottomEnd = 4.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .padding(
                        vertical = 6.dp
                    ),
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 16.textDp,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        }
    }
}

/**
 * Share row using the shared 107 to 220 split; the controls themselves live in
 * TotalSharesController.
 */
@Composable
private fun TotalSharesRow(
    onClickSubtraction: () -> Unit,
    share: TextFieldValue,
    onTotalSharesChange: (TextFieldValue) -> Unit,
    onClickAddition: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(vertical = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_edit_total_shares),
            modifier = Modifier.weight(107f),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
            maxLines = 1
        )

        Spacer(modifier = Modifier.width(8.dp))

        TotalSharesController(
            onClickSubtraction = onClickSubtraction,
            share = share,
            onTotalSharesChange = onTotalSharesChange,
            onClickAddition = onClickAddition,
            modifier = Modifier.weight(220f)
        )
    }
}

/**
 * Minus, the share field, plus and the unit label split the width 36, 108, 36 and 16, with 8.dp
 * spacers between them. Minus and plus only send their requests and never edit the field value
 * here; any resulting change to the count arrives back as a new share value.
 */
@Composable
private fun TotalSharesController(
    onClickSubtraction: () -> Unit, share: TextFieldValue,
    onTotalSharesChange: (TextFieldValue) -> Unit, onClickAddition: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_edit_subtraction),
            modifier = Modifier
                .clickable(
                    onClick = onClickSubtraction
                )
                .background(
                    color = LocalExtensionColorScheme.current.surfaceSecondary,
                    shape = RoundedCornerShape(4.dp)
                )
                .weight(36f)
                .padding(
                    vertical = 10.dp,
                    horizontal = 0.dp,
                ),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 1.2.em,
            maxLines = 1
        )

        // The field after this spacer uses KeyboardType.Number, which only asks the input method
        // for a number pad and does not filter characters, so any text still reaches
        // onTotalSharesChange. It is controlled by share and displays only the value passed back
        // in.
        Spacer(modifier = Modifier.width(8.dp))

        //TextField

        BasicTextField(
            value = share,
            onValueChange = onTotalSharesChange,
            modifier = Modifier
                .weight(108f)
                .background(
                    color = LocalExtensionColorScheme.current.surfaceSecondary,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(
                    vertical = 10.dp,
                    horizontal = 8.dp,
                ),

            textStyle = TextStyle(
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                lineHeight = 1.2.em
            ),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number
            ),
            cursorBrush = SolidColor(value = LocalExtensionColorScheme.current.textAndIconTheme3),
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_edit_addition),
            modifier = Modifier
                .clickable(
                    onClick = onClickAddition
                )
                .background(
                    color = LocalExtensionColorScheme.current.surfaceSecondary,
                    shape = RoundedCornerShape(4.dp)
                )
                .weight(36f)
                .padding(
                    vertical = 10.dp,
                    horizontal = 0.dp,
                ),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 1.2.em,
            maxLines = 1
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Unit label for the count, with weight 16 to match the unit label in the cost row.
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_edit_share),
            modifier = Modifier.weight(16f),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}


/**
 * Cost row using the shared 107 to 220 split.
 */
@Composable
private fun AverageCostRow(
    averageCost: TextFieldValue,
    onAverageCostChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(vertical = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_edit_average_cost),
            modifier = Modifier.weight(107f),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
            maxLines = 1
        )

        Spacer(modifier = Modifier.width(8.dp))

        AverageCostTextField(
            averageCost = averageCost,
            onAverageCostChange = onAverageCostChange,
            modifier = Modifier.weight(220f)
        )
    }
}

/**
 * The cost field and its unit label split the width 196 to 16 around an 8.dp spacer. Like the
 * share field, it is controlled by its value and uses the number keyboard hint without filtering
 * input.
 */
@Composable
private fun AverageCostTextField(
    averageCost: TextFieldValue,
    onAverageCostChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The placeholder is drawn only while the text is empty. innerTextField is called in every
        // case, because leaving it out would leave nothing editable.
        BasicTextField(
            value = averageCost,
            onValueChange = onAverageCostChange,
            modifier = Modifier
                .weight(196f)
                .background(
                    color = LocalExtensionColorScheme.current.surfaceSecondary,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(
                    vertical = 10.dp,
                    horizontal = 8.dp,
                ),

            textStyle = TextStyle(
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                lineHeight = 1.2.em
            ),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number
            ),
            cursorBrush = SolidColor(value = LocalExtensionColorScheme.current.textAndIconTheme3),
            decorationBox = { innerTextField ->
                if (averageCost.text.isEmpty()) {
                    Text(
                        text = stringResource(id = R.string.public_feature_feature_inventory_edit_placeholder_text),
                        style = TextStyle(
                            color = LocalExtensionColorScheme.current.textAndIconTertiary,
                            fontSize = 16.textDp,
                            textAlign = TextAlign.End,
                            lineHeight = 1.2.em,
                        ),
                    )
                }
                innerTextField()
            }
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Currency unit label after the cost field.
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_edit_yuan),
            modifier = Modifier.weight(16f),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
            maxLines = 1,
        )
    }
}

/**
 * Full-width confirm button whose enabled flag comes from uiState.confirmButtonEnabled. When it is
 * false, the disabled colors apply and a tap does not call onClickConfirm.
 */
@Composable
private fun ConfirmButton(
    onClickConfirm: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onClickConfirm,
        modifier = modifier
            .fillMaxWidth()
            .testTagWithResourceId("confirm_button"),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
            contentColor = LocalExtensionColorScheme.current.textAndIconButtonActive,
            disabledBackgroundColor = LocalExtensionColorScheme.current.buttonDisable,
            disabledContentColor = LocalExtensionColorScheme.current.textAndIconButtonDisable,
        )
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_confirm),
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            maxLines = 1
        )
    }
}

/**
 * Bridges one-off view model events to the platform. A search launcher is registered only when
 * inventoryManager exposes a non-null searchStockActivityContract. When it is null, no launcher
 * exists and RedirectSearchStock has no effect.
 */
@Composable
private fun HandleUiEvent(
    eventFlow: SharedFlow<InventoryEditManuallyUiEvent>,
    viewModel: InventoryEditManuallyViewModel
) {
    val context = LocalContext.current
    val searchStockLauncher = viewModel
        .inventoryManager
        .searchStockActivityContract
        ?.let {
            // A null result sends nothing. Otherwise, the returned stockId goes back to the view
            // model as an OnStockIdChange request. The result callback is remembered against the
            // view model.
            rememberLauncherForActivityResult(
                contract = it,
                onResult = remember(viewModel) {
                    { resultData ->
                        if (resultData != null) {
                            viewModel.setUiRequest(
                                request = InventoryEditManuallyUiRequest.OnStockIdChange(
                                    stockId = resultData.stockId
                                )
                            )
                        }
                    }
                }
            )
        }

    // Keyed on Unit, so collection starts once when this enters the composition, is not restarted
    // on recomposition and is cancelled when it leaves. The collector uses the launcher captured
    // at first composition.
    LaunchedEffect(Unit) {
        eventFlow.collect { event ->
            when (event) {
                // Only RedirectSearchStock is acted on here; this collector ignores every other
                // event.
                InventoryEditManuallyUiEvent.RedirectSearchStock -> {
                    searchStockLauncher?.launch(Unit)
                }

                else -> Unit
            }
        }
    }
}
