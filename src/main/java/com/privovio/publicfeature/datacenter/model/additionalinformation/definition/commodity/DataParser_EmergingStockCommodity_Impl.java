/*
 * Converts an EmergingStockCommodity to and from an eleven-string list. parse reads each fixed
 * position, using PrimitiveParser for numeric fields and keeping the name and ID as raw strings,
 * and toOrigin writes the fields back in the same positions. Both methods depend on the same
 * layout, so a field moved in one must move in the other.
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
public final class DataParser_EmergingStockCommodity_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(@NonNull List<String> informationRaw) {
        // Eleven positions, 0 to 10. Compared with the ten-field layouts, industryType at index 8
        // shifts advancedCategory to 9 and openTimeMillis to 10, and a shorter list makes get
        // throw IndexOutOfBoundsException.
        Integer tradeUnit = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
        Integer tradeDate = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
        Double referencePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        String commodityName = informationRaw.get(3);
        Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));
        Integer marketType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));
        Long closeTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
        String commodityId = informationRaw.get(7);
        Integer industryType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
        Integer advancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(9));
        Long openTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(10));
        // The arguments follow the constructor's own order, which puts marketType and industryType
        // right after the name; they are all Integers, so a swap would still compile.
        return new EmergingStockCommodity(commodityId, commodityName, marketType, industryType, advancedCategory, referencePrice, openTimeMillis, closeTimeMillis, tradeUnit, type, tradeDate);
    }

    @NonNull
    @Override
    public List<String> toOrigin(@NonNull AdditionalInformation information) {
        // A different AdditionalInformation subtype makes this cast throw ClassCastException.
        EmergingStockCommodity emergingStockCommodity = (EmergingStockCommodity) information;
        return Arrays.asList(
                String.valueOf(emergingStockCommodity.getTradeUnit()), String.valueOf(emergingStockCommodity.getTradeDate()), String.valueOf(emergingStockCommodity.getReferencePrice()),
                emergingStockCommodity.getCommodityName(),
                String.valueOf(emergingStockCommodity.getType()), String.valueOf(emergingStockCommodity.getMarketType()), String.valueOf(emergingStockCommodity.getCloseTimeMillis()), emergingStockCommodity.getCommodityId(),
                String.valueOf(emergingStockCommodity.getIndustryType()), String.valueOf(emergingStockCommodity.getAdvancedCategory()), String.valueOf(emergingStockCommodity.getOpenTimeMillis())
        );
    }
}
