package com.brivavia;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

/**
 * Request hook handed to the client builder. Its initialize body is empty.
 */
class QuizDeleteCallback implements HttpRequestInitializer {

    final QuizDeleteTask task;

    QuizDeleteCallback(QuizDeleteTask task) {
        this.task = task;
    }

    @Override
    public void initialize(HttpRequest request) {
    }
}
