/*
 * Request initializer that LoadLibraryTask2 gives to QuizTableClient; it adds nothing to outgoing
 * requests.
 */
package com.brivavia;

class IgnoringLibraryCallback implements com.google.api.client.http.HttpRequestInitializer {
    final LoadLibraryTask2 task;

    IgnoringLibraryCallback(LoadLibraryTask2 task) {
        this.task = task;
    }

    @Override
    public void initialize(com.google.api.client.http.HttpRequest request) {
        // leaves the request unchanged
    }
}
