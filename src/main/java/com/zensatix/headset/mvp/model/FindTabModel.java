package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.SelectListRequest;
import com.zensatix.headset.mvp.contract.FindTabContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class FindTabModel implements FindTabContract$Model {
    /**
     * This is the same three-argument getSelectList call as in FindNewsListModel, so a change to
     * one likely belongs in both.
     */
    @Override
    public final l<BaseResponse<ArticleData>> queryArticleList(SelectListRequest request) {
        ApiService apiService = (ApiService) d.a();
        return k_2.d(apiService.getSelectList(
                request.model,
                request.pageNo,
                request.pageSize));
    }
}
