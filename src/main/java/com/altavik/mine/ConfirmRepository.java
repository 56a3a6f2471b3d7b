/*
 * Repository that forwards certification checks and photo lookups to the remote data source given
 * at construction, with no caching or transformation.
 */
package com.altavik.mine;

import mt.zhouzhihao.base.BaseDataSouce;

import org.json.JSONObject;

public class ConfirmRepository extends BaseDataSouce implements ConfirmDataSouce {

    RemoteConfirmDataSource remoteConfirmDataSource;

    public ConfirmRepository(RemoteConfirmDataSource dataSource) {
        remoteConfirmDataSource = dataSource;
    }

    public boolean checkIsConfirm(JSONObject body) {
        return remoteConfirmDataSource.checkIsConfirm(body);
    }

    /**
     * The three photo getters each pass the path unchanged to getPhoto, so they behave
     * identically.
     */
    public String getZhiZhao(String path) {
        return remoteConfirmDataSource.getPhoto(path);
    }

    public String getCard1(String path) {
        return remoteConfirmDataSource.getPhoto(path);
    }

    public String getCard2(String path) {
        return remoteConfirmDataSource.getPhoto(path);
    }


}
