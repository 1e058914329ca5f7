/*
 * Maps a positional list of seven strings to a FuturesTickPrice and back again. parse and toOrigin
 * share one field layout (time, serial number, close price, commodity id, price change, quote
 * change, index), so any reordering must be made in both.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_FuturesTickPrice_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        // Each numeric field is parsed on its own. A null from the parser leaves that field null,
        // except the serial number and index, which get sentinel defaults.
        Long timeInMillis = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
        Long serialNumberRaw = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(1));
        long serialNumber = serialNumberRaw != null ? serialNumberRaw.longValue() : Long.MIN_VALUE;
        Double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        // The commodity id is taken as it stands, with no parsing.
        String commodityId = informationRaw.get(3);
        Double priceChanged = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4));
        Double priceQuoteChanged = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
        Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(6));

        return new FuturesTickPrice(commodityId, index != null ? index.intValue() : Integer.MIN_VALUE, serialNumber, closePrice, priceChanged, priceQuoteChanged, timeInMillis);
    }

    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        // This cast throws ClassCastException when given any other AdditionalInformation subtype,
        // so this parser only works with FuturesTickPrice values.
        FuturesTickPrice additionalInformation = (FuturesTickPrice) information;
        return Arrays.asList(
                String.valueOf(additionalInformation.getTimeInMillis()),
                String.valueOf(additionalInformation.getSerialNumber()),
                String.valueOf(additionalInformation.getClosePrice()),
                additionalInformation.getCommodityId(),
                String.valueOf(additionalInformation.getPriceChanged()),
                String.valueOf(additionalInformation.getPriceQuoteChanged()),
                String.valueOf(additionalInformation.getIndex())
        );
    }
}
