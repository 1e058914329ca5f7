/*
 * Defines every user or view event the stock guru screen can emit, as one sealed hierarchy rooted
 * at StockGuruUiAction. Events are grouped by screen area in nested sealed classes: custom-group
 * guru cards, the bottom bar, inventory cards, conversation display status, extended topics and
 * TW-specific actions. Payload-free events are data objects and events with payloads are data
 * classes, so two events with equal fields compare equal. Because every level is sealed, an
 * exhaustive `when` over these types must handle each subclass.
 */
package com.privovio.publicfeature.feature.stockguru.view.data

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestion
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionShowStatus
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionUiType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupItem

/**
 * Sealed root, so adding a subclass breaks any exhaustive `when` used as an expression until the
 * new case is handled.
 */
sealed class StockGuruUiAction {

    /**
     * A data object is a single instance with a generated toString and carries no payload.
     */
    data object ClickOneMoreRecommendStock : StockGuruUiAction()

    /**
     * Carries the Topic that was clicked.
     */
    data class ClickRemainedTopic(
        val topic: Topic
    ) : StockGuruUiAction()

    /**
     * 當 user 點擊投資達人時的相關 [StockGuruUiAction]
     */
    sealed class CustomGroupStockGuru : StockGuruUiAction() {

        /**
         * 切換投資達人的內容類型
         * @param item [CustomGroupItem] 要切換的投資達人內容類型
         */
        data class OnSelectDropDownItem(
            val item: CustomGroupItem
        ) : CustomGroupStockGuru()

        /**
         * 展開或關閉投資達人的內容類型下拉清單
         */
        data class OnSwitchDropDownExpanded(
            val expanded: Boolean
        ) : CustomGroupStockGuru()

        /**
         * 展開或關閉投資達人的籌碼資料提提醒
         */
        data class OnSwitchMaterialInfoNotice(
            val visible: Boolean
        ) : CustomGroupStockGuru()

        /**
         * 顯示切換項目的提示
         */
        data object OnShowSwitchItemHint : CustomGroupStockGuru()

        /**
         * 關閉投資達人空窗提醒
         */
        data object OnCloseDefaultConversationEmptyShield : CustomGroupStockGuru()

        /**
         * 懸浮的投資達人大卡產生動畫時會帶這個 [ConversationItemIdentification] 進來
         */
        data class OnChangeStockEventSignalSummariesShowStatus(
            val identity: ConversationItemIdentification
        ) : CustomGroupStockGuru()

        /**
         * 點撃懸浮的投資達人歷史大卡
         * @param summary 點開的懸浮投資達人歷史大卡
         */
        data class OnClickStockEventSignalSummary(
            val summary: StockEventSignalSummary
        ) : CustomGroupStockGuru()

        /**
         * Carries the same StockSummary type as InventoryStockGuru.OnClickSummary but is a
         * separate class, so matching one never matches the other.
         */
        data class OnClickStockSummary(
            val summary:StockSummary
        ):CustomGroupStockGuru()

    }

    /**
     * Groups actions raised from the bottom bar.
     */
    sealed class StockGuruBottomBarAction : StockGuruUiAction() {

        /**
         * Identifies which conversation item's focal point display status should change.
         */
        data class OnChangeFocalPointShowStatus(
            val identification: ConversationItemIdentification
        ) : StockGuruBottomBarAction()

        /**
         * Carries the requested visibility rather than a toggle.
         */
        data class OnSwitchImportInfoVisible(
            val visible: Boolean
        ) : StockGuruBottomBarAction()

        /**
         * Has no payload, so every click produces the same instance.
         */
        data object GetInventoryHoldingsSuggestionButtonClicked : StockGuruBottomBarAction()

        data class ClickInteractionButton(
            val topic: Topic
        ) : StockGuruBottomBarAction()


    }

    /**
     * 庫存
     */
    sealed class InventoryStockGuru : StockGuruUiAction() {

        /**
         * Shares its simple name with CustomGroupStockGuru.OnSwitchMaterialInfoNotice, so a `when`
         * branch must use the qualified nested name to tell them apart.
         */
        data class OnSwitchMaterialInfoNotice(
            val visible: Boolean
        ) : InventoryStockGuru()

        /**
         * 懸浮的庫存卡訊號產生動畫時會帶這個 [ConversationItemIdentification] 進來
         */
        data class OnChangeStockEventSignalSummariesShowStatus(
            val identity: ConversationItemIdentification,
            val focalPointIndex: Int
        ) : InventoryStockGuru()

        /**
         * 點撃懸浮的庫存歷史大卡
         * @param summary 點開的懸浮投資達人歷史大卡
         */
        data class OnClickStockEventSignalSummary(
            val summary: StockEventSignalSummary
        ) : InventoryStockGuru()

        /**
         * Carries the suggestion that was clicked.
         */
        data class OnClickStockTradeSuggestion(
            val stockTradeSuggestion: StockTradeSuggestion
        ) : InventoryStockGuru()

        /**
         * Carries the UI-level trend alert that was clicked.
         */
        data class OnClickStockTrendAlert(
            val stockTrendAlert: UiStockTrendAlert
        ) : InventoryStockGuru()

        /**
         * Carries only the alert type of the clicked table row.
         */
        data class OnClickStockTrendAlertTableItem(
            val type: StockTrendAlertType
        ) : InventoryStockGuru()

        /**
         * Data class equality needs the identity, the UI type and the show status all to match.
         */
        data class OnChangeStockTradeSuggestionShowStatus(
            val identity: ConversationItemIdentification,
            val type: StockTradeSuggestionUiType,
            val showStatus: StockTradeSuggestionShowStatus
        ) : InventoryStockGuru()

        /**
         * Carries no payload.
         */
        data object CloseUpgradeSuccessDialog : InventoryStockGuru()

        data object LaunchCivilianPurchase : InventoryStockGuru()

        data object ImportDefaultBrokerInventory : InventoryStockGuru()

        /**
         * Carries the AppAuthorization obtained from a purchase.
         */
        data class UpdateAuthorizationFromPurchase(
            val appAuthorization: AppAuthorization
        ) : InventoryStockGuru()

        /**
         * The fully qualified name resolves to the same StockSummary imported at the top of the
         * file.
         */
        data class OnClickSummary(
            val summary:com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary
        ):InventoryStockGuru()


    }

    /**
     * Carries the new TypingStatus for the last conversation item.
     */
    data class ChangeLastConversationTypingStatus(
        val typingStatus: TypingStatus
    ) : StockGuruUiAction()

    /**
     * Each subclass overrides displayStatus with its own constructor property, so reading it
     * through this base type returns the subclass value. For example, NewConversation(s) and
     * OldConversation(s) hold the same status yet are unequal, because they are different classes.
     */
    sealed class ChangeConversationStructureDisplayStatus(
        open val displayStatus: DisplayStatus
    ) : StockGuruUiAction() {

        /**
         * Targets the new conversation section.
         */
        data class NewConversation(override val displayStatus: DisplayStatus) :
            ChangeConversationStructureDisplayStatus(displayStatus)

        /**
         * Targets the old conversation section.
         */
        data class OldConversation(override val displayStatus: DisplayStatus) :
            ChangeConversationStructureDisplayStatus(displayStatus)

        /**
         * Targets the default conversation section.
         */
        data class DefaultConversation(override val displayStatus: DisplayStatus) :
            ChangeConversationStructureDisplayStatus(displayStatus)

    }

    /**
     * Carries no payload.
     */
    data object ClickScrollViewWhenTyping : StockGuruUiAction()

    /**
     * Carries the picture URL as a plain String.
     */
    data class ClickStockPicture(
        val pictureUrl: String
    ) : StockGuruUiAction()

    /**
     * Carries the news URL as a plain String.
     */
    data class ClickNews(
        val url: String
    ) : StockGuruUiAction()

    /**
     * Carries the view port height as an Int; no unit or range is enforced here.
     */
    data class UpdateViewPortHeight(
        val height: Int
    ) : StockGuruUiAction()

    /**
     * Carries the requested visibility of the law information.
     */
    data class ClickLawInformationButton(
        val visible: Boolean
    ) : StockGuruUiAction()

    /**
     * Carries the topic together with the id and name of the recommended stock.
     */
    data class ClickRecommendStock(
        val topic: Topic,
        val stockId: String,
        val stockName: String
    ) : StockGuruUiAction()

    /**
     * Groups actions that extend a topic.
     */
    sealed class ExtendTopicAction : StockGuruUiAction() {

        /**
         * Carries the topic whose extra questions are requested.
         */
        data class ClickMoreTopicQuestionButton(
            val topic: Topic
        ) : ExtendTopicAction()

        /**
         * 點擊回答換一題的按鈕時觸發的事件
         */
        data class ClickChangeOtherTopics(
            val topic: Topic,
            val identification: ConversationItemIdentification
        ) : ExtendTopicAction()
    }

    /**
     * Groups actions specific to the TW stock guru.
     */
    sealed class TwStockGuru : StockGuruUiAction() {

        /**
         * Carries the current input text, unlike SubmitExtraQuestions, which carries the text
         * being submitted.
         */
        data class UpdateExtraQuestionText(val userInput: String) : TwStockGuru()

        /**
         * Carries the text the user submits as extra questions.
         */
        data class SubmitExtraQuestions(val userInput: String) : TwStockGuru()

        /**
         * Carries the requested visibility of the extra questions input.
         */
        data class ClickExtraQuestionsButton(val visible: Boolean) : TwStockGuru()

        /**
         * Carries the id and name of the clicked similar stock.
         */
        data class ClickSimilarStock(val stockId: String, val stockName: String) : TwStockGuru()

        /**
         * Carries no payload.
         */
        data object LogDefaultContentEvent : TwStockGuru()
    }

}
