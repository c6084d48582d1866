package com.evlaren.brivavia.content;

import com.evlaren.brivavia.content.model.QuizContent;
import com.google.api.client.util.Preconditions;

/**
 * Creates the requests of the quiz content endpoint.
 */
public class QuizContentCollection extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

    static {
        // Fail fast when the bundled google-api-client is older than 1.15.
        Preconditions.checkState(com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION.intValue() == 1 &&
                com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION.intValue() >= 15, "You are currently running with version %s of " +
                "google-api-client. You need at least version 1.15 of google-api-client to run " +
                "version 1.18.0-rc of the quizcontenttableendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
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
    public QuizContentGet get(String id) throws java.io.IOException {
        // Every factory method builds the request, passes it to initialize(...) before returning it, and
        // hands back the same object; a new factory should keep this order.
        QuizContentGet result = new QuizContentGet(this, id);
        initialize(result);
        return result;
    }

    /**
     * Creates a POST request that inserts the given quiz content.
     *
     * @param content
     * @return the request
     */
    public QuizContentInsert insert(QuizContent content) throws java.io.IOException {
        QuizContentInsert result = new QuizContentInsert(this, content);
        initialize(result);
        return result;
    }

    /**
     * Initializes requests created by this collection.
     */
    @Override
    protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> result) throws java.io.IOException {
        // Only delegates. Behaviour added here applies to get, insert, delete and update alike.
        super.initialize(result);
    }

    /**
     * Creates a DELETE request for the quiz content with the given id.
     *
     * @param id
     * @return the request
     */
    public QuizContentDelete delete(String id) throws java.io.IOException {
        QuizContentDelete result = new QuizContentDelete(this, id);
        initialize(result);
        return result;
    }

    /**
     * Creates a PUT request that updates the given quiz content.
     *
     * @param content
     * @return the request
     */
    public QuizContentUpdate update(QuizContent content) throws java.io.IOException {
        QuizContentUpdate result = new QuizContentUpdate(this, content);
        initialize(result);
        return result;
    }

}
