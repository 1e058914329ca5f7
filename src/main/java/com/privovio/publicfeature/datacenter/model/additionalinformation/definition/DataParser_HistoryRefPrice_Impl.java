/*
 * Converts a historical reference-price record between a three-string list and a HistoryRefPrice.
 * parse reads price, date text and comm key from positions 0 to 2, and toOrigin writes them back
 * in the same order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HistoryRefPrice_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        Double priceRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
        double price = priceRaw == null ? Double.MIN_VALUE : priceRaw.doubleValue();
        // The date string is stored as given, with no format check or parsing.
        String yyyyMMdd = informationRaw.get(1);
        String commKey = informationRaw.get(2);
        // The constructor takes comm key first and price last, the reverse of the list order.
        return new HistoryRefPrice(commKey, yyyyMMdd, price);
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        HistoryRefPrice data = (HistoryRefPrice) information;
        return Arrays.asList(new String[]{String.valueOf(data.getPrice()), data.getYyyyMMdd(), data.getCommKey()});
    }
}
