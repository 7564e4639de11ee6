/*
 * Fixes RequestResponse's payload type to an array of ConversationData.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.ConversationData;

public class ConversationsResponse extends RequestResponse<ConversationData[]> {

}
