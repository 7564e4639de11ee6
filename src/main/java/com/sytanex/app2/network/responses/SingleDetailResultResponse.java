/*
 * Fixes RequestResponse's payload type to a single SingleDetailResult value.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.SingleDetailResult;

public class SingleDetailResultResponse extends RequestResponse<SingleDetailResult> {

}
