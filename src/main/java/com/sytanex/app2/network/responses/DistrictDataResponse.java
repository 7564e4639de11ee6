/*
 * Fixes RequestResponse's payload type to an array of DistrictsData.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.DistrictsData;

public class DistrictDataResponse extends RequestResponse<DistrictsData[]> {
}
