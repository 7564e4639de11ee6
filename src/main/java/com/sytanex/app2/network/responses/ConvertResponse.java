/*
 * Fixes RequestResponse's payload type to ConvertData; RefreshUrlRequest parses into it.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.ConvertData;

public class ConvertResponse extends RequestResponse<ConvertData> {

}
