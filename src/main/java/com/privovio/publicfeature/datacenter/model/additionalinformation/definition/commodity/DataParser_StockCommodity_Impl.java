/*
 * Converts a thirteen-slot string list into a StockCommodity and back, with the same slot layout
 * as the sporadic stock parser. Unlike the other parsers, parse turns each numeric field into a
 * primitive. A null parse result is replaced with its type's MIN_VALUE, so the constructor never
 * receives a null number. toOrigin casts the record and writes the thirteen slots back in parse's
 * order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Text fields at indexes 3 and 7 are still taken as they are, so they can be null if the list
 * holds null there. Only the numeric slots get a default.
 */
public final class DataParser_StockCommodity_Impl implements DataParser {

    // 無法解析的欄位以對應型別的 MIN_VALUE 代替
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        // 單位
        Integer parsedTradeUnit = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
        // The null test must come before unboxing. Assigning parsedTradeUnit directly to an int
        // would throw NullPointerException when it is null. With the ternary, a null becomes
        // -2147483648 and a non-null value unboxes safely.
        int tradeUnit = parsedTradeUnit == null ? Integer.MIN_VALUE : parsedTradeUnit;

        // 交易日
        Integer parsedTradeDate = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
        // The same guard applies to the trade date: a null becomes Integer.MIN_VALUE, which is
        // -2147483648.
        int tradeDate = parsedTradeDate == null ? Integer.MIN_VALUE : parsedTradeDate;

        // 參考價
        Double parsedReferencePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        // The double fields use Double.MIN_VALUE as their default instead of a negative sentinel.
        double referencePrice = parsedReferencePrice == null ? Double.MIN_VALUE : parsedReferencePrice;

        // 商品中文名稱
        String commodityName = informationRaw.get(3);

        Integer parsedType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));
        // Integer sentinel: a null type code becomes -2147483648.
        int type = parsedType == null ? Integer.MIN_VALUE : parsedType;

        Integer parsedMarketType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));
        // Market type uses the same sentinel, so a missing code and a real code can only be told
        // apart by comparing against Integer.MIN_VALUE.
        int marketType = parsedMarketType == null ? Integer.MIN_VALUE : parsedMarketType;

        // 收盤時間（Unix time ms）
        Long parsedCloseTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
        // A long sentinel is needed here: a null close time becomes Long.MIN_VALUE, which is
        // -9223372036854775808.
        long closeTimeMillis = parsedCloseTimeMillis == null ? Long.MIN_VALUE : parsedCloseTimeMillis;

        // 商品代碼
        String commodityId = informationRaw.get(7);

        // 漲停板價格
        Double parsedLimitUp = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));
        // Uses the same Double.MIN_VALUE default as the reference price.
        double limitUp = parsedLimitUp == null ? Double.MIN_VALUE : parsedLimitUp;

        // 産業代碼
        Integer parsedIndustryType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(9));
        // Industry code follows the Integer.MIN_VALUE rule.
        int industryType = parsedIndustryType == null ? Integer.MIN_VALUE : parsedIndustryType;

        // 跌停板價格
        Double parsedLimitDown = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));
        // Limit-down price follows the same double default as the limit-up price.
        double limitDown = parsedLimitDown == null ? Double.MIN_VALUE : parsedLimitDown;

        // 高階商品分類
        Integer parsedAdvancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(11));
        // Advanced category follows the Integer.MIN_VALUE rule.
        int advancedCategory = parsedAdvancedCategory == null ? Integer.MIN_VALUE : parsedAdvancedCategory;

        // 開盤時間（Unix time ms）
        Long parsedOpenTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(12));
        // Open time follows the Long.MIN_VALUE rule, like the close time.
        long openTimeMillis = parsedOpenTimeMillis == null ? Long.MIN_VALUE : parsedOpenTimeMillis;


        // 轉回 AdditionalInformation
        return new StockCommodity(
            commodityId,
            commodityName,
            tradeUnit,
            marketType,
            industryType,
            advancedCategory,
            referencePrice,
            limitUp,
            limitDown,
            openTimeMillis,
            closeTimeMillis,
            type,
            tradeDate
        );
    }

    /**
     * The numeric getters are written with String.valueOf. If a getter returns a stored sentinel,
     * the slot holds its number, such as "-2147483648", and not the text that failed to parse.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation data) {
        StockCommodity commodity = (StockCommodity) data;

        return Arrays.asList(new String[]{
            String.valueOf(commodity.getTradeUnit()),
            String.valueOf(commodity.getTradeDate()),
            String.valueOf(commodity.getReferencePrice()),
            commodity.getCommodityName(),
            String.valueOf(commodity.getType()),
            String.valueOf(commodity.getMarketType()),
            String.valueOf(commodity.getCloseTimeMillis()),
            commodity.getCommodityId(),
            String.valueOf(commodity.getLimitUp()),
            String.valueOf(commodity.getIndustryType()),
            String.valueOf(commodity.getLimitDown()),
            String.valueOf(commodity.getAdvancedCategory()),
            String.valueOf(commodity.getOpenTimeMillis())
        });
    }
}
