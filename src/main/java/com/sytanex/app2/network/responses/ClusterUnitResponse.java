/*
 * Fixes RequestResponse's payload type to an array of ClusterUnit.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.ClusterUnit;

public class ClusterUnitResponse extends RequestResponse<ClusterUnit[]> {

}
