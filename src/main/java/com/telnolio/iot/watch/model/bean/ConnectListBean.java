/*
 * Holds the watch's phone book as parsed from the server. All fields are read-only and every code
 * except id arrives as text.
 */
package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import java.util.List;

/**
 * The watch's phone book (getConnectList): flag "1" is the admin, family "1" a family number,
 * type the relation code of the default portrait.
 */
public class ConnectListBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * This is a string, so test it with "1".equals(family). Using == on strings compares
         * references, not text.
         */
        private String family;
        /**
         * The same rule applies here: "1".equals(flag) is safe when the value is null, while
         * flag.equals("1") would throw.
         */
        private String flag;
        private String head;
        private String phone;
        private String relation;
        /**
         * type is text as well. Also note that CommonlyBean keeps the same codes as ints.
         */
        private String type;

        public int getId() {
            return id;
        }

        public String getFamily() {
            return family;
        }

        public String getFlag() {
            return flag;
        }

        public String getHead() {
            return head;
        }

        public String getPhone() {
            return phone;
        }

        public String getRelation() {
            return relation;
        }

        public String getType() {
            return type;
        }
    }
}
