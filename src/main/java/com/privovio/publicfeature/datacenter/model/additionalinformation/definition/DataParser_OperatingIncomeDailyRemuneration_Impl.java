/*
 * Maps a two-slot string list to an OperatingIncomeDailyRemuneration and back: slot 0 is the
 * remuneration text, kept as is, and slot 1 is an integer date, with toOrigin writing both slots
 * in the same order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_OperatingIncomeDailyRemuneration_Impl
    implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        int index = 0;
        final String dailyRemuneration = informationRaw.get(index++);

        final Integer dateValue = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));
        // A date that parseIntOrNull cannot supply becomes Integer.MIN_VALUE, which toOrigin
        // writes back as -2147483648.
        int date = dateValue == null ? Integer.MIN_VALUE : dateValue;

        // The constructor takes the date first, the reverse of the slot order in the list.
        return new OperatingIncomeDailyRemuneration(
            date,
            dailyRemuneration
        );
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        final OperatingIncomeDailyRemuneration origin = (OperatingIncomeDailyRemuneration) information;
        return Arrays.asList(
            origin.getDailyRemuneration(),
            String.valueOf(origin.getDate())
        );
    }
}
