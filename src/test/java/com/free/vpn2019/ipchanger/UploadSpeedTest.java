package com.free.vpn2019.ipchanger;

import com.free.vpn2019.ipchanger.love.test.HttpUploadTest;

import org.junit.Test;

import apistub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UploadSpeedTest {

    @Test
    public void measuresUploadRate() throws Exception {
        StubServer stub = new StubServer();
        HttpUploadTest test = new HttpUploadTest("http://127.0.0.1:" + stub.port() + "/upload");
        test.start();
        test.join(30000);
        stub.stop();
        assertTrue(test.getFinalUploadRate() > 0);
        assertEquals(stub.uploadedBytes(), (long) (HttpUploadTest.uploadedKByte * 1024));
    }
}
