/*
 * HTTP request initializer handed to the delete task's client builder; its initialize leaves each
 * request unchanged.
 */
package com.brivavia;

class DeleteQuizListRequestCallback implements com.google.api.client.http.HttpRequestInitializer {

	final DeleteQuizListTask task;
	DeleteQuizListRequestCallback(DeleteQuizListTask task) {
		this.task = task;
	}

	@Override
	public void initialize(com.google.api.client.http.HttpRequest request) {
	}
}
