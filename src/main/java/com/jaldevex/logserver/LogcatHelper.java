/*
 * Copies this process's logcat output into a file. getInstance creates one shared helper, and its
 * constructor chooses the log directory and records the process id. startDumping then runs a
 * LogDumper thread that executes the logcat command, keeps the lines containing that id and
 * appends them to a file named from MyDate.a(). stopDumping clears the thread's running flag and
 * drops the thread, so the next startDumping opens a new file. Calls go getInstance, then
 * startDumping, then stopDumping.
 */
package com.jaldevex.logserver;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 用于收集调试信息，将本进程的logcat输出写入文件。
 * <p>
 * 先调用getInstance方法，传进来一个context，实现收集信息的功能。
 */
public class LogcatHelper {

    //本类实例
    public static LogcatHelper sInstance;
    //日志存放的文件夹
    public String logFolderName = "Log";
    //日志文件的存放路径
    public static String logDirPath;

    public int processId;//进程ID
    public LogDumper logDumper = null;//LogDumper类

    /**
     * 获取本类实例
     *
     * @param context The application context.
     * @return 本类的实例
     */
    public static LogcatHelper getInstance(Context context) {
        // The instance is created on the first call only; later calls return the same one and
        // ignore their context.
        if (sInstance == null)
            sInstance = new LogcatHelper(context);

        return sInstance;
    }

    /**
     * 初始化日志的文件目录
     *
     * @param context 上下文对象，外部存储已挂载时日志放在外部存储根目录下的-Log目录，
     *                否则放在应用的files目录下。
     */
    private void initLogDirectory(Context context) {
        // Replaces the default folder name before the path is built, so logs go to a -Log folder.
        logFolderName = "-Log";
        // Uses the external storage root only when its state is MEDIA_MOUNTED and otherwise the
        // app's files directory; the static logDirPath is overwritten by every constructor call.
        logDirPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ?
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + logFolderName
                :
                context.getFilesDir().getAbsolutePath() + File.separator + logFolderName;
        File dir = new File(logDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }


    /**
     * 启动日志的记录
     */
    public void startDumping() {
        // Do not call this again before stopDumping. The existing dumper would be reused, and
        // Thread.start() throws IllegalThreadStateException when the same thread is started a
        // second time.
        if (logDumper == null) {
            //将进程号作为过滤条件
            logDumper = new LogDumper(String.valueOf(processId), logDirPath);
        }
        logDumper.start();
    }

    public LogcatHelper(Context context) {
        //初始化目录
        initLogDirectory(context);
        //初始化进程号
        processId = android.os.Process.myPid();
    }

    /**
     * 停止记录日志
     */
    public void stopDumping() {
        // Only signals the thread, which ends once its current read returns. Clearing the field
        // makes the next startDumping build a fresh dumper.
        if (logDumper != null) {
            logDumper.stopDumping();
            logDumper = null;
        }
    }

    /**
     * 日志记录类
     */
    public class LogDumper extends Thread {

        public Process process;//进程对象
        public BufferedReader reader = null;
        public boolean running = true;
        public String command = null;//命令
        public FileOutputStream output = null;//文件输出流
        public String tagFilter;//过滤器

        /**
         * 构造方法
         *
         * @param pid     进程号
         * @param dirPath 该日志文件的存放路径
         */
        public LogDumper(String pid, String dirPath) {
            //输入的进程ID
            this.tagFilter = pid;
            // If the file cannot be opened, output stays null and run reads lines without writing
            // any of them.
            try {
                //新建一个文件
                output = new FileOutputStream(new File(dirPath, MyDate.a() + "-LogData.txt"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            command = "logcat  | grep \"("+tagFilter+")\"";
        }

        /**
         * 停止日志记录
         */
        public void stopDumping() {
            running = false;
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);//执行命令
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line;
                // running is checked before each blocking read and again after it, so a line that
                // arrives after stopDumping is not written.
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // This is a plain substring match on the pid, so with pid 123 a line
                    // containing 1234 also passes.
                    if (output != null && line.contains(tagFilter)) {
                        //过滤,向该文件写日志
                        output.write((MyDate.a() + "  " + line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each resource is null-checked because exec, the reader or the file creation may
                // not have happened; output is closed last.
                if (process != null) {
                    process.destroy();//结束logcat进程
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    output = null;
                }

            }
        }
    }
}
