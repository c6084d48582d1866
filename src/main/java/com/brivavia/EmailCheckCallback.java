/*
 * Request initializer handed to EmailCheckTask's service client; initialize leaves every request
 * as it is.
 */
package com.brivavia;

class EmailCheckCallback implements com.google.api.client.http.HttpRequestInitializer 
{
	final EmailCheckTask task;
	EmailCheckCallback (EmailCheckTask emailTask)
	{
		task = emailTask;
	}

	@Override
	public void initialize(com.google.api.client.http.HttpRequest request) {}

}
