package com.evlaren.brivavia.table;

import com.evlaren.brivavia.quiz.QuizItem;
import com.google.api.client.util.Preconditions;

/**
 * Creates the requests of the quiz table endpoint.
 */
public class QuizTableCollection extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

    static {
        // Fail fast when the bundled google-api-client is older than 1.15.
        Preconditions.checkState(com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION.intValue() == 1 &&
                com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION.intValue() >= 15, "You are currently running with version %s of " +
                "google-api-client. You need at least version 1.15 of google-api-client to run " +
                "version 1.18.0-rc of the quiztableendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
    }

    /**
     * Package-private, so a collection is obtained only through QuizTableClient.collection().
     */
    QuizTableCollection(QuizTableClient client) {
        super(client);
    }

    /**
     * Creates a GET request for the quiz with the given id.
     *
     * @param id
     * @return the request
     */
    public QuizTableGet get(String id) throws java.io.IOException {
        // Each factory builds the request and passes it to initialize(...) before returning it. New
        // factories should keep this order.
        QuizTableGet result = new QuizTableGet(this, id);
        initialize(result);
        return result;
    }

    /**
     * Creates a POST request that inserts the given quiz.
     *
     * @param content
     * @return the request
     */
    public QuizTableInsert insert(QuizItem content) throws java.io.IOException {
        QuizTableInsert result = new QuizTableInsert(this, content);
        initialize(result);
        return result;
    }

    /**
     * Creates a GET request that lists quizzes.
     *
     * @return the request
     */
    public QuizTableList list() throws java.io.IOException {
        // list takes no arguments; limit is set on the returned request.
        QuizTableList result = new QuizTableList(this);
        initialize(result);
        return result;
    }

    /**
     * Initializes requests created by this collection.
     */
    @Override
    protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> result) throws java.io.IOException {
        // Only delegates. Behaviour added here reaches get, insert, list and update alike.
        super.initialize(result);
    }

    /**
     * Creates a PUT request that updates the given quiz.
     *
     * @param content
     * @return the request
     */
    public QuizTableUpdate update(QuizItem content) throws java.io.IOException {
        QuizTableUpdate result = new QuizTableUpdate(this, content);
        initialize(result);
        return result;
    }

}
