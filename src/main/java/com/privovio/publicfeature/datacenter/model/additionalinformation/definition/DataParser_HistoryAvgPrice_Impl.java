/*
 * Converts a historical average-price record between a two-string list and a HistoryAvgPrice.
 * parse reads price at position 0 and index at position 1, and toOrigin writes them back in that
 * order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HistoryAvgPrice_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        Double priceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
        // When the parser returns null, the price becomes Double.MIN_VALUE, and toOrigin later
        // writes it as 4.9E-324.
        double price = priceRaw == null ? Double.MIN_VALUE : priceRaw.doubleValue();
        Integer indexRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
        int index = indexRaw == null ? Integer.MIN_VALUE : indexRaw.intValue();
        // The constructor takes index before price, the reverse of the list order.
        return new HistoryAvgPrice(index, price);
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        HistoryAvgPrice data = (HistoryAvgPrice) information;
        return Arrays.asList(new String[]{String.valueOf(data.getPrice()), String.valueOf(data.getIndex())});
    }
}
