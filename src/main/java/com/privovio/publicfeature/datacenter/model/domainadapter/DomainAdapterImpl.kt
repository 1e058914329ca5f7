/*
 * Builds one settings adapter per backend feature area, holds them, and exposes them through the
 * DomainAdapter properties. Every adapter is created once, from a shared RemoteConfigManager and
 * the current DomainType. Changing domainType later rebuilds nothing: the setter stores the value,
 * and forwardDomainType pushes it into each held adapter in place. Most properties are declared
 * with backend2 interface types, while the stored objects are the matching *2Impl classes. Because
 * of that, forwarding reaches most adapters only through a safe cast to their *2 interface. Four
 * public properties are plain aliases over private fields.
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
 * Takes a single RemoteConfigManager and hands that same instance to every adapter constructor
 * that accepts one; adapters built from domainType alone, such as ForumOceanSettingAdapter2Impl,
 * never receive it. Besides the manager, the only state kept is domainType and the adapter
 * references. Two instances built on one manager therefore hold separate adapter objects, and each
 * instance switches its own adapters independently.
 */
class DomainAdapterImpl(
    private val remoteConfigManager: RemoteConfigManager
) : DomainAdapter {
    /**
     * Must stay declared above init. Kotlin runs property initializers and init blocks in source
     * order, so this is what makes every adapter start out built with Production until
     * setDomainType is called.
     *
     * Returns Production until setDomainType is first called, and after that the last value passed
     * to it. It does not reflect whether a replaced adapter, skipped by a failed cast, actually
     * switched.
     */
    override var domainType: DomainType = DomainType.Production
        set(value) {
            // Stored first. forwardDomainType gets the value as an argument rather than reading
            // this field back, so what adapters receive does not depend on this order. The order
            // only matters to code that reads domainType while forwarding is still running.
            field = value
            // Runs on every assignment, with no comparison against the current value. Setting
            // Production while already on Production still walks the whole adapter list and
            // reassigns each adapter's domainType. This is the only call site of
            // forwardDomainType, so an adapter stored into a var property from outside keeps the
            // domain it was constructed with until the next assignment here.
            forwardDomainType(value)
        }

    /**
     * Declared directly as GlobalDomainSettingAdapter, whose domainType is writable.
     * forwardDomainType therefore updates it without a cast, and any replacement assigned here is
     * also switched on the next domainType change, though not at the moment it is assigned.
     */
    override var globalDomainSettingAdapter: GlobalDomainSettingAdapter
    /**
     * Follows the same direct-forwarding rule as globalDomainSettingAdapter: the declared type
     * exposes domainType, so a replacement of any implementation still follows domain switches.
     */
    override var additionalInformationWebSocketSettingAdapter: AdditionalInformationWebSocketSettingAdapter

    /**
     * Declared with the backend2 interface type, but init stores
     * AdditionInformationRevisitTwSettingAdapter2Impl here. Domain switches reach this property
     * only while it holds an AdditionInformationRevisitTwSettingAdapter2; assigning any other
     * implementation of the backend2 interface makes forwardDomainType pass over it without error.
     */
    override var additionInformationRevisitTwSettingAdapter: AdditionInformationRevisitTwSettingAdapter
    override var additionInformationRevisitUsSettingAdapter: AdditionInformationRevisitUsSettingAdapter
    /**
     * Built in init from domainType alone, without the RemoteConfigManager.
     */
    override var forumOceanSettingAdapter: ForumOceanSettingAdapter
    /**
     * Paired with chatRoomWebSocketSettingAdapter below. Both are created in init from the same
     * domainType, and both are switched by forwardDomainType: this one through a cast, the web
     * socket one directly.
     */
    override var chatRoomSettingAdapter: ChatRoomSettingAdapter
    /**
     * Private and assigned only in init, so code outside this class cannot replace it.
     * forwardDomainType sets its domainType without a cast, so it always follows domain changes.
     */
    private var chatRoomWebSocketSettingAdapter: ChatRoomWebSocketSettingAdapter
    /**
     * Constructed in init with remoteConfigManager first and domainType second, the reverse of the
     * argument order used by the revisit adapters above it.
     */
    override var frontEndLoggerSettingAdapter: FrontEndLoggerSettingAdapter
    /**
     * Backing storage for brokerDataConvertSettingAdapter. init writes here directly and
     * forwardDomainType casts this field. Reads, writes and domain switches made through the
     * public name and through this field all act on one object.
     */
    private var brokerDataTransmissionSettingAdapter: BrokerDataTransmissionSettingAdapter
    /**
     * Alias with no backing field of its own: the getter and setter only relay to
     * brokerDataTransmissionSettingAdapter. Because it has no backing field, Kotlin does not
     * require init to assign it.
     */
    override var brokerDataConvertSettingAdapter: BrokerDataTransmissionSettingAdapter
        get() = brokerDataTransmissionSettingAdapter
        set(value) {
            brokerDataTransmissionSettingAdapter = value
        }
    /**
     * Backing storage for brokerDataWebSocketConvertSettingAdapter. Its declared type exposes
     * domainType, so forwardDomainType writes it directly instead of through a cast.
     */
    private var brokerDataTransmissionWebSocketSettingAdapter: BrokerDataTransmissionWebSocketSettingAdapter
    /**
     * Alias over brokerDataTransmissionWebSocketSettingAdapter. A value assigned through this name
     * replaces the private field, so it becomes the object that forwardDomainType updates.
     */
    override var brokerDataWebSocketConvertSettingAdapter: BrokerDataTransmissionWebSocketSettingAdapter
        get() = brokerDataTransmissionWebSocketSettingAdapter
        set(value) {
            brokerDataTransmissionWebSocketSettingAdapter = value
        }
    /**
     * Built from domainType only. In forwardDomainType it is cast after
     * identityProviderSettingAdapter rather than at this position in the list.
     */
    override var dataAdapterSettingAdapter: DataAdapterSettingAdapter
    override var aiSocialSettingAdapter: AiSocialSettingAdapter
    override var authorizationSettingAdapter: AuthorizationSettingAdapter
    override var billingSettingAdapter: BillingSettingAdapter
    override var activitySettingAdapter: ActivitySettingAdapter
    override var cellphoneSettingAdapter: CellphoneSettingAdapter
    override var centralizedImageSettingAdapter: CentralizedImageSettingAdapter
    override var chipKSettingAdapter: ChipKSettingAdapter
    override var clientConfigurationSettingAdapter: ClientConfigurationSettingAdapter
    /**
     * Backing storage for the cMTalkSettingAdapter alias; init and forwardDomainType both use this
     * private name.
     */
    private var cmTalkSettingAdapter: CMTalkSettingAdapter
    /**
     * The override keeps the interface's capitalisation, cMTalk, while the private field is
     * cmTalk. Both names reach the same adapter, and replacing it through either name changes what
     * forwardDomainType casts.
     */
    override var cMTalkSettingAdapter: CMTalkSettingAdapter
        get() = cmTalkSettingAdapter
        set(value) {
            cmTalkSettingAdapter = value
        }
    override var commonSettingAdapter: CommonSettingAdapter
    override var commonUseSettingAdapter: CommonUseSettingAdapter
    override var crmSettingAdapter: CrmSettingAdapter
    override var customGroupSettingAdapter: CustomGroupSettingAdapter
    override var customGroup2SettingAdapter: CustomGroup2SettingAdapter
    /**
     * Backing storage for dataSvSettingAdapter. It is declared as backend2 DataSettingAdapter,
     * filled in init with DataSvSettingAdapter2Impl, and cast to DataSvSettingAdapter2 when the
     * domain changes.
     */
    private var dataSettingAdapter: DataSettingAdapter
    /**
     * Alias over dataSettingAdapter. Replacing it with a DataSettingAdapter that is not a
     * DataSvSettingAdapter2 leaves the replacement on whatever domain it was constructed with.
     */
    override var dataSvSettingAdapter: DataSettingAdapter
        get() = dataSettingAdapter
        set(value) {
            dataSettingAdapter = value
        }
    override var dtnoSettingAdapter: DtnoSettingAdapter
    override var firebaseManagementSettingAdapter: FirebaseManagementSettingAdapter
    override var identityProviderSettingAdapter: IdentityProviderSettingAdapter
    override var kolYoutubeSummarySettingAdapter: KolYoutubeSummarySettingAdapter
    override var languageSettingAdapter: LanguageSettingAdapter
    override var lineBotIdentitySettingAdapter: LineBotIdentitySettingAdapter
    override var mediaSettingAdapter: MediaSettingAdapter
    override var memberActivitySettingAdapter: MemberActivitySettingAdapter
    override var memberSurveySettingAdapter: MemberSurveySettingAdapter
    override var mobileOceanSettingAdapter: MobileOceanSettingAdapter
    override var notesSettingAdapter: NotesSettingAdapter
    override var noteExtensionSettingAdapter: NoteExtensionSettingAdapter
    override var notificationSettingAdapter: NotificationSettingAdapter
    override var notification2SettingAdapter: Notification2SettingAdapter
    override var oceanSettingAdapter: OceanSettingAdapter
    override var oneLinkSettingAdapter: OneLinkSettingAdapter
    override var personalizedNewsSettingAdapter: PersonalizedNewsSettingAdapter
    override var personalReportSettingAdapter: PersonalReportSettingAdapter
    override var portalSettingAdapter: PortalSettingAdapter
    override var productDataProviderSettingAdapter: ProductDataProviderSettingAdapter
    override var profileSettingAdapter: ProfileSettingAdapter
    override var realtimeAfterMarketSettingAdapter: RealtimeAfterMarketSettingAdapter
    override var stockGuruSettingAdapter: StockGuruSettingAdapter
    override var streamingMediaSettingAdapter: StreamingMediaSettingAdapter
    override var tickDataSettingAdapter: TickDataSettingAdapter
    override var trialSettingAdapter: TrialSettingAdapter
    override var userBehaviorSettingAdapter: UserBehaviorSettingAdapter
    override var videoChannelSettingAdapter: VideoChannelSettingAdapter
    override var virtualAssetsSettingAdapter: VirtualAssetsSettingAdapter
    /**
     * virtualTradeSettingAdapter and virtualTrading2SettingAdapter are separate adapters with
     * separate interface types, built and forwarded independently.
     */
    override var virtualTradeSettingAdapter: VirtualTradeSettingAdapter
    override var virtualTrading2SettingAdapter: VirtualTrading2SettingAdapter
    /**
     * Read-only: assigned once in init and never replaced, so this property holds the
     * InsightEngineSettingAdapter2Impl built at construction for the life of the instance.
     * forwardDomainType still reaches it only through the cast to InsightEngineSettingAdapter2.
     */
    override val insightEngineSettingAdapter: InsightEngineSettingAdapter
    /**
     * Read-only like insightEngineSettingAdapter, so every domain change applies the cast in
     * forwardDomainType to the same object.
     */
    override val readmoAiSettingAdapter: ReadmoAiSettingAdapter
    /**
     * Read-only as well; it is assigned in init and cannot be swapped afterwards by a caller.
     */
    override val investmentNoteSettingAdapter: InvestmentNoteSettingAdapter
    /**
     * Mutable again after the three read-only properties. Assigning an implementation that is not
     * an AiChatServiceSettingAdapter2 drops it from domain forwarding.
     */
    override var aiChatServiceSettingAdapter: AiChatServiceSettingAdapter
    override var cmReachSettingAdapter: CmReachSettingAdapter
    override var marketingFloatingVideoSettingAdapter: MarketingFloatingVideoSettingAdapter
    /**
     * Last adapter property. Every property above that has a backing field and no initializer must
     * be assigned in init, or Kotlin rejects the class.
     */
    override var imageAnalysisServiceSettingAdapter: ImageAnalysisServiceSettingAdapter

    /**
     * Builds every adapter from the constructor's RemoteConfigManager and the domainType current
     * at this point. Each val above must be assigned here exactly once and each var at least once,
     * or the class does not compile. The four aliases get their values only through their private
     * fields. Constructors differ in which arguments they take and in what order, so a new adapter
     * line must follow its own Impl's parameter list rather than a neighbour's.
     */
    init {
        // GlobalDomainSettingAdapterImpl and the web socket adapter below take remoteConfigManager
        // first; the two revisit adapters after them take domainType first.
        globalDomainSettingAdapter = GlobalDomainSettingAdapterImpl(remoteConfigManager, domainType)
        additionalInformationWebSocketSettingAdapter =
            AdditionalInformationWebSocketSettingAdapterImpl(remoteConfigManager, domainType)

        // The Tw and Us revisit adapters are separate objects built from the same two inputs, and
        // forwardDomainType casts each of them separately.
        additionInformationRevisitTwSettingAdapter =
            AdditionInformationRevisitTwSettingAdapter2Impl(domainType, remoteConfigManager)
        additionInformationRevisitUsSettingAdapter =
            AdditionInformationRevisitUsSettingAdapter2Impl(domainType, remoteConfigManager)
        // Gets only domainType; this adapter has no access to remote configuration.
        forumOceanSettingAdapter = ForumOceanSettingAdapter2Impl(domainType)

        chatRoomSettingAdapter = ChatRoomSettingAdapter2Impl(domainType, remoteConfigManager)
        // Stored into the private field; nothing in this class assigns it again.
        chatRoomWebSocketSettingAdapter = ChatRoomWebSocketSettingAdapterImpl(domainType)

        frontEndLoggerSettingAdapter =
            FrontEndLoggerSettingAdapter2Impl(remoteConfigManager, domainType)

        // Written through the private field rather than the brokerDataConvertSettingAdapter alias.
        // The effect is the same, since the alias setter only stores into this field.
        brokerDataTransmissionSettingAdapter =
            BrokerDataTransmissionSettingAdapter2Impl(remoteConfigManager, domainType)
        brokerDataTransmissionWebSocketSettingAdapter =
            BrokerDataTransmissionWebSocketSettingAdapterImpl(domainType)

        // Built from domainType alone, like aiSocialSettingAdapter on the next line.
        dataAdapterSettingAdapter = DataAdapterSettingAdapter2Impl(domainType)
        aiSocialSettingAdapter = AiSocialSettingAdapter2Impl(domainType)
        authorizationSettingAdapter =
            AuthorizationSettingAdapter2Impl(remoteConfigManager, domainType)
        billingSettingAdapter = BillingSettingAdapter2Impl(remoteConfigManager, domainType)
        activitySettingAdapter = ActivitySettingAdapter2Impl(remoteConfigManager, domainType)

        // Every constructor from here through customGroup2SettingAdapter takes remoteConfigManager
        // first and domainType second.
        cellphoneSettingAdapter = CellphoneSettingAdapter2Impl(remoteConfigManager, domainType)
        centralizedImageSettingAdapter = CentralizedImageSettingAdapter2Impl(remoteConfigManager, domainType)
        chipKSettingAdapter = ChipKSettingAdapter2Impl(remoteConfigManager, domainType)
        clientConfigurationSettingAdapter = ClientConfigurationSettingAdapter2Impl(remoteConfigManager, domainType)
        // Assigned through the private cmTalkSettingAdapter name, which the cMTalkSettingAdapter
        // alias reads.
        cmTalkSettingAdapter = CMTalkSettingAdapter2Impl(remoteConfigManager, domainType)
        commonSettingAdapter = CommonSettingAdapter2Impl(remoteConfigManager, domainType)
        commonUseSettingAdapter = CommonUseSettingAdapter2Impl(remoteConfigManager, domainType)
        crmSettingAdapter = CrmSettingAdapter2Impl(remoteConfigManager, domainType)
        customGroupSettingAdapter = CustomGroupSettingAdapter2Impl(remoteConfigManager, domainType)
        customGroup2SettingAdapter = CustomGroup2SettingAdapter2Impl(remoteConfigManager, domainType)
        // The only place the data adapter is created. DataSvSettingAdapter2Impl goes into
        // dataSettingAdapter, which the public dataSvSettingAdapter alias returns.
        dataSettingAdapter = DataSvSettingAdapter2Impl(domainType)
        dtnoSettingAdapter = DtnoSettingAdapter2Impl(domainType, remoteConfigManager)
        firebaseManagementSettingAdapter = FirebaseManagementSettingAdapter2Impl(domainType)
        // Breaks the domainType-first pattern around it: IdentityProviderSettingAdapter2Impl, like
        // MediaSettingAdapter2Impl a few lines down, takes remoteConfigManager first.
        identityProviderSettingAdapter = IdentityProviderSettingAdapter2Impl(remoteConfigManager, domainType)
        kolYoutubeSummarySettingAdapter = KolYoutubeSummarySettingAdapter2Impl(domainType)
        languageSettingAdapter = LanguageSettingAdapter2Impl(domainType)
        lineBotIdentitySettingAdapter = LineBotIdentitySettingAdapter2Impl(domainType)
        mediaSettingAdapter = MediaSettingAdapter2Impl(remoteConfigManager, domainType)
        memberActivitySettingAdapter = MemberActivitySettingAdapter2Impl(domainType)
        // From here to the end of init, every constructor takes domainType first, with
        // remoteConfigManager second wherever it is passed at all.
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
        // Every adapter from here to the end of init is built from domainType alone; none of them
        // receives remoteConfigManager.
        virtualTrading2SettingAdapter = VirtualTrading2SettingAdapter2Impl(domainType)
        // Read-only properties are assigned exactly once, here. No later code can swap them, so
        // forwardDomainType always sees these instances.
        insightEngineSettingAdapter = InsightEngineSettingAdapter2Impl(domainType)
        readmoAiSettingAdapter = ReadmoAiSettingAdapter2Impl(domainType)
        investmentNoteSettingAdapter = InvestmentNoteSettingAdapter2Impl(domainType)
        aiChatServiceSettingAdapter = AiChatServiceSettingAdapter2Impl(domainType)
        cmReachSettingAdapter = CmReachSettingAdapter2Impl(domainType)
        marketingFloatingVideoSettingAdapter = MarketingFloatingVideoSettingAdapter2Impl(domainType)
        // Last assignment in init. After construction, these adapters move to another domain only
        // when domainType is assigned or when a var property is given a new object.
        imageAnalysisServiceSettingAdapter = ImageAnalysisServiceSettingAdapter2Impl(domainType)
    }

    /**
     * Pushes one DomainType into every held adapter, in the listed order, without rebuilding any
     * of them. The four properties whose declared types already expose domainType, the global
     * adapter and the three web socket adapters, are written directly. Each other property is cast
     * with as? to its *2 interface, and the safe call skips the write when the cast yields null.
     * Example: if brokerDataConvertSettingAdapter is replaced by an object that is only a
     * BrokerDataTransmissionSettingAdapter, setting domainType updates every other adapter but not
     * that one.
     */
    private fun forwardDomainType(domainType: DomainType) {
        // The parameter domainType shadows the class property of the same name, so every
        // assignment in this method uses the argument, which the setter has already stored.
        globalDomainSettingAdapter.domainType = domainType
        additionalInformationWebSocketSettingAdapter.domainType = domainType
        // chatRoomWebSocketSettingAdapter is private and its declared type has a writable
        // domainType, so this assignment applies on every call.
        chatRoomWebSocketSettingAdapter.domainType = domainType

        // Adapters replaced with a type that cannot switch domains are left unchanged
        (activitySettingAdapter as? ActivitySettingAdapter2)?.domainType = domainType
        (aiSocialSettingAdapter as? AiSocialSettingAdapter2)?.domainType = domainType
        (authorizationSettingAdapter as? AuthorizationSettingAdapter2)?.domainType = domainType
        (additionInformationRevisitTwSettingAdapter as? AdditionInformationRevisitTwSettingAdapter2)?.domainType = domainType
        (additionInformationRevisitUsSettingAdapter as? AdditionInformationRevisitUsSettingAdapter2)?.domainType = domainType
        (billingSettingAdapter as? BillingSettingAdapter2)?.domainType = domainType
        (brokerDataTransmissionSettingAdapter as? BrokerDataTransmissionSettingAdapter2)?.domainType = domainType
        // Written without a cast, unlike its API counterpart on the line above, because this
        // field's declared type already carries a writable domainType.
        brokerDataTransmissionWebSocketSettingAdapter.domainType = domainType
        (chatRoomSettingAdapter as? ChatRoomSettingAdapter2)?.domainType = domainType
        (cellphoneSettingAdapter as? CellphoneSettingAdapter2)?.domainType = domainType
        (centralizedImageSettingAdapter as? CentralizedImageSettingAdapter2)?.domainType = domainType
        (chipKSettingAdapter as? ChipKSettingAdapter2)?.domainType = domainType
        (clientConfigurationSettingAdapter as? ClientConfigurationSettingAdapter2)?.domainType = domainType
        (cmTalkSettingAdapter as? CMTalkSettingAdapter2)?.domainType = domainType
        (commonSettingAdapter as? CommonSettingAdapter2)?.domainType = domainType
        (commonUseSettingAdapter as? CommonUseSettingAdapter2)?.domainType = domainType
        (crmSettingAdapter as? CrmSettingAdapter2)?.domainType = domainType
        (customGroupSettingAdapter as? CustomGroupSettingAdapter2)?.domainType = domainType
        (customGroup2SettingAdapter as? CustomGroup2SettingAdapter2)?.domainType = domainType
        (dataSettingAdapter as? DataSvSettingAdapter2)?.domainType = domainType
        (dtnoSettingAdapter as? DtnoSettingAdapter2)?.domainType = domainType
        (firebaseManagementSettingAdapter as? FirebaseManagementSettingAdapter2)?.domainType = domainType
        (forumOceanSettingAdapter as? ForumOceanSettingAdapter2)?.domainType = domainType
        (frontEndLoggerSettingAdapter as? FrontEndLoggerSettingAdapter2)?.domainType = domainType
        (identityProviderSettingAdapter as? IdentityProviderSettingAdapter2)?.domainType = domainType
        (dataAdapterSettingAdapter as? DataAdapterSettingAdapter2)?.domainType = domainType
        (kolYoutubeSummarySettingAdapter as? KolYoutubeSummarySettingAdapter2)?.domainType = domainType
        (languageSettingAdapter as? LanguageSettingAdapter2)?.domainType = domainType
        (lineBotIdentitySettingAdapter as? LineBotIdentitySettingAdapter2)?.domainType = domainType
        (mediaSettingAdapter as? MediaSettingAdapter2)?.domainType = domainType
        (memberActivitySettingAdapter as? MemberActivitySettingAdapter2)?.domainType = domainType
        (memberSurveySettingAdapter as? MemberSurveySettingAdapter2)?.domainType = domainType
        (mobileOceanSettingAdapter as? MobileOceanSettingAdapter2)?.domainType = domainType
        (notesSettingAdapter as? NotesSettingAdapter2)?.domainType = domainType
        (noteExtensionSettingAdapter as? NoteExtensionSettingAdapter2)?.domainType = domainType
        (notificationSettingAdapter as? NotificationSettingAdapter2)?.domainType = domainType
        (notification2SettingAdapter as? Notification2SettingAdapter2)?.domainType = domainType
        (oceanSettingAdapter as? OceanSettingAdapter2)?.domainType = domainType
        (oneLinkSettingAdapter as? OneLinkSettingAdapter2)?.domainType = domainType
        (personalizedNewsSettingAdapter as? PersonalizedNewsSettingAdapter2)?.domainType = domainType
        (personalReportSettingAdapter as? PersonalReportSettingAdapter2)?.domainType = domainType
        (portalSettingAdapter as? PortalSettingAdapter2)?.domainType = domainType
        (productDataProviderSettingAdapter as? ProductDataProviderSettingAdapter2)?.domainType = domainType
        (profileSettingAdapter as? ProfileSettingAdapter2)?.domainType = domainType
        (realtimeAfterMarketSettingAdapter as? RealtimeAfterMarketSettingAdapter2)?.domainType = domainType
        (stockGuruSettingAdapter as? StockGuruSettingAdapter2)?.domainType = domainType
        (streamingMediaSettingAdapter as? StreamingMediaSettingAdapter2)?.domainType = domainType
        (tickDataSettingAdapter as? TickDataSettingAdapter2)?.domainType = domainType
        (trialSettingAdapter as? TrialSettingAdapter2)?.domainType = domainType
        (userBehaviorSettingAdapter as? UserBehaviorSettingAdapter2)?.domainType = domainType
        (videoChannelSettingAdapter as? VideoChannelSettingAdapter2)?.domainType = domainType
        (virtualAssetsSettingAdapter as? VirtualAssetsSettingAdapter2)?.domainType = domainType
        (virtualTradeSettingAdapter as? VirtualTradeSettingAdapter2)?.domainType = domainType
        (virtualTrading2SettingAdapter as? VirtualTrading2SettingAdapter2)?.domainType = domainType
        (insightEngineSettingAdapter as? InsightEngineSettingAdapter2)?.domainType = domainType
        (readmoAiSettingAdapter as? ReadmoAiSettingAdapter2)?.domainType = domainType
        (investmentNoteSettingAdapter as? InvestmentNoteSettingAdapter2)?.domainType = domainType
        (aiChatServiceSettingAdapter as? AiChatServiceSettingAdapter2)?.domainType = domainType
        (cmReachSettingAdapter as? CmReachSettingAdapter2)?.domainType = domainType
        (marketingFloatingVideoSettingAdapter as? MarketingFloatingVideoSettingAdapter2)
            ?.domainType = domainType
        (imageAnalysisServiceSettingAdapter as? ImageAnalysisServiceSettingAdapter2)
            ?.domainType = domainType
    }



}
