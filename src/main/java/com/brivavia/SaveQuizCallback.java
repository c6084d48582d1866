package com.brivavia;

class SaveQuizCallback implements com.google.a.a.c.t {

	final SaveQuizTask task ;
	
	SaveQuizCallback(SaveQuizTask task) {
		this.task = task;
	}
	
	@Override
	public void a(com.google.a.a.c.r request) {

	}

}
