/*
 * Holds a reply whose data is a list of categories, each with its own id, name and list of
 * SingerBean entries, so a caller walks the categories first and then the singers inside each one.
 * Every field stays null until its setter runs. The getters return the stored lists themselves,
 * not copies.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.SingerBean;
import java.util.List;

/**
 * Singers grouped by category.
 */
public class SingersResponse extends BaseResponse {

    private List<CategorySingers> data;

    public List<CategorySingers> getData() {
        return data;
    }

    public void setData(List<CategorySingers> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without a SingersResponse instance.
     */
    public static class CategorySingers {

        private String category_id;
        private String category_name;
        private List<SingerBean> singers_list;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public List<SingerBean> getSingers_list() {
            return singers_list;
        }

        public void setSingers_list(List<SingerBean> singers_list) {
            this.singers_list = singers_list;
        }
    }
}
