/*
 * Converts one positional string record into a SingleHighDividendOperatingProfitRatio and back.
 * parse reads the year, the industry-rate percentage and the commKey from positions 0 to 2.
 * toOrigin writes them in that same order, so the two calls round-trip.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_SingleHighDividendOperatingProfitRatio_Impl implements DataParser {
	@NotNull
	@Override
	public AdditionalInformation parse(@NotNull List<String> informationRaw) {
		// Both numeric fields stay boxed and get no sentinel fallback, so text the parser rejects
		// leaves them null on the result. A list shorter than three entries throws
		// IndexOutOfBoundsException.
		Integer year = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0));
		Double percentageOfTheIndustryRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1));
		String commKey_Inner = informationRaw.get(2);
		return new SingleHighDividendOperatingProfitRatio(
			commKey_Inner,
			year,
			percentageOfTheIndustryRate
			);
	}

	@NotNull
	@Override
	public List<String> toOrigin(@NotNull AdditionalInformation information) {
		SingleHighDividendOperatingProfitRatio real_Inner = (SingleHighDividendOperatingProfitRatio) information;
		return Arrays.asList(String.valueOf(real_Inner.getYear()),
			String.valueOf(real_Inner.getPercentageOfTheIndustryRate()),
			real_Inner.getCommKey()
			);
	}
}
