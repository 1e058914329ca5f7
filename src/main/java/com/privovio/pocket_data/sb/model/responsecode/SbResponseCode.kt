/*
 * Holds the gateway's result codes as four-digit, zero-padded strings grouped by number range. The
 * 00xx values cover successes and the 9999 init value. The 01xx values cover database, login,
 * password and serialization outcomes, 02xx covers FTP, 03xx covers dealer and session checks,
 * 04xx covers orders and 05xx covers process numbering. 50xx, 59xx and 60xx hold the E_ and BLOCK_
 * codes. Each value is a String rather than a number, so a check has to use string equality with
 * the leading zeros intact: "0001" matches SUCCESS, but "1" or the Int 1 never does. The object
 * keeps no state and sets no order of use, and every member is a compile-time constant with no
 * other code behind it.
 */
package com.privovio.pocket_data.sb.model.responsecode

/**
 * Each member is a const val, which Kotlin inlines into every caller at compile time, so changing
 * a value only reaches callers once they are recompiled. In the shown code no two members share a
 * value. Within each block the declaration order does not follow the numbers: SUCCESS "0001" comes
 * before INSERT_DB_SUCCESS "0003", and RESET_DB_FAIL "0121" comes before RESET_DB_ERROR "0120". To
 * see which numbers in a range are still free, search by value rather than reading down the list.
 * Grouping a code by its name alone can also mislead: INIT is "9999", not part of the 00xx success
 * block.
 */
object SbResponseCode {

    /*
    * ACGateway
    * */

    /**
     * 執行成功
     */
    const val SUCCESS = "0001"

    /**
     * 第一次登入憑證取得(key換server)
     */
    const val FIRST_TIME_LOGIN = "0002"

    /**
     * SSOGateway init
     */
    const val INIT = "9999"

    /**
     * 執行資料寫入成功並commit
     */
    const val INSERT_DB_SUCCESS = "0003"

    /**
     * 執行資料寫入失敗
     */
    const val INSERT_DB_FAIL = "0113"

    /**
     * 執行資料寫入產生錯誤
     */
    const val INSERT_DB_ERROR = "0114"

    /**
     * 執行資料更新成功並commit
     */
    const val UPDATE_DB_SUCCESS = "0004"

    /**
     * 執行資料更新失敗
     */
    const val UPDATE_DB_FAIL = "0115"

    /**
     * 執行資料更新產生錯誤
     */
    const val UPDATE_DB_ERROR = "0116"

    /**
     * 執行資料刪除成功並commit
     */
    const val DELETE_DB_SUCCESS = "0005"

    /**
     * 執行資料刪除失敗
     */
    const val DELETE_DB_FAIL = "0117"

    /**
     * 執行資料刪除產生錯誤
     */
    const val DELETE_DB_ERROR = "0118"

    /**
     * 回應代碼0119
     */
    const val RESPONSE_CALL_119 = "0119"

    /**
     * 執行資料庫ResetPool成功
     */
    const val RESET_DB_SUCCESS = "0006"

    /**
     * 執行資料庫ResetPool失敗
     */
    const val RESET_DB_FAIL = "0121"

    /**
     * 執行資料庫ResetPool產生錯誤
     */
    const val RESET_DB_ERROR = "0120"

    /**
     * 檢查Version一致
     */
    const val VERSION_SAME = "0007"

    /**
     * 資料庫錯誤
     */
    const val DB_ERROR = "0130"

    /**
     * 權限不足
     */
    const val NO_AUTHORITY = "0131"

    /**
     * 查無此人
     */
    const val NO_CUSTOM = "0132"

    /**
     * 使用者帳號被鎖住
     */
    const val LOCK_ACCOUNT = "0133"

    /**
     * 使用者未認證無法登入
     */
    const val USER_NOT_AUTHORIZE = "0134"

    /**
     *  帳號或密碼錯誤
     */
    const val USERID_INVAILD_SYMBOL = "0135"

    /**
     * 連線群組代碼有誤 
     */
    const val NO_COMPBHNO = "0136"

    /**
     * 此帳號已使用 
     */
    const val USER_USING = "0137"
    /**
     * 登入不成功 
     */
    const val LOGIN_FAIL = "0138"
    /**
     * 登入發生錯誤 
     */
    const val LOGIN_ERROR = "0139"
    /**
     * 角色已經設定成為沖銷碼 
     */
    const val WROLE_NOTEQUAL = "0141"
    /**
     * 角色未設定沖銷碼權限 
     */
    const val NO_DEBTFG_AUTHORITY = "0142"

    /**
     * 身分證重複 
     */
    const val IDNO_USING = "0140"

    /**
     * 無法修改密碼 
     */
    const val PASSWORD_CANT_CHANGE = "0156"

    /**
     *  密碼錯誤 
     */
    const val PASSWORD_ERROR = "0151"

    /**
     *  密碼錯誤超過次數 
     */
    const val PASSWORD_ERROR_OVER_LIMIT = "0152"

    /**
     *  密碼過長或過短 
     */
    const val PASSWORD_ERROR_LENGTH = "0153"

    /**
     *  密碼錯誤格式 
     */
    const val PASSWORD_ERROR_FORMAT = "0154"

    /**
     * 密碼在一個月內重複 
     */
    const val PASSWORD_ERROR_REPEAT = "0155"

    /**
     * 無效密碼(系統發生異常) 
     */
    const val PASSWORD_INVALID = "0157"

    /**
     *  初始密碼未修改
     */
    const val PASSWORD_INVALID_FIRST = "0158"

    /**
     *  初始密碼Mail錯誤 
     */
    const val PASSWORD_MAILERROR = "0159"

    /**
     *  密碼複雜度不夠
     * (至少有一大寫字母、一小寫字母、數字。) 
     */
    const val PASSWORD_COMPLEXITY = "0160"

    /**
     *  查無此CustomerID 
     */
    const val PASSWORD_NOUSER = "0161"

    /**
     * 新密碼不能與舊密碼相等 
     */
    const val PASSWORD_EQUAL_OLDPASSWORD = "0150"

    /**
     * 參數錯誤
     */
    const val PARAMETER_ERROR = "0101"
    /**
     * 轉XML發生問題(與格是驗證不合)
     */
    const val FORMAT_INCORRECT = "0102"
    /**
     * 被呼叫端的RealServer Controller不存在
     * 傳遞參數:controller
     */
    const val CONTROLLER_NOINIT = "0103"
    /**
     * 轉Request_XML失敗
     * 傳遞參數:method,param
     */
    const val REQUEST_SERIALIZE_FAIL = "0104"
    /**
     * 轉Request_XML發生錯誤
     * 傳遞參數:method,param
     */
    const val REQUEST_SERIALIZE_ERROR = "0105"
    /**
     * 轉Result_XML失敗
     * 傳遞參數:method,param,resultString
     */
    const val RESULT_SERIALIZE_FAIL = "0106"
    /**
     * 轉Result_XML發生錯誤
     * 傳遞參數:method,param
     */
    const val RESULT_SERIALIZE_ERROR = "0107"
    /**
     * 轉Response_XML失敗
     * 傳遞參數:method,Response_XML
     */
    const val RESPONSE_SERIALIZE_FAIL = "0108"
    /**
     * 轉Response_XML發生錯誤
     * 傳遞參數:method,Response_XML
     */
    const val RESPONSE_SERIALIZE_ERROR = "0109"
    // 傳遞參數:method,MessageResponse
    const val SEND_MSMQ_ERROR = "0110"

    /**
     * 歷史資料無資料
     */
    const val NO_FIT_DATA = "0111"
    /**
     * TSS_EXRATE歷史資料無資料
     */
    const val NO_FIT_DATA_TSS_EXRATE = "0112"
    /**
     * 尚未設定日結登打日期 
     */
    const val NO_FOUND_TDATE = "0301"
    /**
     * ABDEALER 已成交
     */
    const val ABDEALER_EXCHANGE_EXECUTED = "0302"
    /**
     * ABDEALER 白單不合法(返回FLASE)
     */
    const val ABDEALER_LICENCE_FAIL = "0303"
    /**
     * ABDEALER SMDERA無白單
     */
    const val ABDEALER_LICENCE_NOTVAILD = "0304"
    /**
     * ABDEALER 無委託權限
     */
    const val ABDEALER_NOTVAILD = "0305"
    /**
     * ABDEALER 客戶無委託權限
     */
    const val ABDEALER_NOTEQUAL = "0308"
    /**
     * 查無此商品
     */
    const val NO_STOCK = "0306"
    /**
     * 淨金額部位不足.
     */
    const val POSE_NOT_ENOUGH = "0307"
    /**
     * 取得Session登入失敗
     */
    const val GET_SEESION_LOGIN_FAIL = "0321"
    /**
     * 取得Session發生錯誤
     */
    const val GET_SEESION_ERROR = "0322"
    /**
     * 登入Session無效
     */
    const val LOGIN_SEESION_INVAILD = "0323"
    /**
     * 登入Session逾時
     */
    const val LOGIN_SEESION_TIMEOUT = "0324"
    /**
     * 下單不成功
     */
    const val ORDER_FAIL = "0408"
    /**
     * 下單發生錯誤
     */
    const val ORDER_ERROR = "0409"
    /**
     * 非營業時間
     */
    const val NOT_TRADE_TIME = "0410"
    /**
     * 非委託日
     */
    const val NOT_ORDER_F_RESERVE_TIME = "0411"
    /**
     * 委託狀態未檢查不成功
     */
    const val MKTSTATUS_TSEQ_FAIL = "0412"
    /**
     * 委託狀態未檢查發生錯誤
     */
    const val MKTSTATUS_TSEQ_ERROR = "0413"
    /**
     * 全部預約單無法取得
     */
    const val PUSH_ALL_RESRVE_FAIL = "0414"
    /**
     * 交易時間，預約單無法撤單
     */
    const val TRADE_TIME = "0415"
    /**
     * MSMQ送Exop_Request Purge Fail
     */
    const val ORDER_MSMQ_PURGE_FALI = "0427"
    /**
     * 無法取得MessageBody
     */
    const val GET_MSGBODY_FALI = "0428"
    /**
     * 無法轉換為MessageBody
     */
    const val GET_MSGBODY_ERROR = "0429"
    /**
     * 原委率類別不正確
     */
    const val ORIGN_CANT_ORDER_STOCK = "0430"

    /**
     * 查詢不成功
     */
    const val ORDER_QUERY_FAIL = "0401"
    /**
     * 委託不成功
     */
    const val ORDER_NEW_FAIL = "0402"
    /**
     * 委託發生錯誤
     */
    const val ORDER_NEW_ERROR = "0403"
    /**
     * 改價不成功
     */
    const val ORDER_EDIT_FAIL = "0404"
    /**
     * 改價發生錯誤
     */
    const val ORDER_EDIT_ERROR = "0405"
    /**
     * 刪單不成功
     */
    const val ORDER_DEL_FAIL = "0406"
    /**
     * 刪單發生錯誤
     */
    const val ORDER_DEL_ERROR = "0407"
    /**
     * 無效委託
     */
    const val ORDER_INVALID = "0426"


    /**
     * FTP上傳檔案出現錯誤 <br></br>
     * 一般是檔案不存在，或權限問題<br></br>
     * 會記錄Log，並刪除檔案<br></br>
     * 是否要將訊息寫入DB有待評估<br></br>
     * 若資料量大，則有可能讓DB崩潰<br></br>
     */
    const val FTP_ERROR = "0201"
    /**
     * FTP參數有問題，或參數不足<br></br>
     * 已寫入DBLOG<br></br>
     */
    const val FTP_PARAM_ERROR = "0202"
    // 傳遞參數:targetFile
    const val FTP_UPLOAD_FAIL = "0203"
    /**
     * FTP檔案上傳失敗<br></br>
     * 會寫到DBLOG<br></br>
     */
    const val FTP_UPLOAD_ERROR = "0204"
    /**
     * FTP檔案上傳內容整理成功後寫入DB失敗<br></br>
     * 檔案移到臨時FTP URL<br></br>
     * 待重啟時從DB取回<br></br>
     * 寫到DBLOG<br></br>
     */
    const val FTP_UPLOAD_INSERT_FAIL = "0205"
    /**
     * 更新DB錯誤<br></br>
     * call FTP_UPDATA
     */
    const val FTP_UPLOAD_UPDATE_FAIL = "0206"
    /**
     * 寫入DB錯誤<br></br>
     * call FTP_INSERT<br></br>
     * transactionType = 0<br></br>
     */
    const val FTP_DOWNLOAD_FAIL = "0207"
    /**
     * 更新DB錯誤<br></br>
     * call FTP_UPDATA<br></br>
     * transactionType = 3<br></br>
     */
    const val FTP_DOWNLOAD_ERROR = "0208"
    // 傳遞參數:generatedFileUrl
    const val FTP_DOWNLOAD_GETFILELIST_ERROR = "0209"
    /**
     * 更新DB狀態異常，發生錯誤<br></br>
     * call FTP_INSERT<br></br>
     * transactionType = 2<br></br>
     */
    const val FTP_DOWNLOAD_INSERT_ERROR = "0210"
    /**
     * 更新DB狀態異常，發生錯誤<br></br>
     * call FTP_UPDATA<br></br>
     * transactionType = 2<br></br>
     */
    const val FTP_DOWNLOAD_UPDATA_ERROR = "0211"
    /**
     * 根據FTPfileListXML更新FTP下載狀態失敗<br></br>
     */
    const val FTP_DOWNLOAD_UPDATA_SERIALIZE_FAIL = "0212"
    /**
     * FTPFILE_TODB<br></br>
     * Parameter Error<br></br>
     * [updataFileRecord]
     */
    const val FTP_DBLOG_ERROR = "0213"
    /**
     * FTP_UPDATA<br></br>
     * 發生錯誤<br></br>
     * [updateFileRecordToDB] 
     */
    const val FTP_DBLOG_SELECT_ERROR = "0214"
    /**
     * FTP_INSERT<br></br>
     * 發生錯誤<br></br>
     * [updateFileRecordToDB] 
     */
    const val FTP_DBLOG_INSERT_ERROR = "0215"
    /**
     * FTP檔案寫入DB,但回傳結果不符合<br></br>
     * [FTP_FILE2DB]<br></br>
     * 傳遞參數:Updata_Count
     */
    const val FTP_FILE2DB_COUNT_SHORT = "0216"
    /**
     * FTP_TEMPLATE_LOAD_FAIL<br></br>
     * 樣板載入失敗
     */
    const val FTP_TEMPLATE_LOAD_FAIL = "0217"
    /**
     * TRANSFER FILE有遺失
     */
    const val FTP_TRANSFER_FILE_ERROR = "0218"
    // 傳遞參數:fileName
    const val FTP_LIST2FILE_ERROR = "0219"

            /**
             * 資料完全刪除
             */
    const val DEL_RESERVE_SUCCESS = "0052"
    /**
     * 預約單成功
     */
    const val ORDER_RESERVE_SUCCESS = "0051"
    /**
     * 通訊成功
     */
    const val COMM_SUCCESS = "0050"

            /**
             * 處理中狀態開始取號
             */
    const val PROCESS_WORKING = "0501"
    /**
     * 第1組號碼
     */
    const val PROCESS_START_FAIL = "0502"
    /**
     * 第1組號碼錯誤
     */
    const val PROCESS_START_ERROR = "0503"
    /**
     * 第2組號碼
     */
    const val PROCESS_WORK_FAIL = "0504"
    /**
     * 第2組號碼錯誤
     */
    const val PROCESS_WORK_ERROR = "0505"
    /**
     * 第3組號碼
     */
    const val PROCESS_STOP_FAIL = "0506"
    /**
     * 第3組號碼錯誤
     */
    const val PROCESS_STOP_ERROR = "0507"
            /**
             * 解鎖精誼金失敗
             */
    const val BLOCK_RELEASE_DEPOSIT_FAIL = "6006"
    /**
     * 建立signValue失敗
     */
    const val BLOCK_CREATE_SIGN_VALUE_FAIL = "6004"
    /**
     * Broker帳戶扣款失敗
     */
    const val BLOCK_BROKER_PAYMENT_FAIL = "6009"
    /**
     * 使用者帳戶扣款失敗
     */
    const val BLOCK_INVESTOR_DEBIT_FAIL = "6007"
    /**
     * Server無回應
     */
    const val BLOCK_NO_RESPONSE_FROM_SERVER = "6005"
    /**
     * OnLineQuery查詢失敗
     */
    const val BLOCK_ONLINE_QUERY_FAIL = "6011"
    /**
     * 參數輸入異常
     */
    const val BLOCK_PARAMETER_ERROR = "6010"
    /**
     * 解扣款定押款失敗
     */
    const val BLOCK_RELEASE_DEPOSIT_AND_DEBIT_FAIL = "6008"
    /**
     * 找不到SMDACBKNOG的客戶資料
     */
    const val BLOCK_SMDACBKNOG_DATA_NOT_FOUND = "6012"

            /**
             * BANK No為空
             */
    const val E_BLOCK_BANKNO_IS_EMPTY = "6001"
    /**
     * 取得SEQNO失敗
     */
    const val E_BLOCK_GET_SEQNO_FAIL = "6002"
    /**
     * 無法執行的function
     */
    const val E_BLOCK_FUNCTION_NOT_FOUND = "6003"

            /**
             * sp回傳結果或執行本身發生DB error
             */
    const val E_DB_ERROR = "5001"
    /**
     * 參數錯誤
     */
    const val E_PARAMETER_ERROR = "5000"
    /**
     * 程式錯誤(多半是其他程式呼叫)
     */
    const val E_PROCESS_ERROR = "5002"
    /**
     * type錯誤(轉型)
     */
    const val E_FORMAT_TRANSFER_ERROR = "5003"
    /**
     * 不合法小數點
     */
    const val E_NON_DECIMAL_FORMS = "5004"
    /**
     * 不合法整數
     */
    const val E_NON_INTEGER_FORMS = "5005"
    /**
     * 不得為空值或空字串
     */
    const val E_VALUE_CANNOT_NULL = "5006"
    /**
     * 找不到資料
     */
    const val E_DATA_NOT_EXIST = "5007"
    /**
     * sp及其他用該函數取得時，發生資料不match
     */
    const val E_DATA_NOT_MATCH = "5008"
    /**
     * 必須為空(statement需要型態轉換)
     */
    const val E_VALUE_MUST_BE_NULL = "5009"
    /**
     * 找不到SMMRKT資料
     */
    const val E_SMMRKT_DATA_NOT_FOUND = "5010"
    /**
     * 找不到SMSTBG
     */
    const val E_SMSTBG_DATA_NOT_FOUND = "5011"
    /**
     * 找不到SMSTCG資料
     */
    const val E_SMSTCG_DATA_NOT_FOUND = "5012"
    /**
     * 找不到SMABDR資料
     */
    const val E_SMABDR_DATA_NOT_FOUND = "5013"
    /**
     * 找不到BMBHNO資料
     */
    const val E_BMBHNO_DATA_NOT_FOUND = "5014"
    /**
     * 找不到SMCUSG資料
     */
    const val E_SMCUSG_DATA_NOT_FOUND = "5015"
    /**
     * 找不到SMCUSDVP資料
     */
    const val E_SMCUSDVP_DATA_NOT_FOUND = "5016"
    /**
     * 找不到BMAECS資料
     */
    const val E_BMAECS_DATA_NOT_FOUND = "5017"
    /**
     * 找不到SMCURB內的資料
     */
    const val E_SMCURB_DATA_NOT_FOUND = "5018"
    /**
     * Lock SMCUSG失敗
     */
    const val E_LOCK_SMCUSG_FAIL = "5019"
    /**
     * Lock BMBHNO失敗
     */
    const val E_LOCK_BMBHNO_FAIL = "5020"
    /**
     * 超過部位上限
     */
    const val E_OVER_PRICE_LIMIT = "5021"
    /**
     * 非交易時間(BAS器)
     */
    const val E_NOT_TRANSACTION_TIME = "5022"
    /**
     * 資料錯誤
     */
    const val E_DATA_ERROR = "5023"
    /**
     * 商品禁止交易
     */
    const val E_GOODS_CANNOT_TRADED = "5024"
    /**
     * 商品限專業投資人交易
     */
    const val E_GOODS_TRADE_FOR_PROFESSIONAL_INVESTOR = "5025"
    /**
     * BMBHNO市場無法交易
     */
    const val E_BMBHNO_MARKET_NOT_AVAILABLE = "5026"
    /**
     * Broker風險等級檢驗未通過
     */
    const val E_RISK_LEVEL_VERIFY_FAIL = "5027"
    /**
     * 同一個Trader及投資人無法做交易
     */
    const val E_TRADER_CANNOT_TRADE_ACCOUNT = "5028"
    /**
     * 找不到保證金商品資料
     */
    const val E_FUNDING_NOT_FOUND = "5029"
    /**
     * 投資人餘額不足
     */
    const val E_INSUFFICIENT_CUSTOMER_PARCHASING_POWER = "5030"
    /**
     * 剩餘可賣金額小於應匯入外幣，不可下單
     */
    const val E_INSUFFICIENT_CUSTOMER_AMOUNT = "5031"
    /**
     * 查無此商品
     */
    const val E_STOCK_NOT_FOUND = "5032"
    /**
     * 查無原始委託書
     */
    const val E_ORIGNAL_COMMISSION_NOT_FOUND = "5033"
    /**
     *  數量已被全部成交無法在下單
     */
    const val E_NO_REMAIN_QTY = "5034"
    /**
     * 剩餘數量不足
     */
    const val E_SUB_QTY_OVER_REMAIN_QTY = "5035"
    /**
     * 已超過有效庫存
     */
    const val E_OVER_STOCK_QTY = "5036"
    /**
     * Broker交易限制- CA驗證失敗
     */
    const val E_CA_VERIFY_FAIL = "5037"
    /**
     * Broker可用餘額不足
     */
    const val E_INSUFFICIENT_BROKER_PARCHASING_POWER = "5038"
    /**
     * 商品僅限買進出
     */
    const val E_GOODS_BUY_ONLY = "5039"
    /**
     * 商品僅限賣出
     */
    const val E_GOODS_SELL_ONLY = "5040"
    /**
     * Broker未設定abDealer
     */
    const val E_BROKER_NOT_SET_ABDEALER = "5041"
    /**
     * Customer未設定abDealer
     */
    const val E_CUSTOMER_NOT_SET_ABDEALER = "5042"
    /**
     * abDealer不接受網路單
     */
    const val E_ABDEALER_NOT_ACCEPT_WEB_ORDER = "5043"
    /**
     * 商品下單數量錯誤
     */
    const val E_TRADE_QTY_ERROR = "5044"
    /**
     * 帳號不可交易
     */
    const val E_ACCOUNT_CANNOT_TRADE = "5045"
    /**
     * abDealer風險等級驗證失敗
     */
    const val E_ABDEALER_RISK_LEVEL_VERIFY_FAIL = "5046"
    /**
     * 回報金額與淨金額部位不符
     */
    const val E_VALUE_NOT_MATCH_ORGINAL = "5047"
    /**
     * 該商品無法允許下該委託
     */
    const val E_ORDER_TRADE_PERMISSION_DENIED = "5048"
    /**
     * 非交易日委託
     */
    const val E_NOT_TRADE_DATE_ORDER = "5049"
    /**
     * 預約單不準改單(即時要刪單重下)
     */
    const val E_PRE_ORDER_NOT_ALLOW_REPLACE = "5050"
    /**
     * 線上解銀行端Block資金失敗
     */
    const val E_ONLINE_BLOCK_FAIL = "5051"
    /**
     * 預約單交易時間已關閉
     */
    const val E_PREORDER = "5052"
    /**
     * PROCESS無法使用資料
     */
    const val E_PROCESS = "5053"
    /**
     * 找不到SMBKNOG
     */
    const val E_SMBKNOG_DATA_NOT_FOUND = "5054"
    /**
     * 找不到SMSBKNOG
     */
    const val E_SMSBKNOG_DATA_NOT_FOUND = "5055"
    /**
     * 找不到Broker TaxID
     */
    const val E_BROKER_TAXID_NOT_FOUND = "5056"
    /**
     * Update STCPTLG sql失敗
     */
    const val E_UPDATE_STCPTLG_SQL_FAIL = "5057"
    /**
     * 找不到SMEXCH
     */
    const val E_SMEXCH_DATA_NOT_FOUND = "5058"
    /**
     * 客戶被列入黑名單
     */
    const val E_CUST_BLACKLIST = "5059"
    /**
     * SMDACG或SMDIPDG資料未找到
     */
    const val E_SMCUSG_SMDACG_DATA_NOT_FOUND = "5060"
    /**
     * SMDTRADERG資料未找到
     */
    const val E_SMDTRADERG_DATA_NOT_FOUND = "5061"

            /**
             * 修改失敗
             */
    const val E_CHANGE_ORDER_FAIL = "5902"
    /**
     * 下單失敗
     */
    const val E_ORDER_FAIL = "5901"
    /**
     * 刪單失敗
     */
    const val E_DELETE_ORDER_FAIL = "5903"

    /**
     * This is the highest value in the 5xxx range and the only constant in the object with no doc
     * text of its own. It closes the 59xx block, which otherwise holds E_ORDER_FAIL "5901",
     * E_CHANGE_ORDER_FAIL "5902" and E_DELETE_ORDER_FAIL "5903". A new code in that block can use
     * any value from "5904" to "5998" without reaching it. Like every other member, it must be
     * compared as the full string "5999".
     */
    const val E_OTHER_ERROR = "5999"

}
