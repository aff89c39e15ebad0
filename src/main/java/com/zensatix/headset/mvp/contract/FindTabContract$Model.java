package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.SelectListRequest;

import mvp.BaseModel;

import u7.l;

public interface FindTabContract$Model extends BaseModel {
    /**
     * Shares request and response types with searchArticle in SearchArticleContract$Model.
     */
    l<BaseResponse<ArticleData>> queryArticleList(SelectListRequest request);

}
