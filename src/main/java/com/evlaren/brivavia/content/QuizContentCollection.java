package com.evlaren.brivavia.content;

import com.evlaren.brivavia.content.model.QuizContent;
import com.google.a.a.f.ag;

/**
 * Creates the requests of the quiz content endpoint.
 */
public class QuizContentCollection extends com.google.a.a.b.c.a.a_2 {

    static {
        // Fail fast when the bundled google-api-client is older than 1.15.
        ag.b(com.google.a.a.b.a_2.a.intValue() == 1 &&
                com.google.a.a.b.a_2.b.intValue() >= 15, "You are currently running with version %s of " +
                "google-api-client. You need at least version 1.15 of google-api-client to run " +
                "version 1.18.0-rc of the quizcontenttableendpoint library.", com.google.a.a.b.a_2.d);
    }

    /**
     * Package-private, so a collection is obtained only through QuizContentClient.collection(),
     * which passes in its own client.
     */
    QuizContentCollection(QuizContentClient client) {
        super(client);
    }

    /**
     * Creates a GET request for the quiz content with the given id.
     *
     * @param id
     * @return the request
     */
    public QuizContentGet get(String id) {
        // Every factory method builds the request, passes it to a(...) before returning it, and
        // hands back the same object; a new factory should keep this order.
        QuizContentGet result = new QuizContentGet(this, id);
        a(result);
        return result;
    }

    /**
     * Creates a POST request that inserts the given quiz content.
     *
     * @param content
     * @return the request
     */
    public QuizContentInsert insert(QuizContent content) {
        QuizContentInsert result = new QuizContentInsert(this, content);
        a(result);
        return result;
    }

    /**
     * Initializes requests created by this collection.
     */
    @Override
    protected void a(com.google.a.a.b.c.c<?> result) {
        // Only delegates. Behaviour added here applies to get, insert, delete and update alike.
        super.a(result);
    }

    /**
     * Creates a DELETE request for the quiz content with the given id.
     *
     * @param id
     * @return the request
     */
    public QuizContentDelete delete(String id) {
        QuizContentDelete result = new QuizContentDelete(this, id);
        a(result);
        return result;
    }

    /**
     * Creates a PUT request that updates the given quiz content.
     *
     * @param content
     * @return the request
     */
    public QuizContentUpdate update(QuizContent content) {
        QuizContentUpdate result = new QuizContentUpdate(this, content);
        a(result);
        return result;
    }

}
