/*
 * Renders the stock-guru chat screen: a scrolling column that stacks the old, default and new
 * conversation sections over a trailing spacer, an optional upgrade dialog drawn on top, and an
 * animated interaction bar below. Each section writes its items' measured heights into its own
 * state list. The last recorded height sets the spacer so the newest item can rest at the top of
 * the viewport. The chat box reports its own height as an action, which returns as viewPortHeight,
 * and three launched effects plus a floating button decide when and where to scroll.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.extenstion.STOCK_GURU_MEASURED_CONVERSATION_BOX_HEIGHT_OFFSET
import com.privovio.publicfeature.feature.stockguru.model.bottombar.StockGuruBottomBarType
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationAlignType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationInternalChangeType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationStructureType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.view.bottombar.StockGuruInteractionBottomBarView
import com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.DefaultConversationStructureView
import com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.NewConversationStructureView
import com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.OldConversationStructureView
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.feature.stockguru.view.purchase.UpgradeSuccessDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Public entry point. It splits the screen into a chat area that takes the leftover height and the
 * bottom bar, and passes every parameter on unchanged. All user events leave through
 * onStockGuruUiAction, and the caller owns every flag shown here.
 */
@Composable
internal fun StockGuruChatRoomView(
    oldConversation: ConversationStructure,
    defaultConversation: ConversationStructure,
    newConversation: ConversationStructure,
    mainTopicList: List<Topic>,
    entireViewTypingStatus: TypingStatus,
    viewPortHeight: Int,
    typewriterDelayInMillis: Long,
    isInteractionButtonFieldVisible: Boolean,
    onCloseInteractionButtonField: () -> Unit,
    stockGuruBottomBarType: StockGuruBottomBarType,
    isNeedTintConversationBetweenOldAndDefault: Boolean,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
    isShowUpgradeSuccessDialog: Boolean = false
) {
    Column(
        modifier = modifier.padding(bottom = 50.dp)
    ) {
        // weight(1f) gives this box all the height the bottom bar leaves free. When the bar fades
        // out and leaves the layout, this box grows, and its new height is reported as a new
        // viewport height.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            StockGuruChatRoomSlidingAreaView(
                oldConversation = oldConversation,
                defaultConversation = defaultConversation,
                newConversation = newConversation,
                entireViewTypingStatus = entireViewTypingStatus,
                viewPortHeight = viewPortHeight,
                typewriterDelayInMillis = typewriterDelayInMillis,
                isNeedTintConversationBetweenOldAndDefault = isNeedTintConversationBetweenOldAndDefault,
                modifier = Modifier.fillMaxSize(),
                onStockGuruUiAction = onStockGuruUiAction,
            )
            // Drawn after the sliding area in the same box, so it sits on top, bottom-centred.
            // Closing only sends an action; the dialog disappears only when the caller passes
            // isShowUpgradeSuccessDialog as false.
            if (isShowUpgradeSuccessDialog) {
                UpgradeSuccessDialog(
                    modifier = Modifier.fillMaxWidth(),
                    onClose = {
                        onStockGuruUiAction(StockGuruUiAction.InventoryStockGuru.CloseUpgradeSuccessDialog)
                    }
                )
            }
        }
        AnimateStockGuruInteractionBottomBarView(
            isInteractionButtonFieldVisible = isInteractionButtonFieldVisible,
            mainTopicList = mainTopicList,
            modifier = Modifier.fillMaxWidth(),
            stockGuruBottomBarType = stockGuruBottomBarType,
            onCloseInteractionButtonField = onCloseInteractionButtonField,
            onStockGuruUiAction = onStockGuruUiAction,
        )
    }
}

/**
 * Owns scroll state and the measured-height bookkeeping. Section views fill the three height
 * lists, two derived states pick the newest height and change type, and launched effects turn
 * display-status changes, new items and spacer changes into scrolls.
 */
@Composable
private fun StockGuruChatRoomSlidingAreaView(
    oldConversation: ConversationStructure,
    defaultConversation: ConversationStructure,
    newConversation: ConversationStructure,
    entireViewTypingStatus: TypingStatus,
    viewPortHeight: Int,
    typewriterDelayInMillis: Long,
    isNeedTintConversationBetweenOldAndDefault: Boolean,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val scrollState: ScrollState = rememberScrollState()
    val density: Density = LocalDensity.current
    // Holds the viewport height seen by the spacer effect, so that effect can tell a resize apart
    // from a content change. It starts at 0, so the first run with a real height only records it.
    var lastViewPortHeight by remember {
        mutableIntStateOf(0)
    }
    // These lists are passed down and filled by the section views, not here. They are remembered
    // without keys, so they survive recomposition even when the conversation objects change.
    val oldSnapshotHeightList = remember {
        mutableStateListOf<Int>()
    }
    val defaultSnapshotHeightList = remember {
        mutableStateListOf<Int>()
    }
    val newSnapshotHeightList = remember {
        mutableStateListOf<Int>()
    }
    // Picks the newest measured height, trying new, then default, then old, and falls back to 0.
    // Example: new is empty and default holds [120, 300], so the result is 300. Because the lists
    // are snapshot state, this updates as soon as a section adds or changes a height.
    val lastSnapshotHeight: Int by remember {
        derivedStateOf {
            newSnapshotHeightList.lastOrNull()
                ?: defaultSnapshotHeightList.lastOrNull()
                ?: oldSnapshotHeightList.lastOrNull()
                ?: 0
        }
    }
    // Rebuilt whenever any of the three item lists changes. It takes the internal change type of
    // the last item, using the same new, default, old fallback order, and returns Default when all
    // three lists are empty.
    val lastSnapshotInternalChangeType: ConversationInternalChangeType by remember(
        oldConversation.conversationItemList,
        defaultConversation.conversationItemList,
        newConversation.conversationItemList
    ) {
        derivedStateOf {
            newConversation.conversationItemList.lastOrNull()?.internalChangeType
                ?: defaultConversation.conversationItemList.lastOrNull()?.internalChangeType
                ?: oldConversation.conversationItemList.lastOrNull()?.internalChangeType
                ?: ConversationInternalChangeType.Default
        }
    }
    // True while the scroll offset is short of the end. When the content fits the viewport,
    // maxValue is 0, so this stays false and the scroll button stays hidden.
    val isNotAtBottom: Boolean by remember {
        derivedStateOf {
            scrollState.value < scrollState.maxValue
        }
    }

    // Runs on every change to either display status, but only acts once both old and default are
    // Complete.
    LaunchedEffect(
        key1 = oldConversation.displayStatus,
        key2 = defaultConversation.displayStatus
    ) {
        if (oldConversation.displayStatus == DisplayStatus.Complete
            && defaultConversation.displayStatus == DisplayStatus.Complete
        ) {
            // Wait one frame so the measured heights are up to date before scrolling.
            withFrameNanos {}
            // If default has items and is not bottom-aligned, it scrolls to the sum of the old
            // heights, which brings the default section into view. Example: old heights [200, 150]
            // give 350 px. In every other case it jumps to the end.
            val scrollToPosition: Int =
                if (
                    defaultConversation.conversationItemList.isNotEmpty() &&
                    defaultConversation.alignType != ConversationAlignType.Bottom
                ) {
                    oldSnapshotHeightList.sum()
                } else {
                    scrollState.maxValue
                }
            scrollState.scrollTo(scrollToPosition)
        }

    }

    // Keyed on the item count, so it fires when an item is added or removed but not when an
    // existing item's content changes. It does nothing while new is empty.
    LaunchedEffect(key1 = newConversation.conversationItemList.size) {
        if (newConversation.conversationItemList.isNotEmpty()) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // The spacer fills whatever the newest item leaves of the viewport. Example: a 1800 px
    // viewport and a 600 px last item give 1200 px, converted to dp. It is 0 dp until any height
    // has been measured.
    val spacerHeight: Dp = if (lastSnapshotHeight == 0) {
        0.dp
    } else {
        with(density) {
            (viewPortHeight - lastSnapshotHeight).toDp()
        }
    }

    // Fires when the spacer height or the last change type changes. A changed viewport height is
    // only recorded, so resizes such as the bar appearing do not scroll. Otherwise it scrolls to
    // the end only when the change type is Default. Example: the viewport stays 1800 px, the
    // spacer shrinks and the type is Default, so it scrolls to the end.
    LaunchedEffect(
        key1 = spacerHeight,
        key2 = lastSnapshotInternalChangeType
    ) {
        if (viewPortHeight != lastViewPortHeight) {
            lastViewPortHeight = viewPortHeight
        } else if (lastSnapshotInternalChangeType == ConversationInternalChangeType.Default) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // onGloballyPositioned runs after the layout passes that place this box, so the height can be
    // sent more than once with the same value.
    Box(
        modifier = modifier.onGloballyPositioned {
            // Reports this box's measured height in pixels, less the box height offset, as the viewport height. That
            // value comes back as viewPortHeight and drives the spacer below the conversation.
            onStockGuruUiAction(StockGuruUiAction.UpdateViewPortHeight(it.size.height - STOCK_GURU_MEASURED_CONVERSATION_BOX_HEIGHT_OFFSET))
        },
        contentAlignment = Alignment.TopStart,
    ) {
        // The top padding comes after verticalScroll, so it belongs to the scrolled content and
        // scrolls away with it. Any tap on the content sends ClickScrollViewWhenTyping.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .pointerInput(Unit) {
                    detectTapGestures(
                        onTap = {
                            onStockGuruUiAction(StockGuruUiAction.ClickScrollViewWhenTyping)
                        }
                    )
                }
                .padding(top = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The section order matters. The first-load scroll uses the sum of the old heights as
            // the offset where the default section begins.
            OldConversationStructureView(
                modifier = Modifier.fillMaxWidth(),
                oldConversation = oldConversation,
                conversationHeightList = oldSnapshotHeightList,
                onStockGuruUiAction = onStockGuruUiAction,
            )

            // Tinting is passed through only when old has items; with no old section there is
            // nothing for the tint to set apart.
            DefaultConversationStructureView(
                modifier = Modifier.fillMaxWidth(),
                defaultConversation = defaultConversation,
                isNeedTintItem = if (oldConversation.conversationItemList.isNotEmpty()) {
                    isNeedTintConversationBetweenOldAndDefault
                } else {
                    false
                },
                conversationHeightList = defaultSnapshotHeightList,
                onStockGuruUiAction = onStockGuruUiAction,
            )

            // Only the new section also receives the viewport height and the typewriter delay.
            NewConversationStructureView(
                modifier = Modifier.fillMaxWidth(),
                newConversation = newConversation,
                viewPortHeight = viewPortHeight,
                newConversationHeightList = newSnapshotHeightList,
                typewriterDelayInMillis = typewriterDelayInMillis,
                onStockGuruUiAction = onStockGuruUiAction,
            )

            // The spacer comes last, so the content can scroll far enough to put the last item at
            // the top of the viewport.
            Spacer(
                modifier = Modifier.height(spacerHeight)
            )
        }
        // Drawn after the column, so it floats at the bottom-right over the chat. The clickable
        // and background modifiers take effect only when ScrollToLatestButton actually emits its
        // box.
        ScrollToLatestButton(
            modifier = Modifier
                .padding(12.dp)
                .size(30.dp)
                .align(Alignment.BottomEnd)
                .background(
                    color = ColorFF808080,
                    shape = RoundedCornerShape(4.8.dp)
                )
                .clickable {
                    // The click handler is not a suspending function, so the animated scroll runs
                    // in the remembered coroutine scope.
                    coroutineScope.launch {
                        scrollState.animateScrollTo(scrollState.maxValue)
                    }
                },
            isShowBackToLatestButton = isNotAtBottom,
            oldDisplayStatus = oldConversation.displayStatus,
            defaultDisplayStatus = defaultConversation.displayStatus,
            newDisplayStatus = newConversation.displayStatus,
            entireViewTypingStatus = entireViewTypingStatus,
        )
    }
}

/**
 * Emits its arrow box only when the view is not at the bottom, none of the three sections is
 * Loading, and nothing is typing. Otherwise it emits nothing, and the modifier passed in,
 * including any click handler, goes unused.
 */
@Composable
fun ScrollToLatestButton(
    isShowBackToLatestButton: Boolean,
    oldDisplayStatus: DisplayStatus,
    defaultDisplayStatus: DisplayStatus,
    newDisplayStatus: DisplayStatus,
    entireViewTypingStatus: TypingStatus,
    modifier: Modifier = Modifier,
) {
    if (
        isShowBackToLatestButton &&
        oldDisplayStatus != DisplayStatus.Loading &&
        defaultDisplayStatus != DisplayStatus.Loading &&
        newDisplayStatus != DisplayStatus.Loading &&
        entireViewTypingStatus != TypingStatus.TYPING
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(R.drawable.public_feature_feature_stockguru_arrow_down),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Fades the interaction bar in with the default tween duration and out over 150 ms. Once the exit
 * finishes, the content leaves composition, which frees the space for the weighted chat box above.
 */
@Composable
private fun AnimateStockGuruInteractionBottomBarView(
    isInteractionButtonFieldVisible: Boolean,
    mainTopicList: List<Topic>,
    stockGuruBottomBarType: StockGuruBottomBarType,
    onCloseInteractionButtonField: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    AnimatedVisibility(
        visible = isInteractionButtonFieldVisible,
        enter = fadeIn(
            animationSpec = tween(easing = FastOutLinearInEasing)
        ),
        exit = fadeOut(
            animationSpec = tween(durationMillis = 150, easing = FastOutLinearInEasing)
        )
    ) {
        StockGuruInteractionBottomBarView(
            mainTopicList = mainTopicList,
            modifier = modifier,
            stockGuruBottomBarType = stockGuruBottomBarType,
            onCloseInteractionButtonField = onCloseInteractionButtonField,
            onStockGuruUiAction = onStockGuruUiAction,
        )
    }
}

@Preview(name = "舊對話", showSystemUi = true, showBackground = true)
@Composable
private fun StockGuruChatRoomOldConversationViewPreview() {
    PublicFeatureTheme {
    }
}

@Preview(name = "預設對話文字", showSystemUi = true, showBackground = true)
@Composable
private fun StockGuruChatRoomDefaultConversationViewPreview() {
    PublicFeatureTheme {
    }
}

@Preview(name = "新增文字", showSystemUi = true, showBackground = true)
@Composable
private fun StockGuruChatRoomNewConversationViewPreview() {
    PublicFeatureTheme {
    }
}

@Preview(name = "空的", showSystemUi = true, showBackground = true)
@Composable
private fun StockGuruChatRoomEmptyViewPreview() {
    PublicFeatureTheme {
    }
}

private fun getMainTopicList(): List<Topic> = listOf(
    TopicGroup(
        code = "18",
        name = "行情解讀",
        type = TopicType.MarketInterpretation.ShortTermSummary,
        userInput = "短線綜合情報",
    ),
    TopicGroup(
        code = "21",
        name = "多空熱點",
        type = TopicType.BullBearKeyPointsAnalysis.BullBearShortAbstract,
        userInput = "一句話看多空",
    ),
    TopicGroup(
        code = "22",
        name = "操作建議",
        type = TopicType.OperationSuggestions.TeacherOpinion,
        userInput = "老師你怎麼看?",
    ),
    TopicGroup(
        code = "29",
        name = "市場觀點",
        type = TopicType.MarketPerspective.MarketDirectionSummary,
        userInput = "_股票名稱_近期在市場上有什麼風聲?",
    ),
    TopicGroup(
        code = "1",
        name = "法人觀點",
        type = TopicType.MarketPerspective.LegalPersonPoint,
        userInput = "法人怎麼看_股票名稱_呢?",
    ),
)

private fun getConversationItems(): List<ConversationItem> {
    return listOf(
    	ConversationItem(
    		topic = TopicAnswer(
    			code = "19",
    			name = "多空分析摘要",
    			type = TopicType.BullBearKeyPointsAnalysis.BullBearAnalysisSummary,
    			userInput = "多空方對決的戰況總結!"
    		),
    		userInput = "多空方對決的戰況總結!",
    		response = ResponseType.PureTextResponse(
    			responseTextList = listOf("多空方對決的戰況總結!模擬文字對話回覆")
    		),
    		extendTopicList = listOf(
    			ExtendTopicType.CompleteTopic.StockComplete(
    				stockName = "台積電",
    				topicName = "多空分析摘要"
    			)
    		),
    		typingStatus = TypingStatus.FINISH,
    		stockGuruImage = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
    		workingState = WorkingState.Loaded
    	)
    )
}
