package com.brivavia;

/**
 * Per-request hook passed to the builder; it does nothing with the request.
 */
class DeleteQuizRequestCallback implements com.google.a.a.c.t {

    final DeleteQuizTask task;
    DeleteQuizRequestCallback(DeleteQuizTask task) {
        this.task = task;
    }

    @Override
    public void a(com.google.a.a.c.r request) {
    }
}
