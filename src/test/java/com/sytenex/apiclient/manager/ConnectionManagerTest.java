/*
 * Checks, against the local server that AppHost.start puts behind the HTTP proxy, when
 * downloadFileIfUpdated keeps or replaces a cached copy. The cases are a first download, a copy
 * whose time and length match the served file, a copy with another time both with and without the
 * third argument set, and a URL whose path leaves the cache folder.
 */
package com.sytenex.apiclient.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import es.sytenex.eurovision.AppHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    @Test
    public void downloadFileIfUpdatedKeepsACurrentCopyOnly() throws Exception {
        AppHost.start();
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        String url = "http://www.sytenex.es/api/tematicas.json";
        // The file the local server answers with for this URL, found by host and then path under
        // stubs/content.
        File served = new File("stubs/content/www.sytenex.es/api/tematicas.json");

        File local = ConnectionManager.downloadFileIfUpdated(url, dir, true);
        assertEquals(new File(dir, "api/tematicas.json").getCanonicalFile(), local.getCanonicalFile());
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(local.toPath()));
        // Times are compared to whole seconds, so a served time of 1234567 ms is expected as
        // 1234000 ms on the local copy.
        long remoteTime = served.lastModified() / 1000 * 1000;
        assertEquals(remoteTime, local.lastModified());

        // Same time and length as the remote file: kept, not downloaded again.
        byte[] changed = new String(new char[(int) local.length()]).replace('\0', 'x').getBytes(StandardCharsets.UTF_8);
        Files.write(local.toPath(), changed);
        // Writing moves the file's time, so it is set back afterwards. Time and length then match
        // the served file while the bytes do not, and the unchanged bytes after the call show that
        // nothing was downloaded.
        local.setLastModified(remoteTime);
        ConnectionManager.downloadFileIfUpdated(url, dir, true);
        assertArrayEquals(changed, Files.readAllBytes(local.toPath()));

        // Another time: kept unless forced, then downloaded again.
        local.setLastModified(remoteTime - 60000);
        ConnectionManager.downloadFileIfUpdated(url, dir, false);
        assertArrayEquals(changed, Files.readAllBytes(local.toPath()));
        ConnectionManager.downloadFileIfUpdated(url, dir, true);
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(local.toPath()));

        // A path that climbs out of the folder is refused.
        assertNull(ConnectionManager.downloadFileIfUpdated("http://www.sytenex.es/../../fuera.json", dir, true));
    }
}
