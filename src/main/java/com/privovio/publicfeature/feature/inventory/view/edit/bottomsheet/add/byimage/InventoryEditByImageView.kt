/*
 * Builds the image-recognition page of the inventory edit flow as a Compose screen, showing an
 * upload field, example images with bullet points, a screenshot tutorial and a feedback link. Taps
 * become UI actions, which are logged to analytics with the broker id and then sent to the
 * ViewModel as UI requests; the authorisation dialog's agree and disagree choices take the same
 * route. The ViewModel answers on a SharedFlow of UI events, which one collector turns into
 * starting the CRM activity or launching the recognition activity through an activity-result
 * contract. That activity's result calls the parent back with either success or a switch to manual
 * editing.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvImageRecognitionCrmClicked
import com.privovio.publicfeature.feature.analytics.extension.logInvImageRecognitionUploadImageAsked
import com.privovio.publicfeature.feature.analytics.extension.logInvImageRecognitionUploadImageClicked
import com.privovio.publicfeature.feature.crm.view.CrmActivity
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.example.InventoryEditByImageUploadImageExampleView
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.composable.upload.EditInventoryByImageUploadImageField
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageScreenshotTeaching
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUiAction
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryEditByImageUploadImageExample
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.dialog.InventoryEditByImageDialog
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.dialog.data.InventoryEditByImageDialogUiAction
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.contract.ImageRecognitionActivityContract
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.SharedFlow
import org.koin.androidx.compose.koinViewModel

/**
 * 庫存編輯，圖片辨識畫面
 *
 * @param broker 交易券商
 * @param onImageRecognitionSuccess 圖片辨識成功時
 * @param onSwitchToManualEdit 切換至手動編輯時
 * @param isShowClosePositionsDialog 是否顯示平倉 Dialog
 * @param modifier 外觀修飾符
 * @param viewModel 庫存編輯，圖片辨識畫面 ViewModel
 */
@Composable
fun InventoryEditByImageView(
    broker: InventoryImageRecognitionBroker,
    onImageRecognitionSuccess: () -> Unit,
    onSwitchToManualEdit: () -> Unit,
    isShowClosePositionsDialog: Boolean,
    modifier: Modifier = Modifier,
    viewModel: InventoryEditByImageViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED; of the state, only dialogType is
    // read here.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The onUiAction argument selects the private overload below, so the page itself never
        // touches the ViewModel and only reports actions through this lambda.
        InventoryEditByImageView(
            broker = broker,
            onUiAction = { handleUiAction(it, broker, viewModel) }
        )
        // Declared after the page so that Box draws the dialog on top of it; the dialog kind comes
        // from the ViewModel state, and the dialog decides on its own what to show for each value.
        InventoryEditByImageDialog(type = uiState.dialogType) {
            // Dialog answers are routed like page actions: they are logged first and then turned
            // into a ViewModel request.
            handleDialogUiAction(it, broker, viewModel)
        }
    }
    // Placed outside the Box because it draws nothing; it only registers the result launcher and
    // collects one-off events for the lifetime of this composable.
    HandleUiEvent(
        flow = viewModel.uiEvent,
        broker = broker,
        isShowClosePositionsDialog = isShowClosePositionsDialog,
        onImageRecognitionSuccess = onImageRecognitionSuccess,
        onSwitchToManualEdit = onSwitchToManualEdit,
    )
}

/**
 * 庫存編輯，圖片辨識畫面 for Compose
 * @param broker 交易券商
 * @param onUiAction 當 Ui 行為被觸發時
 * @param modifier 外觀修飾符
 */
@Composable
private fun InventoryEditByImageView(
    broker: InventoryImageRecognitionBroker,
    onUiAction: (InventoryEditByImageUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxSize with verticalScroll lets the page scroll when its content is taller than the
    // bottom sheet.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A tap here only emits ClickUploadImage; the recognition activity is launched later, and
        // only when a RedirectImageRecognition event comes back from the ViewModel.
        EditInventoryByImageUploadImageField(
            onClickUploadImage = {
                onUiAction(InventoryEditByImageUiAction.ClickUploadImage)
            }
        )
        // Built inside composition because stringResource reads the current resources, so the
        // texts follow locale or configuration changes on recomposition.
        InventoryEditByImageUploadImageExampleView(
            example = getUploadImageExample(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
        )
        InventoryEditByImageScreenshotTeaching(getScreenshotTeaching())
        ImageRecognitionFeedbackText(
            onClick = { onUiAction(InventoryEditByImageUiAction.ClickFeedback) },
            modifier = Modifier.padding(vertical = 4.dp)
        )
        // Leaves 60dp of empty space after the last item so it can be scrolled clear of the
        // sheet's bottom edge.
        Spacer(modifier = Modifier.height(60.dp))
    }
}

/**
 * 取得上傳圖片範例
 * @return InventoryEditByImageUploadImageExample
 */
@Composable
private fun getUploadImageExample(): InventoryEditByImageUploadImageExample {
    // The four bullet points keep a fixed order: stock type, stock name, shares, cost. The
    // subtitle and the closing sub-content go before and after them, and the two example drawables
    // are passed with a fixed size of 120dp.
    return InventoryEditByImageUploadImageExample(
        subFieldData = InventoryEditByImageUploadImageExample.SubFieldData.BulletPoints(
            subTitle = stringResource(id = R.string.public_feature_feature_inventory_image_recognition_upload_example_sub_title),
            bulletPointList = listOf(
                stringResource(id = R.string.public_feature_feature_inventory_image_recognition_upload_example_bullet_stock_type),
                stringResource(id = R.string.public_feature_feature_inventory_image_recognition_upload_example_bullet_stock_name),
                stringResource(id = R.string.public_feature_feature_inventory_image_recognition_upload_example_bullet_share),
                stringResource(id = R.string.public_feature_feature_inventory_image_recognition_upload_example_bullet_cost)
            ),
            subContent = stringResource(id = R.string.public_feature_feature_inventory_image_recognition_upload_example_sub_content)
        ),
        imageExamples = InventoryEditByImageUploadImageExample.ImageExamples(
            exampleImageResId1 = R.drawable.public_feature_feature_inventory_upload_example_other_1,
            exampleImageResId2 = R.drawable.public_feature_feature_inventory_upload_example_other_2,
            fixedSize = 120.dp
        )
    )
}

/**
 * 取得截圖教學
 * @return InventoryEditByImageScreenshotTeaching
 */
@Composable
private fun getScreenshotTeaching(): InventoryEditByImageScreenshotTeaching {
    // Bundles the tutorial's title, body text and single step image for the composable below.
    return InventoryEditByImageScreenshotTeaching(
        title = stringResource(id = R.string.public_feature_feature_inventory_image_recognition_screenshot_teaching_title),
        content = stringResource(id = R.string.public_feature_feature_inventory_image_recognition_screenshot_teaching_content),
        imageResId = R.drawable.public_feature_feature_inventory_screeshop_step_yuan_ta
    )
}

/**
 * 截圖教學
 * @param teaching 截圖教學內容
 * @param modifier 外觀修飾符
 */
@Composable
private fun InventoryEditByImageScreenshotTeaching(
    teaching: InventoryEditByImageScreenshotTeaching,
    modifier: Modifier = Modifier
) {
    // spacedBy puts 12dp only between the title, the body and the image, not before the first
    // child or after the last.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
                vertical = 12.dp
            ),
        verticalArrangement = Arrangement.spacedBy(
            space = 12.dp
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title uses the theme1 text colour at 18 text units and medium weight. lineHeight is
        // reset to Unspecified to drop the theme's fixed line height, and PlatformTextStyle(true)
        // turns font padding back on.
        Text(
            text = teaching.title,
            color = LocalExtensionColorScheme.current.textAndIconTheme1,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            style = LocalTextStyle.current.copy(
                lineHeight = TextUnit.Unspecified,
                platformStyle = PlatformTextStyle(true)
            )
        )
        // The body uses the same line-height and font-padding settings as the title, at 15 text
        // units, normal weight and the primary text colour.
        Text(
            text = teaching.content,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 15.textDp,
            style = LocalTextStyle.current.copy(
                lineHeight = TextUnit.Unspecified,
                platformStyle = PlatformTextStyle(true)
            )
        )
        // A null contentDescription makes accessibility services skip the image. FillWidth scales
        // it to the column width and keeps its aspect ratio, so the height follows the drawable.
        Image(
            painter = painterResource(id = teaching.imageResId),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * 處理 Ui 發起的行為
 * @param action 庫存編輯，圖片辨識畫面 action
 * @param broker 目前選取的券商
 * @param viewModel 庫存編輯 ViewModel
 */
private fun handleUiAction(
    action: InventoryEditByImageUiAction,
    broker: InventoryImageRecognitionBroker,
    viewModel: InventoryEditByImageViewModel,
) {
    // Each branch logs its analytics event and then sets exactly one ViewModel request.
    when (action) {
        /** 觸發上傳圖片行為 */
        InventoryEditByImageUiAction.ClickUploadImage -> {
            // Logged before the request is set, so each tap is recorded with the broker id
            // whatever the ViewModel does next.
            analyticsAdapter.logInvImageRecognitionUploadImageClicked(broker.id)
            viewModel.setUiRequest(InventoryEditByImageUiRequest.UploadImage)
        }

        /** 觸發 CRM 意見回饋行為 */
        InventoryEditByImageUiAction.ClickFeedback -> {
            // The fixed "SamplePage" label marks this CRM click as coming from the example page,
            // next to the broker id.
            analyticsAdapter.logInvImageRecognitionCrmClicked(
                "SamplePage",
                broker.id
            )
            // The CRM screen is not opened here; it is started in HandleUiEvent when a RedirectCrm
            // event arrives.
            viewModel.setUiRequest(InventoryEditByImageUiRequest.Feedback)
        }
    }
}

/**
 * 處理 Dialog UI 發起的行為
 * @param action 圖片辨識授權 Dialog 的 action
 * @param broker 目前選取的券商
 * @param viewModel 庫存編輯 ViewModel
 */
private fun handleDialogUiAction(
    action: InventoryEditByImageDialogUiAction,
    broker: InventoryImageRecognitionBroker,
    viewModel: InventoryEditByImageViewModel,
) {
    when (action) {
        /** 點擊同意圖片辨識服務 */
        InventoryEditByImageDialogUiAction.ClickApproveImageRecognition -> {
            // The same event is logged for both answers, and only the "agree" or "disagree" label
            // tells them apart.
            analyticsAdapter.logInvImageRecognitionUploadImageAsked(
                "agree",
                broker.id
            )
            viewModel.setUiRequest(InventoryEditByImageUiRequest.ApproveImageRecognition)
        }

        /** 點擊不同意圖片辨識服務 */
        InventoryEditByImageDialogUiAction.ClickDisapproveImageRecognition -> {
            analyticsAdapter.logInvImageRecognitionUploadImageAsked(
                "disagree",
                broker.id
            )
            // Disagreeing sends DismissDialog and no recognition request, so declining only closes
            // the dialog.
            viewModel.setUiRequest(InventoryEditByImageUiRequest.DismissDialog)
        }
    }
}

/**
 * 處理 ViewModel 處理後事件
 * @param flow ViewModel ui event
 * @param broker 目前選取的券商
 * @param isShowClosePositionsDialog 是否顯示平倉 Dialog
 * @param onImageRecognitionSuccess 當 image recognition 成功時
 * @param onSwitchToManualEdit 當 image recognition 結果為失敗時，切換至手動編輯
 */
@Composable
private fun HandleUiEvent(
    flow: SharedFlow<InventoryEditByImageUiEvent>,
    broker: InventoryImageRecognitionBroker,
    isShowClosePositionsDialog: Boolean = true,
    onImageRecognitionSuccess: () -> Unit,
    onSwitchToManualEdit: () -> Unit
) {
    // Captured here because the collector coroutine below cannot read composition locals; the CRM
    // intent is built from and started with this context.
    val context = LocalContext.current
    // Must be registered unconditionally during composition so that launch can be called from the
    // effect. The result is nullable: for example, data with isImageRecognitionSuccess = false
    // leads to onSwitchToManualEdit, while null data reaches the else branch and does nothing.
    val imageRecognitionLauncher =
        rememberLauncherForActivityResult(
            contract = ImageRecognitionActivityContract()
        ) { data ->
            when (data?.isImageRecognitionSuccess) {
                /** image recognition 成功 */
                true -> onImageRecognitionSuccess()
                /** image recognition 失敗，切換至手動編輯 */
                false -> onSwitchToManualEdit()
                /** 沒有結果時不處理 */
                else -> {

                }
            }
        }
    // Keyed on Unit, so it starts once when HandleUiEvent enters composition and is cancelled when
    // it leaves. The block keeps the context, broker and isShowClosePositionsDialog values
    // captured at that first start.
    LaunchedEffect(Unit) {
        // A SharedFlow collect never completes normally, so this loop runs until the effect is
        // cancelled.
        flow.collect { event ->
            when (event) {
                /** 跳轉至 CRM action */
                InventoryEditByImageUiEvent.RedirectCrm -> {
                    // Starts CrmActivity directly from the composition's context, without waiting
                    // for any result.
                    CrmActivity.createIntent(context)
                        .run { context.startActivity(this) }
                }

                /** 開始圖片辨識、上傳行為 */
                InventoryEditByImageUiEvent.RedirectImageRecognition -> {
                    // Inside run, this is the broker, which is packed together with the
                    // close-positions flag into the contract's extra data.
                    broker.run {
                        ImageRecognitionActivityContract.ExtraData(
                            broker = this,
                            isShowClosePositionsDialog = isShowClosePositionsDialog
                        )
                    }.run {
                        // The outer run's receiver is that ExtraData; launching hands it to
                        // ImageRecognitionActivityContract, and the outcome comes back through the
                        // callback registered above.
                        imageRecognitionLauncher.launch(this)
                    }
                }
            }
        }
    }
}

//region Preview
@Composable
@Preview
private fun EditInventoryByImageScreenYuanTaPreview() {
    // Calls the private overload with a no-op action handler, so the preview needs no ViewModel,
    // no Koin and no dialog, and renders in the ChipK theme.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        // The Scaffold's inner padding is applied through the modifier so the page lays out as it
        // would inside a scaffolded screen.
        Scaffold { innerPadding ->
            InventoryEditByImageView(
                broker = InventoryImageRecognitionBroker.YuanTa(),
                onUiAction = {},
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            )
        }
    }
}

/**
 * Same preview as above, but passing the Cathay broker instance.
 */
@Composable
@Preview
private fun EditInventoryByImageScreenCathayPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        Scaffold { innerPadding ->
            InventoryEditByImageView(
                broker = InventoryImageRecognitionBroker.Cathay(),
                onUiAction = {},
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            )
        }
    }
}

/**
 * Same preview again, with the Other broker instance.
 */
@Composable
@Preview
private fun EditInventoryByImageScreenOtherBrokerPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        Scaffold { innerPadding ->
            InventoryEditByImageView(
                broker = InventoryImageRecognitionBroker.Other(),
                onUiAction = {},
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            )
        }
    }
}
//endregion
