/*
 * Converts a three-field record into a UsaCommodityTickChangeStatistic and back: deal time at 0,
 * serial number at 1, total amounts at 2.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_UsaCommodityTickChangeStatistic_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // Only the deal time is parsed, and an unparseable value becomes Long.MIN_VALUE. Serial
        // number and total amounts pass through as raw strings in both directions.
        Long dealTime = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(0));
        return new UsaCommodityTickChangeStatistic(informationRaw.get(1), informationRaw.get(2), dealTime == null ? Long.MIN_VALUE : dealTime.longValue());
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        UsaCommodityTickChangeStatistic i = (UsaCommodityTickChangeStatistic) information;
        return Arrays.asList(String.valueOf(i.getDealTime()), i.getSerialNumber(), i.getTotalAmounts());
    }
}
