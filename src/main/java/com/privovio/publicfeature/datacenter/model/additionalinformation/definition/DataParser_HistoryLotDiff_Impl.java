/*
 * Converts a historical lot-difference record between a three-string list and a HistoryLotDiff.
 * parse reads lot difference, accumulated lot difference and index from positions 0 to 2, and
 * toOrigin writes them back in the same order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HistoryLotDiff_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // Both lot-difference values keep the nullable Integer with no fallback, so a null from
        // the parser stays null. Only index gets the MIN_VALUE default.
        Integer lotDiff = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
        Integer accLotDiff = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
        Integer indexRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2));
        int index = indexRaw == null ? Integer.MIN_VALUE : indexRaw.intValue();
        // The constructor takes index first, though the list stores it last.
        return new HistoryLotDiff(index, lotDiff, accLotDiff);
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        HistoryLotDiff data = (HistoryLotDiff) information;
        return Arrays.asList(new String[]{
                String.valueOf(data.getLotDiff()),
                String.valueOf(data.getAccLotDiff()),
                String.valueOf(data.getIndex()),
        });
    }
}
