package com.bravinix;

import com.sylato.db.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Keeps the data cache of the current gateway in a file under DataCenterManager.DATA_DIR.
 */
public class SerializableDataUtil {

    /** Writes the cache to DATA_DIR/<gateway UID>; returns false when it cannot. */
    public static synchronized boolean save(DataCenterManager manager) {
        // Nothing is written unless DATA_DIR exists as a directory or can be created. If mkdirs
        // fails, the caller gets false.
        File dir = new File(DataCenterManager.DATA_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Each gateway's cache goes in its own file, named by Constants.currentGatewayInfoUID.
        // try-with-resources closes the stream even when writeObject throws.
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(dir, Constants.currentGatewayInfoUID)))) {
            out.writeObject(manager);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
