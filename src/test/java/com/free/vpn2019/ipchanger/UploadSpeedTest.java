/*
 * Plain JUnit tests of HttpUploadTest against the stub's /upload, without Robolectric. An upload
 * to the stub must give a rate above zero, and the static kilobyte counter must match the bytes
 * the stub received. A run against a closed port must still end within the wait.
 */
package com.free.vpn2019.ipchanger;

import com.free.vpn2019.ipchanger.love.test.HttpUploadTest;

import org.junit.Test;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import apistub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UploadSpeedTest {

    @Test
    public void measuresUploadRate() throws Exception {
        StubServer stub = new StubServer();
        HttpUploadTest test = new HttpUploadTest("http://127.0.0.1:" + stub.port() + "/upload");
        test.start();
        // The 30-second bound is longer than the thread's 10-second upload window.
        test.join(30000);
        stub.stop();
        assertTrue(test.getFinalUploadRate() > 0);
        // uploadedKByte is static and is reset by run; multiplied by 1024 and truncated, it must
        // equal the stub's exact byte total.
        assertEquals(stub.uploadedBytes(), (long) (HttpUploadTest.uploadedKByte * 1024));
    }

    @Test
    public void endsWhenEveryUploadFails() throws Exception {
        int closed;
        // Port 0 gives a free port, and closing the socket leaves nothing listening on it, so
        // every upload is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The original System.err is kept so it can be restored after the silent run.
        PrintStream err = System.err;
        // each failed attempt prints its stack trace
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
            }
        }));
        HttpUploadTest test = new HttpUploadTest("http://127.0.0.1:" + closed + "/upload");
        test.start();
        test.join(30000);
        System.setErr(err);
        // The thread must end within 30 seconds even though every upload attempt failed.
        assertFalse(test.isAlive());
    }
}
