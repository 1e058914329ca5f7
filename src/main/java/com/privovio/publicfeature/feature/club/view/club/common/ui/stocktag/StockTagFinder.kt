/*
 * Renders a stock search panel: a query field that takes focus on entry, then a body chosen first
 * by the error state and then by whether the query is empty. The caller owns all data
 * (`queryValue`, `tags`, `searchHistory`, `queryErrorState`) and gets every edit back through
 * `onQueryChange`, so the panel only shows what it is given. Tapping a row in either the history
 * list or the results list calls `onItemSelected`, and a false result opens a platform dialog
 * saying the tag was already added. `QueryResultItem` draws the rows for both lists, and the
 * previews use `getStockTags` for sample data.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import android.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTagGuessState
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.component.common.RotationImage
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1086FF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA

/**
 * The query field is always at the top. Below it, `LOADING` or `ERROR` fill the rest of the panel
 * whatever the query is. Otherwise an empty query shows the history list, and a non-empty query
 * shows `tags` or a no-result placeholder. `onItemSelected` must return true when the tag was
 * accepted. False means it is already present and triggers the dialog. Retry only calls
 * `onQueryChange` again with the current value, so the caller must treat an unchanged value as a
 * request to reload.
 */
@Composable
fun StockTagFinder(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    queryValue: TextFieldValue,
    queryTextColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    queryBackgroundColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    queryHint: String = "輸入股票名稱或是代碼",
    queryHintColor: Color = ColorFFE4E6EA,
    queryCornerSize: Dp = 8.dp,
    queryCursorColor: Color = ColorFF1086FF,
    queryFontSize: TextUnit = 18.sp,
    searchIconColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    codeColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    tags: List<ForumStockTag> = emptyList(),
    queryErrorState: StockTagFinderErrorState = StockTagFinderErrorState.NONE,
    searchHistory: List<ForumStockTag> = emptyList(),
    searchResultHeaderText: String = "搜尋結果",
    tagAlreadyAddedText: String = "已經加入過此個股囉",
    alertDialogOkText: String = "好",
    loadingText: String = "載入中",
    failToLoadText: String = "載入失敗",
    refreshText: String = "重試",
    noResultText: String = "沒有結果",
    searchHistoryHeaderText: String = "歷史搜尋",
    onQueryChange: (TextFieldValue) -> Unit = {},
    onClearHistoryClick: () -> Unit = {},
    onItemSelected: (ForumStockTag) -> Boolean = { true }
) {
    // This is captured during composition because the click lambdas below need a Context for
    // `AlertDialog.Builder`, and they run outside composition, where `LocalContext` cannot be
    // read.
    val context = LocalContext.current
    // The clickable with no indication and an empty handler takes taps on the panel's empty areas.
    // They do nothing and show no ripple, instead of reaching content laid out beneath the panel.
    Column(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxHeight()
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }) {}) {
        // The input sits outside the `when`, so it stays editable while loading, on error and on
        // empty results.
        StockInput(
            textValue = queryValue,
            searchIconColor = searchIconColor,
            textColor = queryTextColor,
            hint = queryHint,
            hintColor = queryHintColor,
            backgroundColor = queryBackgroundColor,
            cornerSize = queryCornerSize,
            cursorColor = queryCursorColor,
            fontSize = queryFontSize,
            onTextChange = onQueryChange
        )

        // This echoes the query in quotes. For example, a query of `2330` shows the header text, a
        // space, then `"2330"`. It is also outside the `when`, so it still shows during loading
        // and error.
        if (queryValue.text.isNotEmpty()) {
            Text(
                text = "$searchResultHeaderText \"${queryValue.text}\"",
                color = LocalExtensionColorScheme.current.textAndIconSecondary,
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 20.dp, top = 8.dp, bottom = 8.dp)
            )
        }
        // This fixed 8dp gap appears in every state, whether or not the result header above is
        // drawn.
        Spacer(modifier = Modifier.size(8.dp))

        // `LOADING` and `ERROR` are checked before the query text. Any other state, including
        // `NONE`, falls through to `else`, which picks between history and results.
        when (queryErrorState) {
            StockTagFinderErrorState.LOADING -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    RotationImage()
                    Spacer(modifier = Modifier.padding(12.dp))
                    Text(
                        text = loadingText,
                        color = LocalExtensionColorScheme.current.textAndIconPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            // The error view replaces both lists until the caller changes `queryErrorState`.
            StockTagFinderErrorState.ERROR -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.public_feature_feature_club_ic_forum_datasource_error),
                        contentDescription = "無法取得資料"
                    )
                    Spacer(modifier = Modifier.padding(12.dp))
                    Text(
                        text = failToLoadText,
                        color = LocalExtensionColorScheme.current.textAndIconPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.padding(12.dp))
                    // Retry passes the unchanged `queryValue` back to the caller rather than
                    // calling a separate reload callback.
                    OutlinedButton(
                        onClick = { onQueryChange(queryValue) },
                        border = ButtonDefaults.outlinedBorder.copy(
                            brush = SolidColor(LocalExtensionColorScheme.current.textAndIconSecondary)
                        )
                    ) {
                        Text(
                            text = refreshText,
                            color = LocalExtensionColorScheme.current.textAndIconPrimary
                        )
                    }
                }
            }

            else -> {
                // An empty query shows history. The header with its trash icon is drawn even when
                // `searchHistory` is empty.
                if (queryValue.text.isEmpty()) {
                    LazyColumn {
                        // 歷史搜尋結果
                        item {
                            Row(
                                modifier = Modifier
                                    .background(LocalExtensionColorScheme.current.surfaceBackground1)
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = searchHistoryHeaderText,
                                    color = LocalExtensionColorScheme.current.textAndIconSecondary,
                                    fontSize = 16.sp,
                                )
                                Icon(
                                    painter = painterResource(R.drawable.public_feature_feature_club_ic_delete_trash),
                                    contentDescription = "清除歷史紀錄",
                                    modifier = Modifier.clickable {
                                        // Clearing is left to the caller. The rows only disappear
                                        // once a new, empty `searchHistory` is passed back in.
                                        onClearHistoryClick.invoke()
                                    },
                                    tint = LocalExtensionColorScheme.current.textAndIconSecondary
                                )
                            }
                        }
                        // No key is given to `items`, so rows are tracked by their position in
                        // `searchHistory`.
                        items(items = searchHistory,
                            itemContent = { stockTag ->
                                QueryResultItem(
                                    tag = stockTag,
                                    codeColor = codeColor,
                                    onItemClick = {
                                        val notExist = onItemSelected.invoke(it)
                                        if (notExist.not()) {
                                            // The dialog is built and shown directly, not through
                                            // Compose state. It stays open across recompositions
                                            // until the user presses the button, which dismisses
                                            // it.
                                            AlertDialog.Builder(context)
                                                .setMessage(tagAlreadyAddedText)
                                                .setPositiveButton(
                                                    alertDialogOkText
                                                ) { dialog, _ ->
                                                    dialog.dismiss()
                                                }
                                                .show()
                                        }
                                    })
                            })
                    }
                } else {
                    // This placeholder shows whenever the query is non-empty and `tags` is empty
                    // while the state is not `LOADING` or `ERROR`. A search still in progress
                    // therefore shows "no result" unless the caller has set `LOADING`.
                    if (tags.isEmpty()) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(R.drawable.public_feature_feature_club_ic_forum_list_empty),
                                contentDescription = "無搜尋結果"
                            )
                            Spacer(modifier = Modifier.padding(12.dp))
                            Text(
                                text = noResultText,
                                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    } else {
                        // The results list works the same way as the history list, with rows by
                        // position and the same duplicate dialog, but it has no header row.
                        LazyColumn {

                            items(items = tags,
                                itemContent = { stockTag ->
                                    QueryResultItem(
                                        tag = stockTag,
                                        codeColor = codeColor,
                                        onItemClick = {
                                            val notExist = onItemSelected.invoke(it)
                                            if (notExist.not()) {
                                                // This repeats the history list's dialog, so both
                                                // lists report an already-added tag the same way.
                                                AlertDialog.Builder(context)
                                                    .setMessage(tagAlreadyAddedText)
                                                    .setPositiveButton(
                                                        alertDialogOkText
                                                    ) { dialog, _ ->
                                                        dialog.dismiss()
                                                    }
                                                    .show()
                                            }
                                        })
                                })
                        }
                    }
                }
            }
        }

    }
}

/**
 * Draws the rounded search field with an icon, a hint and automatic focus. Every edit goes
 * straight to `onTextChange`, and the field displays only the `textValue` it is given, so typing
 * has no visible effect until the caller passes the new value back in.
 */
@Composable
private fun StockInput(
    textValue: TextFieldValue,
    searchIconColor: Color,
    textColor: Color,
    hint: String,
    hintColor: Color,
    backgroundColor: Color,
    cornerSize: Dp,
    cursorColor: Color,
    fontSize: TextUnit,
    onTextChange: (TextFieldValue) -> Unit
) {
    // Setting the font size here lets both the `LocalTextStyle.current` read by `BasicTextField`
    // and the hint `Text` pick up `fontSize`.
    ProvideTextStyle(value = TextStyle.Default.copy(fontSize = fontSize)) {
        // The order of modifiers matters here. The first 8dp padding is an outer margin outside
        // the rounded background, and the second is inner spacing between the background edge and
        // the icon and text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .background(backgroundColor, shape = RoundedCornerShape(cornerSize))
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_club_ic_search),
                contentDescription = "搜尋",
                tint = searchIconColor
            )
            Spacer(modifier = Modifier.size(8.dp))
            // `remember` keeps the same requester across recompositions, so the modifier and the
            // effect below refer to one object.
            val requester = remember {
                FocusRequester()
            }
            // `decorationBox` calls `innerTextField()` and draws the hint only while the text is
            // empty. The hint gets its colour from `hintColor` and its size from the style
            // provided above.
            BasicTextField(
                value = textValue, onValueChange = onTextChange, textStyle = LocalTextStyle.current.copy(
                    color = textColor
                ),
                modifier = Modifier.focusRequester(requester),
                cursorBrush = SolidColor(cursorColor),
                decorationBox = { innerTextField ->
                    innerTextField()
                    if (textValue.text.isEmpty()) Text(
                        text = hint,
                        color = hintColor
                    )
                }
            )

            // A constant key makes this run once when the field enters composition and never on
            // recomposition. Effects run after composition is applied, so `focusRequester` is
            // already attached when `requestFocus` is called.
            LaunchedEffect(key1 = null, block = {
                requester.requestFocus()
            })
        }
    }
}

/**
 * Draws one tappable row with the tag name and its id. A tap anywhere on the row passes this row's
 * `tag` to `onItemClick`.
 */
@Composable
internal fun QueryResultItem(
    modifier: Modifier = Modifier,
    tag: ForumStockTag,
    nameColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    codeColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    fontSize: TextUnit = 16.sp,
    onItemClick: (ForumStockTag) -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onItemClick.invoke(tag) }
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Unweighted children are measured first, so the id keeps its full width. With `weight(1f,
        // false)`, the name takes only what it needs of the remaining space and is cut to one line
        // with an ellipsis when too long, which keeps the id next to it.
        Text(
            text = tag.name,
            modifier = Modifier.weight(1f, false),
            fontSize = fontSize,
            color = nameColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The id is shown in `codeColor`, separated from the name by the row's 8dp spacing.
        Text(text = tag.id, fontSize = fontSize, color = codeColor)
    }
}

/**
 * With an empty `queryValue` and the `NONE` state, this preview renders the history branch with an
 * empty history. The `tags` passed in are therefore not drawn.
 */
@Preview
@Composable
private fun StockTagFinderPreview() {
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = LocalExtensionColorScheme.current.surfacePrimary
        ) {
            // The state starts at `NONE`, the branch that chooses between history and results.
            var stockTagFinderErrorState by remember {
                mutableStateOf(StockTagFinderErrorState.NONE)
            }
            // `remember` keeps one list instance across recompositions instead of rebuilding the
            // sample data each time.
            val tags = remember {
                getStockTags()
            }
            StockTagFinder(
                modifier = Modifier,
                backgroundColor = LocalExtensionColorScheme.current.surfacePrimary,
                queryValue = TextFieldValue(""),
                queryTextColor = LocalExtensionColorScheme.current.textAndIconPrimary,
                queryBackgroundColor = LocalExtensionColorScheme.current.borderPrimary,
                queryHint = "輸入股票名稱或是代碼",
                queryHintColor = ColorFFE4E6EA,
                queryCornerSize = 8.dp,
                queryCursorColor = ColorFF1086FF,
                queryFontSize = 18.sp,
                searchIconColor = LocalExtensionColorScheme.current.textAndIconPrimary,
                codeColor = LocalExtensionColorScheme.current.textAndIconSecondary,
                tags = tags,
                queryErrorState = stockTagFinderErrorState
            )
        }
    }
}

/**
 * The long sample name shows how the name is cut with an ellipsis while the id stays visible.
 */
@Preview
@Composable
private fun QueryResultItemPreview() {
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        Surface(
            color = LocalExtensionColorScheme.current.surfacePrimary,
            modifier = Modifier.fillMaxSize()
        ) {
            QueryResultItem(
                tag = ForumStockTag(
                    id = "2330",
                    name = "台積電asasdasdassdsadas台積電asasdasdassdsadas",
                    guess = ForumStockTagGuessState.NONE,
                    market = ForumMarket.TW
                ),
                onItemClick = {}
            )
        }
    }
}

/**
 * Returns a new observable `SnapshotStateList` of four sample TW tags on each call. Changes made
 * to it later recompose any composable reading it.
 */
fun getStockTags(): SnapshotStateList<ForumStockTag> {
    return mutableStateListOf<ForumStockTag>(
        ForumStockTag(
            id = "2330",
            name = "台積電asasdasdassdsadas台積電asasdasdassdsadas",
            guess = ForumStockTagGuessState.NONE,
            market = ForumMarket.TW
        ),
        ForumStockTag(
            id = "2303",
            name = "台積電asdasdasdsadas",
            guess = ForumStockTagGuessState.NONE,
            market = ForumMarket.TW
        ),
        ForumStockTag(
            id = "1795",
            name = "美時",
            guess = ForumStockTagGuessState.NONE,
            market = ForumMarket.TW
        ),
        ForumStockTag(
            id = "0050",
            name = "元大台灣50",
            guess = ForumStockTagGuessState.NONE,
            market = ForumMarket.TW
        )
    )
}
