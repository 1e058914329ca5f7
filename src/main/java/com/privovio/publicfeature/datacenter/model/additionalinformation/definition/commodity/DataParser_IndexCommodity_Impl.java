/*
 * Translates between an IndexCommodity and an eleven-string list. parse reads a fixed slot for
 * each field and converts numbers through PrimitiveParser, and toOrigin lays the same fields out
 * in the same slots. The two methods must be edited together to keep the layout in step.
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
public final class DataParser_IndexCommodity_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(@NonNull List<String> informationRaw) {
        // Slots 0 to 10 must all exist, or get throws IndexOutOfBoundsException.
        Integer tradeUnit = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
        Integer tradeDate = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
        Double referencePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        String commodityName = informationRaw.get(3);
        Integer type = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(4));
        Integer marketType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(5));
        Long closeTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(6));
        String commodityId = informationRaw.get(7);
        // industryType at slot 8 pushes advancedCategory to 9 and openTimeMillis to 10, the same
        // layout as the emerging-stock parser.
        Integer industryType = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
        Integer advancedCategory = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(9));
        Long openTimeMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(10));
        // industryType is passed last here even though it is read from slot 8, so the constructor
        // order and the list order differ.
        return new IndexCommodity(commodityId, commodityName, referencePrice, openTimeMillis, closeTimeMillis, type, marketType, tradeUnit, advancedCategory, tradeDate, industryType);
    }

    @NonNull
    @Override
    public List<String> toOrigin(@NonNull AdditionalInformation information) {
        IndexCommodity indexCommodity = (IndexCommodity) information;
        // Numbers pass through String.valueOf, which prints a null reference as the text null,
        // while the name and ID go in as they are.
        return Arrays.asList(
                String.valueOf(indexCommodity.getTradeUnit()), String.valueOf(indexCommodity.getTradeDate()), String.valueOf(indexCommodity.getReferencePrice()),
                indexCommodity.getCommodityName(), String.valueOf(indexCommodity.getType()), String.valueOf(indexCommodity.getMarketType()), String.valueOf(indexCommodity.getCloseTimeMillis()),
                indexCommodity.getCommodityId(), String.valueOf(indexCommodity.getIndustryType()), String.valueOf(indexCommodity.getAdvancedCategory()), String.valueOf(indexCommodity.getOpenTimeMillis())
        );
    }
}
