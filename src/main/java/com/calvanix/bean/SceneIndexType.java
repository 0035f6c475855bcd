/*
 * Pairs a scene index with its version number. The size constant counts the two ints as 8 bytes.
 */
package com.calvanix.bean;

import java.io.Serializable;

public class SceneIndexType implements Serializable {
	public int dwSceneIndex;
	public int dwSceneIndexVersion;
	public static final int size=8;
	public SceneIndexType( int sceneIndex, int sceneVersion) {
		dwSceneIndex = sceneIndex;
		dwSceneIndexVersion = sceneVersion;
	}

	public int getDwSceneIndex() {
		return dwSceneIndex;
	}

	public void setDwSceneIndex(int dwSceneIndex) {
		this.dwSceneIndex = dwSceneIndex;
	}

	public int getDwSceneIndexVersion() {
		return dwSceneIndexVersion;
	}

	public void setDwSceneIndexVersion(int dwSceneIndexVersion) {
		this.dwSceneIndexVersion = dwSceneIndexVersion;
	}

}
