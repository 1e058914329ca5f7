package com.privovio.publicfeature.feature.inventory.view.recentevent.data

/**
 * Represents a kind of recent event of a held stock.
 */
enum class InventoryRecentEvent(val eventName: String) {

    /**
     * 月營收公告
     */
    MonthlyRevenueAnnounce("月營收公告"),

    /**
     * 季財報公告
     */
    QuarterlyReportAnnounce("季財報公告"),

    /**
     * 年財報公告
     */
    AnnualReportAnnounce("年財報公告"),

    /**
     * 股利公告日
     */
    DividendAnnounce("股利公告日"),

    /**
     * 除息日
     */
    ExDividendDate("除息日"),

    /**
     * 除權日
     */
    ExRightDate("除權日"),

    /**
     * 領息日
     */
    CashPaymentDate("領息日"),

    /**
     * 領股日
     */
    SharePaymentDate("領股日"),

    /**
     * 股東會
     */
    ShareholdersMeeting("股東會"),

    /**
     * 法說會
     */
    InvestorConference("法說會"),

    /**
     * 申報轉讓
     */
    ShareTransfer("申報轉讓"),

    /**
     * 增資新股
     */
    CapitalIncrease("增資新股"),

    /**
     * 處置開始
     */
    DisposalStart("處置開始"),

    /**
     * 處置結束
     */
    DisposalEnd("處置結束"),

    /**
     * 庫藏股決議
     */
    TreasuryStock("庫藏股決議"),
}
