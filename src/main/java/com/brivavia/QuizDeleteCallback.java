package com.brivavia;

import com.google.a.a.c.r;
import com.google.a.a.c.t;

/**
 * Request hook handed to the client builder. Its a(r) body is empty.
 */
class QuizDeleteCallback implements t {

    final QuizDeleteTask task;

    QuizDeleteCallback(QuizDeleteTask task) {
        this.task = task;
    }

    @Override
    public void a(r request) {
    }
}
