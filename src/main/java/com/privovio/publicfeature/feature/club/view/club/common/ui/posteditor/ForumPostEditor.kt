/*
 * Builds a forum-post editor screen: a scrolling list with a title field, the tagged stocks, a
 * body field, the picked images and an add-image row, above a fixed toolbar with a tag-stock
 * button, an image button and a community-norms link. The caller owns the title, body, tags and
 * images, passes them in and gets every change back through callbacks, so nothing here edits those
 * lists or values itself. The only local state is whether the body field asks for focus, each
 * selector's toggle and the link's last text layout. TextInput draws both text fields;
 * EditorButton and EditorSelector pick colors and draw through EditorTag; Hyperlink opens the
 * norms link. Limits are checked here: the title hint shows at the word limit, tags are capped for
 * display, and the image controls turn off at their maximum.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumImageUriContent
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.ForumPostEditorDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.data.rememberForumPostEditorDisplayText
import com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag.RemovableStockTags
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 論壇文章輸入器
 *
 * @property modifier Modifier 的修飾符，用於設定編輯器外觀
 * @property titleValue TextFieldValue 的標題輸入框內容值
 * @property displayText 論壇文章編輯器顯示的所有文字
 * @property titleFontSize TextUnit 的標題輸入框文字大小
 * @property onTitleChange Function1<TextFieldValue, Unit> 的標題文字改變時呼叫, 一般會設計
 *                         ```
 *                         onTitleChange = {
 *                          state.value = if (checkTitleTypable(it).not()) {
 *                              TextFieldValue(it.text.take(maxTitleWordCount), TextRange(maxTitleWordCount))
 *                          } else it
 *                         }
 *                         ```
 *                         這樣的結構在裡面, 避免標題超過指定字數
 * @property maxTitleWordCount Int 的標題最大可輸入字數
 * @property maxTitleLines Int 的標題最大行數
 * @property errorTitleFontSize TextUnit 的錯誤標題文字大小
 * @property errorTitleColor Color 的錯誤標題文字顏色
 * @property textValue TextFieldValue 的內文本文輸入框內容值
 * @property textFontSize TextUnit 的內文本文輸入框文字大小
 * @property onTextChange Function1<TextFieldValue, Unit> 的內文本文文字改變時呼叫, 一般會設計
 *                        ```
 *                        onTextChange = {
 *                          state.value = it
 *                        }
 *                        ```
 *                        的結構在裡面, 同步改變值
 * @property cursorColor Color 的游標顏色
 * @property wordColor Color 的字體顏色
 * @property hintColor Color 的提示文字顏色
 * @property addImageButtonTitleColor Color 的加入圖片按鈕標題文字顏色
 * @property addImageButtonBackgroundColor Color 的加入圖片按鈕背景顏色
 * @property communityRuleButtonTitleColor Color 的社群規範按鈕標題文字顏色
 * @property tagCancelButtonColor Color 的已選取標籤的取消按鈕顏色
 * @property selectStockEnabled Boolean 的是否開啟標籤股票選取
 * @property selectedStockTags List<[ForumStockTag]> 的已標註的股票
 * @property maxSelectedTagCount Int 的最大可標註股票數量
 * @property onAddStockTagClicked Function0<Unit> 的新增標籤按鈕被點擊
 * @property onStockTagClicked Function1<[ForumStockTag], Unit> 的已標註股票的被點選呼叫
 * @property onStockTagRemoved Function1<[ForumStockTag], Unit> 的已標註股票的移除按鈕被點選呼叫
 * @property appendImageUriList List<[Uri]> 的已選取要上傳圖片
 * @property maxAppendImageCount Int 的最大可選取圖片上限
 * @property onAppendImage Function0<Unit> 的開始選取上傳圖片
 * @property loadImage 圖片來源實作方法的處理, 因為圖片可能來自不同來源而定
 * @property onImageEdit 的選取選單的編輯被點擊呼叫
 */
@Composable
fun ForumPostEditor(
    modifier: Modifier = Modifier,
    titleValue: TextFieldValue,
    displayText: ForumPostEditorDisplayText = rememberForumPostEditorDisplayText(),
    titleFontSize: TextUnit = 22.sp,
    onTitleChange: (TextFieldValue) -> Unit,
    maxTitleWordCount: Int = 64,
    maxTitleLines: Int = 2,
    errorTitleFontSize: TextUnit = 14.sp,
    errorTitleColor: Color = ColorFFE4E6EA,
    textValue: TextFieldValue,
    textFontSize: TextUnit = 18.sp,
    onTextChange: (TextFieldValue) -> Unit,
    cursorColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    wordColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    hintColor: Color = ColorFFE4E6EA,
    addImageButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    addImageButtonBackgroundColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    communityRuleButtonTitleColor: Color = ColorFFE4E6EA,
    tagCancelButtonColor: Color = LocalExtensionColorScheme.current.borderTertiary,
    selectStockEnabled: Boolean = true,
    selectedStockTags: List<ForumStockTag>,
    maxSelectedTagCount: Int = 5,
    onAddStockTagClicked: () -> Unit,
    onStockTagClicked: (ForumStockTag) -> Unit,
    onStockTagRemoved: (ForumStockTag) -> Unit,
    appendImageUriList: List<Uri>,
    maxAppendImageCount: Int = 3,
    onAppendImage: () -> Unit,
    loadImage: suspend (Uri) -> Drawable?,
    onImageEdit: (List<Uri>, Int) -> Unit,
    onTitleClick: () -> Unit = {},
    communityNormsLink: String = stringResource(id = R.string.public_feature_feature_club_community_norms_link)
) {
    // May be null; every use goes through ?. so hiding the keyboard does nothing where no
    // controller exists.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    //輸入框是否取得焦點
    val inputExpand = rememberSaveable { mutableStateOf(true) }

    // The LazyColumn below takes weight(1f), so it fills whatever height the toolbar row leaves
    // and scrolls, while the toolbar stays at the bottom.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Remembered so the same source survives recomposition; paired with indication = null so
        // tapping the background shows no ripple.
        val mutableInteractionSource = remember {
            MutableInteractionSource()
        }

        // A tap on the list's background hides the soft keyboard; onClickLabel is the
        // accessibility label for that action.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clickable(
                    interactionSource = mutableInteractionSource,
                    indication = null,
                    onClickLabel = "Forum Post Edit page click",
                    onClick = {
                        softwareKeyboardController?.hide()
                    }
                )
                .padding(8.dp)
        ) {
            item {
                //文章標題
                Column(
                    modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title never asks for focus on its own (focus = false); a press on it
                    // calls onTitleClick through TextInput's interaction collector.
                    TextInput(
                        value = titleValue,
                        onValueChange = { onTitleChange(it) },
                        valueColor = wordColor,
                        hint = displayText.titleHint,
                        hintColor = hintColor,
                        focus = false,
                        cursorColor = cursorColor,
                        maxLines = maxTitleLines,
                        fontSize = titleFontSize,
                        onInputClick = onTitleClick
                    )
                    // True only when the length equals the limit exactly: with 64, a 64-char title
                    // shows the hint, but a 65-char title would not, so this relies on the caller
                    // truncating as the KDoc shows.
                    if (isTitleTypable(titleValue, maxTitleWordCount)) {
                        //標題最大字數限制
                        Text(
                            text = displayText.titleUpToLimitHint,
                            color = errorTitleColor,
                            fontSize = errorTitleFontSize,
                        )
                    }
                }
            }
            // take caps only what is drawn; the caller's list is untouched, and removals go back
            // to the caller through onStockTagRemoved so it can update the list it passes in.
            item {
                //標籤的股票
                RemovableStockTags(
                    tagCancelButtonColor = tagCancelButtonColor,
                    tags = selectedStockTags
                        .take(maxSelectedTagCount),
                    onContentClick = { onStockTagClicked(it) },
                    onRemoveIconClick = { onStockTagRemoved(it) }
                )
            }
            // The body asks for focus while inputExpand is true. It starts true and is saved
            // across recreation, so the keyboard opens on the body at first; once the tag button
            // sets it false, nothing here sets it back, so the body stops taking focus on its own.
            item {
                //內文輸入框
                TextInput(
                    modifier = Modifier
                        .heightIn(110.dp)
                        .padding(vertical = 8.dp),
                    value = textValue,
                    onValueChange = onTextChange,
                    valueColor = wordColor,
                    hint = displayText.textHint,
                    hintColor = hintColor,
                    focus = inputExpand.value,
                    cursorColor = cursorColor,
                    maxLines = Int.MAX_VALUE,
                    fontSize = textFontSize
                )
            }
            // Tapping a photo hides the keyboard first, then hands over the whole list and the
            // tapped index so the editor can open at that image.
            item {
                //已加入的圖片
                ForumImageUriContent(
                    photos = appendImageUriList,
                    maxCount = maxAppendImageCount,
                    loadImage = loadImage,
                    onPhotoClick = { index ->
                        softwareKeyboardController?.hide()
                        onImageEdit(appendImageUriList, index)
                    }
                )
                // Fixed gap between the images and the add-image row.
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
                // The row shows only with at least one image and room for more: with a max of 3,
                // it is hidden at 0 images, shown at 1 or 2, and hidden at 3. With no images, the
                // toolbar's image button is the only way to add one.
                if (isImageAddable(appendImageUriList, maxAppendImageCount)) {
                    //加入圖片
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .background(addImageButtonBackgroundColor)
                            .clickable(
                                onClick = { onAppendImage.invoke() }
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Decorative add icon with a fixed English content description.
                        Image(
                            painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_add),
                            contentDescription = "forum add append image"
                        )
                        // Gap between the icon and the label.
                        Spacer(modifier = Modifier.width(11.dp))
                        // The label uses a fixed 18.sp, not textFontSize.
                        Text(
                            text = displayText.addImageRowText,
                            color = addImageButtonTitleColor,
                            fontSize = 18.sp
                        )
                    }
                }
            }
        }

        // The toolbar sits outside the LazyColumn, so it does not scroll. The tag button is
        // enabled only when selection is on and fewer tags are tagged than the max: 4 of 5 leaves
        // it enabled, 5 disables it. Its click clears inputExpand before calling the caller, so
        // when the screen returns the body does not grab focus and reopen the keyboard.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //標註股票
            EditorButton(
                text = displayText.tagStockButtonText,
                iconResId = R.drawable.public_feature_feature_club_ic_tag,
                enabled = selectStockEnabled && selectedStockTags.count() < maxSelectedTagCount,
                onClick = {
                    inputExpand.value = false
                    onAddStockTagClicked.invoke()
                }
            )
            // The image button is enabled whenever fewer than maxAppendImageCount images are
            // picked, including none, unlike the add-image row in the list.
            Box(modifier = Modifier.size(8.dp))
            //圖片
            EditorButton(
                text = displayText.addImageButtonText,
                iconResId = R.drawable.public_feature_feature_club_ic_image,
                enabled = appendImageUriList.size < maxAppendImageCount,
                onClick = { onAppendImage.invoke() }
            )
            // The weight takes all leftover width, which pushes the norms link to the trailing
            // edge. The link's onClick is empty because Hyperlink already opens the url itself.
            Box(modifier = Modifier
                .size(8.dp)
                .weight(1f))
            //社群規範連結
            Hyperlink(
                text = displayText.communityRuleButtonText,
                textColor = communityRuleButtonTitleColor,
                url = communityNormsLink,
                onClick = {},
            )
        }
    }
}

/**
 * 標題字數是否已達上限
 *
 * @param titleValue TextFieldValue 的標題輸入框內容值
 * @param maxTitleWordCount Int 的標題輸入限制字數
 * @return Boolean 標題字數是否剛好等於限制字數
 */
internal fun isTitleTypable(
    titleValue: TextFieldValue,
    maxTitleWordCount: Int
): Boolean {
    // Strict equality with the limit: "abc" with a limit of 3 gives true, and "ab" gives false.
    return titleValue.text.length == maxTitleWordCount
}

/**
 * 是否可加入圖片
 *
 * @param appendImageUriList List<Uri> 的已選取要上傳圖片
 * @param maxAppendImageCount Int 的最大可選取圖片上限
 * @return Boolean 是否可以加入圖片
 */
private fun isImageAddable(
    appendImageUriList: List<Uri>,
    maxAppendImageCount: Int
): Boolean {
    // Both conditions must hold: an empty list gives false, and so does a list already at the max.
    return (
            appendImageUriList.isNotEmpty() &&
                    appendImageUriList.count() < maxAppendImageCount
            )
}

/**
 * 輸入元件
 *
 * @param modifier Modifier 的修飾符
 * @param value TextFieldValue 的輸入框內容值
 * @param valueColor Color 的輸入值文字顏色
 * @param hint String 的提示文字內容
 * @param hintColor Color 的提示文字顏色
 * @param focus Boolean 的是否要主動將輸入框取得焦點
 * @param maxLines Int 的輸入框可顯示最大行數
 * @param cursorColor Color 的游標顏色
 * @param fontSize TextUnit 的輸入文字大小
 * @param onValueChange Function1<TextFieldValue, Unit> 的文字改變呼叫, 一般會組態於此
 * @param onInputClick Function0<Unit> 輸入框被點選呼叫
 */
@Composable
internal fun TextInput(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    valueColor: Color,
    hint: String,
    hintColor: Color,
    focus: Boolean,
    maxLines: Int,
    cursorColor: Color,
    fontSize: TextUnit,
    onValueChange: (TextFieldValue) -> Unit,
    onInputClick: () -> Unit = {}
) {
    // Attached through textBoxModifier below; the focus effect runs after composition, so the
    // requester is already attached when requestFocus is called.
    val focusRequester = remember { FocusRequester() }
    // One source is shared by the text field, which emits press events into it, and the collector
    // below, which reacts to them.
    val mutableInteractionSource = remember {
        MutableInteractionSource()
    }
    // The caller's modifier comes first, then full width and the focus requester, so callers can
    // add height or padding, as the body field does.
    val textBoxModifier = modifier
        .fillMaxWidth()
        .focusRequester(focusRequester)
    // Putting the font size into LocalTextStyle lets both the field (which reads
    // LocalTextStyle.current) and the hint Text pick it up, so the hint matches the typed text
    // size.
    ProvideTextStyle(
        TextStyle.Default.copy(
            fontSize = fontSize
        )
    ) {
        // The decoration box draws the inner field first and lays the hint over it in the same
        // box, so the hint sits where the text would start.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = textBoxModifier,
            textStyle = LocalTextStyle.current.copy(color = valueColor),
            maxLines = maxLines,
            interactionSource = mutableInteractionSource,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField ->
                innerTextField()
                if (value.text.isEmpty()) {
                    // Shown only while the text is empty; the first typed character hides it.
                    Text(
                        text = hint,
                        color = hintColor,
                    )
                }
            }
        )
    }
    // Keyed on focus, so it runs again only when the flag changes. A change to true requests
    // focus; a change to false does nothing, so focus is not cleared.
    LaunchedEffect(focus) {
        if (focus) {
            focusRequester.requestFocus()
        }
    }
    val currentOnInputClick = rememberUpdatedState(onInputClick)
    // Keyed on a remembered source, so one collector runs for as long as this input stays in
    // composition; it calls the latest onInputClick.
    LaunchedEffect(mutableInteractionSource) {
        mutableInteractionSource.interactions.collect {
            // Only presses count, so the callback fires on touch down and once per press; release
            // and cancel events are ignored.
            if (it is PressInteraction.Press) {
                currentOnInputClick.value.invoke()
            }
        }
    }
}

/**
 * 文章編輯器內的按鈕
 *
 * @param modifier Modifier 的修飾符
 * @param text String 的按鈕文字
 * @param iconResId Int 的按鈕icon所在位置
 * @param iconSize Dp 的按鈕icon大小
 * @param contentDescription String 的icon內容描述
 * @param radius Dp 的button背景圓角半徑
 * @param enabled Boolean 的按鈕是否開啟啟用
 * @param onClick Function0<Unit> 按鈕被點選呼叫此方法
 * @param defaultUi UiStateParameter 預設狀態的外觀設定
 * @param onDisabledUi UiStateParameter 不可點選狀態的外觀設定
 */
@Composable
private fun EditorButton(
    modifier: Modifier = Modifier,
    text: String,
    iconResId: Int,
    iconSize: Dp = 24.dp,
    contentDescription: String = "",
    radius: Dp = 4.dp,
    enabled: Boolean = true,
    onClick: () -> Unit,
    defaultUi: UiStateParameter = UiStateParameter(
        textColor = LocalExtensionColorScheme.current.textAndIconPrimary,
        backgroundColor = LocalExtensionColorScheme.current.borderPrimary
    ),
    onDisabledUi: UiStateParameter = UiStateParameter(
        textColor = ColorFFE4E6EA,
        backgroundColor = LocalExtensionColorScheme.current.borderPrimary
    )
) {
    // Disabled buttons swap to onDisabledUi colors; nothing else changes between the two states.
    val uiStateColor = if (enabled) defaultUi else onDisabledUi
    // When enabled is false, clickable ignores taps but the tag is still drawn. clickable is
    // applied before EditorTag's background, so the tap area is the whole rounded box.
    EditorTag(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        text = text ,
        iconResId = iconResId,
        iconSize = iconSize,
        contentDescription = contentDescription,
        radius = radius,
        textColor = uiStateColor.textColor,
        backgroundColor = uiStateColor.backgroundColor
    )
}

/**
 * 文章編輯器內的選取器
 *
 * @param modifier Modifier 的修飾符
 * @param text String 的按鈕文字
 * @param iconResId Int 的按鈕icon所在位置
 * @param iconSize Dp 的按鈕icon大小
 * @param contentDescription String 的icon內容描述
 * @param radius Dp 的button背景圓角半徑
 * @param enabled Boolean 的按鈕是否開啟啟用
 * @param onSelection Function1<Boolean, Unit> 的被選中呼叫此方法
 * @param defaultUi UiStateParameter 預設狀態的外觀設定
 * @param onSelectedUi UiStateParameter 被選中狀態的外觀設定
 * @param onDisabledUi UiStateParameter 不可點選狀態的外觀設定
 */
@Composable
private fun EditorSelector(
    modifier: Modifier = Modifier,
    text: String,
    iconResId: Int,
    iconSize: Dp = 24.dp,
    contentDescription: String = "",
    radius: Dp = 4.dp,
    enabled: Boolean = true,
    onSelection: (Boolean) -> Unit,
    defaultUi: UiStateParameter = UiStateParameter(
        textColor = LocalExtensionColorScheme.current.textAndIconPrimary,
        backgroundColor = LocalExtensionColorScheme.current.borderPrimary
    ),
    onSelectedUi: UiStateParameter = UiStateParameter(
        textColor = LocalExtensionColorScheme.current.textAndIconTheme3,
        backgroundColor = LocalExtensionColorScheme.current.textAndIconSecondary
    ),
    onDisabledUi: UiStateParameter = UiStateParameter(
        textColor = ColorFFE4E6EA,
        backgroundColor = LocalExtensionColorScheme.current.borderPrimary
    )
) {
    // The selection lives only here, starts false and survives recreation; the caller cannot set
    // it and only hears about changes.
    val isSelected = rememberSaveable {
        mutableStateOf(false)
    }
    // The colors come from enabled and the saved selection, and are rebuilt when either changes.
    val uiState = remember(enabled, isSelected.value) {
        // Disabled wins over selected: when enabled is false, the disabled colors show even if
        // isSelected is true.
        if (enabled.not()) onDisabledUi else if (isSelected.value) onSelectedUi else defaultUi
    }
    // The click toggles first and then reports the new value, so the first tap sends true and the
    // second sends false; selectable also exposes the selected state to accessibility.
    EditorTag(
        modifier = modifier.selectable(
            selected = isSelected.value,
            enabled = enabled,
            onClick = {
                isSelected.value = isSelected.value.not()
                onSelection(isSelected.value)
            }
        ),
        text = text,
        iconResId = iconResId,
        iconSize = iconSize,
        contentDescription = contentDescription,
        radius = radius,
        textColor = uiState.textColor,
        backgroundColor = uiState.backgroundColor
    )
}

/**
 * 文章編輯器內的按鈕
 *
 * @param modifier Modifier 的修飾符
 * @param text String 的選取文字
 * @param iconResId Int 的選取icon
 * @param iconSize Dp 的icon大小
 * @param contentDescription String 的icon內容描述
 * @param radius Dp 的選取器背景圓角
 * @param textColor Color 的選取器文字顏色
 * @param backgroundColor Color 的選取器背景顏色
 */
@Composable
private fun EditorTag(
    modifier: Modifier = Modifier,
    text: String,
    iconResId: Int,
    iconSize: Dp,
    contentDescription: String,
    radius: Dp,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    backgroundColor: Color = LocalExtensionColorScheme.current.borderPrimary
) {
    // The rounded background follows the caller's modifier; the padding sits on the inner Row, so
    // the background covers that padding as well.
    Box(
        modifier = modifier.background(backgroundColor, RoundedCornerShape(radius))
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is tinted with textColor, so it follows the same enabled, selected or
            // disabled colors as the label.
            Icon(
                painter = painterResource(id = iconResId),
                contentDescription = contentDescription,
                modifier = Modifier.size(iconSize),
                tint = textColor
            )
            // Fixed 4.dp gap between icon and text.
            Box(modifier = Modifier.width(4.dp))
            Text(
                text = text,
                color = textColor
            )
        }
    }
}

/**
 * 超連結
 *
 * @param text String 的超連結文字
 * @param textColor Color 的超連結文字顏色
 * @param fontSize TextUnit 的超連結文字大小
 * @param url String 的超連結內容
 * @param onClick Function1<String, Unit> 的被點選呼叫方法，可配置
 *                ```
 *                onClick = {urlContent ->
 *                  //your implement after clicked link
 *                }
 *                ```
 *                讓click觸發後需要出去某頁或webview後的實作
 */
@Composable
private fun Hyperlink(
    text: String,
    textColor: Color = ColorFFE4E6EA,
    fontSize: TextUnit = 16.sp,
    url: String,
    onClick: (String) -> Unit
) {
    // The "URL" annotation spans the whole styled text; the tap handler looks it up by that same
    // tag.
    val annotatedText = buildAnnotatedString {
        // Publish url string and tag for the annotated text
        pushStringAnnotation(tag = "URL", annotation = url)
        // Add the annotated style to the string
        withStyle(
            style = SpanStyle(
                color = textColor,
                fontSize = fontSize,
                textDecoration = TextDecoration.Underline
            )
        ) {
            // Only this text carries the underline style and the annotation.
            append(text)
        }

        // Closes the annotation pushed above, so it ends at the end of the text.
        pop()
    }
    // Read during composition, because the tap handler below runs outside composition and cannot
    // read composition locals.
    val uriHandler = LocalUriHandler.current
    // Holds the latest layout from onTextLayout; while it is still null, taps are ignored.
    val layoutResult = remember {
        mutableStateOf<TextLayoutResult?>(null)
    }
    // Keyed on Unit, so the gesture block starts once and keeps the annotatedText, uriHandler and
    // onClick captured at that time.
    val modifier = Modifier.pointerInput(Unit) {
        // On click, find tag associated with clicked string and open uri.
        detectTapGestures { offset ->
            layoutResult.value?.let { layoutResult ->
                val position = layoutResult.getOffsetForPosition(offset)
                // A collapsed range at the tapped character offset returns the annotations
                // covering that character; the first one is used.
                annotatedText.getStringAnnotations(tag = "URL", start = position, end = position)
                    .firstOrNull()
                    ?.let { stringAnnotation ->
                        uriHandler.openUri(stringAnnotation.item)
                        // onClick runs after uriHandler has already opened the url, and receives
                        // the same url string.
                        onClick.invoke(stringAnnotation.item)
                    }
            }
        }
    }
    // Each layout pass stores its result so the tap handler can map touch positions to character
    // offsets.
    Text(
        text = annotatedText,
        modifier = modifier,
        onTextLayout = { result ->
            layoutResult.value = result
        },
    )

}

/**
 * Preview that wires the editor to local saveable text state and a tag holder, with a title limit
 * of 7.
 */
@Composable
private fun ForumPostEditorPreview() {
    // TextFieldValue.Saver keeps both the text and the selection across recreation.
    val titleValue = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    val contentValue = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    // Its list feeds selectedStockTags, and its removeTag handles the remove icon.
    val tags = remember {
        StateStockTags()
    }
    // Theme chosen from publicFeatureThemeType so the color-scheme lookups resolve.
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        // The title change cuts input to 7 characters with the cursor at the end: typing
        // "abcdefgh" stores "abcdefg" at position 7, which equals maxTitleWordCount, so the limit
        // hint shows. One Uri.EMPTY entry makes the add-image row appear (1 of 3).
        ForumPostEditor(
            modifier = Modifier.background(LocalExtensionColorScheme.current.surfacePrimary),
            titleValue = titleValue.value,
            onTitleChange = {
                var newValue = it
                if (newValue.text.length > 7)
                    newValue = TextFieldValue(newValue.text.substring(0, 7),
                        TextRange(newValue.text.substring(0, 7).length))
                titleValue.value = newValue
            },
            maxTitleWordCount = 7,
            textValue = contentValue.value,
            onTextChange = {
                contentValue.value = it
            },
            selectedStockTags = tags.list,
            onAddStockTagClicked = {},
            onStockTagClicked = {},
            onStockTagRemoved = { tags.removeTag(it) },
            appendImageUriList = listOf(Uri.EMPTY),
            onAppendImage = {  },
            loadImage = { null },
            onImageEdit = { _, _ -> },
        )
    }
}

/**
 * Preview of the toolbar pieces: a button, a selector and a link side by side.
 */
@Composable
private fun EditorToolsPreview() {
    // Captured in composition so the link's onClick can use it.
    val uriHandler = LocalUriHandler.current
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        // ForumPreviewBox supplies the preview backdrop.
        ForumPreviewBox {
            Row(modifier = Modifier.padding(32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                // Context is read here for the toasts in the click handlers below.
                val context = LocalContext.current
                // Shows a short toast on each tap.
                EditorButton(
                    text = "按鈕",
                    iconResId = R.drawable.public_feature_feature_club_ic_water_wall_stock_star,
                    contentDescription = "按鈕",
                    onClick = {
                        Toast.makeText(context, "被按了", Toast.LENGTH_SHORT).show()
                    }
                )
                Box(modifier = Modifier.size(8.dp))
                // The toast text depends on the new selection value passed to onSelection.
                EditorSelector(
                    text = "選擇器",
                    iconResId = R.drawable.public_feature_feature_club_ic_water_wall_stock_star,
                    contentDescription = "選擇器",
                    onSelection = {
                        Toast.makeText(context, (if (it) "當" else "落") + "選惹", Toast.LENGTH_SHORT)
                            .show()
                    }
                )
                Box(modifier = Modifier.size(8.dp))
                // Demo link; Hyperlink opens the url before calling this onClick.
                Hyperlink(
                    text = "超連結",
                    url = "https://tw.yahoo.com/",
                    onClick = {
                        uriHandler.openUri(it)
                    }
                )
            }
        }
    }
}
