/*
 * Decodes compressed video chunks through a CodecWrapper and shows the YUV output on a GLView
 * renderer, or turns one frame into a Bitmap. Frames reach the renderer in two ways: decodeMycode
 * draws its own output buffer at once, while the codec's getVideoDataCallback pushes frames onto
 * VideoFrameQueue for the ThreadDraw thread to draw at about 20 ms each. compareAndSetType must
 * run before each decode, since it builds or swaps the codec and starts the drawing thread.
 * release stops that thread and frees the codec. The flags, mWidth/mHeight and the queue are
 * shared between callers and the drawing thread.
 */
package com.sylato.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVFrameQueue;
import com.tutk.IOTC.VideoInfo;
import com.ixvovik.android_video_demos.codec.CodecWrapper;
import com.ixvovik.android_video_demos.codec.YUVCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class SurfaceDecoder implements YUVCallback {
	public static final boolean DANA  = false;

	public static final int DEFAULT_BUFFER_SIZE = 100000 ;
	public static final int MAX_FRAME_SIZE = 9009000;

	/**
	 * Two output arrays picked by the parity of idecode, so back-to-back decodes write into
	 * different arrays.
	 */
	public byte[] outbuffer = new byte[MAX_FRAME_SIZE];
	public byte[] outbuffer2 = new byte[MAX_FRAME_SIZE];
	
	public static final int DECODE_TYPE_H264 = 1;
	public static final int DECODE_TYPE_H265 = 4;
	public static final int DECODE_TYPE_BMP = 5;
	/**
	 * Made by the prepare methods, filled by getVideoDataCallback and emptied by ThreadDraw.
	 */
	public AVFrameQueue VideoFrameQueue;
	public boolean bitmapObtained;
	public boolean clearing = false;
	public int clearingCount = 0 ;
	public static final String TAG = "GetAlarmThumbTask"; 
	public static final int MAX_FRAME_LEN = 15;
	public static final int MAX_DECODE_COUNT = 200;
	public int mBufferOffset = 0;
	public ByteBuffer mPreDecodeByteBuffer = null;
	public ByteBuffer mDecodedByteBuffer  = null;

	public static final int MAX_TIME_SPEND = 10;
	public boolean mIsRecording = false;
	/**
	 * Loop flag for ThreadDraw; compareAndSetType starts a new thread only when this is false and
	 * drawglview is null.
	 */
	public boolean mIsRunningThread = false;
	public ThreadDraw drawglview = null;
	/**
	 * Starts at -1, so the first compareAndSetType call always builds a codec.
	 */
	public int mIntoType = -1;
	public static final int  FAILED = 1;
	public static final int  SUCCESS = 0;
	public static final int  GOON = 2;
	public int usingIndex = 0;
	public static final String ACTION_RESULT = "ACTION_RESULT";
	public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
	public static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";
	public static final String EXTRA_RESULT_ID = "EXTRA_RESULT_ID";
	/**
	 * Size of the latest decoded frame; stays -1 until a decode succeeds.
	 */
	public int mWidth = -1;
	public int mHeight = -1;
	public int firstLoop = 0;
	public int idecode = 0;
	public int mRecordType = 0;
	
	public GLView glSurfaceView;
	public CodecWrapper mFrameRender;
	public ByteBuffer mYuvCopyBuffer;
	public ByteBuffer mYuvTransBuffer;

	public static void delloc()
	{
	}

	/**
	 * Returns 0 on success or -1 if building the queue or starting the thread throws; it starts a
	 * thread only when none is held.
	 */
	public int SoftDecoderPrePare(Context context)
	{
		try 
		{
			firstLoop = 0;
			if(VideoFrameQueue == null)
			{
				VideoFrameQueue = new AVFrameQueue();
			}
			if(drawglview  == null)
			{
				drawglview = new ThreadDraw();
				mIsRunningThread = true;
				drawglview.start();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/**
	 * Same as SoftDecoderPrePare but starts no drawing thread, which the decodebmp path does not
	 * need.
	 */
	public int SoftDecoderPrePareForBitmap()
	{
		try 
		{
			if(VideoFrameQueue == null)
			{
				VideoFrameQueue = new AVFrameQueue();
			}
			firstLoop = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/**
	 * Resetting the idle count restarts the drawing thread's 500-poll countdown, so it does not
	 * stop right after a clear.
	 */
	public void  clearData()
	{
		if(VideoFrameQueue != null)
		{
			VideoFrameQueue.removeAll();
		}
		clearing = true;
		clearingCount=0 ;
		if(drawglview != null)
		{
			drawglview.setIdleCount(0);
		}
	}

	/**
	 * Releases the old codec before building one for the new type, then registers this object to
	 * receive decoded frames.
	 */
	public synchronized void compareAndSetType(int type)
	{
		if(mIntoType != type ||  mFrameRender == null)
		{
			mIntoType = type;

			if(mFrameRender != null)
			{
				mFrameRender.release();
				mFrameRender = null;
			}

			mFrameRender = new CodecWrapper(mIntoType);
			mFrameRender.setmYUVCallback(SurfaceDecoder.this);
		}

		if(drawglview  == null && !mIsRunningThread)
		{
			drawglview = new ThreadDraw();
			mIsRunningThread = true;
			drawglview.start();
		}
	}


	private synchronized void releaseCodec()
	{
		if(mFrameRender != null)
		{
			mFrameRender.release();
			mFrameRender = null;
		}
	}

	public synchronized int decode(int type, int decodeFlag, boolean bSyncFrame  , byte[] data, GLView glView) { 
		return decodeMycode(type,  decodeFlag,  bSyncFrame  , data, glView); 
	}
	/**
	 * Returns 1 on every path; the frame is drawn here only when the codec returns a positive
	 * count and a valid size.
	 */
	public synchronized int decodeMycode(int type, int decodeFlag, boolean bSyncFrame  , byte[] data, GLView  glView)
	{
		this.glSurfaceView = glView;

		compareAndSetType(type);
		if(mFrameRender == null)
		{
			return 1;
		}

		idecode ++;
		int ret = 0;

		// 两个输出缓冲区交替使用
		if(idecode %2 == 0)
		{
			// Example: idecode 1 decodes into outbuffer2, idecode 2 into outbuffer; drawing below
			// reads from the same array.
			ret = mFrameRender.decodeOneStream(data,  outbuffer ,data.length,decodeFlag); 
		}else{
			ret = mFrameRender.decodeOneStream(data,  outbuffer2 ,data.length,decodeFlag);
		}
		if(ret>0)
		{
			mWidth = mFrameRender.get_videoWidth();
			mHeight = mFrameRender.get_videoHeight();
			if(mHeight <=0 || mWidth <=0) return 1;

			if( glSurfaceView != null && glView != null && glSurfaceView.getRenderer() != null && glView.getRenderer() != null)
			{
				VRConfig.width = mWidth;
				VRConfig.height = mHeight;
				if(idecode%2 == 0)
				{
					glSurfaceView.getRenderer().drawFrame(mWidth,mHeight,outbuffer,19);
				}
				else{
					glSurfaceView.getRenderer().drawFrame(mWidth,mHeight,outbuffer2,19);
				}
				return 1;
			}

		}
		return 1;

	}

	// 将缓冲区中剩余的数据复制为字节数组
	public byte[] decodeValue(ByteBuffer byteBuffer , boolean bsave) {

		final int bytesLength = byteBuffer.limit() - byteBuffer.position();
		int len = bytesLength;
		byte bytes1[] = null;
		try{
			bytes1 = new byte[len];

			byteBuffer.get(bytes1, 0, len);

		}catch (OutOfMemoryError e) {
			Log.i("OutOfMemoryError", "decodeValue OutOfMemoryError，异常！！len:"+len+" OutOfMemoryError   bytes1.length:"+bytes1.length);
		}
		return bytes1;
	}

	/**
	 * Draws one queued frame per pass and stops when mIsRunningThread is cleared, when
	 * interrupted, or after more than 500 empty polls.
	 */
	public class ThreadDraw extends Thread
	{
		public int idleCount = 0 ;
		public int getIdleCount() {
			return idleCount;
		}

		public void setIdleCount(int idleCount) {
			this.idleCount = idleCount;
		}

		private ThreadDraw() {

		}

		public void stopDrawing()
		{	
			mIsRunningThread = false;

			if(VideoFrameQueue != null)
			{
				VideoFrameQueue.removeAll();
			}
		}

		@Override
		public synchronized void run() {
			int firstDrawn = 0;

			while (mIsRunningThread) {
				if (Thread.interrupted()) {
					break;
				}

				try {
					if(VideoFrameQueue != null && VideoFrameQueue.getCount() > 0 && glSurfaceView != null)
					{
						long startTime=System.currentTimeMillis();
						AVFrame frame = VideoFrameQueue.removeHead();
						if(firstDrawn == 0)
						{
							firstDrawn = 1;
						}

						glSurfaceView.getRenderer().drawFrame(frame.getVideoWidth(),frame.getVideoHeight(), frame.frmData,19);
						// Drops the pixel array once drawn, so the frame holds no image data.
						frame.frmData = null;
						long endTime =System.currentTimeMillis();
						// 每帧约 20 毫秒
						long delay =20 - (endTime-startTime);
						if(delay>0)
						{
							SystemClock.sleep(delay);
						}else{
							SystemClock.sleep(5);
						}
						idleCount = 0 ;
					}else
					{
						idleCount++;
						Thread.sleep(20);
						// 长时间没有数据时结束线程
						if(idleCount > 500)
						{
							mIsRunningThread = false;

						}

					}
				} catch (Exception ex) {

				}
			}
			// Clearing drawglview lets compareAndSetType start a fresh thread later.
			mIsRunningThread = false;
			drawglview = null;

		}
	}


	/**
	 * Once set, getSPSAndPPS returns it without reading the file again.
	 */
	public byte[] ppsBuf = null; 
	// 从文件的 avcC 中提取 PPS，并加上起始码
	public byte[] getSPSAndPPS(String filePath) throws IOException {
		if(ppsBuf != null)
			return ppsBuf;

		byte[] spsBuf = null; 
		File file = new File(filePath);
		FileInputStream fis = new FileInputStream(file);
		int fileLength = (int) file.length();
		byte[] fileData = new byte[fileLength];
		try {
			fis.read(fileData);
		} finally {
			fis.close();
		}

		byte[] avccToFind = new byte[] {(byte) 'a', (byte) 'v', (byte) 'c', (byte) 'C'};
		int avccIndex = 0;

		// 查找 "avcC" 的索引
		for (int i = 0; i + 3 < fileLength; i++) {
			if (fileData[i] == avccToFind[0] && fileData[i + 1] == avccToFind[1] && fileData[i + 2] == avccToFind[2] && fileData[i + 3] == avccToFind[3]) {
				// A match gives at least 4, so 0 can only mean the tag was not found.
				avccIndex = i + 4;
				break;
			}
		}

		// 确定是否找到了 avcC
		if (avccIndex == 0) {
			System.out.println("没有找到avcC，请检查文件格式是否正确");
			return null;
		}


		int spsCnt = 0 ;
		int ppsCnt = 0 ;
		// The SPS length bytes sit at avccIndex+6 and +7.
		if (avccIndex + 8 > fileLength) {
			System.out.println("没有找到avcC，请检查文件格式是否正确");
			return null;
		}
		byte[] countByte = new byte[] {fileData[avccIndex + 6], fileData[avccIndex + 7]};
		spsCnt = bytes2Int(countByte);
		if (spsCnt < 0 || avccIndex + 8 + spsCnt + 3 > fileLength) {
			System.out.println("没有找到avcC，请检查文件格式是否正确");
			return null;
		}
		spsBuf = new byte[spsCnt];

		countByte = new byte[] {fileData[avccIndex + 8 + spsCnt + 1], fileData[avccIndex + 8 + spsCnt + 2]};
		ppsCnt = bytes2Int(countByte);
		if (ppsCnt < 0 || avccIndex + 8 + spsCnt + 3 + ppsCnt > fileLength) {
			System.out.println("没有找到avcC，请检查文件格式是否正确");
			return null;
		}
		// Four extra leading bytes hold the start code written below.
		ppsBuf = new byte[ppsCnt + 4];
		System.arraycopy(fileData, avccIndex + 8 + spsCnt + 3, ppsBuf, 4, ppsCnt);


		ppsBuf[0] = 0;
		ppsBuf[1] = 0;
		ppsBuf[2] = 0;
		ppsBuf[3] = 1;
		return ppsBuf;
	}

	public void onStartRecord(String videoName, VideoInfo videoInfo)
	{
	}

	public void onStopRecord()
	{
	}

	/**
	 * Joins two bytes high then low: {0x00, 0x1A} gives 26.
	 */
	public static int bytes2Int(byte[] encryptedByte) {

		final int high = (int) encryptedByte[0] << 8;
		final int low = (int) encryptedByte[1];

		final int finalValue = high | low;
		return finalValue;
	}


	/**
	 * Wraps the codec's YUV output as an AVFrame and queues it for ThreadDraw; VideoFrameQueue
	 * must already exist, so a prepare method must run first.
	 */
	@Override
	public void getVideoDataCallback(byte[] yuvBuffer, int colorSpace,
			int videoWidth, int videoHeight) {
		mWidth = videoWidth;
		mHeight = videoHeight;
		AVFrame frame = new AVFrame(yuvBuffer , yuvBuffer.length);
		frame.setVideoWidth(videoWidth);
		frame.setVideoHeight(videoHeight);
		frame.setColorFormat(19);
		VideoFrameQueue.addLast(frame);
	}

	// 解码后释放资源
	public synchronized void release()
	{
		firstLoop = 0;
		if(drawglview != null)
		{
			drawglview.stopDrawing();
			drawglview = null;
		}
		mIsRunningThread = false;
		releaseCodec();
		System.gc();
	}
	/**
	 * 返回位图数据
	 */
	public synchronized Bitmap decodebmp(int type, int decodeFlag, boolean bSyncFrame  , byte[] data, Bitmap bitmap) 
	{
		compareAndSetType(type);

		if(mFrameRender == null)
		{
			return null;
		}

		byte yuvTransBuffer[] = new byte[6220800];
		int ret = mFrameRender.decodeOneStream(data,  yuvTransBuffer ,data.length,decodeFlag); 


		if(ret >= 0)
		{
			mWidth = mFrameRender.get_videoWidth();
			mHeight = mFrameRender.get_videoHeight();

			// One int per pixel: 1280×720 gives 921600 entries.
			int pixels[] = new int[mWidth * mHeight];

			VRConfig.getInstance().YUV2BmpARGB( mWidth ,  mHeight ,  19,  yuvTransBuffer, pixels);

			//创建出临时用的bitmap
			Bitmap tmpbmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
			tmpbmp.setPixels(pixels, 0, mWidth, 0, 0,mWidth,mHeight);

			return tmpbmp;
		}

		return null;

	}

}
