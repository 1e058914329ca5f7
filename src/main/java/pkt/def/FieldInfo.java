/*
 * Catalogue of field kinds used in packet definitions, pairing each constant with the BaseField
 * subclass that holds its value, a readable description and whether the field is required. Several
 * constants share one field class and differ only in description or need, so isAllow judges a
 * field instance by its class alone. The constants from Chart onward all use ObjectField, and each
 * description names one field of one packet.
 */
package pkt.def;

import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.BytesField;
import pkt.def.fields.DoubleField;
import pkt.def.fields.IntField;
import pkt.def.fields.LongField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PtField;
import pkt.def.fields.StringField;

/**
 * 数据包字段类型
 * <p>
 * 每个字段，都是一个实际类型 + 字段描述 的结构定义，为了方便，我们同一字段在多个包中可以重用（因为不同包的相同字段类型可能是不同的）
 */
public enum FieldInfo {

    /**
     * 协议类型字段（每个协议都必须有的）
     * <p>
     * JAVA TYPE ： PtField
     */
    pt(PtField.class, "Packet type", FieldNeed.Must),
    /**
     * Inside this enum a bare Integer, Double, Long or String in an expression names these
     * constants, not the java.lang classes; in type positions such as the field declarations below
     * it still means the library type.
     */
    Integer(IntField.class, "integer", FieldNeed.Must),
    /**
     * Each _opt constant shares its field class with the required twin and differs only in need.
     */
    Integer_opt(IntField.class, "optional integer", FieldNeed.Optional),
    Double(DoubleField.class, "double", FieldNeed.Must),
    Double_opt(DoubleField.class, "optional double", FieldNeed.Optional),
    Long(LongField.class, "long", FieldNeed.Must),
    Long_opt(LongField.class, "optional long", FieldNeed.Optional),
    String(StringField.class, "string", FieldNeed.Must),
    String_opt(StringField.class, "optional string", FieldNeed.Optional),
    Array(ArrayField.class, "simple array", FieldNeed.Must),
    Array_opt(ArrayField.class, "optional simple array", FieldNeed.Optional),
    Map(ObjectField.class, "simple map", FieldNeed.Must),
    Map_opt(ObjectField.class, "optional simple map", FieldNeed.Optional),
    Bytes(BytesField.class, "bytes", FieldNeed.Must),
    /**
     * These constants carry no type of their own beyond ObjectField; the description is the only
     * thing telling them apart.
     */
    Chart(ObjectField.class, "ChartUpdate 的 d 欄位 的 chart 欄位", FieldNeed.Must),
    Tick(ObjectField.class, "TickUpdate 的 d 欄位 的 tick 欄位", FieldNeed.Must),
    Order(ObjectField.class, "OrderUpdate 的 d 欄位 的 order 欄位", FieldNeed.Must),
    PL(ObjectField.class, "ProfitUpdate 的 d 欄位 的 PL 欄位", FieldNeed.Must),
    Account(ObjectField.class, "UserUpdate 的 d 欄位 的 Account 欄位", FieldNeed.Must),
    Profit_opt(ObjectField.class, "ProfitUpdate 的 acc 欄位", FieldNeed.Optional),
    ServerMap(ObjectField.class, "ServerMappingUpdate 的 svr 欄位", FieldNeed.Must),
    LastTrdDateQuote(ObjectField.class,
            "LastTradeDateQuoteUpdate 的 的 d 欄位 的 LTRDDQuote 欄位", FieldNeed.Must),
    TradeAlert(ObjectField.class, "TradeAlertUpdate 的 的 d 欄位 的 TradeAlert 欄位",
            FieldNeed.Must),
    PriceAlert(ObjectField.class, "PriceAlertUpdate 的 的 d 欄位 的 PriceAlert 欄位",
            FieldNeed.Must),
    RearUsersByMgr(ObjectField.class, "RearUsersByMgrIDUpdate 的 的 d 欄位 的 Users 欄位",
            FieldNeed.Must),
    RearMgrsByUser(ObjectField.class, "RearMgrIDsByUserUpdate 的 的 d 欄位 的 Mgrs 欄位",
            FieldNeed.Must),
    Symbols(ObjectField.class, "SetSymbolList 的 d 欄位 的 Symbols 欄位", FieldNeed.Must),
    SymbolObjs(ObjectField.class,
            "SearchSymbolUpdate and SymbolListUpdate 的 d 欄位 的 SymbolObjs 欄位",
            FieldNeed.Must),
    TickTable(ObjectField.class, "SymbolListUpdate 的 d 欄位 的 TickTable 欄位", FieldNeed.Must),
    /**
     * need comes from the third argument, not the name: Master_acc is Optional without an _opt
     * suffix.
     */
    Master_acc(ObjectField.class, "FollowMasterInfoUpdate 的 masterPL 欄位", FieldNeed.Optional),
    Masters(ObjectField.class, "GetFollowMastersPosition 的 Masters 欄位", FieldNeed.Must),
    MPL(ObjectField.class, "FollowMastersPositionUpdate 的 mpos 欄位 的 MPL 欄位",
            FieldNeed.Must),
    ThirdPartyUser(ObjectField.class, "UserMappingListUpdate 的 d 欄位 的 ThirdPartyUser 欄位",
            FieldNeed.Must),
    SymGroup(ObjectField.class, "SetSymbolListGroup 的 d 欄位 的 SymGroup 欄位", FieldNeed.Must),
    UnionToken(ObjectField.class, "UnionTokenUpdate 的 tokens 欄位的 UnionToken 欄位",
            FieldNeed.Must),
    UACC(ObjectField.class, "UserAccountsUpdate 的 d 欄位的 Uacc 欄位", FieldNeed.Must),
    Bundle(ObjectField.class, "BundleUpdate 的 d 欄位的 Bndl 欄位", FieldNeed.Must),
    Brokers(ObjectField.class, "BrokerInfoUpdate的 d 欄位 的 Brokers 欄位", FieldNeed.Must),
    Login_opt(ObjectField.class, "RequestService 的 login 欄位", FieldNeed.Optional),
    Bulletins(ObjectField.class, "LGWBulletinUpdate 的 d 欄位 的 bull 欄位", FieldNeed.Must),
    ServerMeta(ObjectField.class, "LGWServerMetaUpdate 的 d 欄位 的 server 欄位",
            FieldNeed.Must),
    UserToServer(ObjectField.class, "LGWUserToServerUpdate 的 d 欄位 的 utos 欄位",
            FieldNeed.Must),
    ServerForConnect(ObjectField.class, "LGWServerForConnectUpdate 的 d 欄位 的 sforc 欄位",
            FieldNeed.Must);

    /**
     * PT_PROP and PT_JSON hold the same text, which is also the name of the first constant.
     */
    public static String PT_PROP = "pt";

    public static String PT_JSON = "pt";

    public static int PT = 1;

    public Class<? extends BaseField> fieldClass;
    public String description;
    public FieldNeed need;

    FieldInfo(Class<? extends BaseField> fieldClass, String description, FieldNeed need) {
        this.fieldClass = fieldClass;
        this.description = description;
        this.need = need;
    }

    public String getDesc() {
        return description;
    }

    public Class<? extends BaseField> getFieldClass() {
        return fieldClass;
    }

    public FieldNeed getNeed() {
        return need;
    }

    /**
     * True when baseField is an instance of fieldClass or a subclass of it, and false for null.
     * For example, String_opt accepts a StringField but Integer rejects it.
     */
    public boolean isAllow(BaseField baseField) {
        return fieldClass.isInstance(baseField);
    }
}
