package com.sytanex.app2.network;

/**
 * 
 * A class that represents the authentication token that is returned by the server after a successful authentication
 * 
 */
public class AuthToken {
	
	/**
	 * The acquired authentication token
	 */
	public String authentication_token;
	
	/**
	 * Get the authentication token
	 * @return The acquired authentication token
	 */
	public String getAuthentication_token() {
		// Returns null until the field is assigned, either directly or through the setter.
		return authentication_token;
	}
	
	/**
	 * Set the authentication token
	 * @param authentication_token The authentication token
	 */
	public void setAuthentication_token(String authentication_token) {
		this.authentication_token = authentication_token;
	}

}
