/*
 * Parses a FuturesNightCommodity from sixteen strings and serializes it back. Besides the common
 * fields, it carries beginDate, endDate, limitUp, limitDown, commNo and commKind. parse takes
 * every value from a fixed index and converts numbers with PrimitiveParser, and toOrigin writes
 * them back in the same index order. Because the two methods share only this layout, any shift in
 * one index must be repeated in the other.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

@Keep
public final class DataParser_FuturesNightCommodity_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(@NonNull List<String> informationRaw) {
        // The layout starts with beginDate and endDate, so every shared field sits two places
        // later than in the ten-field parsers; for example, tradeUnit is at 2 instead of 0.
        Integer beginDate = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
        Integer endDate = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
        Integer tradeUnit = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2));
        Integer tradeDate = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(3));
        Double referencePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
        String commodityName = informationRaw.get(5);
        Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(6));
        // commKind stays a raw string, unlike its Integer neighbours type and marketType.
        String commKind = informationRaw.get(7);
        Integer marketType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
        Long closeTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));
        String commodityId = informationRaw.get(10);
        // limitUp and limitDown are not adjacent, because commNo sits between them at index 12.
        Double limitUp = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11));
        Integer commNo = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(12));
        Double limitDown = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(13));
        Integer advancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(14));
        Long openTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(15));
        // The constructor orders these differently from the list, placing commKind, beginDate,
        // endDate and commNo after the limits.
        return new FuturesNightCommodity(commodityId, commodityName, referencePrice, openTimeMillis, closeTimeMillis, type, tradeUnit, advancedCategory, marketType, tradeDate, limitUp, limitDown, commKind, beginDate, endDate, commNo);
    }

    @NonNull
    @Override
    public List<String> toOrigin(@NonNull AdditionalInformation information) {
        // The cast throws ClassCastException for any subtype other than FuturesNightCommodity.
        FuturesNightCommodity futuresCommodity = (FuturesNightCommodity) information;
        // Written in parse's index order, as a fixed-size list of sixteen entries.
        return Arrays.asList(
                String.valueOf(futuresCommodity.getBeginDate()), String.valueOf(futuresCommodity.getEndDate()), String.valueOf(futuresCommodity.getTradeUnit()),
                String.valueOf(futuresCommodity.getTradeDate()), String.valueOf(futuresCommodity.getReferencePrice()),
                futuresCommodity.getCommodityName(), String.valueOf(futuresCommodity.getType()), futuresCommodity.getCommKind(),
                String.valueOf(futuresCommodity.getMarketType()), String.valueOf(futuresCommodity.getCloseTimeMillis()),
                futuresCommodity.getCommodityId(), String.valueOf(futuresCommodity.getLimitUp()), String.valueOf(futuresCommodity.getCommNo()),
                String.valueOf(futuresCommodity.getLimitDown()), String.valueOf(futuresCommodity.getAdvancedCategory()), String.valueOf(futuresCommodity.getOpenTimeMillis())
        );
    }
}
