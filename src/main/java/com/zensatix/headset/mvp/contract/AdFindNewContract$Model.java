package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleInfo;

import mvp.BaseModel;

import u7.l;

public interface AdFindNewContract$Model extends BaseModel {


    /**
     * Returns one ArticleInfo for a String id, unlike the ArticleData list queries.
     */
    l<BaseResponse<ArticleInfo>> queryArticleInfo(String arrticleId);

}
