package com.zensatix.headset.mvp.model;

import androidx.activity.result.d;
import androidx.recyclerview.widget.k_2;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.ArticleData;
import com.zensatix.headset.bean.SelectListRequest;
import com.zensatix.headset.mvp.contract.SearchArticleContract$Model;
import com.zensatix.headset.net.ApiService;

import u7.l;

public class SearchArticleModel implements SearchArticleContract$Model {
    @Override
    public final l<BaseResponse<ArticleData>> searchArticle(SelectListRequest request) {
        ApiService apiService = (ApiService) d.a();
        // The four-argument getSelectList adds title to the three paging fields used by
        // FindNewsListModel and FindTabModel.
        return k_2.d(apiService.getSelectList(
                request.model,
                request.pageNo,
                request.pageSize,
                request.title));
    }
}
