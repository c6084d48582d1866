package com.brivavia;

//A NO OP callback implementation
class NoOpRequestCallback implements com.google.a.a.c.t {

    final VersionCheckTask versionTask;

    NoOpRequestCallback(VersionCheckTask versionTask) {
        this.versionTask = versionTask;
    }

    /**
     * Leaves every outgoing request unchanged.
     */
    @Override
    public void a(com.google.a.a.c.r httpRequest) {
    }
}
