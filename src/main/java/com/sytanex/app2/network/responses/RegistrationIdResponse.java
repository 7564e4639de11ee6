/*
 * Fixes RequestResponse's payload type to Void, so any payload is null.
 */
package com.sytanex.app2.network.responses;

public class RegistrationIdResponse extends RequestResponse<Void> {

}
