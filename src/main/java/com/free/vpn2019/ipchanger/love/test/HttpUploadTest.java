package com.free.vpn2019.ipchanger.love.test;

import java.net.URL;

/**
 * Measures the upload rate to fileURL: runs HandlerUpload for its 10 second window and divides
 * what it uploaded by the time taken. Start it as a thread and read the rate once it has ended.
 */
public class HttpUploadTest extends Thread {
    public static double uploadedKByte = 0;
    String fileURL;
    double finalUploadRate = 0.0;

    public HttpUploadTest(String fileURL) {
        this.fileURL = fileURL;
    }

    /**
     * Megabits per second, 0 until the test has ended.
     */
    public double getFinalUploadRate() {
        return finalUploadRate;
    }

    @Override
    public void run() {
        uploadedKByte = 0;
        long startTime = System.currentTimeMillis();
        try {
            HandlerUpload handler = new HandlerUpload(new URL(fileURL));
            handler.start();
            handler.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        double elapsed = (System.currentTimeMillis() - startTime) / 1000.0;
        finalUploadRate = uploadedKByte * 1024 * 8 / 1000000.0 / elapsed;
    }
}
