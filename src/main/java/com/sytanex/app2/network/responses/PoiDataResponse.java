/*
 * Fixes RequestResponse's payload type to a single ClusterResult value.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.ClusterResult;

public class PoiDataResponse extends RequestResponse<ClusterResult> {

}
