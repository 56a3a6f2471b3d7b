package com.altavik.mine.homework.model;

import com.entity.Require;
import java.util.ArrayList;
import java.util.List;

/**
 * A score chosen for a homework, with the play requirements set for it.
 */
public class CThirdSet extends com.entity.CThirdSet {

    private List<Require> requestData = new ArrayList<>();

    public List<Require> getRequestData() {
        return requestData;
    }

    public void setRequestData(List<Require> requestData) {
        this.requestData = requestData;
    }
}
