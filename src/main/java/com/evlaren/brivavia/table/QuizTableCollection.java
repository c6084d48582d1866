package com.evlaren.brivavia.table;

import com.evlaren.brivavia.quiz.QuizItem;
import com.google.a.a.f.ag;

/**
 * Creates the requests of the quiz table endpoint.
 */
public class QuizTableCollection extends com.google.a.a.b.c.a.a_2 {

    static {
        // Fail fast when the bundled google-api-client is older than 1.15.
        ag.b(com.google.a.a.b.a_2.a.intValue() == 1 &&
                com.google.a.a.b.a_2.b.intValue() >= 15, "You are currently running with version %s of " +
                "google-api-client. You need at least version 1.15 of google-api-client to run " +
                "version 1.18.0-rc of the quiztableendpoint library.", com.google.a.a.b.a_2.d);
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
    public QuizTableGet get(String id) {
        // Each factory builds the request and passes it to a(...) before returning it. New
        // factories should keep this order.
        QuizTableGet result = new QuizTableGet(this, id);
        a(result);
        return result;
    }

    /**
     * Creates a POST request that inserts the given quiz.
     *
     * @param content
     * @return the request
     */
    public QuizTableInsert insert(QuizItem content) {
        QuizTableInsert result = new QuizTableInsert(this, content);
        a(result);
        return result;
    }

    /**
     * Creates a GET request that lists quizzes.
     *
     * @return the request
     */
    public QuizTableList list() {
        // list takes no arguments; limit is set on the returned request.
        QuizTableList result = new QuizTableList(this);
        a(result);
        return result;
    }

    /**
     * Initializes requests created by this collection.
     */
    @Override
    protected void a(com.google.a.a.b.c.c<?> result) {
        // Only delegates. Behaviour added here reaches get, insert, list and update alike.
        super.a(result);
    }

    /**
     * Creates a PUT request that updates the given quiz.
     *
     * @param content
     * @return the request
     */
    public QuizTableUpdate update(QuizItem content) {
        QuizTableUpdate result = new QuizTableUpdate(this, content);
        a(result);
        return result;
    }

}
