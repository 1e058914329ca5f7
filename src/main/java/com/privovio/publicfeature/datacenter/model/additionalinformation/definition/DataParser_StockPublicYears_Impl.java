/*
 * Maps a two-string record, with public years at position 0 and the commKey at 1, to a
 * StockPublicYears and back in the same order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_StockPublicYears_Impl implements DataParser {
	@NotNull
	@Override
	public AdditionalInformation parse(@NotNull List<String> informationRaw) {
		// Public years is parsed as a boxed Double with no sentinel, so text the parser rejects
		// leaves it null. A value such as "12.5" keeps its fraction.
		Double publicYears = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
		String commKey_Inner = informationRaw.get(1);
		return new StockPublicYears(
			commKey_Inner,
			publicYears
			);
	}

	@NotNull
	@Override
	public List<String> toOrigin(@NotNull AdditionalInformation information) {
		StockPublicYears real_Inner = (StockPublicYears) information;
		return Arrays.asList(String.valueOf(real_Inner.getPublicYears()),
			real_Inner.getCommKey()
			);
	}
}
