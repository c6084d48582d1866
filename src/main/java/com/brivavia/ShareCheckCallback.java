package com.brivavia;

class ShareCheckCallback implements com.google.a.a.c.t {

	final ShareCheckTask task;
	
	ShareCheckCallback(ShareCheckTask task) {
		this.task = task;
	}
	
	@Override
	public void a(com.google.a.a.c.r request) {

	}

}
