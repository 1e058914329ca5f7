/*
 * Builds the screen for writing a new forum post, with a title, a body, stock tags and attached
 * images, and submits them through the view model. Title and body edits go into saveable text
 * state, and a non-blank body is what enables the submit button. Before it hands off to tag
 * search, the image picker or the image editor, the screen passes its current tags and images to
 * onCache, so the caller can feed them back later as updatedSelectedTags and updatedAppendImages.
 * While the view model reports Publishing, a spinner overlay covers the editor. A success result
 * reports the new article id and navigates back.
 */
package com.privovio.publicfeature.feature.club.view.club.postpublisher

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logPostEditClicked
import com.privovio.publicfeature.feature.analytics.extension.logPostPublishClicked
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumArticleType
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.funandext.cachePickImage
import com.privovio.publicfeature.feature.club.view.club.common.funandext.clearPickImageCache
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import com.privovio.publicfeature.feature.club.view.club.common.result.ShowMessageWhenHappen
import com.privovio.publicfeature.feature.club.view.club.common.ui.EditorTopBar
import com.privovio.publicfeature.feature.club.view.club.common.ui.OverlayLayout
import com.privovio.publicfeature.feature.club.view.club.common.ui.dialog.ForumPostEditExitConfirmDialog
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.ForumPostEditor
import com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor.StateStockTags
import com.privovio.publicfeature.feature.club.view.club.postpublisher.data.ForumPostPublisherDisplayText
import com.privovio.publicfeature.feature.club.view.club.postpublisher.data.rememberForumPostPublisherDisplayText
import com.privovio.publicfeature.ui.foundation.component.common.RotationImage
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.utils.loadImage
import org.koin.androidx.compose.koinViewModel

/**
 * updatedSelectedTags and updatedAppendImages only seed the starting tag and image state. onCache
 * receives snapshots of tags and images before every hand-off to another screen.
 */
@Composable
fun ForumPostPublisher(
    modifier: Modifier = Modifier,
    displayText: ForumPostPublisherDisplayText = rememberForumPostPublisherDisplayText(),
    //
    submittingTextColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    //editor top bar
    doneButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    doneButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    disabledDoneButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconTheme3,
    disabledDoneButtonBackgroundColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    //editor
    placeHolderColor: Color = ColorFFE4E6EA,
    addImageButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    addImageButtonBackgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    communityRuleButtonTitleColor: Color = ColorFFE4E6EA,
    cancelButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    //exit confirm dialog
    confirmButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconTheme3,
    confirmButtonBackgroundColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    //數據
    boardId: Long = 0L,
    postPublishType: ForumArticleType,
    //from StockTagSearch
    updatedSelectedTags: List<ForumStockTag>? = null,
    //from ImageEditor
    updatedAppendImages: List<Uri>? = null,
    //callback
    onImageEdit: (List<Uri>, Int) -> Unit,
    onStockTagSearch: () -> Unit,
    onCache: (List<ForumStockTag>, List<Uri>) -> Unit,
    onPublishPost: (Long) -> Unit,
    goBack: () -> Unit,
    viewModel: ForumPostPublisherViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    //文章標題
    val titleState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(value = TextFieldValue())
    }
    //文章內容
    val contentState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(value = TextFieldValue())
    }
    //股票標籤
    val tags = StateStockTags(initial = updatedSelectedTags ?: emptyList())
    //圖片
    val images = remember {
        // Because remember has no keys, the list is built once from updatedAppendImages when this
        // composable enters composition. After that, only the picker callback adds to it.
        mutableStateListOf(*(updatedAppendImages ?: emptyList()).toTypedArray())
    }
    //挑選圖片的 contract
    val pickImageContract = ActivityResultContracts.PickVisualMedia()
    //當挑圖片完
    val onImagePicked: (Uri?) -> Unit = remember(context) {
        {
            // The picker returns null when the user leaves without choosing. The image is also
            // skipped when cachePickImage returns null, so only cached copies are attached.
            if (it != null) {
                context.cachePickImage(it)?.let { cachedUri ->
                    images.add(element = cachedUri)
                }
            }
        }
    }
    // The launcher delivers each result to onImagePicked, which adds at most one image per pick.
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = pickImageContract,
        onResult = onImagePicked
    )
    //離開的 dialog
    val displayExitDialog = remember { mutableStateOf(value = false) }
    //文章內容是否空白
    val contentNotBlank = rememberSaveable { mutableStateOf(value = false) }
    //正在發文中(讓 ProgressBar display)
    val publishResult = viewModel.publishResult.collectAsState()
    // The overlay shows only for the Publishing result. Any other result hides it.
    val isPublishing = publishResult.value == ForumOperationResult.Publishing
    //點擊發文
    val onSubmitClick = remember(
        titleState,
        tags,
        viewModel,
        context,
        postPublishType,
        boardId,
        contentState
    ) {
        {
            // Logs whether a title is present as "1" or "0", plus the tag and image counts as
            // strings. For example, a blank title with 2 tags and 1 image logs "0", "2", "1".
            analyticsAdapter.logPostPublishClicked(
                from = "club",
                title = if (titleState.value.text.isNotBlank()) "1" else "0",
                tag = tags.list.size.toString(),
                image = images.size.toString()
            )
            // Sends the title and body text exactly as typed, without trimming, together with the
            // live tag list and image list.
            viewModel.publishPost(
                context = context,
                publishType = postPublishType,
                boardId = boardId,
                title = titleState.value.text,
                text = contentState.value.text,
                tags = tags.list,
                mediaUriList = images
            )
        }
    }
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //editor top bar
            EditorTopBar(
                modifier = Modifier.height(44.dp),
                title = displayText.toolbarTitle,
                submitButtonText = displayText.submitButtonText,
                doneButtonTitleColor = doneButtonTitleColor,
                doneButtonBackgroundColor = doneButtonBackgroundColor,
                disabledDoneButtonTitleColor = disabledDoneButtonTitleColor,
                disabledDoneButtonBackgroundColor = disabledDoneButtonBackgroundColor,
                submittable = contentNotBlank.value,
                onCloseClick = {
                    displayExitDialog.value = true
                },
                onPublishClick = onSubmitClick
            )
            // A new title over the limit is cut instead of being rejected.
            val onTitleValueChange = remember(titleState) {
                { value: TextFieldValue ->
                    //限制長度
                    var newValue = value
                    // Title length is capped at 64 characters.
                    val maxLength = 64
                    if (newValue.text.length > maxLength) {
                        val newTitle = newValue.text.substring(0, maxLength)
                        // For example, pasting 70 characters keeps the first 64 and puts the
                        // cursor at position 64. The pasted selection and composition are dropped,
                        // because a new TextFieldValue is built.
                        newValue = TextFieldValue(
                            text = newTitle,
                            selection = TextRange(newTitle.length)
                        )
                    }
                    titleState.value = newValue
                }
            }
            // The submit state is recomputed on every body edit. For example, a body of only
            // spaces gives false and keeps submit disabled.
            val onContentValueChange = remember(contentState, contentNotBlank) {
                { value: TextFieldValue ->
                    contentState.value = value
                    //文章內容是否空白
                    contentNotBlank.value = contentState.value.text.isNotBlank()
                }
            }
            // Analytics is logged first, then state is cached and the keyboard is hidden, and only
            // then does navigation to tag search start.
            val onStockTagSearchClick = remember(
                tags,
                keyboardController,
                onCache,
                onStockTagSearch
            ) {
                {
                    analyticsAdapter.logPostEditClicked(
                        tab = "tag"
                    )
                    // toList hands the caller copies, so later changes to the state do not alter
                    // what was cached.
                    onCache.invoke(tags.list.toList(), images.toList())
                    keyboardController?.hide()
                    onStockTagSearch.invoke()
                }
            }
            // Tapping a tag does nothing. Only removal changes the tags.
            val onTagClick: (tag: ForumStockTag) -> Unit = remember {
                {

                }
            }
            val onTagRemove: (ForumStockTag) -> Unit = remember(tags) {
                { tags.removeTag(it) }
            }
            // Images are cached before the picker opens, so a result that comes back after
            // navigation can still be restored through updatedAppendImages.
            val onImageClick = remember(tags, keyboardController, pickImageLauncher, onCache) {
                {
                    analyticsAdapter.logPostEditClicked(
                        tab = "image"
                    )
                    onCache.invoke(tags.list.toList(), images.toList())
                    keyboardController?.hide()
                    // The ImageOnly request keeps videos out of the picker.
                    pickImageLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            }

            // Image loading for previews is handed to the editor as a suspend function tied to the
            // current context.
            val imageLoader: suspend (Uri) -> Drawable? =
                remember(context) {
                    { loadImage(context, it) }
                }

            // originList and index come from the editor. They are passed unchanged to onImageEdit
            // after the same caching and keyboard hiding used by the other hand-offs.
            val onImageEditClick = remember(
                onCache,
                tags,
                keyboardController,
                onImageEdit
            ) {
                { originList: List<Uri>, index: Int ->
                    onCache.invoke(tags.list.toList(), images.toList())
                    keyboardController?.hide()
                    onImageEdit.invoke(originList, index)
                }
            }
            // With Unit as its only key, this lambda is created once and only logs the title tab
            // click.
            val onTitleEditClick = remember(Unit) {
                {
                    analyticsAdapter.logPostEditClicked(
                        tab = "title"
                    )
                }
            }
            // weight(1f) makes the editor take all the height left below the 44 dp top bar.
            ForumPostEditor(
                modifier = Modifier.weight(weight = 1f, fill = true),
                titleValue = titleState.value,
                displayText = displayText.editorDisplayText,
                onTitleChange = onTitleValueChange,
                textValue = contentState.value,
                onTextChange = onContentValueChange,
                hintColor = placeHolderColor,
                addImageButtonTitleColor = addImageButtonTitleColor,
                addImageButtonBackgroundColor = addImageButtonBackgroundColor,
                communityRuleButtonTitleColor = communityRuleButtonTitleColor,
                selectedStockTags = tags.list,
                onAddStockTagClicked = onStockTagSearchClick,
                onStockTagClicked = onTagClick,
                onStockTagRemoved = onTagRemove,
                appendImageUriList = images,
                onAppendImage = onImageClick,
                loadImage = imageLoader,
                onImageEdit = onImageEditClick,
                onTitleClick = onTitleEditClick
            )
        }

        //Loading animation
        if (isPublishing) Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(
                16.dp + 8.dp,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Drawn after the editor Column inside the Box, so the spinner and its text sit on top
            // of the editor. The two are spaced 24 dp apart (16 + 8) and centered vertically.
            RotationImage()
            Text(
                text = displayText.submittingText,
                color = submittingTextColor,
                fontSize = 20.sp
            )
        }
    }

    //confirm離開的dialog
    if (displayExitDialog.value) {
        // The dialog is placed outside the Box and composed after it, so it appears above both the
        // editor and the publishing overlay.
        OverlayLayout {
            //Confirm dialog
            ForumPostEditExitConfirmDialog(
                displayText = displayText.exitConfirmDialogDisplayText,
                cancelButtonTitleColor = cancelButtonTitleColor,
                confirmButtonTitleColor = confirmButtonTitleColor,
                confirmButtonBackgroundColor = confirmButtonBackgroundColor,
                onConfirm = remember(
                    context,
                    keyboardController,
                    goBack
                ) {
                    {
                        //confirm dialog for not to display
                        displayExitDialog.value = false
                        //clear the cached picked images
                        context.clearPickImageCache()
                        //把鍵盤收起來
                        keyboardController?.hide()
                        //退到上一頁
                        goBack.invoke()
                    }
                },
                onCancel = remember {
                    {
                        // Cancel only hides the dialog. The typed text, tags and cached images
                        // stay as they are.
                        displayExitDialog.value = false
                    }
                }
            )
        }
    }
    //發文成功/失敗toast message
    val onPublishPost = remember(keyboardController, onPublishPost, viewModel, goBack) {
        {
            // The keyboard is hidden before the caller is notified and before navigating back.
            keyboardController?.hide()
            // The article id is read from the view model at the moment of success, so it reflects
            // the post that was just published.
            onPublishPost.invoke(viewModel.publishArticleId)
            goBack.invoke()
        }
    }
    // Watches publishResult and shows a toast when a result arrives. On success it shows
    // postSuccessToastText and runs onPublishPost. On failure it uses postFailedToastText as the
    // fallback message, and the user stays on the screen.
    viewModel.publishResult.ShowMessageWhenHappen(
        successText = displayText.postSuccessToastText,
        onSuccess = onPublishPost,
        failedDefaultText = displayText.postFailedToastText,
    )
}
