/*
 * Request initializer given to ShareCheckTask2's private quiz client; initialize changes nothing
 * on any request.
 */
package com.brivavia;

class ShareCheckCallback2 implements com.google.api.client.http.HttpRequestInitializer 
{
	final ShareCheckTask2 task;
	ShareCheckCallback2 (ShareCheckTask2 checkTask)
	{
		task = checkTask;
	}

	@Override
	public void initialize(com.google.api.client.http.HttpRequest request) {}

}
