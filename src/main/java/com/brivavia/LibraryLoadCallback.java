package com.brivavia;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

/**
 * Request hook handed to the client builder. Its initialize body is empty.
 */
class LibraryLoadCallback implements HttpRequestInitializer {

    final LibraryLoadTask task;

    LibraryLoadCallback(LibraryLoadTask task) {
        this.task = task;
    }

    @Override
    public void initialize(HttpRequest request) {
    }
}
