/*
 * HTTP request initializer for the download task's private quiz client; it leaves each request
 * unchanged.
 */
package com.brivavia;

class DownloadQuizRequestCallback implements com.google.api.client.http.HttpRequestInitializer {

    final DownloadQuizTask task;
    DownloadQuizRequestCallback(DownloadQuizTask task) {
        this.task = task;
    }

    @Override
    public void initialize(com.google.api.client.http.HttpRequest request) {
    }
}
