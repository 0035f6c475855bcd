/*
 * Declares Retrofit GET endpoints that fetch report data for one device, identified by dno,
 * between a start and end time in a given timeZone. Each call returns an RxJava Observable that
 * emits the parsed report bean once subscribed.
 */
package com.telnolio.iot.clw.mvp.model.service;

import com.telnolio.iot.clw.mvp.model.bean.AlarmStatementInfo;
import com.telnolio.iot.clw.mvp.model.bean.DriveBehaviorBean;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A null type argument is dropped from the query by Retrofit, while reportType, length and page
 * are primitives and are always sent. getDriveBehavior is paged: page selects the slice and length
 * sets its size. For example, length=20 and page=2 ask the server for the second block of 20 rows.
 */
public interface StatementAPiServices {
    /*获得报表
    * 根据类型*/
    @GET("devReportController/getCommonList")
    Observable<StatementInfo> getStatementInfo(@Query("dno") String dno,
                                               @Query("startTime") String startTime,
                                               @Query("endTime") String endTime,
                                               @Query("reportType") int reportType,
                                               @Query("type") Integer type,
                                               @Query("timeZone") String timeZone);
    /*获得行驶报表*/
    @GET("devReportController/getDrivingBehaviorReport")
    Observable<DriveBehaviorBean> getDriveBehavior(@Query("dno") String dno,
                                               @Query("startTime") String startTime,
                                               @Query("endTime") String endTime,
                                               @Query("length") int length,
                                               @Query("page") int page,
                                               @Query("timeZone") String timeZone);
    /*获得报警报表*/
    @GET("devReportController/getCallThePoliceList")
    Observable<AlarmStatementInfo> getCallThePoliceList(@Query("dno") String dno,
                                                        @Query("startTime") String startTime,
                                                        @Query("endTime") String endTime,
                                                        @Query("type") Integer type,
                                                        @Query("timeZone") String timeZone);
}
