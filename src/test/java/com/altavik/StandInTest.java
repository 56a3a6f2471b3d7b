package com.altavik;

import org.junit.Before;
import org.junit.BeforeClass;

import stubs.server.StubServer;

/** Tests that run against the backend stand-in: it starts once for the test class. */
public abstract class StandInTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** FileProvider keeps the folders of the first test that used it; each test has its own data folder. */
    @Before
    public void freshFileProviderFolders() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
