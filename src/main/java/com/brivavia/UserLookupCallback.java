package com.brivavia;

class UserLookupCallback implements com.google.a.a.c.t {

	final UserLookupTask task;
	
	UserLookupCallback(UserLookupTask task) {
		this.task = task;
	}
	
	@Override
	public void a(com.google.a.a.c.r request) {
	}

}
