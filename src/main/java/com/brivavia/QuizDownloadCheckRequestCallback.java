package com.brivavia;

/**
 * Per-request hook passed to the builder; it does nothing with the request.
 */
class QuizDownloadCheckRequestCallback implements com.google.a.a.c.t {

    final QuizDownloadCheckTask task;
    QuizDownloadCheckRequestCallback(QuizDownloadCheckTask task) {
        this.task = task;
    }

    @Override
    public void a(com.google.a.a.c.r request) {
    }
}
