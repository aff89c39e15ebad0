package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.mvp.contract.AdFindNewContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class AdFindNewModel implements AdFindNewContract$Model {
    /**
     * The article id is passed as given, with no check here for null or empty.
     */
    @Override
    public final l<BaseResponse<ArticleInfo>> queryArticleInfo(String articleId) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.selectById(articleId));
    }
}
