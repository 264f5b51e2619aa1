/*
 * Checks FileCache directly. smallCache() opens a cache over a fresh temporary folder with room
 * for 25 bytes. write() stores the ten-byte TEN and then sleeps, so each use gets a later time for
 * the cache's oldest-first eviction.
 */
package com.dorrorel.drvhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorrorel.drvhelper.cache.FileCache;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The file cache behind the toll form and the weather panel: what it keeps and what it gives back. */
public class FileCacheTest extends AppTestBase {

    private static final String TEN = "0123456789";

    /** A cache of 25 bytes in a new folder, once its start-up scan of the empty folder is done. */
    private static FileCache smallCache() throws Exception {
        File folder = Files.createTempDirectory("cache").toFile();
        FileCache cache = FileCache.openInstance(folder, 25, Integer.MAX_VALUE);
        // Gives the start-up scan time to finish before the first use.
        Thread.sleep(200);
        return cache;
    }

    /** Writes, then lets time pass, so each use has its own time. */
    private static void write(FileCache cache, String key) throws InterruptedException {
        cache.writeValue(key, TEN);
        Thread.sleep(5);
    }

    @Test
    public void evictionTakesTheOldestValueOnlyWhenTheRoomIsReallyUsed() throws Exception {
        FileCache cache = smallCache();
        // on a thread of its own, as an eviction that never ends would hang the test
        FutureTask<Void> uses = new FutureTask<>(() -> {
            assertNull(cache.readValue("never written"));
            // Three writes to one key must count as 10 bytes, not 30. Counted as 30, they would
            // pass the 25-byte limit and evict "a".
            write(cache, "a");
            write(cache, "a");
            write(cache, "a");
            assertEquals(TEN, cache.readValue("a"));

            write(cache, "b");
            cache.remove("a");
            // With "a" removed, "b" and "c" hold 20 of the 25 bytes.
            write(cache, "c");
            assertEquals(TEN, cache.readValue("b"));

            // full: the value used longest ago goes, past the key that was only read, never written
            write(cache, "d");
            assertNull(cache.readValue("c"));
            assertEquals(TEN, cache.readValue("b"));
            assertEquals(TEN, cache.readValue("d"));
            return null;
        });
        Thread thread = new Thread(uses);
        thread.setDaemon(true);
        thread.start();
        // Waits at most 20 s. An assertion that fails on the thread comes back as an
        // ExecutionException, and the daemon thread can't keep the JVM alive.
        uses.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void aValueWithLineBreaksReadsBackAsStored() throws Exception {
        FileCache cache = smallCache();
        // Both "\n" and "\r\n" must survive the write and the read unchanged.
        cache.writeValue("weather", "<a>\n<b/>\r\n</a>\n");
        assertEquals("<a>\n<b/>\r\n</a>\n", cache.readValue("weather"));
    }
}
