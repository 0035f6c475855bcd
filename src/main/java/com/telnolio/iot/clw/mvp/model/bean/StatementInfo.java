/*
 * Models a response whose payload is a list of DataBean records, each a flat record of readings
 * with one getter and one setter per field and no other logic. Most readings are Strings, so code
 * that does arithmetic or comparisons on them must parse them first; only createTime, errCode, id,
 * lat, lng, oilCount, payType and status are numeric. A few accessors do not follow their field
 * names: status is reached through getStatusX, sumUseoil through getSumuseOil, and dName and fName
 * each have two accessor pairs over a single field.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data list to whatever BaseResponse already carries.
 */
public class StatementInfo extends BaseResponse {

    /**
     * Null until a value is set, which is a different state from an empty list of records.
     */
    private List<DataBean> data;

    /**
     * Returns the held list itself, not a copy, so a change a caller makes to it is seen by every
     * other holder of this StatementInfo; it may be null, so check before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference as it is; passing null clears the records.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, and every field is a String or a primitive, so records serialize with default
     * Java serialization; adding a field of a non-serializable type would make serialization throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String accStatus;
        private String accType;
        private String address;
        private String altitude;
        private String avgOil;
        private String battery;
        private String batteryVol;
        private String carStu;
        private String cartNum;
        /**
         * A long, unlike startTime, endTime and time, which are Strings, so comparing createTime
         * with those needs a conversion first; it reads as 0 when never set.
         */
        private long createTime;
        /**
         * Read by both getDName and getdName and written by both setDName and setdName; all four
         * accessors touch this one field.
         */
        private String dName;
        private String direct;
        private String dlLoad;
        private String dno;
        private String driveTime;
        private String endAddr;
        private String endTime;
        private String engineSpeed;
        /**
         * A primitive int, so a record without an error code reads as 0 rather than null.
         */
        private int errCode;
        private String event;
        /**
         * Shared in the same way by getFName/setFName and getfName/setfName.
         */
        private String fName;
        private int id;
        private String ignitionPos;
        private String inTemp;
        private String jqm;
        /**
         * lat and lng are primitives, so a record that never had them set reads as 0.0, 0.0 rather
         * than null; these values alone cannot tell a missing position from that point.
         */
        private double lat;
        private String leftOil;
        private double lng;
        private String mileage;
        private String name;
        private String nowOil;
        private String oil;
        /**
         * oilCount and payType are ints and default to 0 when unset, while the other oil readings
         * are Strings.
         */
        private int oilCount;
        private String oilProp;
        private int payType;
        private String speed;
        private String startAddr;
        private String startTime;
        /**
         * Reachable only through getStatusX and setStatusX; code that looks for a getStatus or
         * setStatus accessor will not find one.
         */
        private int status;
        private String sumMileage;
        /**
         * Its accessors are spelled getSumuseOil and setSumuseOil, which differ in case from the
         * field name.
         */
        private String sumUseoil;
        private String temp;
        private String terminal;
        private String time;
        private String totalMile;
        private String troubleMile;
        private String type;
        private String untroubleMil;
        private String url;
        private String useOil;
        private String zgyl;

        public String getAccStatus() {
            return accStatus;
        }

        public String getAccType() {
            return accType;
        }

        public String getAddress() {
            return address;
        }

        public String getAltitude() {
            return altitude;
        }

        public String getAvgOil() {
            return avgOil;
        }

        public String getBattery() {
            return battery;
        }

        public String getBatteryVol() {
            return batteryVol;
        }

        public String getCarStu() {
            return carStu;
        }

        public String getCartNum() {
            return cartNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Returns the same field as getdName.
         */
        public String getDName() {
            return dName;
        }

        public String getDirect() {
            return direct;
        }

        public String getDlLoad() {
            return dlLoad;
        }

        public String getDno() {
            return dno;
        }

        public String getDriveTime() {
            return driveTime;
        }

        public String getEndAddr() {
            return endAddr;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEngineSpeed() {
            return engineSpeed;
        }

        public int getErrCode() {
            return errCode;
        }

        public String getEvent() {
            return event;
        }

        public String getFName() {
            return fName;
        }

        public int getId() {
            return id;
        }

        public String getIgnitionPos() {
            return ignitionPos;
        }

        public String getInTemp() {
            return inTemp;
        }

        public String getJqm() {
            return jqm;
        }

        public double getLat() {
            return lat;
        }

        public String getLeftOil() {
            return leftOil;
        }

        public double getLng() {
            return lng;
        }

        public String getMileage() {
            return mileage;
        }

        public String getName() {
            return name;
        }

        public String getNowOil() {
            return nowOil;
        }

        public String getOil() {
            return oil;
        }

        public int getOilCount() {
            return oilCount;
        }

        public String getOilProp() {
            return oilProp;
        }

        public int getPayType() {
            return payType;
        }

        public String getSpeed() {
            return speed;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatusX() {
            return status;
        }

        public String getSumMileage() {
            return sumMileage;
        }

        /**
         * Reads sumUseoil; note the different capitalization between the accessor and the field.
         */
        public String getSumuseOil() {
            return sumUseoil;
        }

        public String getTemp() {
            return temp;
        }

        public String getTerminal() {
            return terminal;
        }

        public String getTime() {
            return time;
        }

        public String getTotalMile() {
            return totalMile;
        }

        public String getTroubleMile() {
            return troubleMile;
        }

        public String getType() {
            return type;
        }

        public String getUntroubleMil() {
            return untroubleMil;
        }

        public String getUrl() {
            return url;
        }

        public String getUseOil() {
            return useOil;
        }

        public String getZgyl() {
            return zgyl;
        }

        public void setAccStatus(String accStatus) {
            this.accStatus = accStatus;
        }

        public void setAccType(String accType) {
            this.accType = accType;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAltitude(String altitude) {
            this.altitude = altitude;
        }

        public void setAvgOil(String avgOil) {
            this.avgOil = avgOil;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public void setBatteryVol(String batteryVol) {
            this.batteryVol = batteryVol;
        }

        public void setCarStu(String carStu) {
            this.carStu = carStu;
        }

        public void setCartNum(String cartNum) {
            this.cartNum = cartNum;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDName(String dName) {
            this.dName = dName;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setDlLoad(String dlLoad) {
            this.dlLoad = dlLoad;
        }

        public void setDno(String dno) {
            this.dno = dno;
        }

        public void setDriveTime(String driveTime) {
            this.driveTime = driveTime;
        }

        public void setEndAddr(String endAddr) {
            this.endAddr = endAddr;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEngineSpeed(String engineSpeed) {
            this.engineSpeed = engineSpeed;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setFName(String fName) {
            this.fName = fName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIgnitionPos(String ignitionPos) {
            this.ignitionPos = ignitionPos;
        }

        public void setInTemp(String inTemp) {
            this.inTemp = inTemp;
        }

        public void setJqm(String jqm) {
            this.jqm = jqm;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLeftOil(String leftOil) {
            this.leftOil = leftOil;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNowOil(String nowOil) {
            this.nowOil = nowOil;
        }

        public void setOil(String oil) {
            this.oil = oil;
        }

        public void setOilCount(int oilCount) {
            this.oilCount = oilCount;
        }

        public void setOilProp(String oilProp) {
            this.oilProp = oilProp;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatusX(int status) {
            this.status = status;
        }

        public void setSumMileage(String sumMileage) {
            this.sumMileage = sumMileage;
        }

        /**
         * Writes sumUseoil, the field behind getSumuseOil.
         */
        public void setSumuseOil(String sumUseoil) {
            this.sumUseoil = sumUseoil;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTotalMile(String totalMile) {
            this.totalMile = totalMile;
        }

        public void setTroubleMile(String troubleMile) {
            this.troubleMile = troubleMile;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUntroubleMil(String untroubleMil) {
            this.untroubleMil = untroubleMil;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUseOil(String useOil) {
            this.useOil = useOil;
        }

        public void setZgyl(String zgyl) {
            this.zgyl = zgyl;
        }

        /**
         * Second accessor pair for dName alongside getDName/setDName; because both setters write
         * the same field, whichever setter runs last decides what either getter returns.
         */
        public String getdName() {
            return dName;
        }

        public void setdName(String dName) {
            this.dName = dName;
        }

        /**
         * Same arrangement as dName: getfName/setfName and getFName/setFName share the fName
         * field.
         */
        public String getfName() {
            return fName;
        }

        public void setfName(String fName) {
            this.fName = fName;
        }
    }
}
