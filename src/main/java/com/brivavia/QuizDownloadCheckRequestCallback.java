/*
 * HTTP request initializer for the quiz content check task's client; it leaves every request as
 * built.
 */
package com.brivavia;

class QuizDownloadCheckRequestCallback implements com.google.api.client.http.HttpRequestInitializer {

    final QuizDownloadCheckTask task;
    QuizDownloadCheckRequestCallback(QuizDownloadCheckTask task) {
        this.task = task;
    }

    @Override
    public void initialize(com.google.api.client.http.HttpRequest request) {
    }
}
