/*
 * Fixes RequestResponse's payload type to AuthToken; RegisterUserRequest parses into it.
 */
package com.sytanex.app2.network.responses;

import com.sytanex.app2.network.AuthToken;

public class AuthResponse extends RequestResponse<AuthToken> {
}
