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
import com.privovio.publicfeature.datacenter.model.domainadapter.activity.ActivitySettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.activity.ActivitySettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.api.AdditionInformationRevisitTwSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.api.AdditionInformationRevisitTwSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.api.AdditionInformationRevisitUsSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.api.AdditionInformationRevisitUsSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.websocket.AdditionalInformationWebSocketSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.websocket.AdditionalInformationWebSocketSettingAdapterImpl
import com.privovio.publicfeature.datacenter.model.domainadapter.aichatservice.AiChatServiceSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.aichatservice.AiChatServiceSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.aisocialsetting.AiSocialSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.aisocialsetting.AiSocialSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.authorization.AuthorizationSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.authorization.AuthorizationSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.billing.BillingSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.billing.BillingSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.brokerdatatransmissionsetting.api.BrokerDataTransmissionSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.brokerdatatransmissionsetting.api.BrokerDataTransmissionSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.brokerdatatransmissionsetting.websocket.BrokerDataTransmissionWebSocketSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.brokerdatatransmissionsetting.websocket.BrokerDataTransmissionWebSocketSettingAdapterImpl
import com.privovio.publicfeature.datacenter.model.domainadapter.cellphone.CellphoneSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.cellphone.CellphoneSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.centralizedimage.CentralizedImageSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.centralizedimage.CentralizedImageSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.chat.api.ChatRoomSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.chat.api.ChatRoomSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.chat.websocket.ChatRoomWebSocketSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.chat.websocket.ChatRoomWebSocketSettingAdapterImpl
import com.privovio.publicfeature.datacenter.model.domainadapter.chipk.ChipKSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.chipk.ChipKSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.clientconfiguration.ClientConfigurationSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.clientconfiguration.ClientConfigurationSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.cmreach.CmReachSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.cmreach.CmReachSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.cmtalk.CMTalkSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.cmtalk.CMTalkSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.common.CommonSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.common.CommonSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.commonuse.CommonUseSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.commonuse.CommonUseSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.crm.CrmSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.crm.CrmSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.customgroup.CustomGroupSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.customgroup.CustomGroupSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.customgroup2.CustomGroup2SettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.customgroup2.CustomGroup2SettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.domainadapter.dataadapter.DataAdapterSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.dataadapter.DataAdapterSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.datasv.DataSvSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.datasv.DataSvSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.dtno.DtnoSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.dtno.DtnoSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.firebasemanagement.FirebaseManagementSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.firebasemanagement.FirebaseManagementSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.forumocean.ForumOceanSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.forumocean.ForumOceanSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.frontendlogger.FrontEndLoggerSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.frontendlogger.FrontEndLoggerSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.globaldomain.GlobalDomainSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.globaldomain.GlobalDomainSettingAdapterImpl
import com.privovio.publicfeature.datacenter.model.domainadapter.identityprovider.IdentityProviderSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.identityprovider.IdentityProviderSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.imageanalysisservice.ImageAnalysisServiceSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.imageanalysisservice.ImageAnalysisServiceSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.insightengine.InsightEngineSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.insightengine.InsightEngineSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.investmentnote.InvestmentNoteSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.investmentnote.InvestmentNoteSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.kolyoutubesummary.KolYoutubeSummarySettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.kolyoutubesummary.KolYoutubeSummarySettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.language.LanguageSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.language.LanguageSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.linebotidentity.LineBotIdentitySettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.linebotidentity.LineBotIdentitySettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.marketingfloatingvideo.MarketingFloatingVideoSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.marketingfloatingvideo.MarketingFloatingVideoSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.media.MediaSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.media.MediaSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.memberactivity.MemberActivitySettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.memberactivity.MemberActivitySettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.membersurvey.MemberSurveySettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.membersurvey.MemberSurveySettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.mobileocean.MobileOceanSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.mobileocean.MobileOceanSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.noteextension.NoteExtensionSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.noteextension.NoteExtensionSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.notes.NotesSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.notes.NotesSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.notification.NotificationSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.notification.NotificationSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.notification2.Notification2SettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.notification2.Notification2SettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.ocean.OceanSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.ocean.OceanSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.onelink.OneLinkSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.onelink.OneLinkSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.personalizednews.PersonalizedNewsSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.personalizednews.PersonalizedNewsSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.personalreport.PersonalReportSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.personalreport.PersonalReportSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.portal.PortalSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.portal.PortalSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.productdataprovider.ProductDataProviderSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.productdataprovider.ProductDataProviderSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.profile.ProfileSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.profile.ProfileSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.readmoai.ReadmoAiSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.readmoai.ReadmoAiSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.realtimeaftermarket.RealtimeAfterMarketSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.realtimeaftermarket.RealtimeAfterMarketSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.stockguru.StockGuruSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.stockguru.StockGuruSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.streamingmedia.StreamingMediaSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.streamingmedia.StreamingMediaSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.tickdata.TickDataSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.tickdata.TickDataSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.trial.TrialSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.trial.TrialSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.userbehavior.UserBehaviorSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.userbehavior.UserBehaviorSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.videochannel.VideoChannelSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.videochannel.VideoChannelSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.virtualassets.VirtualAssetsSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.virtualassets.VirtualAssetsSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.virtualtrade.VirtualTradeSettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.virtualtrade.VirtualTradeSettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.domainadapter.virtualtrading2.VirtualTrading2SettingAdapter2
import com.privovio.publicfeature.datacenter.model.domainadapter.virtualtrading2.VirtualTrading2SettingAdapter2Impl
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager

/**
 * Holds one endpoint-setting adapter per backend service and keeps them on one shared DomainType.
 * Most fields are typed by the backend2 interfaces, so callers can pass any implementation through
 * the setters. The instances built in init are the local ...2Impl classes, which setDomainType can
 * reach.
 */
class DomainAdapterImpl(
    private val remoteConfigManager: RemoteConfigManager
) : DomainAdapter {
    /**
     * Must stay declared above init. Kotlin runs property initializers and init blocks in source
     * order, so this is what makes every adapter start out built with Production until
     * setDomainType is called.
     */
    private var domainType: DomainType = DomainType.Production

    /**
     * Typed by a local interface that declares setDomainType, so setDomainType calls it with no
     * cast. The same holds for the additional-information, chat room and broker data web socket
     * fields. Any replacement passed to their setters is switched too.
     */
    private var globalDomainSettingAdapter: GlobalDomainSettingAdapter
    private var additionalInformationWebSocketSettingAdapter: AdditionalInformationWebSocketSettingAdapter

    /**
     * From here on, except for the two web socket fields, each field uses the backend2 interface
     * type. A replacement passed to its setter is returned unchanged by the getter, and
     * setDomainType reaches it only through a safe cast.
     */
    private var additionInformationRevisitTwSettingAdapter: AdditionInformationRevisitTwSettingAdapter
    private var additionInformationRevisitUsSettingAdapter: AdditionInformationRevisitUsSettingAdapter
    private var forumOceanSettingAdapter: ForumOceanSettingAdapter
    private var chatRoomSettingAdapter: ChatRoomSettingAdapter
    private var chatRoomWebSocketSettingAdapter: ChatRoomWebSocketSettingAdapter
    private var frontEndLoggerSettingAdapter: FrontEndLoggerSettingAdapter
    private var brokerDataTransmissionSettingAdapter: BrokerDataTransmissionSettingAdapter
    private var brokerDataTransmissionWebSocketSettingAdapter: BrokerDataTransmissionWebSocketSettingAdapter
    private var dataAdapterSettingAdapter: DataAdapterSettingAdapter
    private var aiSocialSettingAdapter: AiSocialSettingAdapter
    private var authorizationSettingAdapter: AuthorizationSettingAdapter
    private var billingSettingAdapter: BillingSettingAdapter
    private var activitySettingAdapter: ActivitySettingAdapter
    private var cellphoneSettingAdapter: CellphoneSettingAdapter
    private var centralizedImageSettingAdapter: CentralizedImageSettingAdapter
    private var chipKSettingAdapter: ChipKSettingAdapter
    private var clientConfigurationSettingAdapter: ClientConfigurationSettingAdapter
    private var cmTalkSettingAdapter: CMTalkSettingAdapter
    private var commonSettingAdapter: CommonSettingAdapter
    private var commonUseSettingAdapter: CommonUseSettingAdapter
    private var crmSettingAdapter: CrmSettingAdapter
    private var customGroupSettingAdapter: CustomGroupSettingAdapter
    private var customGroup2SettingAdapter: CustomGroup2SettingAdapter
    private var dataSettingAdapter: DataSettingAdapter
    private var dtnoSettingAdapter: DtnoSettingAdapter
    private var firebaseManagementSettingAdapter: FirebaseManagementSettingAdapter
    private var identityProviderSettingAdapter: IdentityProviderSettingAdapter
    private var kolYoutubeSummarySettingAdapter: KolYoutubeSummarySettingAdapter
    private var languageSettingAdapter: LanguageSettingAdapter
    private var lineBotIdentitySettingAdapter: LineBotIdentitySettingAdapter
    private var mediaSettingAdapter: MediaSettingAdapter
    private var memberActivitySettingAdapter: MemberActivitySettingAdapter
    private var memberSurveySettingAdapter: MemberSurveySettingAdapter
    private var mobileOceanSettingAdapter: MobileOceanSettingAdapter
    private var notesSettingAdapter: NotesSettingAdapter
    private var noteExtensionSettingAdapter: NoteExtensionSettingAdapter
    private var notificationSettingAdapter: NotificationSettingAdapter
    private var notification2SettingAdapter: Notification2SettingAdapter
    private var oceanSettingAdapter: OceanSettingAdapter
    private var oneLinkSettingAdapter: OneLinkSettingAdapter
    private var personalizedNewsSettingAdapter: PersonalizedNewsSettingAdapter
    private var personalReportSettingAdapter: PersonalReportSettingAdapter
    private var portalSettingAdapter: PortalSettingAdapter
    private var productDataProviderSettingAdapter: ProductDataProviderSettingAdapter
    private var profileSettingAdapter: ProfileSettingAdapter
    private var realtimeAfterMarketSettingAdapter: RealtimeAfterMarketSettingAdapter
    private var stockGuruSettingAdapter: StockGuruSettingAdapter
    private var streamingMediaSettingAdapter: StreamingMediaSettingAdapter
    private var tickDataSettingAdapter: TickDataSettingAdapter
    private var trialSettingAdapter: TrialSettingAdapter
    private var userBehaviorSettingAdapter: UserBehaviorSettingAdapter
    private var videoChannelSettingAdapter: VideoChannelSettingAdapter
    private var virtualAssetsSettingAdapter: VirtualAssetsSettingAdapter
    private var virtualTradeSettingAdapter: VirtualTradeSettingAdapter
    private var virtualTrading2SettingAdapter: VirtualTrading2SettingAdapter
    private var insightEngineSettingAdapter: InsightEngineSettingAdapter
    private var readmoAiSettingAdapter: ReadmoAiSettingAdapter
    private var investmentNoteSettingAdapter: InvestmentNoteSettingAdapter
    private var aiChatServiceSettingAdapter: AiChatServiceSettingAdapter
    private var cmReachSettingAdapter: CmReachSettingAdapter
    private var marketingFloatingVideoSettingAdapter: MarketingFloatingVideoSettingAdapter
    private var imageAnalysisServiceSettingAdapter: ImageAnalysisServiceSettingAdapter

    /**
     * Every field above has no initializer, so each one must be assigned here or the class does
     * not compile. All adapters that take a RemoteConfigManager share the single instance given to
     * the constructor. Argument order is not uniform. Some Impl classes take (remoteConfigManager,
     * domainType), others take (domainType, remoteConfigManager), and some take domainType alone.
     * Check each constructor when adding an adapter.
     */
    init {
        globalDomainSettingAdapter = GlobalDomainSettingAdapterImpl(remoteConfigManager, domainType)
        additionalInformationWebSocketSettingAdapter =
            AdditionalInformationWebSocketSettingAdapterImpl(remoteConfigManager, domainType)

        // The Tw and Us adapters are separate fields with separate accessors, and setDomainType
        // switches each one on its own.
        additionInformationRevisitTwSettingAdapter =
            AdditionInformationRevisitTwSettingAdapter2Impl(domainType, remoteConfigManager)
        additionInformationRevisitUsSettingAdapter =
            AdditionInformationRevisitUsSettingAdapter2Impl(domainType, remoteConfigManager)
        forumOceanSettingAdapter = ForumOceanSettingAdapter2Impl(domainType)

        chatRoomSettingAdapter = ChatRoomSettingAdapter2Impl(domainType, remoteConfigManager)
        chatRoomWebSocketSettingAdapter = ChatRoomWebSocketSettingAdapterImpl(domainType)

        frontEndLoggerSettingAdapter =
            FrontEndLoggerSettingAdapter2Impl(remoteConfigManager, domainType)

        // The broker data REST adapter and its web socket adapter are held apart. The REST one
        // needs a cast to be switched, while the web socket one is switched directly.
        brokerDataTransmissionSettingAdapter =
            BrokerDataTransmissionSettingAdapter2Impl(remoteConfigManager, domainType)
        brokerDataTransmissionWebSocketSettingAdapter =
            BrokerDataTransmissionWebSocketSettingAdapterImpl(domainType)

        dataAdapterSettingAdapter = DataAdapterSettingAdapter2Impl(domainType)
        aiSocialSettingAdapter = AiSocialSettingAdapter2Impl(domainType)
        authorizationSettingAdapter =
            AuthorizationSettingAdapter2Impl(remoteConfigManager, domainType)
        billingSettingAdapter = BillingSettingAdapter2Impl(remoteConfigManager, domainType)
        activitySettingAdapter = ActivitySettingAdapter2Impl(remoteConfigManager, domainType)

        cellphoneSettingAdapter = CellphoneSettingAdapter2Impl(remoteConfigManager, domainType)
        centralizedImageSettingAdapter = CentralizedImageSettingAdapter2Impl(remoteConfigManager, domainType)
        chipKSettingAdapter = ChipKSettingAdapter2Impl(remoteConfigManager, domainType)
        clientConfigurationSettingAdapter = ClientConfigurationSettingAdapter2Impl(remoteConfigManager, domainType)
        cmTalkSettingAdapter = CMTalkSettingAdapter2Impl(remoteConfigManager, domainType)
        commonSettingAdapter = CommonSettingAdapter2Impl(remoteConfigManager, domainType)
        commonUseSettingAdapter = CommonUseSettingAdapter2Impl(remoteConfigManager, domainType)
        crmSettingAdapter = CrmSettingAdapter2Impl(remoteConfigManager, domainType)
        customGroupSettingAdapter = CustomGroupSettingAdapter2Impl(remoteConfigManager, domainType)
        customGroup2SettingAdapter = CustomGroup2SettingAdapter2Impl(remoteConfigManager, domainType)
        // The field is typed DataSettingAdapter but built from DataSvSettingAdapter2Impl. Its
        // accessors are named DataSv, and setDomainType casts it to DataSvSettingAdapter2.
        dataSettingAdapter = DataSvSettingAdapter2Impl(domainType)
        dtnoSettingAdapter = DtnoSettingAdapter2Impl(domainType, remoteConfigManager)
        firebaseManagementSettingAdapter = FirebaseManagementSettingAdapter2Impl(domainType)
        identityProviderSettingAdapter = IdentityProviderSettingAdapter2Impl(remoteConfigManager, domainType)
        kolYoutubeSummarySettingAdapter = KolYoutubeSummarySettingAdapter2Impl(domainType)
        languageSettingAdapter = LanguageSettingAdapter2Impl(domainType)
        lineBotIdentitySettingAdapter = LineBotIdentitySettingAdapter2Impl(domainType)
        mediaSettingAdapter = MediaSettingAdapter2Impl(remoteConfigManager, domainType)
        memberActivitySettingAdapter = MemberActivitySettingAdapter2Impl(domainType)
        memberSurveySettingAdapter = MemberSurveySettingAdapter2Impl(domainType, remoteConfigManager)
        mobileOceanSettingAdapter = MobileOceanSettingAdapter2Impl(domainType, remoteConfigManager)
        notesSettingAdapter = NotesSettingAdapter2Impl(domainType, remoteConfigManager)
        noteExtensionSettingAdapter = NoteExtensionSettingAdapter2Impl(domainType, remoteConfigManager)
        notificationSettingAdapter = NotificationSettingAdapter2Impl(domainType, remoteConfigManager)
        notification2SettingAdapter = Notification2SettingAdapter2Impl(domainType, remoteConfigManager)
        oceanSettingAdapter = OceanSettingAdapter2Impl(domainType, remoteConfigManager)
        oneLinkSettingAdapter = OneLinkSettingAdapter2Impl(domainType)
        personalizedNewsSettingAdapter = PersonalizedNewsSettingAdapter2Impl(domainType)
        personalReportSettingAdapter = PersonalReportSettingAdapter2Impl(domainType)
        portalSettingAdapter = PortalSettingAdapter2Impl(domainType, remoteConfigManager)
        productDataProviderSettingAdapter = ProductDataProviderSettingAdapter2Impl(domainType, remoteConfigManager)
        profileSettingAdapter = ProfileSettingAdapter2Impl(domainType, remoteConfigManager)
        realtimeAfterMarketSettingAdapter = RealtimeAfterMarketSettingAdapter2Impl(domainType, remoteConfigManager)
        stockGuruSettingAdapter = StockGuruSettingAdapter2Impl(domainType)
        streamingMediaSettingAdapter = StreamingMediaSettingAdapter2Impl(domainType)
        tickDataSettingAdapter = TickDataSettingAdapter2Impl(domainType, remoteConfigManager)
        trialSettingAdapter = TrialSettingAdapter2Impl(domainType, remoteConfigManager)
        userBehaviorSettingAdapter = UserBehaviorSettingAdapter2Impl(domainType, remoteConfigManager)
        videoChannelSettingAdapter = VideoChannelSettingAdapter2Impl(domainType, remoteConfigManager)
        virtualAssetsSettingAdapter = VirtualAssetsSettingAdapter2Impl(domainType, remoteConfigManager)
        virtualTradeSettingAdapter = VirtualTradeSettingAdapter2Impl(domainType, remoteConfigManager)
        virtualTrading2SettingAdapter = VirtualTrading2SettingAdapter2Impl(domainType)
        // The insight engine, readmo AI and investment note adapters have no setter in this class.
        // These three fields therefore only ever hold the instances created here.
        insightEngineSettingAdapter = InsightEngineSettingAdapter2Impl(domainType)
        readmoAiSettingAdapter = ReadmoAiSettingAdapter2Impl(domainType)
        investmentNoteSettingAdapter = InvestmentNoteSettingAdapter2Impl(domainType)
        aiChatServiceSettingAdapter = AiChatServiceSettingAdapter2Impl(domainType)
        cmReachSettingAdapter = CmReachSettingAdapter2Impl(domainType)
        marketingFloatingVideoSettingAdapter = MarketingFloatingVideoSettingAdapter2Impl(domainType)
        imageAnalysisServiceSettingAdapter = ImageAnalysisServiceSettingAdapter2Impl(domainType)
    }

    /**
     * Records the new type first, then forwards it to each adapter. Adapters are not rebuilt: each
     * one keeps its instance and is told to switch. Because the field is assigned before
     * forwarding, getDomainType already reports the new value even if a forwarded call throws
     * partway through. Passing the current type again still forwards it to every adapter.
     */
    override fun setDomainType(domainType: DomainType) {
        this.domainType = domainType

        // This call and the next two, like the broker data web socket call further down, need no
        // cast. Their fields use local interfaces, so whichever adapter is stored always receives
        // the new type.
        globalDomainSettingAdapter.setDomainType(domainType)
        additionalInformationWebSocketSettingAdapter.setDomainType(domainType)
        chatRoomWebSocketSettingAdapter.setDomainType(domainType)

        // Adapters replaced with a type that cannot switch domains are left unchanged
        (activitySettingAdapter as? ActivitySettingAdapter2)?.setDomainType(domainType)
        (aiSocialSettingAdapter as? AiSocialSettingAdapter2)?.setDomainType(domainType)
        (authorizationSettingAdapter as? AuthorizationSettingAdapter2)?.setDomainType(domainType)
        (additionInformationRevisitTwSettingAdapter as? AdditionInformationRevisitTwSettingAdapter2)?.setDomainType(
            domainType
        )
        (additionInformationRevisitUsSettingAdapter as? AdditionInformationRevisitUsSettingAdapter2)?.setDomainType(
            domainType
        )
        (billingSettingAdapter as? BillingSettingAdapter2)?.setDomainType(domainType)
        (brokerDataTransmissionSettingAdapter as? BrokerDataTransmissionSettingAdapter2)?.setDomainType(
            domainType
        )
        // No cast here. The field's type is the local web socket interface, so an adapter set
        // through setBrokerDataWebSocketConvertSettingAdapter is switched as well.
        brokerDataTransmissionWebSocketSettingAdapter.setDomainType(domainType)
        (chatRoomSettingAdapter as? ChatRoomSettingAdapter2)?.setDomainType(domainType)
        (cellphoneSettingAdapter as? CellphoneSettingAdapter2)?.setDomainType(domainType)
        (centralizedImageSettingAdapter as? CentralizedImageSettingAdapter2)?.setDomainType(domainType)
        (chipKSettingAdapter as? ChipKSettingAdapter2)?.setDomainType(domainType)
        (clientConfigurationSettingAdapter as? ClientConfigurationSettingAdapter2)?.setDomainType(domainType)
        (cmTalkSettingAdapter as? CMTalkSettingAdapter2)?.setDomainType(domainType)
        (commonSettingAdapter as? CommonSettingAdapter2)?.setDomainType(domainType)
        (commonUseSettingAdapter as? CommonUseSettingAdapter2)?.setDomainType(domainType)
        (crmSettingAdapter as? CrmSettingAdapter2)?.setDomainType(domainType)
        (customGroupSettingAdapter as? CustomGroupSettingAdapter2)?.setDomainType(domainType)
        (customGroup2SettingAdapter as? CustomGroup2SettingAdapter2)?.setDomainType(domainType)
        (dataSettingAdapter as? DataSvSettingAdapter2)?.setDomainType(domainType)
        (dtnoSettingAdapter as? DtnoSettingAdapter2)?.setDomainType(domainType)
        (firebaseManagementSettingAdapter as? FirebaseManagementSettingAdapter2)?.setDomainType(
            domainType
        )
        (forumOceanSettingAdapter as? ForumOceanSettingAdapter2)?.setDomainType(domainType)
        (frontEndLoggerSettingAdapter as? FrontEndLoggerSettingAdapter2)?.setDomainType(domainType)
        (identityProviderSettingAdapter as? IdentityProviderSettingAdapter2)?.setDomainType(domainType)
        (dataAdapterSettingAdapter as? DataAdapterSettingAdapter2)?.setDomainType(domainType)
        (kolYoutubeSummarySettingAdapter as? KolYoutubeSummarySettingAdapter2)?.setDomainType(domainType)
        (languageSettingAdapter as? LanguageSettingAdapter2)?.setDomainType(domainType)
        (lineBotIdentitySettingAdapter as? LineBotIdentitySettingAdapter2)?.setDomainType(domainType)
        (mediaSettingAdapter as? MediaSettingAdapter2)?.setDomainType(domainType)
        (memberActivitySettingAdapter as? MemberActivitySettingAdapter2)?.setDomainType(domainType)
        (memberSurveySettingAdapter as? MemberSurveySettingAdapter2)?.setDomainType(domainType)
        (mobileOceanSettingAdapter as? MobileOceanSettingAdapter2)?.setDomainType(domainType)
        (notesSettingAdapter as? NotesSettingAdapter2)?.setDomainType(domainType)
        (noteExtensionSettingAdapter as? NoteExtensionSettingAdapter2)?.setDomainType(domainType)
        (notificationSettingAdapter as? NotificationSettingAdapter2)?.setDomainType(domainType)
        (notification2SettingAdapter as? Notification2SettingAdapter2)?.setDomainType(domainType)
        (oceanSettingAdapter as? OceanSettingAdapter2)?.setDomainType(domainType)
        (oneLinkSettingAdapter as? OneLinkSettingAdapter2)?.setDomainType(domainType)
        (personalizedNewsSettingAdapter as? PersonalizedNewsSettingAdapter2)?.setDomainType(
            domainType
        )
        (personalReportSettingAdapter as? PersonalReportSettingAdapter2)?.setDomainType(
            domainType
        )
        (portalSettingAdapter as? PortalSettingAdapter2)?.setDomainType(domainType)
        (productDataProviderSettingAdapter as? ProductDataProviderSettingAdapter2)?.setDomainType(domainType)
        (profileSettingAdapter as? ProfileSettingAdapter2)?.setDomainType(domainType)
        (realtimeAfterMarketSettingAdapter as? RealtimeAfterMarketSettingAdapter2)?.setDomainType(domainType)
        (stockGuruSettingAdapter as? StockGuruSettingAdapter2)?.setDomainType(domainType)
        (streamingMediaSettingAdapter as? StreamingMediaSettingAdapter2)?.setDomainType(domainType)
        (tickDataSettingAdapter as? TickDataSettingAdapter2)?.setDomainType(domainType)
        (trialSettingAdapter as? TrialSettingAdapter2)?.setDomainType(domainType)
        (userBehaviorSettingAdapter as? UserBehaviorSettingAdapter2)?.setDomainType(domainType)
        (videoChannelSettingAdapter as? VideoChannelSettingAdapter2)?.setDomainType(domainType)
        (virtualAssetsSettingAdapter as? VirtualAssetsSettingAdapter2)?.setDomainType(domainType)
        (virtualTradeSettingAdapter as? VirtualTradeSettingAdapter2)?.setDomainType(domainType)
        (virtualTrading2SettingAdapter as? VirtualTrading2SettingAdapter2)?.setDomainType(domainType)
        (insightEngineSettingAdapter as? InsightEngineSettingAdapter2)?.setDomainType(domainType)
        (readmoAiSettingAdapter as? ReadmoAiSettingAdapter2)?.setDomainType(domainType)
        (investmentNoteSettingAdapter as? InvestmentNoteSettingAdapter2)?.setDomainType(domainType)
        (aiChatServiceSettingAdapter as? AiChatServiceSettingAdapter2)?.setDomainType(domainType)
        (cmReachSettingAdapter as? CmReachSettingAdapter2)?.setDomainType(domainType)
        (marketingFloatingVideoSettingAdapter as? MarketingFloatingVideoSettingAdapter2)
            ?.setDomainType(domainType)
        (imageAnalysisServiceSettingAdapter as? ImageAnalysisServiceSettingAdapter2)
            ?.setDomainType(domainType)
    }

    /**
     * Returns Production until setDomainType is first called, and after that the last value passed
     * to it. It does not reflect whether a replaced adapter, skipped by a failed cast, actually
     * switched.
     */
    override fun getDomainType(): DomainType = domainType


    /**
     * Stores the adapter as given and does not pass it the current domainType. It keeps whatever
     * domain it was built with until the next setDomainType call. Every setter below behaves the
     * same way.
     */
    override fun setGlobalDomainSettingAdapter(globalDomainSettingAdapter: GlobalDomainSettingAdapter) {
        this.globalDomainSettingAdapter = globalDomainSettingAdapter
    }

    override fun getGlobalDomainSettingAdapter(): GlobalDomainSettingAdapter =
        globalDomainSettingAdapter

    /**
     * The replacement must implement the local web socket interface, so later setDomainType calls
     * reach it without a cast.
     */
    override fun setAdditionalInformationWebSocketSettingAdapter(additionalInformationWebSocketSettingAdapter: AdditionalInformationWebSocketSettingAdapter) {
        this.additionalInformationWebSocketSettingAdapter =
            additionalInformationWebSocketSettingAdapter
    }

    override fun getAdditionalInformationWebSocketSettingAdapter(): AdditionalInformationWebSocketSettingAdapter =
        additionalInformationWebSocketSettingAdapter

    /**
     * A replacement that is not an AdditionInformationRevisitTwSettingAdapter2 is returned by the
     * getter but keeps its own domain across setDomainType calls.
     */
    override fun setAdditionInformationRevisitTwSettingAdapter(additionInformationRevisitTwSettingAdapter: AdditionInformationRevisitTwSettingAdapter) {
        this.additionInformationRevisitTwSettingAdapter =
            additionInformationRevisitTwSettingAdapter
    }

    override fun getAdditionInformationRevisitTwSettingAdapter(): AdditionInformationRevisitTwSettingAdapter =
        additionInformationRevisitTwSettingAdapter

    override fun setAdditionInformationRevisitUsSettingAdapter(additionInformationRevisitUsSettingAdapter: AdditionInformationRevisitUsSettingAdapter) {
        this.additionInformationRevisitUsSettingAdapter =
            additionInformationRevisitUsSettingAdapter
    }

    override fun getAdditionInformationRevisitUsSettingAdapter(): AdditionInformationRevisitUsSettingAdapter =
        additionInformationRevisitUsSettingAdapter

    override fun setForumOceanSettingAdapter(forumOceanSettingAdapter: ForumOceanSettingAdapter) {
        this.forumOceanSettingAdapter = forumOceanSettingAdapter
    }

    override fun getForumOceanSettingAdapter(): ForumOceanSettingAdapter = forumOceanSettingAdapter

    override fun setChatRoomSettingAdapter(chatRoomSettingAdapter: ChatRoomSettingAdapter) {
        this.chatRoomSettingAdapter = chatRoomSettingAdapter
    }

    override fun getChatRoomSettingAdapter(): ChatRoomSettingAdapter = chatRoomSettingAdapter

    override fun setFrontEndLoggerSettingAdapter(frontEndLoggerSettingAdapter: FrontEndLoggerSettingAdapter) {
        this.frontEndLoggerSettingAdapter = frontEndLoggerSettingAdapter
    }

    override fun getFrontEndLoggerSettingAdapter(): FrontEndLoggerSettingAdapter =
        frontEndLoggerSettingAdapter

    /**
     * Despite the BrokerDataConvert name, this writes the brokerDataTransmissionSettingAdapter
     * field. getBrokerDataConvertSettingAdapter reads the same field.
     */
    override fun setBrokerDataConvertSettingAdapter(brokerDataTransmissionSettingAdapter: BrokerDataTransmissionSettingAdapter) {
        this.brokerDataTransmissionSettingAdapter = brokerDataTransmissionSettingAdapter
    }

    override fun getBrokerDataConvertSettingAdapter(): BrokerDataTransmissionSettingAdapter =
        brokerDataTransmissionSettingAdapter

    /**
     * Web socket counterpart under the same BrokerDataConvert naming. It writes
     * brokerDataTransmissionWebSocketSettingAdapter, and any replacement is switched by
     * setDomainType.
     */
    override fun setBrokerDataWebSocketConvertSettingAdapter(brokerDataTransmissionWebSocketSettingAdapter: BrokerDataTransmissionWebSocketSettingAdapter) {
        this.brokerDataTransmissionWebSocketSettingAdapter =
            brokerDataTransmissionWebSocketSettingAdapter
    }

    override fun getBrokerDataWebSocketConvertSettingAdapter(): BrokerDataTransmissionWebSocketSettingAdapter =
        brokerDataTransmissionWebSocketSettingAdapter

    override fun setDataAdapterSettingAdapter(dataAdapterSettingAdapter: DataAdapterSettingAdapter) {
        this.dataAdapterSettingAdapter = dataAdapterSettingAdapter
    }

    override fun getDataAdapterSettingAdapter(): DataAdapterSettingAdapter = dataAdapterSettingAdapter

    override fun setAiSocialSettingAdapter(aiSocialSettingAdapter: AiSocialSettingAdapter) {
        this.aiSocialSettingAdapter = aiSocialSettingAdapter
    }

    override fun getAiSocialSettingAdapter(): AiSocialSettingAdapter = aiSocialSettingAdapter

    override fun setAuthorizationSettingAdapter(authorizationSettingAdapter: AuthorizationSettingAdapter) {
        this.authorizationSettingAdapter = authorizationSettingAdapter
    }

    override fun getAuthorizationSettingAdapter(): AuthorizationSettingAdapter =
        authorizationSettingAdapter

    override fun setBillingSettingAdapter(billingSettingAdapter: BillingSettingAdapter) {
        this.billingSettingAdapter = billingSettingAdapter
    }

    override fun getBillingSettingAdapter(): BillingSettingAdapter = billingSettingAdapter

    override fun setActivitySettingAdapter(activitySettingAdapter: ActivitySettingAdapter) {
        this.activitySettingAdapter = activitySettingAdapter
    }

    override fun getActivitySettingAdapter(): ActivitySettingAdapter = activitySettingAdapter

    override fun setCellphoneSettingAdapter(cellphoneSettingAdapter: CellphoneSettingAdapter) {
        this.cellphoneSettingAdapter = cellphoneSettingAdapter
    }

    override fun getCellphoneSettingAdapter(): CellphoneSettingAdapter = cellphoneSettingAdapter

    override fun setCentralizedImageSettingAdapter(centralizedImageSettingAdapter: CentralizedImageSettingAdapter) {
        this.centralizedImageSettingAdapter = centralizedImageSettingAdapter
    }

    override fun getCentralizedImageSettingAdapter(): CentralizedImageSettingAdapter =
        centralizedImageSettingAdapter

    override fun setChipKSettingAdapter(chipKSettingAdapter: ChipKSettingAdapter) {
        this.chipKSettingAdapter = chipKSettingAdapter

    }

    override fun getChipKSettingAdapter(): ChipKSettingAdapter = chipKSettingAdapter

    override fun setClientConfigurationSettingAdapter(clientConfigurationSettingAdapter: ClientConfigurationSettingAdapter) {
        this.clientConfigurationSettingAdapter = clientConfigurationSettingAdapter
    }

    override fun getClientConfigurationSettingAdapter(): ClientConfigurationSettingAdapter =
        clientConfigurationSettingAdapter

    override fun setCMTalkSettingAdapter(cmTalkSettingAdapter: CMTalkSettingAdapter) {
        this.cmTalkSettingAdapter = cmTalkSettingAdapter
    }

    override fun getCMTalkSettingAdapter(): CMTalkSettingAdapter = cmTalkSettingAdapter

    override fun setCommonSettingAdapter(commonSettingAdapter: CommonSettingAdapter) {
        this.commonSettingAdapter = commonSettingAdapter
    }

    override fun getCommonSettingAdapter(): CommonSettingAdapter = commonSettingAdapter

    override fun setCommonUseSettingAdapter(commonUseSettingAdapter: CommonUseSettingAdapter) {
        this.commonUseSettingAdapter = commonUseSettingAdapter
    }

    override fun getCommonUseSettingAdapter(): CommonUseSettingAdapter = commonUseSettingAdapter

    override fun setCrmSettingAdapter(crmSettingAdapter: CrmSettingAdapter) {
        this.crmSettingAdapter = crmSettingAdapter
    }

    override fun getCrmSettingAdapter(): CrmSettingAdapter = crmSettingAdapter

    override fun setCustomGroupSettingAdapter(customGroupSettingAdapter: CustomGroupSettingAdapter) {
        this.customGroupSettingAdapter = customGroupSettingAdapter
    }

    override fun getCustomGroupSettingAdapter(): CustomGroupSettingAdapter = customGroupSettingAdapter

    override fun setCustomGroup2SettingAdapter(customGroup2SettingAdapter: CustomGroup2SettingAdapter) {
        this.customGroup2SettingAdapter = customGroup2SettingAdapter
    }

    override fun getCustomGroup2SettingAdapter(): CustomGroup2SettingAdapter = customGroup2SettingAdapter

    /**
     * Accepts any DataSettingAdapter despite the DataSv name. setDomainType switches the stored
     * adapter only when it is a DataSvSettingAdapter2.
     */
    override fun setDataSvSettingAdapter(dataSvSettingAdapter: DataSettingAdapter) {
        this.dataSettingAdapter = dataSvSettingAdapter
    }

    override fun getDataSvSettingAdapter(): DataSettingAdapter = dataSettingAdapter

    override fun setDtnoSettingAdapter(dtnoSettingAdapter: DtnoSettingAdapter) {
        this.dtnoSettingAdapter = dtnoSettingAdapter
    }

    override fun getDtnoSettingAdapter(): DtnoSettingAdapter = dtnoSettingAdapter

    override fun setFirebaseManagementSettingAdapter(firebaseManagementSettingAdapter: FirebaseManagementSettingAdapter) {
        this.firebaseManagementSettingAdapter = firebaseManagementSettingAdapter
    }

    override fun getFirebaseManagementSettingAdapter(): FirebaseManagementSettingAdapter = firebaseManagementSettingAdapter

    override fun setIdentityProviderSettingAdapter(identityProviderSettingAdapter: IdentityProviderSettingAdapter) {
        this.identityProviderSettingAdapter = identityProviderSettingAdapter
    }

    override fun getIdentityProviderSettingAdapter(): IdentityProviderSettingAdapter = identityProviderSettingAdapter

    override fun setKolYoutubeSummarySettingAdapter(kolYoutubeSummarySettingAdapter: KolYoutubeSummarySettingAdapter) {
        this.kolYoutubeSummarySettingAdapter = kolYoutubeSummarySettingAdapter
    }

    override fun getKolYoutubeSummarySettingAdapter(): KolYoutubeSummarySettingAdapter =
        kolYoutubeSummarySettingAdapter

    override fun setLanguageSettingAdapter(languageSettingAdapter: LanguageSettingAdapter) {
        this.languageSettingAdapter = languageSettingAdapter
    }

    override fun getLanguageSettingAdapter(): LanguageSettingAdapter = languageSettingAdapter

    override fun setLineBotIdentitySettingAdapter(lineBotIdentitySettingAdapter: LineBotIdentitySettingAdapter) {
        this.lineBotIdentitySettingAdapter = lineBotIdentitySettingAdapter
    }

    override fun getLineBotIdentitySettingAdapter(): LineBotIdentitySettingAdapter =
        lineBotIdentitySettingAdapter

    override fun setMediaSettingAdapter(mediaSettingAdapter: MediaSettingAdapter) {
        this.mediaSettingAdapter = mediaSettingAdapter
    }

    override fun getMediaSettingAdapter(): MediaSettingAdapter = mediaSettingAdapter

    override fun setMemberActivitySettingAdapter(memberActivitySettingAdapter: MemberActivitySettingAdapter) {
        this.memberActivitySettingAdapter = memberActivitySettingAdapter
    }

    override fun getMemberActivitySettingAdapter(): MemberActivitySettingAdapter =
        memberActivitySettingAdapter

    override fun setMemberSurveySettingAdapter(memberSurveySettingAdapter: MemberSurveySettingAdapter) {
        this.memberSurveySettingAdapter = memberSurveySettingAdapter
    }

    override fun getMemberSurveySettingAdapter(): MemberSurveySettingAdapter = memberSurveySettingAdapter

    override fun setMobileOceanSettingAdapter(mobileOceanSettingAdapter: MobileOceanSettingAdapter) {
        this.mobileOceanSettingAdapter = mobileOceanSettingAdapter
    }

    override fun getMobileOceanSettingAdapter(): MobileOceanSettingAdapter = mobileOceanSettingAdapter

    override fun setNoteExtensionSettingAdapter(noteExtensionSettingAdapter: NoteExtensionSettingAdapter) {
        this.noteExtensionSettingAdapter = noteExtensionSettingAdapter
    }

    override fun getNoteExtensionSettingAdapter(): NoteExtensionSettingAdapter = noteExtensionSettingAdapter

    override fun setNotesSettingAdapter(notesSettingAdapter: NotesSettingAdapter) {
        this.notesSettingAdapter = notesSettingAdapter
    }

    override fun getNotesSettingAdapter(): NotesSettingAdapter = notesSettingAdapter

    override fun setNotificationSettingAdapter(notificationSettingAdapter: NotificationSettingAdapter) {
        this.notificationSettingAdapter = notificationSettingAdapter
    }

    override fun getNotificationSettingAdapter(): NotificationSettingAdapter = notificationSettingAdapter

    override fun setNotification2SettingAdapter(notification2SettingAdapter: Notification2SettingAdapter) {
        this.notification2SettingAdapter = notification2SettingAdapter
    }

    override fun getNotification2SettingAdapter(): Notification2SettingAdapter = notification2SettingAdapter

    override fun setOceanSettingAdapter(oceanSettingAdapter: OceanSettingAdapter) {
        this.oceanSettingAdapter = oceanSettingAdapter
    }

    override fun getOceanSettingAdapter(): OceanSettingAdapter = oceanSettingAdapter

    override fun setOneLinkSettingAdapter(oneLinkSettingAdapter: OneLinkSettingAdapter) {
        this.oneLinkSettingAdapter = oneLinkSettingAdapter
    }

    override fun getOneLinkSettingAdapter(): OneLinkSettingAdapter = oneLinkSettingAdapter

    override fun setPersonalizedNewsSettingAdapter(personalizedNewsSettingAdapter: PersonalizedNewsSettingAdapter) {
        this.personalizedNewsSettingAdapter = personalizedNewsSettingAdapter
    }

    override fun getPersonalizedNewsSettingAdapter(): PersonalizedNewsSettingAdapter =
        personalizedNewsSettingAdapter

    override fun setPersonalReportSettingAdapter(personalReportSettingAdapter: PersonalReportSettingAdapter) {
        this.personalReportSettingAdapter = personalReportSettingAdapter
    }

    override fun getPersonalReportSettingAdapter(): PersonalReportSettingAdapter =
        personalReportSettingAdapter

    override fun setPortalSettingAdapter(portalSettingAdapter: PortalSettingAdapter) {
        this.portalSettingAdapter = portalSettingAdapter
    }

    override fun getPortalSettingAdapter(): PortalSettingAdapter = portalSettingAdapter

    override fun setProductDataProviderSettingAdapter(productDataProviderSettingAdapter: ProductDataProviderSettingAdapter) {
        this.productDataProviderSettingAdapter = productDataProviderSettingAdapter
    }

    override fun getProductDataProviderSettingAdapter(): ProductDataProviderSettingAdapter = productDataProviderSettingAdapter

    override fun setProfileSettingAdapter(profileSettingAdapter: ProfileSettingAdapter) {
        this.profileSettingAdapter = profileSettingAdapter
    }

    override fun getProfileSettingAdapter(): ProfileSettingAdapter = profileSettingAdapter

    override fun setRealtimeAfterMarketSettingAdapter(realtimeAfterMarketSettingAdapter: RealtimeAfterMarketSettingAdapter) {
        this.realtimeAfterMarketSettingAdapter = realtimeAfterMarketSettingAdapter
    }

    override fun getRealtimeAfterMarketSettingAdapter(): RealtimeAfterMarketSettingAdapter =
        realtimeAfterMarketSettingAdapter

    override fun setStockGuruSettingAdapter(stockGuruSettingAdapter: StockGuruSettingAdapter) {
        this.stockGuruSettingAdapter = stockGuruSettingAdapter
    }

    override fun getStockGuruSettingAdapter(): StockGuruSettingAdapter = stockGuruSettingAdapter

    override fun setStreamingMediaSettingAdapter(streamingMediaSettingAdapter: StreamingMediaSettingAdapter) {
        this.streamingMediaSettingAdapter = streamingMediaSettingAdapter
    }

    override fun getStreamingMediaSettingAdapter(): StreamingMediaSettingAdapter =
        streamingMediaSettingAdapter

    override fun setTickDataSettingAdapter(tickDataSettingAdapter: TickDataSettingAdapter) {
        this.tickDataSettingAdapter = tickDataSettingAdapter
    }

    override fun getTickDataSettingAdapter(): TickDataSettingAdapter = tickDataSettingAdapter

    override fun setTrialSettingAdapter(trialSettingAdapter: TrialSettingAdapter) {
        this.trialSettingAdapter = trialSettingAdapter
    }

    override fun getTrialSettingAdapter(): TrialSettingAdapter = trialSettingAdapter

    override fun setUserBehaviorSettingAdapter(userBehaviorSettingAdapter: UserBehaviorSettingAdapter) {
        this.userBehaviorSettingAdapter = userBehaviorSettingAdapter
    }

    override fun getUserBehaviorSettingAdapter(): UserBehaviorSettingAdapter =
        userBehaviorSettingAdapter

    override fun setVideoChannelSettingAdapter(videoChannelSettingAdapter: VideoChannelSettingAdapter) {
        this.videoChannelSettingAdapter = videoChannelSettingAdapter
    }

    override fun getVideoChannelSettingAdapter(): VideoChannelSettingAdapter = videoChannelSettingAdapter

    override fun setVirtualAssetsSettingAdapter(virtualAssetsSettingAdapter: VirtualAssetsSettingAdapter) {
        this.virtualAssetsSettingAdapter = virtualAssetsSettingAdapter
    }

    override fun getVirtualAssetsSettingAdapter(): VirtualAssetsSettingAdapter = virtualAssetsSettingAdapter

    override fun setVirtualTradeSettingAdapter(virtualTradeSettingAdapter: VirtualTradeSettingAdapter) {
        this.virtualTradeSettingAdapter = virtualTradeSettingAdapter
    }

    override fun getVirtualTradeSettingAdapter(): VirtualTradeSettingAdapter = virtualTradeSettingAdapter

    override fun setVirtualTrading2SettingAdapter(virtualTrading2SettingAdapter: VirtualTrading2SettingAdapter) {
        this.virtualTrading2SettingAdapter = virtualTrading2SettingAdapter
    }

    override fun getVirtualTrading2SettingAdapter(): VirtualTrading2SettingAdapter =
        virtualTrading2SettingAdapter

    /**
     * There is no matching setter, so this always returns the InsightEngineSettingAdapter2Impl
     * created in init.
     */
    override fun getInsightEngineSettingAdapter(): InsightEngineSettingAdapter =
        insightEngineSettingAdapter

    /**
     * There is no matching setter, so this always returns the ReadmoAiSettingAdapter2Impl created
     * in init.
     */
    override fun getReadmoAiSettingAdapter(): ReadmoAiSettingAdapter {
        return readmoAiSettingAdapter
    }

    /**
     * There is no matching setter, so this always returns the InvestmentNoteSettingAdapter2Impl
     * created in init.
     */
    override fun getInvestmentNoteSettingAdapter(): InvestmentNoteSettingAdapter {
        return investmentNoteSettingAdapter
    }

    /**
     * A replacement that is not an AiChatServiceSettingAdapter2 is skipped by setDomainType and
     * keeps its own domain.
     */
    override fun setAiChatServiceSettingAdapter(aiChatServiceSettingAdapter: AiChatServiceSettingAdapter) {
        this.aiChatServiceSettingAdapter = aiChatServiceSettingAdapter
    }

    override fun getAiChatServiceSettingAdapter(): AiChatServiceSettingAdapter {
        return aiChatServiceSettingAdapter
    }

    override fun setCmReachSettingAdapter(cmReachSettingAdapter: CmReachSettingAdapter) {
        this.cmReachSettingAdapter = cmReachSettingAdapter
    }

    override fun getCmReachSettingAdapter(): CmReachSettingAdapter {
        return cmReachSettingAdapter
    }

    override fun setMarketingFloatingVideoSettingAdapter(marketingFloatingVideoSettingAdapter: MarketingFloatingVideoSettingAdapter) {
        this.marketingFloatingVideoSettingAdapter = marketingFloatingVideoSettingAdapter
    }

    override fun getMarketingFloatingVideoSettingAdapter(): MarketingFloatingVideoSettingAdapter {
        return marketingFloatingVideoSettingAdapter
    }

    /**
     * A replacement that is not an ImageAnalysisServiceSettingAdapter2 is skipped by setDomainType
     * and keeps its own domain.
     */
    override fun setImageAnalysisServiceSettingAdapter(imageAnalysisServiceSettingAdapter: ImageAnalysisServiceSettingAdapter) {
        this.imageAnalysisServiceSettingAdapter = imageAnalysisServiceSettingAdapter
    }

    override fun getImageAnalysisServiceSettingAdapter(): ImageAnalysisServiceSettingAdapter {
        return imageAnalysisServiceSettingAdapter
    }
}
