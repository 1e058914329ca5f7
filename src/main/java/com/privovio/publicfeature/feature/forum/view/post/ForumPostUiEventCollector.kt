/*
 * Turns each one-off UI event from the forum post screen into a side effect. These are analytics
 * logs, toasts, activity starts through the supplied launchers, and storage permission handling.
 * Everything it uses comes in through the constructor: the launchers, the context, the permission
 * state and the view model. The collector keeps no state of its own between events. Some branches
 * post dialog requests back to the view model, so an event from the view model can lead to a new
 * request into it.
 */
package com.privovio.publicfeature.feature.forum.view.post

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
import com.privovio.publicfeature.feature.forum.extension.logForumArticlePosted
import com.privovio.publicfeature.feature.forum.extension.logForumPostVideoFormatError
import com.privovio.publicfeature.feature.forum.utils.checkExternalStoragePermissionState
import com.privovio.publicfeature.feature.forum.view.contract.article.PublicFeatureForumArticleActivityContract
import com.privovio.publicfeature.feature.forum.view.contract.imagebrowser.PublicFeatureForumImageBrowserActivityContract
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostAnalysisEventParameter
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostDialogState
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiEvent
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiRequest
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.flow.FlowCollector

/**
 * onClosePage is called only from the post-success branch, and always with true, asking the caller
 * to refresh the forum home as the page closes.
 */
internal class ForumPostUiEventCollector(
    private val analysisEventParameter: ForumPostAnalysisEventParameter,
    private val articleActivityLauncher: ManagedActivityResultLauncher<PublicFeatureForumArticleActivityContract.ExtraData, Unit>,
    private val onClosePage: (ifRefreshForumHome: Boolean) -> Unit,
    private val context: Context,
    private val imageBrowserActivityLauncher: ManagedActivityResultLauncher<PublicFeatureForumImageBrowserActivityContract.ExtraData, Unit>,
    private val permissionState: PermissionState,
    private val guestRegistrationActivityLauncher: ManagedActivityResultLauncher<Unit, Unit>,
    private val viewModel: ForumPostViewModel,
    private val pickImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : FlowCollector<ForumPostUiEvent> {
    /**
     * Dispatches on the event's kind. Events that carry data are matched with is checks, and
     * singleton events are matched by equality.
     */
    override suspend fun emit(value: ForumPostUiEvent) {
        when (value) {
            is ForumPostUiEvent.PostSuccess -> {
                // Analytics are logged only when postSuccessFrom is set. A null value skips
                // logging, but the branch still opens the new article and closes the page.
                analysisEventParameter.postSuccessFrom?.let { postSuccessFrom ->
                    analyticsAdapter.logForumArticlePosted(
                        articleId = Forum.Param.ArticleId(value.articleId),
                        from = postSuccessFrom
                    )
                }

                // The article screen gets the new article id, whether it belongs to a board, and a
                // fixed source label for this page.
                val intentParam = PublicFeatureForumArticleActivityContract.ExtraData(
                    articleId = value.articleId,
                    isBoardArticle = value.isBoardArticle,
                    from = "發文"
                )
                // The article screen is launched first, then the close callback runs.
                articleActivityLauncher.launch(intentParam)
                onClosePage(true)
            }

            ForumPostUiEvent.TitleOverflow -> {
                // Shows a fixed toast saying the title length limit has been reached. No view
                // model state is changed here.
                context.toast("已達標題字數上限")
            }

            is ForumPostUiEvent.Redirect.BrowseImage -> {
                // The image list and the index are forwarded unchanged to the image browser
                // contract.
                val intentParam =
                    PublicFeatureForumImageBrowserActivityContract.ExtraData(
                        images = value.images,
                        index = value.index
                    )
                imageBrowserActivityLauncher.launch(intentParam)
            }
            is ForumPostUiEvent.Redirect.CMoneyCustomTabActivity -> {
                // Builds an intent for the custom-tab activity from the event's url and launch
                // mode, plus a default custom-tabs intent created from the context. It is started
                // directly rather than through a result launcher, so no result comes back to this
                // screen.
                val intent = CMoneyCustomTabActivity.createIntent(
                    context = context,
                    url = value.url,
                    launchMode = value.launchMode,
                    customTabsIntent = context.createDefaultCustomTabsIntent()
                )
                context.startActivity(intent)
            }
            is ForumPostUiEvent.Redirect.CMoneyBindingCellphone -> {
                // Same direct-start pattern for the phone-binding web view, using only the event's
                // launch mode.
                val intent = CMoneyWebViewActivity.createBindingCellphoneIntent(
                    context = context,
                    launchMode = value.launchMode
                )
                context.startActivity(intent)
            }
            ForumPostUiEvent.Redirect.PickImage -> {
                // The permission check leads to one of three outcomes. If a rationale should be
                // shown, a dialog request asks for the permission. If not, a different dialog
                // request is posted. Once the permission is granted, the photo picker opens
                // limited to images.
                permissionState.checkExternalStoragePermissionState(
                    onShouldShowRationale = {
                        viewModel.setUiRequest(
                            ForumPostUiRequest.UpdateDialogState(
                                ForumPostDialogState.RequestExternalStoragePermission
                            )
                        )
                    },
                    onNotShouldShowRationale = {
                        viewModel.setUiRequest(
                            ForumPostUiRequest.UpdateDialogState(ForumPostDialogState.SetExternalStoragePermission)
                        )
                    },
                    onPermissionGranted = {
                        val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        pickImageLauncher.launch(request)
                    }
                )
            }
            ForumPostUiEvent.Redirect.RequestPermissionDialog -> {
                // Shows the system permission prompt. Its outcome is reflected in permissionState
                // rather than returned here.
                permissionState.launchPermissionRequest()
            }
            ForumPostUiEvent.Redirect.SystemSetting -> {
                // The package: scheme plus the app's own package name, for example
                // package:com.example.app, makes the settings screen open on this app's details
                // page.
                val uri = Uri.parse("package:" + context.applicationInfo.packageName)
                val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                context.startActivity(intent)
            }
            ForumPostUiEvent.Redirect.GuestRegistration -> {
                // The guest registration contract takes Unit as input, so no data is passed.
                guestRegistrationActivityLauncher.launch(Unit)
            }
            ForumPostUiEvent.NotValidVideoFormat -> {
                // Only logs an analytics event. This branch shows the user nothing.
                analyticsAdapter.logForumPostVideoFormatError()
            }
            is ForumPostUiEvent.Error -> {
                // Falls back to a fixed generic message when the throwable has no message, so the
                // toast always has text.
                context.toast((value.throwable.message ?: "發生未知錯誤"))
            }
        }
    }
}
