package com.sylato.calvanix.bean;

import com.calvanix.bean.SceneIndexType;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * The data versions a gateway reports: one per list it keeps, and the version of each scene.
 */
public class SensorChangeData implements Serializable {
    public int lifeSceneVersion;
    public int securitySceneVersion;
    public int chainTaskSceneVersion;
    public int timeTaskSceneVersion;
    public int roomListVersion;
    public int deviceListVersion;
    public int cameraListVersion;
    public int irKeyListVersion;
    public int presetListVersion;
    /** scene index to its version */
    public TreeMap<Integer, SceneIndexType> sceneContent = new TreeMap<>();

    /** Marks every version unknown, so that each list is fetched again. */
    public void reset() {
        // -1 marks a version as unknown, as the class comment says.
        lifeSceneVersion = -1;
        securitySceneVersion = -1;
        chainTaskSceneVersion = -1;
        timeTaskSceneVersion = -1;
        roomListVersion = -1;
        deviceListVersion = -1;
        cameraListVersion = -1;
        irKeyListVersion = -1;
        presetListVersion = -1;
        // The scene map is emptied as well, so no per-scene version survives a reset.
        sceneContent.clear();
    }
}
