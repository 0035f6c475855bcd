/*
 * Holds the authorised numbers of a device. A single entry can be both Parcelable and
 * Serializable, so it fits into Fragment arguments as well as Intents.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of devParamController/getDevParamAuthList: the authorised numbers of a device.
 */
public class AuthPhoneNoInfo extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One authorised number; type 4 and 5 are the SMS centre kinds. Parcelable: EditPhoneBookDialog
     * takes it in its arguments.
     */
    public static class DataBean implements Serializable, Parcelable {
        private int id;
        private String name;
        private String phone;
        private int type;

        /**
         * Reads the fields in exactly the order writeToParcel writes them: id, name, phone, then
         * type. Changing one order without the other mixes up the fields.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                DataBean bean = new DataBean();
                bean.id = in.readInt();
                bean.name = in.readString();
                bean.phone = in.readString();
                bean.type = in.readInt();
                return bean;
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0: the parcel carries only plain values and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeInt(type);
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getType() {
            return type;
        }
    }
}
