package com.brivavia;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

/**
 * Request hook handed to the client builder. Its initialize body is empty.
 */
class QuizAvailabilityCallback implements HttpRequestInitializer {

    final QuizAvailabilityTask task;

    QuizAvailabilityCallback(QuizAvailabilityTask task) {
        this.task = task;
    }

    @Override
    public void initialize(HttpRequest request) {
    }
}
