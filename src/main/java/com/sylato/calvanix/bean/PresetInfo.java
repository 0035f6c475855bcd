/*
 * Serializable record of one preset: its index, channel, status, name and enabled flag, read and
 * written through plain getters and setters.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

public class PresetInfo implements Serializable
{
	public static final long serialVersionUID = 1L;

	public int presetIndex;

	public int channel;

	public int status;

	public String presetName;

	public boolean enabled = false;

	public int getPresetIndex()
	{
		return presetIndex;
	}

	public int getChannel()
	{
		return channel;
	}

	/**
	 * Returns the name without surrounding whitespace; presetName must be set first, because trim
	 * is called on it directly.
	 */
	public String getPresetName()
	{
		return presetName.trim();
	}

	public void setPresetIndex(int presetIndex)
	{
		this.presetIndex = presetIndex;
	}

	public void setChannel(int channel)
	{
		this.channel = channel;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setPresetName(String presetName)
	{
		this.presetName = presetName;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public int getStatus()
	{
		return status;
	}

	public boolean getEnabled()
	{
		return enabled;
	}

}
