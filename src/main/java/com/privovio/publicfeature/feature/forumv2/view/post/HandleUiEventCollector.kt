/*
 * Turns each one-shot UI event from the forum post screen into an Android side effect: logging
 * analytics, launching activities or pickers, showing toasts, or closing the page. As a
 * FlowCollector, it handles each event inside emit as the event is collected, using the launchers,
 * permission state, view model and context supplied by the caller. Both image-pick events go
 * through the storage permission check first. When the picker cannot be launched yet, the check
 * instead asks the view model to show a permission dialog. Posting success and NavigateBack both
 * end in onClosePage, and the Boolean tells the caller which of the two happened.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.forum.Forum
import com.privovio.publicfeature.feature.common.extension.createDefaultCustomTabsIntent
import com.privovio.publicfeature.feature.common.view.web.customtab.CMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.view.web.webview.CMoneyWebViewActivity
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.extension.logForumArticlePostedV2
import com.privovio.publicfeature.feature.forumv2.extension.logForumPostVideoFormatErrorV2
import com.privovio.publicfeature.feature.forumv2.utils.checkExternalStoragePermissionStateV2
import com.privovio.publicfeature.feature.forumv2.view.contract.article.PublicFeatureForumArticleActivityContractV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostAnalysisEventParameterV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostDialogStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiEventV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiRequestV2
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.flow.FlowCollector

internal class HandleUiEventCollector(
    private val analysisEventParameter: ForumPostAnalysisEventParameterV2,
    private val articleActivityLauncher: ManagedActivityResultLauncher<PublicFeatureForumArticleActivityContractV2.ExtraData, Unit>,
    private val onClosePage: (isPostSuccess: Boolean) -> Unit,
    private val context: Context,
    private val permissionState: PermissionState,
    private val guestRegistrationActivityLauncher: ManagedActivityResultLauncher<Unit, Unit>,
    private val viewModel: ForumPostViewModelV2,
    private val pickSingleImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val pickMultipleImagesLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<@JvmSuppressWildcards Uri>>
) : FlowCollector<ForumPostUiEventV2> {
    /**
     * Each branch performs its side effects directly and returns nothing, so the order of calls
     * inside a branch is the order the user sees them.
     */
    override suspend fun emit(uiEvent: ForumPostUiEventV2) {
        when (uiEvent) {
            is ForumPostUiEventV2.PostSuccess -> {
                // Analytics is logged only when postSuccessFrom is non-null; the article screen is
                // still opened and the page still closed when it is null.
                analysisEventParameter.postSuccessFrom?.let {
                    analyticsAdapter.logForumArticlePostedV2(
                        Forum.Param.ArticleId(uiEvent.articleId),
                        it
                    )
                }
                // The new article is opened before this page is closed, so the article screen is
                // started while the post screen still exists; the from value is a fixed tag for
                // this entry point.
                articleActivityLauncher.launch(
                    PublicFeatureForumArticleActivityContractV2.ExtraData(
                        articleId = uiEvent.articleId,
                        isBoardArticle = uiEvent.isBoardArticle,
                        from = "發文"
                    )
                )
                // Passing true marks a successful post, unlike NavigateBack, which passes false.
                onClosePage(true)
            }

            is ForumPostUiEventV2.Redirect.CMoneyCustomTabActivity -> {
                // The event supplies the URL and launch mode, while the custom tab styling comes
                // from the context's default CustomTabsIntent.
                val intent =
                    CMoneyCustomTabActivity.createIntent(
                        context = context,
                        url = uiEvent.url,
                        launchMode = uiEvent.launchMode,
                        customTabsIntent = context.createDefaultCustomTabsIntent()
                    )
                context.startActivity(intent)
            }

            is ForumPostUiEventV2.Redirect.CMoneyBindingCellphone -> {
                val intent =
                    CMoneyWebViewActivity.createBindingCellphoneIntent(
                        context = context,
                        launchMode = uiEvent.launchMode
                    )
                context.startActivity(intent)
            }

            // This event is matched by value rather than with is, so it is a single object with no
            // data of its own.
            ForumPostUiEventV2.Redirect.PickSingleImage -> {
                // check storage permission then launch image picker,
                // otherwise show the permission request or system setting dialog
                permissionState.checkExternalStoragePermissionStateV2(
                    onShouldShowRationale = {
                        viewModel.setUiRequest(
                            ForumPostUiRequestV2.UpdateDialogState(
                                ForumPostDialogStateV2.RequestExternalStoragePermission
                            )
                        )
                    },
                    onNotShouldShowRationale = {
                        viewModel.setUiRequest(
                            ForumPostUiRequestV2.UpdateDialogState(
                                ForumPostDialogStateV2.SetExternalStoragePermission
                            )
                        )
                    }
                ) {
                    // This trailing lambda is the path the existing comment describes as the
                    // permission being available; the two named callbacks only change dialog state
                    // through the view model.
                    pickSingleImageLauncher.launch(
                        input = PickVisualMediaRequest(
                            mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                }
            }

            is ForumPostUiEventV2.Redirect.PickMultipleImages -> {
                // check storage permission then launch images picker,
                // otherwise show the permission request or system setting dialog
                permissionState.checkExternalStoragePermissionStateV2(
                    onShouldShowRationale = {
                        viewModel.setUiRequest(
                            ForumPostUiRequestV2.UpdateDialogState(
                                ForumPostDialogStateV2.RequestExternalStoragePermission
                            )
                        )
                    },
                    onNotShouldShowRationale = {
                        viewModel.setUiRequest(
                            ForumPostUiRequestV2.UpdateDialogState(
                                ForumPostDialogStateV2.SetExternalStoragePermission
                            )
                        )
                    }
                ) {
                    // This uses the same permission flow as the single-image branch, but its
                    // launcher returns a List of Uri, and no count limit is passed in the request.
                    pickMultipleImagesLauncher.launch(
                        input = PickVisualMediaRequest(
                            mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                }
            }

            is ForumPostUiEventV2.ImagesExceededLimit -> {
                // The string resource is formatted with the event's maxCount, so a maxCount of 10
                // fills the placeholder with 10.
                val msg = context.getString(
                    R.string.public_feature_feature_forumv2_images_exceeded_limit,
                    uiEvent.maxCount
                )
                context.toast(message = msg)
            }

            // Unlike the image-limit event, this one has no data, so the message takes no format
            // arguments.
            ForumPostUiEventV2.VideoExceededLimit -> {
                val msg =
                    context.getString(R.string.public_feature_feature_forumv2_video_exceeded_limit)
                context.toast(message = msg)
            }

            // The system dialog's outcome is not handled here; it shows up later as a change in
            // permissionState.
            ForumPostUiEventV2.Redirect.RequestPermissionDialog -> {
                // Show the system permission request dialog.
                permissionState.launchPermissionRequest()
            }

            ForumPostUiEventV2.Redirect.SystemSetting -> {
                // The package: scheme with this app's own package name opens the system settings
                // page for this app, where the user can grant the permission by hand.
                val uri =
                    Uri.parse("package:" + context.applicationInfo.packageName)
                val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                context.startActivity(intent)
            }

            ForumPostUiEventV2.Redirect.GuestRegistration -> {
                // The input is Unit, and this collector does nothing with the result.
                guestRegistrationActivityLauncher.launch(Unit)
            }

            ForumPostUiEventV2.NotValidVideoFormat -> {
                // Only analytics is recorded here; no toast or dialog is shown for the bad video
                // format.
                analyticsAdapter.logForumPostVideoFormatErrorV2()
            }

            // Passing false tells the caller the page closed without a post.
            ForumPostUiEventV2.NavigateBack -> onClosePage(false)

            is ForumPostUiEventV2.Error -> {
                // A throwable with a null message falls back to a fixed text, so the toast is
                // never empty for that reason.
                val msg = uiEvent.throwable.message ?: "發生未知錯誤"
                context.toast(message = msg)
            }
        }
    }
}
