package com.brivavia;

/**
 * Callback handed to the request client; its only method has an empty body.
 */
class EmailCheckCallback implements com.google.a.a.c.t 
{
	final EmailCheckTask task;
	EmailCheckCallback (EmailCheckTask emailTask)
	{
		task = emailTask;
	}

	@Override
	public void a(com.google.a.a.c.r request) {}

}
