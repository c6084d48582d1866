package com.brivavia;

class SharedUserCheckCallback implements com.google.a.a.c.t {

	final SharedUserCheckTask task ;
	
	SharedUserCheckCallback(SharedUserCheckTask task) {
		this.task = task;
	}
	
	@Override
	public void a(com.google.a.a.c.r request) {

	}

}
