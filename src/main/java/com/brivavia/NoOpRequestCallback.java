/*
 * Request initializer for the info-table client built by VersionCheckTask; initialize leaves each
 * request exactly as the builder made it.
 */
package com.brivavia;

//A NO OP callback implementation
class NoOpRequestCallback implements com.google.api.client.http.HttpRequestInitializer {

    final VersionCheckTask versionTask;

    NoOpRequestCallback(VersionCheckTask versionTask) {
        this.versionTask = versionTask;
    }

    @Override
    public void initialize(com.google.api.client.http.HttpRequest request) {
    }
}
