/*
 * Serializable alarm schedule: a random UUID id, start and end times of day, and a repeatDays int.
 * The nested AlarmTime holds hour and minute and converts to and from minutes since midnight.
 * Identity rests only on id: equals and hashCode ignore times and days, and copyFrom copies the
 * schedule but keeps the id.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;
import java.util.UUID;

public class CameraAlarm implements Serializable{
	public static final long serialVersionUID = 1L;
	public final static int STATUS_DISABLED=0;
	public final static int STATUS_ENABLED=1;
	public String id;				//报警id 
	public AlarmTime startTime;	//报警开始时间
	public AlarmTime endTime;		//报警结束时间
	public int repeatDays;	
	
	public CameraAlarm(){
		// Each new alarm gets a fresh random id, so two alarms with the same times stay unequal
		// until setId gives them one id.
		id = UUID.randomUUID().toString();
	}
	
	/**
	 * Time of day as hour and minute; no constructor or setter checks their ranges.
	 */
	public static class AlarmTime implements Serializable {
		public static final long serialVersionUID = 1L;
		public int hour;
		public int minute;

		public AlarmTime(int hour, int minute) {
			this.hour = hour;
			this.minute = minute;
		}
		
		/**
		 * 605 gives 10:05; values are not wrapped, so 1500 gives hour 25, and -5 gives hour 0 and
		 * minute -5.
		 */
		public AlarmTime(int minutes){
			this.hour = minutes/60;
			this.minute = minutes%60;			
		}
		
		public int getHour(){
			return this.hour;
		}

		public int getMinute(){
			return this.minute;
		}

		public void setHour(int hour){
			this.hour=hour;
		}
		public void setMinute(int minute){
			this.minute=minute;
		}
		
		public int toMinutes(){
			return hour*60+minute;
		}
		
		/**
		 * Pads each part below 10 with a zero, so hour 9 and minute 5 print as 09:05.
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append(hour<10?"0":"").append(hour).append(":")
					.append(minute<10?"0":"").append(minute);
			return sb.toString();
		}
	}

	public AlarmTime getEndTime() {
		return endTime;
	}
	public String getId() {
		return id;
	}
	public void setRepeatDays(int repeatDays) {
		this.repeatDays = repeatDays;
	}
	public void setStartTime(AlarmTime startTime) {
		this.startTime = startTime;
	}
	public void setEndTime(AlarmTime endTime) {
		this.endTime = endTime;
	}
	
	public void copyFrom(CameraAlarm src){
		// The AlarmTime objects are shared, not copied, so a later setHour on one alarm's time
		// also changes the other alarm.
		this.startTime = src.startTime;
		this.endTime = src.endTime;
		this.repeatDays = src.repeatDays;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public AlarmTime getStartTime() {
		return startTime;
	}
	public int getRepeatDays() {
		return repeatDays;
	}

	@Override
	public boolean equals(Object obj) {
		if(this==obj)	return true;
		if(obj == null)	return false;
		if(CameraAlarm.class != obj.getClass())	return false;
		CameraAlarm other = (CameraAlarm) obj;
		if(id == null){
			if(other.id != null)	return false;
		}else if(!id.equals(other.id)){
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int prime=31;
		int result = 1;
		result = prime * result + ((id == null) ? 0:id.hashCode());
		return result;
	}
}
