/*
 * Fixes RequestResponse's payload type to an array of ResearchesData.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.ResearchesData;

public class ResearchesDataArrayResponse extends RequestResponse<ResearchesData[]> {

}
