/*
 * Holds NVR disk space figures as ints with a ready flag; no setter checks that used plus free
 * equals total.
 */
package com.sylato.calvanix.bean;

public class NvrDiskInfo{
		
		public int usedSpace;
		public int freeSpace;
		public int totalSpace;
		public boolean ready;
		
		public int getUsedSpace() {
			return usedSpace;
		}
		public int getFreeSpace() {
			return freeSpace;
		}
		public int getTotalSpace() {
			return totalSpace;
		}
		public void setTotalSpace(int totalSpace) {
			this.totalSpace = totalSpace;
		}
		public void setUsedSpace(int usedSpace) {
			this.usedSpace = usedSpace;
		}
		public void setFreeSpace(int freeSpace) {
			this.freeSpace = freeSpace;
		}
		/**
		 * Only 1 counts as ready; 0, 2 or any other value sets ready to false.
		 */
		public void setReadyState(int readyState){
			this.ready = (readyState==1?true:false);
		}
		public boolean isReady() {
			return ready;
		}
		public void setReady(boolean ready) {
			this.ready = ready;
		}	
}
