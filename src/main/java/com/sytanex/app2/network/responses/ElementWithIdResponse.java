/*
 * Fixes RequestResponse's payload type to a single ElementWithId value.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.ElementWithId;

public class ElementWithIdResponse extends RequestResponse<ElementWithId> {

}
