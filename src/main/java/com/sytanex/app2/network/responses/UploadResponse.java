/*
 * Fixes RequestResponse's payload type to UploadData; UpdateProfileImageFileRequest parses into
 * it.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.UploadData;

public class UploadResponse extends RequestResponse<UploadData> {
}
