/*
 * Fixes RequestResponse's payload type to one ResearchesData, not an array.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.ResearchesData;

public class ResearchesDataResponse extends RequestResponse<ResearchesData> {

}
