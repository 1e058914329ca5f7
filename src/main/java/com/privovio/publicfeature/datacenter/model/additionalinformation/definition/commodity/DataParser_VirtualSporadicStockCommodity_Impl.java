/*
 * Converts a thirteen-slot string list into a VirtualSporadicStockCommodity and back, using the
 * sporadic stock layout. Indexes 8 to 10 hold limit-up price, industry code and limit-down price,
 * followed by category and open time. parse leaves every number boxed, so nulls pass through.
 * toOrigin writes the thirteen slots back in parse's order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_VirtualSporadicStockCommodity_Impl implements DataParser {
    /**
     * Needs thirteen elements, or List.get throws IndexOutOfBoundsException. The constructor order
     * differs from both the list and the sporadic stock parser: tradeUnit is passed eleventh,
     * after the close time.
     */
    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        // 單位
        Integer tradeUnit = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));

        // 交易日
        Integer tradeDate = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));

        // 參考價
        Double referencePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));

        // 商品中文名稱
        String commodityName = informationRaw.get(3);

        // Index 4 becomes the constructor's twelfth argument.
        Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));

        // Index 5 is passed third, right after the name.
        Integer marketType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));

        // Index 6 holds the close time as epoch milliseconds.
        Long closeTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));

        // Index 7 is the commodity id, taken as raw text.
        String commodityId = informationRaw.get(7);

        // Index 8 holds the limit-up price.
        Double limitUp = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8));

        // Index 9 holds the industry code, placed between the two limit prices.
        Integer industryType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(9));

        // Index 10 holds the limit-down price.
        Double limitDown = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(10));

        // Index 11 holds the advanced category.
        Integer advancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(11));

        // Index 12 holds the open time as epoch milliseconds, the last slot.
        Long openTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(12));

        // 轉回 AdditionalInformation
        return new VirtualSporadicStockCommodity(
            commodityId,
            commodityName,
            marketType,
            industryType,
            advancedCategory,
            referencePrice,
            limitUp,
            limitDown,
            openTimeMillis,
            closeTimeMillis,
            tradeUnit,
            type,
            tradeDate
        );
    }

    /**
     * Output order must match parse index for index, with the limit-up price in slot 8 and the
     * limit-down price in slot 10. Null numbers become the text "null".
     */
    @Override
    public List<String> toOrigin(AdditionalInformation data) {
        VirtualSporadicStockCommodity commodity = (VirtualSporadicStockCommodity) data;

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
