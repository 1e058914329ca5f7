/*
 * Turns one-shot UI events from the article detail view model into Android side effects:
 * navigation callbacks, toasts, started activities, focus changes, image picking and list
 * scrolling. Every collaborator arrives through the constructor, so emit only has to branch on the
 * event subtype and call the matching one. Scrolling and keyboard focus work is launched in the
 * supplied coroutine scope rather than awaited, so emit returns at once and the next event is not
 * held back by an animation. The scroll helpers all work on the same LazyListState, and the
 * comment-related ones also receive the view model.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.utils.checkExternalStoragePermissionStateV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.ForumArticleDetailViewModelV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiEventV2
import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserActivity
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Implements FlowCollector so an instance can be handed straight to a flow's collect call, which
 * delivers events to emit one at a time in the order they were sent.
 */
class ForumArticleDetailEventCollector(
    private val onNavigateToAuthor: (memberId: Long) -> Unit,
    private val onNavigateToStock: (StockTagV2) -> Unit,
    private val onOpenLink: (url: String) -> Unit,
    private val onPlayYoutube: (youtubeUrl: String) -> Unit,
    private val context: Context,
    private val focusManager: FocusManager,
    private val coroutineScope: CoroutineScope,
    private val onClosePage: () -> Unit,
    private val onNavigateToPhoneBinding: () -> Unit,
    private val permissionState: PermissionState,
    private val listState: LazyListState,
    private val viewModel: ForumArticleDetailViewModelV2,
    private val inputFocusRequester: FocusRequester,
    private val pickImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val onCenteredToast: (String) -> Unit,
) : FlowCollector<ForumArticleDetailUiEventV2> {
    /**
     * Branches on the event subtype; the first four branches pass the event's payload unchanged to
     * the matching navigation or link callback.
     */
    override suspend fun emit(value: ForumArticleDetailUiEventV2) {
        when (value) {
            is ForumArticleDetailUiEventV2.NavigateToAuthor -> onNavigateToAuthor(value.memberId)
            is ForumArticleDetailUiEventV2.NavigateToStock -> onNavigateToStock(value.stockTag)
            is ForumArticleDetailUiEventV2.OpenLink -> onOpenLink(value.url)
            is ForumArticleDetailUiEventV2.PlayYoutube -> onPlayYoutube(value.youtubeUrl)
            is ForumArticleDetailUiEventV2.ShowImages -> {
                // Opens the image browser at value.index within value.images, with its options
                // enabled.
                context.startActivity(
                    ImageBrowserActivity.createIntent(
                        context = context,
                        images = value.images,
                        index = value.index,
                        showOptions = true,
                    )
                )
            }

            is ForumArticleDetailUiEventV2.ShowToast -> {
                // The event carries a string resource ID, which is resolved against the context
                // here; this toast is centered, while the reply, report, block and bookmark toasts
                // below keep the default position.
                val message = context.getString(value.actionEvent.messageResId)
                Toast.makeText(context, message, Toast.LENGTH_SHORT).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
            }

            is ForumArticleDetailUiEventV2.ReplySuccess -> {
                // 清除焦點（會自動收起鍵盤）
                focusManager.clearFocus()
                // 顯示成功提示
                val successMessage =
                    context.getString(R.string.public_feature_feature_forumv2_reply_success)
                // Focus is cleared before the toast, so the input has already lost focus when the
                // message appears.
                Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show()
            }

            is ForumArticleDetailUiEventV2.ScrollToBottom -> {
                // Scrolling is a suspending call, so it runs in a launched coroutine; calling it
                // directly would keep emit waiting until the animation ends and delay later
                // events.
                coroutineScope.launch {
                    scrollToLastItem(listState)
                }
            }

            is ForumArticleDetailUiEventV2.ScrollToComment -> {
                coroutineScope.launch {
                    // The helper receives the view model and the full event, not just an index,
                    // and runs in its own coroutine like the other scroll branches.
                    scrollToCommentItem(
                        viewModel = viewModel,
                        listState = listState,
                        event = value,
                    )
                }
            }

            is ForumArticleDetailUiEventV2.ScrollToNewReply -> {
                // Argument order differs from the previous branch, but the named arguments make it
                // irrelevant.
                coroutineScope.launch {
                    scrollToNewReplyItem(
                        viewModel = viewModel,
                        event = value,
                        listState = listState,
                    )
                }
            }

            is ForumArticleDetailUiEventV2.RequestKeyboardFocus -> {
                // The focus helper suspends, so it is launched to keep emit from waiting on it.
                coroutineScope.launch {
                    requestInputFocusAfterDelay(inputFocusRequester)
                }
            }

            is ForumArticleDetailUiEventV2.ArticleDeleted -> {
                // 文章已删除，返回上一页
                onClosePage()
            }

            is ForumArticleDetailUiEventV2.NavigateToPhoneBinding -> {
                // Only forwards to the callback; the event carries no data that is read here.
                onNavigateToPhoneBinding()
            }

            is ForumArticleDetailUiEventV2.ReportSuccess -> {
                // The report type's reason fills the placeholder in the success string.
                val successMessage = context.getString(
                    R.string.public_feature_feature_forumv2_report_comment_success,
                    value.reportType.reason,
                )
                Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show()
            }

            is ForumArticleDetailUiEventV2.BlockUserSuccess -> {
                val successMessage =
                    context.getString(R.string.public_feature_feature_forumv2_block_user_success)
                Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show()
            }

            is ForumArticleDetailUiEventV2.BookmarkArticleFailed -> {
                val errorMsg =
                    context.getString(R.string.public_feature_feature_forumv2_bookmark_failed)
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
            }

            is ForumArticleDetailUiEventV2.ShareArticle -> {
                // The product name and link fill the share template in that order, and the result
                // is sent as plain text through ACTION_SEND.
                val shareText = context.getString(
                    R.string.public_feature_feature_forumv2_share_article_text,
                    value.productName,
                    value.link,
                )
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, shareText)
                }
                // Wrapping the intent in a chooser makes the system show its app picker with this
                // title, instead of going straight to a default app.
                val chooser = Intent.createChooser(
                    shareIntent,
                    context.getString(R.string.public_feature_feature_forumv2_share_chooser_title),
                )
                context.startActivity(chooser)
            }

            is ForumArticleDetailUiEventV2.ShareArticleNotFound -> {
                val msg =
                    context.getString(R.string.public_feature_feature_forumv2_share_article_not_found)
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }

            is ForumArticleDetailUiEventV2.PickImage -> {
                // Only the granted callback does anything: it opens the system photo picker
                // limited to images. The chosen Uri, or null, arrives through the launcher's own
                // result callback and not through this collector.
                permissionState.checkExternalStoragePermissionStateV2(
                    onShouldShowRationale = {},
                    onNotShouldShowRationale = {},
                    onPermissionGranted = {
                        pickImageLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                )
            }

            is ForumArticleDetailUiEventV2.ScrollToCommentsArea -> {
                // Scrolls to the list's first item through the shared helper, launched like the
                // other scroll branches.
                coroutineScope.launch {
                    scrollToFirstItem(listState)
                }
            }

            is ForumArticleDetailUiEventV2.UnlockSuccess -> {
                // hasComments picks the message: true gives the interested text and false the
                // reservation text. The message goes through onCenteredToast instead of a Toast
                // built here.
                val msgRes = if (value.hasComments) {
                    R.string.public_feature_feature_forumv2_interested_success
                } else {
                    R.string.public_feature_feature_forumv2_reservation_success
                }
                onCenteredToast(context.getString(msgRes))
            }

            is ForumArticleDetailUiEventV2.UnlockFailed -> {
                // isInsufficientPPoints true picks the insufficient-balance message, and false
                // picks the generic failure message.
                val msgRes = if (value.isInsufficientPPoints) {
                    R.string.public_feature_feature_forumv2_unlock_pcoin_insufficient
                } else {
                    R.string.public_feature_feature_forumv2_unlock_failed
                }
                // Centered like the ShowToast branch, built directly instead of going through
                // onCenteredToast.
                Toast.makeText(context, context.getString(msgRes), Toast.LENGTH_SHORT).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
            }
        }
    }
}
