/*
 * Process-wide wrapper around one FDKCodec decoder and one encoder. getInstance creates the shared
 * instance and starts the decoder on first use. Every other method locks on that instance, so
 * init, frame and exit calls never overlap. The initDecode and initEnc flags make init and exit
 * idempotent, and frame calls return -1 until the matching init has run.
 */
package com.sylato.IOTC;

import com.eyedot.fdkaac.FDKCodec;

public class FdkAACCodec
{

	public static volatile FdkAACCodec g_fdkAACCodec = null;

	public static boolean initEnc = false;
	public static boolean initDecode = false;
	public static final boolean FDKSELF = true;

	public static FdkAACCodec getInstance()
	{
		if (g_fdkAACCodec == null)
		{
			synchronized (FdkAACCodec.class)
			{
				if (g_fdkAACCodec == null)
				{
					g_fdkAACCodec = new FdkAACCodec();
					// This runs while the class lock is held and g_fdkAACCodec is already set, so
					// the nested getInstance call inside initMyDecoder returns at once instead of
					// recursing.
					initMyDecoder();
				}
			}
		}
		return g_fdkAACCodec;
	}

	public static int initMyDecoder()
	{
		synchronized (getInstance())
		{

			if (initDecode)
			{
				return 0;
			} else
			{
				FDKCodec.a().initDecoder();
				initDecode = true;
			}

			return 0;

		}

	}

	public static synchronized int decodeMyFrame(byte[] tempBuf, int lenIn, byte[] pcmbuf, int pcmlen)
	{
		synchronized (getInstance())
		{
			if(!initDecode)return -1;

			int outLen = FDKCodec.a().decodeFrame(tempBuf, lenIn, pcmbuf, pcmlen);
			if (outLen < 0)
				return -1;

			// On success this reports a fixed 2048 whatever count the decoder returned; only a
			// negative decoder result maps to -1.
			return 2048;
		}

	}

	public static synchronized void exitMyDecoder()
	{

		synchronized (getInstance())
		{
			if (initDecode)
			{
				FDKCodec.a().releaseDecoder();
				initDecode = false;
			}

		}
	}

	public static synchronized int initMyEncoder()
	{
		synchronized (getInstance())
		{
			if (initEnc)
			{
				return 0;
			} else
			{
				FDKCodec.a().initEncoder(16000, 1, 32000);
				initEnc = true;
			}

			return 0;

		}
	}

	public static synchronized int encodeMyFrame(byte[] encBuff, int outBuffsize, byte[] mPlayMico, int len)
	{

		synchronized (getInstance())
		{
			if(!initEnc)return -1;
			return FDKCodec.a().encodeB(mPlayMico, len, encBuff, outBuffsize);

		}
	}

	public static synchronized void exitMyEncoder()
	{

		synchronized (getInstance())
		{
			if (initEnc)
			{
				FDKCodec.a().releaseEncoder();
				initEnc = false;
			}

		}
	}
}
