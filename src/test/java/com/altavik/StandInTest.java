package com.altavik;

import org.junit.BeforeClass;

import stubs.server.StubServer;

/** Tests that run against the backend stand-in: it starts once for the test class. */
public abstract class StandInTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }
}
