/*
 * Declares one model call that fetches an ArticleInfo payload by its string identifier, as an
 * RxJava Observable.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleInfo;

import mvp.BaseModel;

import io.reactivex.Observable;

public interface AdFindNewContract$Model extends BaseModel {


    Observable<BaseResponse<ArticleInfo>> queryArticleInfo(String arrticleId);

}
