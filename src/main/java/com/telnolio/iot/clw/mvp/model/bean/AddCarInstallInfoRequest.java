/*
 * Holds the fields of one install-device submission as eleven nullable strings. Each field is
 * written by its own setter and read by its own getter, with no validation, conversion or default
 * other than null. A caller fills the object field by field in any order, and toString then joins
 * all eleven values into one line.
 */
package com.telnolio.iot.clw.mvp.model.bean;

//线下安装设备提交
public class AddCarInstallInfoRequest {

    /**
     * dno and every other field start as null and stay null until their setter runs; nothing here
     * checks format, so an empty or malformed value is stored exactly as given.
     */
    private String dno;
    private String driverName;
    private String engineNumber;
    private String installCompany;
    private String installLocation;
    private String installPicture;
    /**
     * installTime and installPicture are plain strings rather than a date or file type, so
     * whatever text the caller passes is kept unparsed.
     */
    private String installTime;
    private String installer;
    private String installerMobile;
    private String vehicleBrand;

    public String getDno() {
        return dno;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public String getInstallCompany() {
        return installCompany;
    }

    public String getInstallLocation() {
        return installLocation;
    }

    public String getInstallPicture() {
        return installPicture;
    }

    public String getInstallTime() {
        return installTime;
    }

    public String getInstaller() {
        return installer;
    }

    public String getInstallerMobile() {
        return installerMobile;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVinCode() {
        return vinCode;
    }

    /**
     * vinCode is declared after its getter; Java resolves fields regardless of declaration order,
     * so getVinCode reads it like any other field.
     */
    private String vinCode;

    public void setDno(String dno) {
        this.dno = dno;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public void setInstallCompany(String installCompany) {
        this.installCompany = installCompany;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    public void setInstallPicture(String installPicture) {
        this.installPicture = installPicture;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public void setInstaller(String installer) {
        this.installer = installer;
    }

    public void setInstallerMobile(String installerMobile) {
        this.installerMobile = installerMobile;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, printing unset fields as the text null;
        // for example, with only dno set to A1 the result begins AddCarInstallInfoRequest{,
        // dno='A1', driverName='null'.
        return "AddCarInstallInfoRequest{" +
                ", dno='" + dno + '\'' +
                ", driverName='" + driverName + '\'' +
                ", engineNumber='" + engineNumber + '\'' +
                ", installCompany='" + installCompany + '\'' +
                ", installLocation='" + installLocation + '\'' +
                ", installPicture='" + installPicture + '\'' +
                ", installTime='" + installTime + '\'' +
                ", installer='" + installer + '\'' +
                ", installerMobile='" + installerMobile + '\'' +
                ", vehicleBrand='" + vehicleBrand + '\'' +
                ", vinCode='" + vinCode + '\'' +
                '}';
    }
}
