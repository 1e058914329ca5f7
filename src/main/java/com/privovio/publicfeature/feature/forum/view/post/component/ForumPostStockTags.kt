/*
 * Lays out the stock tags on the post-writing screen as wrapping chips, followed by one trailing
 * element. That element is nothing, an add chip or a search text field, depending on the tag
 * state. The composable keeps no tag list or input text of its own. Chip taps, add taps, typed
 * text, focus changes and backspace on an empty field all go to the caller through callbacks, and
 * the caller must send back updated stockTags and state. The search field asks for focus as soon
 * as it appears, but reports focus changes only after it has first been focused.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostStockTagState
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF757575
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 文章發表頁，股票標籤功能UI
 *
 * @param stockTags 股票標籤列表
 * @param forumPostStockTagState 股票標籤 State
 * @param onClickStockTag 點擊股票標籤
 * @param onClickAddStockTag 點擊 '新增股票標籤'
 * @param onInputSearchStockTag 輸入想搜尋標籤文字時回調
 * @param onSearchingTextFieldFocusChanged 搜尋輸入框焦點改變時回調
 * @param onRemoveLastTag 標籤輸入框無文字狀態時，點擊退格按鈕後，要移除最後一個標籤
 * @param modifier [Modifier]
 * @param inputFocusRequester 負責取得FocusRequester
 */
@Composable
fun ForumPostStockTags(
    stockTags: List<StockTag>,
    forumPostStockTagState: ForumPostStockTagState,
    onClickStockTag: (StockTag) -> Unit,
    onClickAddStockTag: () -> Unit,
    onInputSearchStockTag: (String) -> Unit,
    onSearchingTextFieldFocusChanged: (Boolean) -> Unit,
    onRemoveLastTag: () -> Unit,
    modifier: Modifier = Modifier,
    inputFocusRequester: FocusRequester = remember { FocusRequester() }
) {
    // FlowRow wraps chips onto new lines with 10dp gaps in both directions. The trailing element
    // is emitted after the tags, so it always follows the last tag.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically)
    ) {
        // Tags appear in list order. An empty list leaves only the trailing element.
        stockTags.forEach { stockTag ->
            ForumPostStockTag(stockTag, onClickStockTag)
        }

        // Only SearchingTag carries text. Its searchingInput is passed as the field's value, so
        // the field always shows the text the caller holds.
        when (forumPostStockTagState) {
            // With CannotAddTag no trailing element is drawn, but the existing chips stay
            // clickable.
            ForumPostStockTagState.CannotAddTag -> {}
            ForumPostStockTagState.CanAddTag -> ForumPostAddStockTag(onClickAddStockTag)
            is ForumPostStockTagState.SearchingTag -> ForumPostStockTagSearchTextField(
                value = forumPostStockTagState.searchingInput,
                onValueChange = onInputSearchStockTag,
                focusRequester = inputFocusRequester,
                onFocusChanged = onSearchingTextFieldFocusChanged,
                onRemoveLastTag = onRemoveLastTag,
                modifier = Modifier.testTagWithResourceId(
                    "stock_tag_search_editText"
                )
            )
        }
    }
}

/**
 * The whole chip is one click target that returns its tag. The remove icon has no handler of its
 * own, so a tap anywhere on the chip calls onClick.
 */
@Composable
private fun ForumPostStockTag(
    tag: StockTag,
    onClick: (StockTag) -> Unit,
    modifier: Modifier = Modifier
) {
    // clip comes before background, so the fill is rounded. clickable comes before padding, so the
    // padded area is included in the touch target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(ColorFF414141)
            .clickable { onClick(tag) }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is the tag's name, a space, then its id.
        Text(
            text = "${tag.name} ${tag.id}",
            modifier = Modifier.testTagWithResourceId("stock_tag_content_textView"),
            color = ColorFFFFD98A,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // A null contentDescription hides the icon from accessibility services, leaving only the
        // text to describe the chip.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_forum_post_remove_stock_tag),
            contentDescription = null,
            modifier = Modifier
                .testTagWithResourceId("stock_tag_remove_image_view")
        )
    }
}

/**
 * Uses the same shape, fill and padding as a tag chip, so the add chip lines up with the tags in
 * the flow.
 */
@Composable
private fun ForumPostAddStockTag(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(ColorFF414141)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon sits before the label, with a 2dp gap set by the Row arrangement.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_forum_post_add_stock_tag),
            contentDescription = null
        )
        Text(
            text = stringResource(R.string.public_feature_feature_forum_add_stock_tag),
            modifier = Modifier.testTagWithResourceId("stock_tag_add_textView"),
            color = ColorFFFFD98A,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * A single-line, caller-controlled search input. It takes focus on entry, reports focus changes
 * up, and turns backspace on an empty field into a remove-last-tag request.
 */
@Composable
private fun ForumPostStockTagSearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    onFocusChanged: (Boolean) -> Unit,
    onRemoveLastTag: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Stays false until the field first gains focus. remember keeps it across recompositions; when
    // the field leaves composition and is shown again, it starts over as false.
    var startObserveFocusState by remember {
        mutableStateOf<Boolean>(false)
    }

    val focusManager = LocalFocusManager.current
    // The same interactionSource is given to BasicTextField, so isFocused tracks this field's own
    // focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()

    // Keyed on Unit, so it runs once per entry into composition. By then the focusRequester
    // modifier below is attached, and the field is focused as soon as search mode appears.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // 首次取得焦點後才開始回報焦點變化
    LaunchedEffect(startObserveFocusState, isFocused.value) {
        if (startObserveFocusState.not() && isFocused.value == true) {
            startObserveFocusState = true
            return@LaunchedEffect
        }

        if (startObserveFocusState) {
            onFocusChanged(isFocused.value)
        }
    }

    // Typed text reaches the caller through onValueChange. It only shows up once the caller passes
    // the new string back as value.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .widthIn(min = 180.dp)
            .padding(4.dp)
            .onKeyEvent { keyEvent ->
                if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Backspace && value.isEmpty()) {
                    onRemoveLastTag()
                    true
                } else {
                    false
                }
            }
            .focusRequester(focusRequester),
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 18.sp
        ),
        keyboardActions = KeyboardActions(
            onAny = {
                focusManager.clearFocus()
            }
        ),
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(ColorFFFF7800),
        decorationBox = { innerTextField ->
            Box {
                // The hint shows only while the value is empty. The Box stacks innerTextField on
                // top of it, so the cursor draws over the hint.
                if (value.isEmpty()) {
                    Text(
                        text = stringResource(R.string.public_feature_feature_forum_search_stock_tag_hint),
                        color = ColorFF757575,
                        fontSize = 18.sp,
                        maxLines = 1
                    )
                }
                innerTextField()
            }
        }
    )
}

/**
 * Preview: an empty tag list with CanAddTag shows only the add chip. The List(0) builder lambda is
 * never called.
 */
@Preview(showBackground = true)
@Composable
private fun ForumPostStockTagsEmptyTagsPreview() {
    PublicFeatureTheme {
        ForumPostStockTags(
            stockTags = List(0) { StockTag("2330", "台積電") },
            forumPostStockTagState = ForumPostStockTagState.CanAddTag,
            onClickStockTag = {},
            onClickAddStockTag = {},
            onInputSearchStockTag = {},
            onSearchingTextFieldFocusChanged = {},
            onRemoveLastTag = {}
        )
    }
}

/**
 * Preview: five identical tags with the add chip after them, to check wrapping in the FlowRow.
 */
@Preview(showBackground = true)
@Composable
private fun ForumPostStockTagsHasTagsPreview() {
    PublicFeatureTheme {
        ForumPostStockTags(
            stockTags = List(5) { StockTag("2330", "台積電") },
            forumPostStockTagState = ForumPostStockTagState.CanAddTag,
            onClickStockTag = {},
            onClickAddStockTag = {},
            onInputSearchStockTag = {},
            onSearchingTextFieldFocusChanged = {},
            onRemoveLastTag = {}
        )
    }
}

/**
 * Preview: ten tags under CannotAddTag, showing the chips with no trailing element.
 */
@Preview(showBackground = true)
@Composable
private fun ForumPostStockTagsCannotAddTagPreview() {
    PublicFeatureTheme {
        ForumPostStockTags(
            stockTags = List(10) { StockTag("2330", "台積電") },
            forumPostStockTagState = ForumPostStockTagState.CannotAddTag,
            onClickStockTag = {},
            onClickAddStockTag = {},
            onInputSearchStockTag = {},
            onSearchingTextFieldFocusChanged = {},
            onRemoveLastTag = {}
        )
    }
}

/**
 * Preview: search mode with empty input, so the hint text is drawn after one tag.
 */
@Preview(showBackground = true)
@Composable
private fun ForumPostStockTagsSearchingStockEmptyInputPreview() {
    PublicFeatureTheme {
        ForumPostStockTags(
            stockTags = List(1) { StockTag("2330", "台積電") },
            forumPostStockTagState = ForumPostStockTagState.SearchingTag(""),
            onClickStockTag = {},
            onClickAddStockTag = {},
            onInputSearchStockTag = {},
            onSearchingTextFieldFocusChanged = {},
            onRemoveLastTag = {}
        )
    }
}

/**
 * Preview: search mode with input, so the typed text replaces the hint.
 */
@Preview(showBackground = true)
@Composable
private fun ForumPostStockTagsSearchingStockHasInputPreview() {
    PublicFeatureTheme {
        ForumPostStockTags(
            stockTags = List(1) { StockTag("2330", "台積電") },
            forumPostStockTagState = ForumPostStockTagState.SearchingTag("中70"),
            onClickStockTag = {},
            onClickAddStockTag = {},
            onInputSearchStockTag = {},
            onSearchingTextFieldFocusChanged = {},
            onRemoveLastTag = {}
        )
    }
}
