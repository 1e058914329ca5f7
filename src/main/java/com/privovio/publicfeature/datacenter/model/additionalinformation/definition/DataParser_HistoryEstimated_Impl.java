/*
 * Converts a historical estimate record between a three-string list and a HistoryEstimated. parse
 * reads index, volume rate and volume from positions 0 to 2, and toOrigin writes them back in the
 * same order. Numbers the parser cannot read fall back to MIN_VALUE.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HistoryEstimated_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        Integer indexRaw = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
        // A missing index becomes Integer.MIN_VALUE and is written back by toOrigin as
        // -2147483648.
        int index = indexRaw == null ? Integer.MIN_VALUE : indexRaw.intValue();
        Double volumeRateRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
        double volumeRate = volumeRateRaw == null ? Double.MIN_VALUE : volumeRateRaw.doubleValue();
        Double volumeRaw = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        double volume = volumeRaw == null ? Double.MIN_VALUE : volumeRaw.doubleValue();
        // The constructor takes volume before volumeRate, swapped from list positions 1 and 2, so
        // keep the names matched when editing.
        return new HistoryEstimated(index, volume, volumeRate);
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        HistoryEstimated data = (HistoryEstimated) information;
        // The order must mirror parse: index, volume rate, volume.
        return Arrays.asList(new String[]{
                String.valueOf(data.getIndex()),
                String.valueOf(data.getVolumeRate()),
                String.valueOf(data.getVolume())
        });
    }
}
