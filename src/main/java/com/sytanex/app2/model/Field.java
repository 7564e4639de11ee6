/*
 * Six string fields held by UploadData.fields, with no logic of their own.
 */
package com.sytanex.app2.model;

public class Field extends ElementWithId{
	public String AWSAccessKeyId;
	public String acl;
	public String key;
	public String policy;
	public String signature;
	public String success_action_status;
}
