/*
 * Models the all-devices answer as a tree. data holds a DataBean with the pet list, the is_friend
 * value and the fence list; each PetBean pairs a Pet with its owning User, and each Pet nests a
 * Device, which nests its last Location. Fences are not nested under pets and link to them only
 * through imei, which also appears on PetBean and Device, and nothing here makes those copies
 * agree. Every nested class implements Serializable, so a whole DataBean can go through Java
 * serialization once its lists are serializable implementations.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getAlllDevice: a user's pets (each with its device, last location and owner), whether
 * that user is a friend of the asker, and the fences of the devices.
 */
public class PetAllDeviceBean extends BaseResponse {

    /**
     * Returned as is; it is null until filled, so callers must check it before reading allPet or
     * fence.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable like every type nested in it; the List fields serialize only if the list object
     * itself does.
     */
    public static class DataBean implements Serializable {
        private List<PetBean> allPet;
        /**
         * An int rather than a boolean; its codes are not set out here, and an absent value reads
         * 0.
         */
        private int is_friend;
        /**
         * Kept beside allPet rather than inside each pet. Finding a pet's fences therefore means
         * matching Fence.imei against PetBean.getImei() or Device.getImei(), and the list itself
         * sets no limit per device.
         */
        private List<Fence> fence;

        public List<PetBean> getAllPet() {
            return allPet;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public List<Fence> getFence() {
            return fence;
        }

        /** A circular fence of one device: data is "lat,lng,radius". */
        public static class Fence implements Serializable {
            private int id;
            private String imei;
            /**
             * Kept as a raw string and never parsed here; splitting on commas gives index 0 lat, 1
             * lng and 2 radius.
             */
            private String data;

            public int getId() {
                return id;
            }

            public String getImei() {
                return imei;
            }

            public String getData() {
                return data;
            }
        }

        /** One bound device: its pet, the pet's owner, and this user's role on it. */
        public static class PetBean implements Serializable {
            /**
             * The same imei also appears in Device; this copy lets a caller match fences without
             * going through pet and device.
             */
            private String imei;
            /**
             * isAdmin and isDefault are ints whose codes are not set out here; both read 0 when
             * absent.
             */
            private int isAdmin;
            private int isDefault;
            /**
             * pet and user stay null if the answer omitted them, so a
             * getPet().getDevice().getLocation() chain needs a null check at each step.
             */
            private Pet pet;
            private User user;

            public String getImei() {
                return imei;
            }

            public int getIsAdmin() {
                return isAdmin;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public Pet getPet() {
                return pet;
            }

            public User getUser() {
                return user;
            }

            public static class Pet implements Serializable {
                private int id;
                private String name;
                private String photo;
                private int sex;
                private int age;
                private String color;
                private String variety;
                private String epidemicImage;
                private String epidemicRecord;
                private int isPublish;
                /**
                 * Read-only here, and nothing in this class ties it to User.id.
                 */
                private int admin_Id;
                /**
                 * A second position beside Device.Location lat/lng; the two are stored
                 * independently and no code here keeps them in step.
                 */
                private double lat_y;
                private double lng_x;
                private Device device;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Pet's descriptive fields, name through isPublish, have setters so a Pet can be
                 * edited in place; id, admin_Id, lat_y, lng_x and device do not.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public int getSex() {
                    return sex;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public int getAge() {
                    return age;
                }

                public void setAge(int age) {
                    this.age = age;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getVariety() {
                    return variety;
                }

                public void setVariety(String variety) {
                    this.variety = variety;
                }

                public String getEpidemicImage() {
                    return epidemicImage;
                }

                public void setEpidemicImage(String epidemicImage) {
                    this.epidemicImage = epidemicImage;
                }

                public String getEpidemicRecord() {
                    return epidemicRecord;
                }

                public void setEpidemicRecord(String epidemicRecord) {
                    this.epidemicRecord = epidemicRecord;
                }

                public int getIsPublish() {
                    return isPublish;
                }

                public void setIsPublish(int isPublish) {
                    this.isPublish = isPublish;
                }

                public int getAdmin_Id() {
                    return admin_Id;
                }

                public double getLat_y() {
                    return lat_y;
                }

                public double getLng_x() {
                    return lng_x;
                }

                public Device getDevice() {
                    return device;
                }

                public static class Device implements Serializable {
                    private String imei;
                    /**
                     * Only online has a setter, so a caller can update the online state in place;
                     * imei, simCardType and location stay as delivered.
                     */
                    private int online;
                    private int simCardType;
                    /**
                     * Null when no position was delivered. If present but partly filled, its
                     * fields read 0.0 and 0, so a lat and lng of 0.0 cannot be told from a real
                     * position at 0,0.
                     */
                    private Location location;

                    public String getImei() {
                        return imei;
                    }

                    public int getOnline() {
                        return online;
                    }

                    public void setOnline(int online) {
                        this.online = online;
                    }

                    public int getSimCardType() {
                        return simCardType;
                    }

                    public Location getLocation() {
                        return location;
                    }

                    /** The last position: baterry is the battery percentage, flag the alert type. */
                    public static class Location implements Serializable {
                        private double lat;
                        private double lng;
                        private int baterry;
                        private int flag;
                        /**
                         * A long time value with no unit stated here; Location has no setters, so
                         * it is only read.
                         */
                        private long postTime;

                        public double getLat() {
                            return lat;
                        }

                        public double getLng() {
                            return lng;
                        }

                        public int getBaterry() {
                            return baterry;
                        }

                        public int getFlag() {
                            return flag;
                        }

                        public long getPostTime() {
                            return postTime;
                        }
                    }
                }
            }

            /** The owner, with the contact fields he chose to publish. */
            public static class User implements Serializable {
                /**
                 * Only id lacks a setter; every other owner field, including the four isPublish
                 * flags, can be changed in place.
                 */
                private int id;
                private String name;
                private String photo;
                private int sex;
                private String phone;
                private String email;
                private String weixin;
                private String whatsapp;
                /**
                 * Each flag pairs with one contact field: phone, email, weixin or whatsapp. The
                 * getters return the contact values whatever the flag holds, so hiding unpublished
                 * ones is up to the caller.
                 */
                private int isPublishPhone;
                private int isPublishEmail;
                private int isPublishWeixin;
                private int isPublishWhatsapp;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public int getSex() {
                    return sex;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getWeixin() {
                    return weixin;
                }

                public void setWeixin(String weixin) {
                    this.weixin = weixin;
                }

                public String getWhatsapp() {
                    return whatsapp;
                }

                public void setWhatsapp(String whatsapp) {
                    this.whatsapp = whatsapp;
                }

                public int getIsPublishPhone() {
                    return isPublishPhone;
                }

                public void setIsPublishPhone(int isPublishPhone) {
                    this.isPublishPhone = isPublishPhone;
                }

                public int getIsPublishEmail() {
                    return isPublishEmail;
                }

                public void setIsPublishEmail(int isPublishEmail) {
                    this.isPublishEmail = isPublishEmail;
                }

                public int getIsPublishWeixin() {
                    return isPublishWeixin;
                }

                public void setIsPublishWeixin(int isPublishWeixin) {
                    this.isPublishWeixin = isPublishWeixin;
                }

                public int getIsPublishWhatsapp() {
                    return isPublishWhatsapp;
                }

                public void setIsPublishWhatsapp(int isPublishWhatsapp) {
                    this.isPublishWhatsapp = isPublishWhatsapp;
                }
            }
        }
    }
}
