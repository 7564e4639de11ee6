/*
 * Fixes RequestResponse's payload type to a single SingleConversationData value.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.SingleConversationData;

public class SingleConversationResponse extends RequestResponse<SingleConversationData> {

}
