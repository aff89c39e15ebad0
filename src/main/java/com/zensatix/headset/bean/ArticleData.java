package com.zensatix.headset.bean;

import java.util.List;

/**
 * One page of articles (article/selectList): the records, the total count, the page number
 * (current) and the page's record count (size).
 */
public class ArticleData {

    public List<ArticleInfo> records;
    public int total;
    public int current;
    public int size;
}
