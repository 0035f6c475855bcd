package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * Answer of getPetsHomeInfo. Its rescode is kept as the user's pet bind code: "0" no device,
 * "1" bound, "2" a bind request waits for the administrator, "3" the request was refused.
 */
public class PetHomeBean extends BaseResponse {
}
