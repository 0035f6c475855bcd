/*
 * Draws a horizontally scrollable timeline ruler covering one or more days and marks the minutes
 * that hold recorded or alarm events, using two bit-per-minute maps. onMeasure sizes the view from
 * the screen width, the time unit and the day count. onLayout stores the display density, and
 * onDraw reads the real size and calls drawTimeline. drawTimeline draws large and small ticks at
 * the top and bottom, hour or date labels, and then vertical event lines. The shown range starts
 * at midnight of the currentYear/Month/Day fields, parsed in the default time zone. Drawing,
 * findFirstExistEvent and hasExistEvent all index the maps the same way: the byte is minute/8 and
 * the bit is 7 - minute%8.
 */
package com.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.sylato.calvanix.bean.BitMapTimeData;
import com.dordenex.utils.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class MyYILIanView extends View {
	//显示事件类型
	public byte currentShowEventType;//-1 all , 13 alarm;
	// View width
	public float mWidth;
	// View height
	public int mHeight;
	// the width between two dividers 两节点之间的距离
	public float nodeWidth = 120;
	// the width between two small dividers //两刻度之间的距离
	public float nodeSmallWidth = nodeWidth;
	// current frame screen witdh  // 当前屏幕宽度
	public float frameScreenWidth = 0;
	// the drawing context 绘制内容
	public Context context;
	//屏幕宽度
	public int mScreenWitdh;
	//屏幕高度
	public int mScreenHeigh;
	public int mScreenHigh;
	public float mDensity;
	/**
	 * Minute map for ordinary events: starttime in UTC seconds, bytes in use, and dataBitMap with
	 * the first minute in bit 7 of byte 0. It may be replaced by null through setNoteInfoData, and
	 * every reader checks for that.
	 */
	public BitMapTimeData mNoteInfoData = new BitMapTimeData();
	/**
	 * Minute map for alarm events, laid out like mNoteInfoData and drawn in a separate pass.
	 */
	public BitMapTimeData mNoteInfoAlarmData = new BitMapTimeData();
	/**
	 * Each map bit covers 60 seconds; the query methods divide a second offset by this to get a
	 * bit index.
	 */
	public static final float SHOW_PIX_TIME = 60.0f;//一位代表60秒
	public static final int TEXT_SIZE = 12; //刻度字体大小
	//当前的年月日
	public int currentYear,currentMonth,currentDay,currentHour,currentMinute,currentSecond; 
	public int currentTime;
	/**
	 * Number of days shown, ending at the current day; getTheDayStartTime moves the start back by
	 * (viewDayLong-1) days, and onMeasure widens the view to match.
	 */
	public int viewDayLong=1;//设置当前的1 天或2天或多天 默认值是1天
	public static final int DAYTIMESEC =24*3600;//每天的秒数
	public static final int SHOWTIME_DIVIDER = 1;
	/**
	 * onMeasure makes one large tick a quarter of the screen width, so four large ticks fill the
	 * screen.
	 */
	public static final int SCREEN_SHOW_DIVIDER_NUM = 4; //屏幕一共分4段（4个节点）
	/**
	 * Multiplier of the measured width, set from timeUnit here and again in onMeasure: 36 for
	 * 12MIN, 6 for 1HOUR and 1 otherwise.
	 */
	public int SCREEN_SHOW_HOURNODE_DIVIDER_NUM=1;//屏幕分段个数
	public static final int SHOW_HIDEHOUR_TIME = 6;
	public static final int SHOW_HOUR_TIME = 30;
	public static final int TIMEUNIT12MIN=0;//12分钟
	public static final int TIMEUNIT1HOUR=1;//1小时
	public static final int TIMEUNIT6HOUR=2;//6小时
	public int timeUnit;
	public static final String ALL_FORMAT = "yyyy-MM-dd HH:mm:ss";
	//事件线的上边距, 刻度区的高度（最大，最小）
	public int PIX_EVENT_MAGTOP=10,ITEM_MAX_HEIGHT,ITEM_MIN_HEIGHT=20;
	/**
	 * Both values are recomputed from mHeight at each draw and set how far the tick lines reach in
	 * from the top and bottom edges.
	 */
	public int ITEM_MAX_HEIGHT_STARTY,ITEM_MIN_HEIGHT_STARTY=20;//播放条的显示的绘制point.y的开始坐标,从上往下，最小点值在上面
	public int eventcolor=0,eventColorAlarm=0;//事件线的颜色 0是不设置
	public int colorline=0;//尺子线的颜色 0是不设置
	public MyYILIanView(Context context,int timeunit) {
		super(context);
		this.context = context;
		timeUnit=timeunit;
		// Placeholder only; onDraw overwrites mHeight with getHeight() before each draw.
		mHeight=300;//初始值300，后面会设置成实际值
		if(timeUnit == TIMEUNIT12MIN)
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM=36;
		else if(timeUnit == TIMEUNIT1HOUR)
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM=6;
		else
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM=1;
	}
	//格式化时分
	public static String cal(int seconds) {
		int hour,minute,second;
		// Builds "HH:mm" with seconds dropped and the hour wrapped to 0-23. For example, 5400
		// gives hour 1 and remainder 1800, so minute 30 and "01:30"; 600 takes the short branch
		// and gives "00:10".
		int residueSecond = seconds % (3600);
		if (seconds >= 3600) {
			hour = seconds / (3600)%24;
			if (residueSecond == 0) {
				minute = 0;
				second = 0;
			} else {
				if (residueSecond > 60) {
					minute = residueSecond / 60;
					second = (residueSecond) % 60;
				} else {
					minute = 0;
					second = 0;
				}
			}
		} else {
			hour = 0;
			minute = seconds / 60;
			second = seconds % 60;
		}
		return (hour < 10 ? "0" + hour : hour + "") + ":"
				+ (minute < 10 ? "0" + minute : "" + minute);
	}

	//格式化UTC秒  成日月年时分秒
	public static String getLocalTime(long uTCSecond) {
		//build a Calendar with the timzone is UTC 0
		Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		// The multiplication is done in long, so second values past the int millisecond range
		// still give the right instant.
		ca.setTimeInMillis(uTCSecond * 1000);
		// compute the formate the string
		SimpleDateFormat simple= new SimpleDateFormat(ALL_FORMAT);
		String finalTime;
		// get the default time zone
		simple.setTimeZone(TimeZone.getDefault());
		// The formatter carries the device zone, so the GMT calendar only supplies the instant and
		// the text is local wall-clock time.
		finalTime = simple.format(ca.getTime());
		return finalTime;
	}
	//格式化UTC时间  成“日月”格式
		public static String getLocalTimeMMdd(long uTCSecond) {
			//build a Calendar with the timzone is UTC 0
			Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
			// Produces the "MM/dd" text drawn in orange where a tick falls on midnight.
			ca.setTimeInMillis(uTCSecond * 1000);
			// compute the formate the string
			SimpleDateFormat simple= new SimpleDateFormat("MM/dd");
			String finalTime;
			// get the default time zone
			simple.setTimeZone(TimeZone.getDefault());
			finalTime = simple.format(ca.getTime());
			return finalTime;
		}
	/**
	 * Parses in the default time zone and returns epoch milliseconds; any parse failure returns 0,
	 * and callers divide the result by 1000.
	 */
	public static long getLongTimeDefault(String dateString) {
	     long time = 0;
	     try {
	         time = (new SimpleDateFormat(ALL_FORMAT)).parse(dateString).getTime();
	     } catch (Exception ex) {       
	         return 0;
	     }
	     return time;
	 }

	/*
	 * 获取当前一天展示的时间跨度（小时）.
	 */
	public static int getShowHidehourTime() {
		return SHOW_HIDEHOUR_TIME;
	}

	/*
	 * draw time line, include the text of date and time.
	 */
	private void drawTimeline(Canvas canvas) {
		//设置播放音的显示的绘制point.y的开始坐标
		ITEM_MAX_HEIGHT = mHeight*5/7;
		// With mHeight 300 these give 214 and 85, and the start points below give 75 (large ticks)
		// and 50 (small ticks).
		ITEM_MIN_HEIGHT = mHeight*2/7;
		ITEM_MIN_HEIGHT_STARTY=(int)(mHeight/4.0f);//上方的点
		ITEM_MAX_HEIGHT_STARTY=(int)(mHeight/6.0f);//下方的点
		Paint hPaint = new Paint();//下方刻度线画笔
		hPaint.setStrokeWidth(2);//线的宽度
		// A colour of 0 selects the built-in translucent white; any other value is looked up as a
		// colour resource id.
		if(colorline==0)
		{
			hPaint.setColor(Color.argb(160, 255, 255, 255));
			Log.e("timeline", "do not  set event paint color");
		}
		else
			hPaint.setColor(context.getResources().getColor(colorline));
		//进度条的画刻度
		int t1=0,t2=0,t3=0;
		// the number of divider in the screen
		//当前宽度下的大刻度个数
		float nodeNum = mWidth / nodeWidth;
		//创建刻度数字画笔
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		// Label size is 12 scaled by the density that onLayout stored.
		textPaint.setTextSize(TEXT_SIZE*mDensity);
		if(colorline==0)
		{
			textPaint.setColor(Color.argb(255, 255, 255, 255));
			Log.e("timeline", "do not  set event paint color");
		}
		else
			textPaint.setColor(context.getResources().getColor(colorline));
		TextPaint textPaintDate = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaintDate.setTextSize(TEXT_SIZE*mDensity);
		textPaintDate.setColor(Color.rgb(255, 125, 0));
		//获得当天的开始时间 UTC秒
		int startTimeUTC =this.getTheDayStartTime();
		//循环绘制刻度和时间（大刻度）
		for (int xx = 0; xx < nodeNum; xx++) {
			//绘制上下的大刻度
			//上方的时间刻度线
			canvas.drawLine(xx*nodeWidth, 0, xx*nodeWidth, getPaddingTop()+ITEM_MIN_HEIGHT_STARTY-5*mDensity, hPaint);
			//下方的时间刻度线
			canvas.drawLine(xx*nodeWidth, mHeight, xx*nodeWidth, mHeight-(getPaddingTop()+ITEM_MIN_HEIGHT_STARTY-5*mDensity), hPaint);
			//绘制刻度的字
			float datetext_XOffsetWrite =0;
			// Shifts each label half a small tick to the left so it sits roughly centred on its
			// tick line.
			datetext_XOffsetWrite = xx * nodeWidth - nodeSmallWidth /2;
			float datetext_YOffsetWrite = 0;
			datetext_YOffsetWrite = mHeight-getPaddingBottom()- ITEM_MAX_HEIGHT_STARTY-  2*mDensity;
			// Each case names its large ticks so that the first ones fall before midnight of the
			// start day: 21:00 for 1HOUR and 12MIN, and 12:00 for 6HOUR.
			switch (timeUnit) {
			case TIMEUNIT1HOUR:
				// 显示每个格子代表一个小时 中间涉及到跨天问题(当遇到整天时采用跨天的时间格式显示)
				{
					String second;
					second = "";
					if(mNoteInfoData!=null){
						// Tick xx is hour (21+xx) mod 24. At xx=3, t1 is 24 and t3 is 0, so the
						// date branch shows startTimeUTC + 24*3600 - 86400, which is the start day
						// itself.
						t1=xx+21;//显示时间与第xx个格子对应
						t3=t1%24*3600;//margin overflow 24
						if(t3%(DAYTIMESEC)!=0){//显示刻度时间
							second=cal(t3);
							canvas.drawText(second, datetext_XOffsetWrite, datetext_YOffsetWrite, textPaint);
						}
						else//显示日期
						{
							// Larger multiples of 24 step forward a whole day each; with
							// viewDayLong 2, t1 = 48 labels the second day.
							second=getLocalTimeMMdd(startTimeUTC+t1*3600-DAYTIMESEC);//显示到日的具体时间刻度
							canvas.drawText(second, datetext_XOffsetWrite, datetext_YOffsetWrite, textPaintDate);
						}
					}else{
						second=cal((xx+21)%24*3600);
						canvas.drawText(second, datetext_XOffsetWrite, datetext_YOffsetWrite, textPaint);
					}
					break;
				}
			case TIMEUNIT6HOUR:
			// Any unit other than 1HOUR or 12MIN is labelled as 6-hour ticks.
			default:
				//xx代表第xx个小竖线
				String second="";
				if(mNoteInfoData!=null){
					// Tick xx is hour 6*xx+12, so xx=2 reaches 24 and shows the date, and xx=6
					// shows the next day.
					t1=xx*SHOW_HIDEHOUR_TIME+12;//12小时
					t3=t1%24*3600;//margin overflow 24
					if(t3%(DAYTIMESEC)!=0){//显示刻度时间
						second=cal(t3);
						canvas.drawText(second, datetext_XOffsetWrite, datetext_YOffsetWrite, textPaint);
					}
					else//显示日期
					{
						second=getLocalTimeMMdd(startTimeUTC+t1*3600-DAYTIMESEC);
						Log.d("", "second ="+second);
						canvas.drawText(second, datetext_XOffsetWrite, datetext_YOffsetWrite, textPaintDate);
					}
				}else{
					second=cal((xx*SHOW_HIDEHOUR_TIME+12)%24*3600);
					canvas.drawText(second, datetext_XOffsetWrite, datetext_YOffsetWrite, textPaint);
				}
				break;
			case TIMEUNIT12MIN:
				String txt= "";//用来存放文字
				if(mNoteInfoData!=null){
					// Large ticks here are 10 minutes apart, and six make an hour. At xx=18, t1 is
					// 24 and t2 mod 3600 is 0, so the date of the start day is shown.
					t1=xx/6+21;
					t2=xx*60*10;//10分钟
					t3=t1%24*3600+t2%3600;//margin overflow 24
					if(t3%(DAYTIMESEC)!=0){//显示刻度时间
						txt=cal(t3);
						canvas.drawText(txt, datetext_XOffsetWrite, datetext_YOffsetWrite, textPaint);
					}
					else//显示日期
					{
						txt=getLocalTimeMMdd(startTimeUTC+t1*3600-DAYTIMESEC);//显示日期
						canvas.drawText(txt, datetext_XOffsetWrite, datetext_YOffsetWrite, textPaintDate);
					}
				}else{
					t1=xx/6+21;
					t2=xx*60*10%3600;
					t3=t1%24*3600+t2;//margin overflow 24
					txt=cal(t3);
					canvas.drawText(txt, datetext_XOffsetWrite, datetext_YOffsetWrite, textPaint);
				}
				break;
			}
		}
		// Small ticks divide each large tick into five parts. They are drawn thinner and stop at
		// ITEM_MAX_HEIGHT_STARTY, so they are shorter than the large ticks.
		hPaint.setStrokeWidth(1);//线的宽度
		//循环绘制刻度（小刻度）
		float nodeSmallWidthNum = mWidth / nodeSmallWidth;
		//下面是小刻度
		for(int xx = 0;xx<nodeSmallWidthNum;xx++){
			//绘制上下的小刻度
			//上方的时间的小刻度线
			canvas.drawLine(xx*nodeSmallWidth, 0, xx*nodeSmallWidth, getPaddingTop()+ITEM_MAX_HEIGHT_STARTY-5*mDensity, hPaint);
			//下方的时间的小刻度线
			canvas.drawLine(xx*nodeSmallWidth, mHeight, xx*nodeSmallWidth, mHeight-(getPaddingTop()+ITEM_MAX_HEIGHT_STARTY-5*mDensity), hPaint);
		}
		//画事件
		Paint eventPaint = new Paint();
		// A colour of 0 selects the default blue; otherwise the value is a colour resource id.
		eventPaint.setStrokeWidth(2);
		if(eventcolor==0)
		{
			eventPaint.setColor(Color.argb(160, 0, 125, 255));
			Log.e("timeline", "do not  set event paint color");
		}
		else
			eventPaint.setColor(context.getResources().getColor(eventcolor));
		int starti = 0;
		int startbit = 0;
		int i = 0;
		int bitmapOffset ; //偏移
		int timeoffset = 0;//时间偏移
		boolean firstByte;
		// Ordinary events are drawn for show types -1, 0 and 2; alarms use -1 and 13 below.
		if(mNoteInfoData!=null&&(currentShowEventType==-1||currentShowEventType==2||currentShowEventType==0)){//-1为事件都显示
			bitmapOffset= mNoteInfoData.starttime;
			//the episode time  has offset to list view start time
			 timeoffset=getTheDayStartTime()-bitmapOffset;//当前开始时间-位图开始时间
			  // When the map begins before the shown start, whole minutes are skipped. For
			  // example, 7800 s is 130 minutes, which gives byte 16 and bit 2. When the map begins
			  // at or after the start, drawing begins at byte 0.
			  if(timeoffset>0){
					int offset=timeoffset/60;
					starti = offset / 8;
					startbit = offset % 8;
			  }
		}
		// One bit, or in 6-hour mode one byte, gets a line width chosen so that a large tick holds
		// exactly its span. At 1HOUR a tick is screen/4 = 60 × screen/240, or 60 minutes.
		float eventpaintWidth;
		if(timeUnit == TIMEUNIT12MIN){
			eventpaintWidth = mScreenWitdh/40.0f;
		}
		else if(timeUnit == TIMEUNIT1HOUR){
			eventpaintWidth = mScreenWitdh/240.0f;
		}
		else
			eventpaintWidth = mScreenWitdh/1440.0f*8;
		eventPaint.setStrokeWidth(eventpaintWidth);//线的宽度
		if(mNoteInfoData!=null&&(currentShowEventType==-1||currentShowEventType==2||currentShowEventType==0)){//-1为事件都显示
			firstByte = true;
			for (i = starti; i < mNoteInfoData.bytes; i++) {
				// In 6-hour mode each non-zero byte draws one line covering its 8 minutes, placed
				// two large ticks in, at 12 h + 12 h = midnight.
				if(timeUnit==TIMEUNIT6HOUR){
					if(mNoteInfoData.dataBitMap[i]!=0){
						float txOffset= getNodeWidthHide()*2+(i-starti)*eventpaintWidth; //头上面占两个节点
						canvas.drawLine(txOffset, PIX_EVENT_MAGTOP*mDensity, txOffset, mHeight-getPaddingBottom()- ITEM_MAX_HEIGHT_STARTY- PIX_EVENT_MAGTOP*mDensity, eventPaint);
					}
					continue;
				}
				for (int j = 0; j < 8; j++) {
					//第一个字节从起始位开始
					if (firstByte) {
						// Only the first byte starts at startbit; each later byte is scanned from
						// bit 0.
						j = startbit;
						firstByte = false;
					}
					// The shift binds before the mask, so this tests bit (7-j): the earliest
					// minute of each byte is the most significant bit.
					if ((mNoteInfoData.dataBitMap[i] >> 7 - j & 1) == 1) {	
						float txOffset;
						if(timeUnit == TIMEUNIT12MIN)
						{
							 // Eighteen large ticks of 10 minutes put the first bit 3 hours after
							 // 21:00, at midnight. Subtracting startbit makes the first drawn bit
							 // land one line width after that point.
							 txOffset= getNodeWidthHide()*6/2*6+(8*(i-starti)+(j+1))*eventpaintWidth-startbit*eventpaintWidth;
						}
						else if(timeUnit == TIMEUNIT1HOUR)
						{
							// Three one-hour ticks after 21:00 put the first drawn minute just
							// after midnight.
							txOffset= getNodeWidthHide()*3+(8*(i-starti)+(j+1))*eventpaintWidth-startbit*eventpaintWidth;
						}
						else
							continue;
						canvas.drawLine(txOffset, PIX_EVENT_MAGTOP*mDensity, txOffset, mHeight-getPaddingBottom()- ITEM_MAX_HEIGHT_STARTY- PIX_EVENT_MAGTOP*mDensity, eventPaint);
					}
				}
			}
		}
		//画报警事件
		Paint eventPaintAlarm = new Paint();
		eventPaintAlarm.setStrokeWidth(2);
		if(eventColorAlarm==0)
		{
			eventPaintAlarm.setColor(Color.argb(160, 255, 125, 0));
			Log.e("timeline", "do not  set event paint color");
		}
		else
			eventPaintAlarm.setColor(context.getResources().getColor(eventColorAlarm));
		// Offsets are reset so the alarm map computes its own skip from its own starttime.
		starti = 0;
		startbit = 0;
		i = 0;
		timeoffset = 0;//时间偏移
		if(mNoteInfoAlarmData!=null&&(currentShowEventType==-1||currentShowEventType==13)){//-1为事件都显示
			bitmapOffset= mNoteInfoAlarmData.starttime;
			//the episode time  has offset to list view start time
			 timeoffset=getTheDayStartTime()-bitmapOffset;//当前开始时间-位图开始时间
			  if(timeoffset>0){
					int offset=timeoffset/60;
					starti = offset / 8;
					startbit = offset % 8;
			  }
		}
		if(timeUnit == TIMEUNIT12MIN){
			eventpaintWidth = mScreenWitdh/40.0f;
		}
		else if(timeUnit == TIMEUNIT1HOUR){
			eventpaintWidth = mScreenWitdh/240.0f;
		}
		else
			eventpaintWidth = mScreenWitdh/1440.0f*8;
		eventPaintAlarm.setStrokeWidth(eventpaintWidth);//线的宽度
        if(mNoteInfoAlarmData!=null&&(currentShowEventType==-1||currentShowEventType==13)){//-1为事件都显示
			firstByte = true;
			for (i = starti; i < mNoteInfoAlarmData.bytes; i++) {
				if(timeUnit==TIMEUNIT6HOUR){
					if(mNoteInfoAlarmData.dataBitMap[i]!=0){
						float txOffset= getNodeWidthHide()*2+(i-starti)*eventpaintWidth; //头上面占两个节点
						canvas.drawLine(txOffset, PIX_EVENT_MAGTOP*mDensity, txOffset, mHeight-getPaddingBottom()- ITEM_MAX_HEIGHT_STARTY- PIX_EVENT_MAGTOP*mDensity, eventPaintAlarm);
					}
					continue;
				}
				for (int j = 0; j < 8; j++) {
					//第一个字节从起始位开始
					if (firstByte) {
						j = startbit;
						firstByte = false;
					}
					if ((mNoteInfoAlarmData.dataBitMap[i] >> 7 - j & 1) == 1) {	
						float txOffset;
						if(timeUnit == TIMEUNIT12MIN)
						{
							 txOffset= getNodeWidthHide()*6/2*6+(8*(i-starti)+(j+1))*eventpaintWidth-startbit*eventpaintWidth;
						}
						else if(timeUnit == TIMEUNIT1HOUR)
						{
							txOffset= getNodeWidthHide()*3+(8*(i-starti)+(j+1))*eventpaintWidth-startbit*eventpaintWidth;
						}
						else
							continue;
						canvas.drawLine(txOffset, PIX_EVENT_MAGTOP*mDensity, txOffset, mHeight-getPaddingBottom()- ITEM_MAX_HEIGHT_STARTY- PIX_EVENT_MAGTOP*mDensity, eventPaintAlarm);
					}
				}
			}
		}
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Size is read on every draw because the layout can differ from the placeholder and from
		// the last frame.
		mWidth = getWidth() ;
		mHeight = getHeight();
		drawTimeline(canvas);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		// Density is stored here and used by drawing for text size and margins.
		mDensity = getContext().getResources().getDisplayMetrics().density;
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured width ignores widthMeasureSpec and is derived from the default display
		// width.
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		mScreenWitdh = manager.getDefaultDisplay().getWidth();
		mScreenHeigh= manager.getDefaultDisplay().getHeight();
		nodeWidth = (float)mScreenWitdh/SCREEN_SHOW_DIVIDER_NUM;
		nodeSmallWidth = nodeWidth/5;//小刻度为5份
		if(timeUnit == TIMEUNIT12MIN)
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM=36;
		else if(timeUnit == TIMEUNIT1HOUR)
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM=6;
		else
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM=1;
		int vdl=24+24*viewDayLong;
		// vdl is the shown span in hours: 24 per day plus 24 lead-in hours for 6HOUR, or 6 for the
		// finer units.
		if(timeUnit == TIMEUNIT12MIN || timeUnit == TIMEUNIT1HOUR)
	    	vdl=6+24*viewDayLong;
		//视图总宽度
		vdl=(int) (vdl/6/4.0f*SCREEN_SHOW_HOURNODE_DIVIDER_NUM*mScreenWitdh);
		// For 1HOUR with one day, vdl is 30, then 30/6 = 5 by integer division, and 5/4 × 6 ×
		// screen gives 7.5 screens, or thirty one-hour ticks. For 6HOUR it gives 48/6/4 = 2
		// screens, or eight ticks.
		setMeasuredDimension(vdl, heightMeasureSpec);
	}

	public float getNodeWidthHide() {
		return nodeWidth;
	}
	public int getSCREEN_SHOW_HOURNODE_DIVIDER_NUM() {
		return SCREEN_SHOW_HOURNODE_DIVIDER_NUM;
	}
	/**
	 * android.text.format.Time counts months from 0, so one is added to match the formatted date
	 * strings; no redraw is requested.
	 */
	public void rockBackToCurrentTime() {
		Time t = new Time();
		t.setToNow();
		currentYear = t.year;
		currentMonth = t.month + 1;
		currentDay = t.monthDay;
	}

	public int getCurrentDay() {
		return currentDay;
	}
	/**
	 * The derived start second is only logged; drawing reads the stored fields through
	 * getTheDayStartTime at the next draw.
	 */
	public void setCurrentDay(int currentDay) {
		this.currentDay = currentDay;
		String dayTime=String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay);
		int dayStartTime = (int) (getLongTimeDefault(dayTime)/1000)  ;//当天0时0分0秒UTC秒
		LogHelper.d("", "getLongTimeDefault   dayStartTime ="+dayStartTime+"  dayString:"+dayTime);
	}
	public int getCurrentMonth() {
		return currentMonth;
	}
	public void setCurrentMonth(int currentMonth) {
		this.currentMonth = currentMonth;
		String dayTime=String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay);
		int dayStartTime = (int) (getLongTimeDefault(dayTime)/1000)  ;//当天0时0分0秒UTC秒
		LogHelper.d("", "getLongTimeDefault   dayStartTime ="+dayStartTime+"  dayString:"+dayTime);
	}
	public int getCurrentYear() {
		return currentYear;
	}
	public void setCurrentYear(int currentYear) {
		this.currentYear = currentYear;
		String dayTime=String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay);
		int dayStartTime = (int) (getLongTimeDefault(dayTime)/1000)  ;//当天0时0分0秒UTC秒
		LogHelper.d("", "getLongTimeDefault   dayStartTime ="+dayStartTime+"  dayString:"+dayTime);
	}
	
	/**
	 * Returns the UTC second, rounded down to a whole minute, of the first set bit at or after
	 * playTime. It returns 0 when there is no map or the byte index is negative or past the end,
	 * and -1 when no bit is found or the only hit is the map's very last bit.
	 */
	public int findFirstExistEvent(int playTime){
		if(mNoteInfoData==null)
			return 0;
		int timeoffset=playTime-this.mNoteInfoData.starttime;//播放的进度时间 
		// The offset is divided as float and truncated toward zero, so any offset between -59 and
		// 59 seconds maps to bit 0.
		int playBitLoaction=(int) (timeoffset/SHOW_PIX_TIME);
		Log.v("", "滑动到播放时间 ："+"playBitLoaction="+playBitLoaction+"  playTimeDiff="+timeoffset+"    this.mNoteInfoData.starttime="+this.mNoteInfoData.starttime+"   utcTime="+playTime+"   时："+(timeoffset/3600)+"   分："+(timeoffset/60%60)+"秒："+(timeoffset%60));
		 int offset=playBitLoaction;
		 int starti = offset / 8;//计算字节为起点偏移
		 int startbit = offset % 8;//计算字节内的位偏移

		if (starti > mNoteInfoData.bytes || starti <0) {
			return 0;
		}
		
		int i = 0;
		int j = 0;
		
		boolean flag = true;
		for (i = starti; i < mNoteInfoData.bytes; i++) {
			for (j = 0; j < 8; j++) {
				if (flag) {
					j = startbit;
					flag = false;
				}
				if ((mNoteInfoData.dataBitMap[i] >> 7 - j & 1) == 1) {
					if(i==mNoteInfoData.bytes-1&&j==7)
					return -1;
					// Subtracting starttime%60 aligns the result to a minute. For example, with
					// starttime 1000 (remainder 40), i=1 and j=2, the result is 1000+480+120-40 =
					// 1560.
					return mNoteInfoData.starttime+i*60*8+j*60-mNoteInfoData.starttime%60;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Tests the single bit for the minute containing utcTime. For example, starttime+600 is bit
	 * 10, so it reads byte 1 shifted right by 5.
	 */
	public boolean hasExistEvent(int utcTime) {
		if(mNoteInfoData==null)
			return false;
		int timeoffset=utcTime-this.mNoteInfoData.starttime;//当前格时间
		int playBitLoaction=(int) (timeoffset/SHOW_PIX_TIME);
		Log.v("", "滑动到播放时间 ："+"playBitLoaction="+playBitLoaction+"  playTimeDiff="+timeoffset+"    this.mNoteInfoData.starttime="+this.mNoteInfoData.starttime+"   utcTime="+utcTime+"   时："+(timeoffset/3600)+"   分："+(timeoffset/60%60)+"秒："+(timeoffset%60));
		/* we should calculate which bytes and which bit at the 'utcTime'. i, j
		 * is used to show the bytes and bit respectively*/
		
		int offset=playBitLoaction;
		 int starti = offset / 8;//计算字节为起点偏移
		 int startbit = 7-offset % 8;//计算字节内的位偏移

		if (starti >= mNoteInfoData.bytes || starti <0) {
			return false;
		}
		Log.v("", "滑动到播放时间 ："+"playBitLoaction="+playBitLoaction+"  mNoteInfoData.dataBitMap[starti]="+mNoteInfoData.dataBitMap[starti]+"   starti="+starti+"  startbit="+startbit);
		if ((mNoteInfoData.dataBitMap[starti]>>startbit&1) == 1) {
				Log.v("", "--------滑动，---存在事件");
				return true;
		}
		Log.v("", "------滑动，不存在事件");
		return false;
	}

	/**
	 * invalidate() must run on the UI thread, unlike the postInvalidate() used by the data and
	 * colour setters.
	 */
	public void setCurrentShowEventType(byte currentShowEventType) {
		this.currentShowEventType = currentShowEventType;
		invalidate();
	}
	
	//获取时间单位类型 ， 12分钟 ，1小时，6小时
	public int getTimeUnit() {
		return timeUnit;
	}
	//设置时间单位类型  12分钟 ，1小时，6小时
	public void setTimeUnit(int unit) {
		// SCREEN_SHOW_HOURNODE_DIVIDER_NUM and the width follow only at the next onMeasure; no
		// layout or redraw is requested here.
		timeUnit = unit;
	}
	
	//获得当天的开始时间精确到UTC秒（每天的开始的时刻：00:00:00）
		public int getTheDayStartTime(){
			// Fills in today's date when no year has been set. It then parses local midnight and
			// steps back (viewDayLong-1) days, so viewDayLong 2 subtracts 86400.
			if(currentYear==0){
				Time t = new Time();
				t.setToNow();
				currentYear = t.year;
				currentMonth = t.month + 1;
				currentDay = t.monthDay;
			}
			String dayTime=String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay);
			int dayStartTime = (int) (getLongTimeDefault(dayTime)/1000)  ;//当天0时0分0秒UTC秒
			LogHelper.d("", "getLongTimeDefault   dayStartTime ="+dayStartTime+"  dayString:"+dayTime);
			dayStartTime +=0-((viewDayLong-1)*DAYTIMESEC);
			return dayStartTime ;
		}
		
		//获得当天的结束时间精确到UTC秒（每天的结束的时刻：23:59:59）
		public int getTheDayEndTime(){
			// Unlike the start time, the end is not shifted by viewDayLong and always falls at
			// 23:59:59 of the current day.
			if(currentYear==0){
				Time t = new Time();
				t.setToNow();
				currentYear = t.year;
				currentMonth = t.month + 1;
				currentDay = t.monthDay;
			}
			String dayTime=String.format("%d-%d-%d 23:59:59", currentYear,currentMonth,currentDay);
			int dayEndTime = (int) (getLongTimeDefault(dayTime)/1000)  ;//当天23时59分59秒UTC秒
			LogHelper.d("", "getLongTimeDefault   dayEndTime ="+dayEndTime+"  dayString:"+dayTime);
			return dayEndTime ;
		}
		public int getViewDayLong() {
			return viewDayLong;
		}
		public void setViewDayLong(int viewDayLong) {
			// Values of zero or below are stored as 1.
			this.viewDayLong = viewDayLong>0?viewDayLong:1;
		}
		/**
		 * Accepts null, which suppresses ordinary event lines and date labels at the next draw.
		 */
		public void setNoteInfoData(BitMapTimeData mNoteInfoData) {
			this.mNoteInfoData = mNoteInfoData;
			postInvalidate();
		}	
		public void setNoteInfoAlarmData(BitMapTimeData mNoteInfoData) {
			this.mNoteInfoAlarmData = mNoteInfoData;
			postInvalidate();
		}
		/**
		 * The value is a colour resource id; 0 restores the default colour.
		 */
		public void setEventColor(int colorNum) {
			eventcolor = colorNum;
			postInvalidate();
		}
		public void setLineColor(int colorNum) {
			colorline = colorNum;
			postInvalidate();
		}
		public void setEventAlarmColor(int colorNum) {
			eventColorAlarm = colorNum;
			postInvalidate();
		}
}
