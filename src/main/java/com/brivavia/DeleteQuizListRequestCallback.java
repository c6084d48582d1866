package com.brivavia;

/**
 * Per-request hook passed to the builder; it does nothing with the request.
 */
class DeleteQuizListRequestCallback implements com.google.a.a.c.t {

	final DeleteQuizListTask task;
	DeleteQuizListRequestCallback(DeleteQuizListTask task) {
		this.task = task;
	}

	@Override
	public void a(com.google.a.a.c.r request) {
	}
}
