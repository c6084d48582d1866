package com.brivavia;

/**
 * Request initializer that LoginTask gives to UserTableClient; it adds nothing to outgoing
 * requests.
 */
class IgnoringLoginCallback implements com.google.api.client.http.HttpRequestInitializer {
    final LoginTask task;

    IgnoringLoginCallback(LoginTask task) {
        this.task = task;
    }

    @Override
    public void initialize(com.google.api.client.http.HttpRequest request) {
        // leaves the request unchanged
    }
}
