/*
 * Declares banner table operations: inserts, deletes, updates, clearing, a lookup by id and a full
 * read, each taking single models, varargs or lists.
 */
package com.rallavan.xubiwatch.database.dao;

import com.rallavan.xubiwatch.database.model.BannerModel;

import java.util.List;

public interface BannerDao {
    void insert(BannerModel... bannerModels);

    void insert(List<BannerModel> bannerModels);

    void delete(List<BannerModel> bannerModels);

    void delete(BannerModel bannerModel);

    void update(BannerModel... bannerModels);

    void update(List<BannerModel> bannerModels);

    void deleteAll();

    BannerModel queryById(String id);

    List<BannerModel> queryAll();
}
