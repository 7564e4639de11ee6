/*
 * Fixes RequestResponse's payload type to an array of DeviceData.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.model.DeviceData;

public class DevicesArrayResponse extends RequestResponse<DeviceData[]> {
}
