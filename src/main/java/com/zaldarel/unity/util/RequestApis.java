/*
 * Declares the app's HTTP calls for Retrofit. The paths have no leading slash, so they resolve
 * under the base URL's own path. Each wxLogin map entry is sent as a separate form field.
 */
package com.zaldarel.unity.util;

import com.zaldarel.unity.bean.BaseResponse;
import com.zaldarel.unity.bean.UpdateBean;
import com.zaldarel.unity.bean.UserBean;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RequestApis {
    @GET("api/app/home/check_update.service")
    Observable<UpdateBean> checkUpdate();

    @FormUrlEncoded
    @POST("api/app/user/wx_login.service")
    Observable<BaseResponse<UserBean>> wxLogin(@FieldMap HashMap<String, Object> params);
}
