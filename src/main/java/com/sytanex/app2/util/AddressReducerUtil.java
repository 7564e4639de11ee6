/*
 * Shortens a comma-separated address by dropping its last two comma-separated parts.
 */
package com.sytanex.app2.util;

import java.util.StringTokenizer;

import javax.inject.Inject;

public class AddressReducerUtil {


    @Inject
    public AddressReducerUtil(){}

    public StringBuffer reduceAddress(String address) {

        StringBuffer addrTruncated = new StringBuffer();

        StringTokenizer stringTokenizer = new StringTokenizer(address, ",");
        int maxTokens = stringTokenizer.countTokens();

        // Example: "A,B,C,D" has 4 tokens, so A and B are kept and joined as "A, B". Three or
        // fewer tokens give an empty buffer, and each token keeps its own surrounding spaces.
        for(int i=0; i<maxTokens-2; i++) {
            addrTruncated.append(stringTokenizer.nextToken());
            if(i<maxTokens-3) {
                addrTruncated.append(", ");
            }
        }

        return addrTruncated;
    }

}
