/*
 * Maps a three-string record to a SingleHighDividendROA and back, with the ROA at position 0, the
 * year at 1 and the commKey at 2. toOrigin emits the same order that parse reads, and that order
 * differs from the constructor's argument order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class DataParser_SingleHighDividendROA_Impl implements DataParser {
	@NotNull
	@Override
	public AdditionalInformation parse(@NotNull List<String> informationRaw) {
		// Values stay boxed, so text the parser rejects becomes null rather than a sentinel.
		Double roa = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
		Integer year = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(1));
		String commKey_Inner = informationRaw.get(2);
		return new SingleHighDividendROA(
			commKey_Inner,
			year,
			roa
			);
	}

	@NotNull
	@Override
	public List<String> toOrigin(@NotNull AdditionalInformation information) {
		SingleHighDividendROA real_Inner = (SingleHighDividendROA) information;
		return Arrays.asList(String.valueOf(real_Inner.getRoa()),
			String.valueOf(real_Inner.getYear()),
			real_Inner.getCommKey()
			);
	}
}
