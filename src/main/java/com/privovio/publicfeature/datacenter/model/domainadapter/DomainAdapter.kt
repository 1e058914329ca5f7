/*
 * Declares a DomainType and a set of per-service setting adapters as the properties of a single
 * interface with no methods. Each property holds one adapter object. Its type comes from a
 * backend2 service package, except for the additional-information and broker-data WebSocket
 * adapters and the global domain adapter, which come from this module's own domainadapter
 * packages. Every property is abstract, so an implementing class must supply all of them, and
 * adding a property here breaks every implementation until it overrides the new one. Most
 * properties are var, so holders of a DomainAdapter can swap a single adapter; three are val and
 * expose only a getter.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter

import com.privovio.backend2.activity.model.ActivitySettingAdapter
import com.privovio.backend2.additioninformationrevisit.model.settingadapter.tw.AdditionInformationRevisitTwSettingAdapter
import com.privovio.backend2.additioninformationrevisit.model.settingadapter.us.AdditionInformationRevisitUsSettingAdapter
import com.privovio.backend2.aichatservice.model.AiChatServiceSettingAdapter
import com.privovio.backend2.aisocial.model.AiSocialSettingAdapter
import com.privovio.backend2.authorization.model.AuthorizationSettingAdapter
import com.privovio.backend2.billing.model.BillingSettingAdapter
import com.privovio.backend2.brokerdatatransmission.model.BrokerDataTransmissionSettingAdapter
import com.privovio.backend2.cellphone.model.CellphoneSettingAdapter
import com.privovio.backend2.centralizedimage.model.CentralizedImageSettingAdapter
import com.privovio.backend2.chat.model.ChatRoomSettingAdapter
import com.privovio.backend2.chipk.model.ChipKSettingAdapter
import com.privovio.backend2.clientconfiguration.model.ClientConfigurationSettingAdapter
import com.privovio.backend2.cmreach.model.CmReachSettingAdapter
import com.privovio.backend2.cmtalk.model.CMTalkSettingAdapter
import com.privovio.backend2.common.model.CommonSettingAdapter
import com.privovio.backend2.commonuse.model.CommonUseSettingAdapter
import com.privovio.backend2.crm.model.CrmSettingAdapter
import com.privovio.backend2.customgroup.model.CustomGroupSettingAdapter
import com.privovio.backend2.customgroup2.model.CustomGroup2SettingAdapter
import com.privovio.backend2.data.model.DataSettingAdapter
import com.privovio.backend2.dataadapter.model.DataAdapterSettingAdapter
import com.privovio.backend2.dtno.model.DtnoSettingAdapter
import com.privovio.backend2.firebasemanagement.model.settingadapter.FirebaseManagementSettingAdapter
import com.privovio.backend2.forumocean.model.ForumOceanSettingAdapter
import com.privovio.backend2.frontendlogger.model.FrontEndLoggerSettingAdapter
import com.privovio.backend2.identityprovider.model.IdentityProviderSettingAdapter
import com.privovio.backend2.imageanalysis.model.ImageAnalysisServiceSettingAdapter
import com.privovio.backend2.insightengine.model.InsightEngineSettingAdapter
import com.privovio.backend2.investmentnotes.model.InvestmentNoteSettingAdapter
import com.privovio.backend2.kolyoutubesummary.model.KolYoutubeSummarySettingAdapter
import com.privovio.backend2.language.model.LanguageSettingAdapter
import com.privovio.backend2.linebotidentity.model.LineBotIdentitySettingAdapter
import com.privovio.backend2.marketingfloatingvideo.model.MarketingFloatingVideoSettingAdapter
import com.privovio.backend2.media.model.MediaSettingAdapter
import com.privovio.backend2.memberactivity.model.MemberActivitySettingAdapter
import com.privovio.backend2.membersurvey.model.MemberSurveySettingAdapter
import com.privovio.backend2.mobileocean.model.MobileOceanSettingAdapter
import com.privovio.backend2.note_extension.model.NoteExtensionSettingAdapter
import com.privovio.backend2.notes.model.NotesSettingAdapter
import com.privovio.backend2.notification.model.NotificationSettingAdapter
import com.privovio.backend2.notification2.model.Notification2SettingAdapter
import com.privovio.backend2.ocean.model.OceanSettingAdapter
import com.privovio.backend2.onelink.model.OneLinkSettingAdapter
import com.privovio.backend2.personalizednews.model.PersonalizedNewsSettingAdapter
import com.privovio.backend2.personalreport.model.PersonalReportSettingAdapter
import com.privovio.backend2.portal.model.PortalSettingAdapter
import com.privovio.backend2.productdataprovider.model.ProductDataProviderSettingAdapter
import com.privovio.backend2.profile.model.ProfileSettingAdapter
import com.privovio.backend2.readmoai.model.ReadmoAiSettingAdapter
import com.privovio.backend2.realtimeaftermarket.model.RealtimeAfterMarketSettingAdapter
import com.privovio.backend2.stockguru.model.StockGuruSettingAdapter
import com.privovio.backend2.streamingmedia.model.StreamingMediaSettingAdapter
import com.privovio.backend2.tickdata.model.TickDataSettingAdapter
import com.privovio.backend2.trial.model.TrialSettingAdapter
import com.privovio.backend2.userbehavior.model.UserBehaviorSettingAdapter
import com.privovio.backend2.videochannel.model.VideoChannelSettingAdapter
import com.privovio.backend2.virtualassets.model.VirtualAssetsSettingAdapter
import com.privovio.backend2.virtualtrading2.model.settingadapter.VirtualTrading2SettingAdapter
import com.privovio.backend2.vtwebapi.model.settingadapter.VirtualTradeSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.websocket.AdditionalInformationWebSocketSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.brokerdatatransmissionsetting.websocket.BrokerDataTransmissionWebSocketSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.domainadapter.globaldomain.GlobalDomainSettingAdapter

/**
 * Holders read a service's adapter through its property and, for var properties, replace it by
 * assigning to it. A reference taken before such an assignment still points at the old adapter, so
 * code that caches an adapter will not see the swap. The declared types are the only constraint:
 * any object of the right adapter class is accepted, and because every type here is non-null, null
 * cannot be assigned.
 */
interface DomainAdapter {
    /**
     * No link to the adapters is declared here, so assigning a new DomainType does not by itself
     * swap any adapter, and replacing adapters does not change it.
     */
    var domainType: DomainType

    /**
     * base domain
     */
    var commonSettingAdapter: CommonSettingAdapter

    /**
     * Has no doc here. Its type comes from the backend2 dtno package, and like the other var
     * properties it must be backed by both a getter and a setter in every implementation.
     */
    var dtnoSettingAdapter: DtnoSettingAdapter

    /**
     * auth domain
     */
    var authorizationSettingAdapter: AuthorizationSettingAdapter

    /**
     * v1 data domain
     */
    var dataSvSettingAdapter: DataSettingAdapter

    /**
     * trial domain
     */
    var trialSettingAdapter: TrialSettingAdapter

    /**
     * vtwebapi domain
     */
    var virtualTradeSettingAdapter: VirtualTradeSettingAdapter

    /**
     * notifications domain
     */
    var notificationSettingAdapter: NotificationSettingAdapter

    /**
     * The tw and us revisit adapters are separate properties with distinct types from the
     * settingadapter.tw and settingadapter.us packages, so one cannot be assigned in place of the
     * other.
     */
    var additionInformationRevisitTwSettingAdapter: AdditionInformationRevisitTwSettingAdapter

    /**
     * Set independently of the tw adapter above; replacing one leaves the other unchanged.
     */
    var additionInformationRevisitUsSettingAdapter: AdditionInformationRevisitUsSettingAdapter

    /**
     * personal profile domain
     */
    var profileSettingAdapter: ProfileSettingAdapter

    /**
     * realtime information websocket domain
     */
    var brokerDataWebSocketConvertSettingAdapter: BrokerDataTransmissionWebSocketSettingAdapter

    /**
     * forum domain
     */
    var oceanSettingAdapter: OceanSettingAdapter

    /**
     * api reference manager domain
     */
    var globalDomainSettingAdapter: GlobalDomainSettingAdapter

    /**
     * Typed by the personalreport package's adapter and reassignable like the neighbouring var
     * properties.
     */
    var personalReportSettingAdapter: PersonalReportSettingAdapter

    /**
     * insight engine domain
     */
    val insightEngineSettingAdapter: InsightEngineSettingAdapter

    /**
     * csm activity
     */
    var activitySettingAdapter: ActivitySettingAdapter

    /**
     * media domain
     */
    var mediaSettingAdapter: MediaSettingAdapter

    /**
     * marketing floating video api
     */
    var marketingFloatingVideoSettingAdapter: MarketingFloatingVideoSettingAdapter

    /**
     * content management system portal api
     */
    var portalSettingAdapter: PortalSettingAdapter

    /**
     * user personalized financial investing domain
     */
    var personalizedNewsSettingAdapter: PersonalizedNewsSettingAdapter

    /**
     * csm content api
     */
    var videoChannelSettingAdapter: VideoChannelSettingAdapter

    /**
     * member survey
     */
    var memberSurveySettingAdapter: MemberSurveySettingAdapter

    /**
     * memberActivity
     */
    var memberActivitySettingAdapter: MemberActivitySettingAdapter

    /**
     * firebase management
     */
    var firebaseManagementSettingAdapter: FirebaseManagementSettingAdapter

    /**
     * notes
     */
    var notesSettingAdapter: NotesSettingAdapter

    /**
     * product data provider
     */
    var productDataProviderSettingAdapter: ProductDataProviderSettingAdapter

    /**
     * stock guru api reference manager domain
     */
    var stockGuruSettingAdapter: StockGuruSettingAdapter

    /**
     * tick data domain
     */
    var tickDataSettingAdapter: TickDataSettingAdapter

    /**
     * billing domain
     */
    var billingSettingAdapter: BillingSettingAdapter

    /**
     * front-end logger domain.
     */
    var frontEndLoggerSettingAdapter: FrontEndLoggerSettingAdapter

    /**
     * data adapter
     */
    var dataAdapterSettingAdapter: DataAdapterSettingAdapter

    /**
     * virtual assets
     */
    var virtualAssetsSettingAdapter: VirtualAssetsSettingAdapter

    /**
     * virtualTrading2
     */
    var virtualTrading2SettingAdapter: VirtualTrading2SettingAdapter

    /**
     * customGroup
     */
    var customGroupSettingAdapter: CustomGroupSettingAdapter

    /**
     * customGroup2
     */
    var customGroup2SettingAdapter: CustomGroup2SettingAdapter

    /**
     * Typed by the backend2 chat package's ChatRoomSettingAdapter, a different class from the
     * CMTalkSettingAdapter behind cMTalkSettingAdapter, so each must be supplied separately.
     */
    var chatRoomSettingAdapter: ChatRoomSettingAdapter

    /**
     * A plain var, so implementations need both a getter and a setter for it, and overriding it
     * with a val would not compile.
     */
    var realtimeAfterMarketSettingAdapter: RealtimeAfterMarketSettingAdapter

    /**
     * broker information extension conversion domain
     */
    var brokerDataConvertSettingAdapter: BrokerDataTransmissionSettingAdapter

    /**
     * additional information websocket domain
     */
    var additionalInformationWebSocketSettingAdapter: AdditionalInformationWebSocketSettingAdapter

    /**
     * AI Chat Service domain
     */
    var aiChatServiceSettingAdapter: AiChatServiceSettingAdapter

    /**
     * ChipK API domain
     */
    var chipKSettingAdapter: ChipKSettingAdapter

    /**
     * Identity provider domain
     */
    var identityProviderSettingAdapter: IdentityProviderSettingAdapter

    /**
     * client configuration domain
     */
    var clientConfigurationSettingAdapter: ClientConfigurationSettingAdapter

    /**
     * notes domain
     */
    var noteExtensionSettingAdapter: NoteExtensionSettingAdapter

    /**
     * Typed by LanguageSettingAdapter from the backend2 language package; as a var it can be
     * replaced without touching the other adapters.
     */
    var languageSettingAdapter: LanguageSettingAdapter

    /**
     * Centralized Image Service domain.
     */
    var centralizedImageSettingAdapter: CentralizedImageSettingAdapter

    /**
     * User Behavior API domain.
     */
    var userBehaviorSettingAdapter: UserBehaviorSettingAdapter

    /**
     * One of three ocean-named adapters, alongside oceanSettingAdapter and
     * forumOceanSettingAdapter. Each has its own type, so they are set one by one rather than
     * shared.
     */
    var mobileOceanSettingAdapter: MobileOceanSettingAdapter

    /**
     * Separate from oceanSettingAdapter even though both names contain ocean; assigning one does
     * not change the other.
     */
    var forumOceanSettingAdapter: ForumOceanSettingAdapter

    /**
     * Declared val, so this interface offers no setter, and callers typed as DomainAdapter cannot
     * assign it, although an implementation may still override it with a var. Turning it into a
     * var here would force every implementation to add a setter.
     */
    val investmentNoteSettingAdapter: InvestmentNoteSettingAdapter

    /**
     * Distinct from commonSettingAdapter: this one is a CommonUseSettingAdapter from the commonuse
     * package, so the two are not interchangeable.
     */
    var commonUseSettingAdapter: CommonUseSettingAdapter

    /**
     * Chat API domain
     */
    var cMTalkSettingAdapter: CMTalkSettingAdapter

    /**
     * Image analysis domain
     */
    var imageAnalysisServiceSettingAdapter: ImageAnalysisServiceSettingAdapter

    /**
     * CM Reach domain
     */
    var cmReachSettingAdapter: CmReachSettingAdapter

    /**
     * CRM domain.
     */
    var crmSettingAdapter: CrmSettingAdapter

    /**
     * One link domain.
     */
    var oneLinkSettingAdapter: OneLinkSettingAdapter

    /**
     * Cellphone
     */
    var cellphoneSettingAdapter: CellphoneSettingAdapter

    /**
     * LineBotIdentity
     */
    var lineBotIdentitySettingAdapter: LineBotIdentitySettingAdapter

    /**
     * ai social
     */
    var aiSocialSettingAdapter: AiSocialSettingAdapter

    /**
     * YouTube video domain
     */
    var kolYoutubeSummarySettingAdapter: KolYoutubeSummarySettingAdapter

    /**
     * Streaming media domain
     */
    var streamingMediaSettingAdapter: StreamingMediaSettingAdapter

    /**
     * Notification2 domain
     */
    var notification2SettingAdapter: Notification2SettingAdapter

    /**
     * readmoAi domain
     */
    val readmoAiSettingAdapter: ReadmoAiSettingAdapter
}
