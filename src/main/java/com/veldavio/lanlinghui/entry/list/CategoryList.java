/*
 * Holds category ids as a Long array copied from the given list.
 */
package com.veldavio.lanlinghui.entry.list;

import java.util.List;

public class CategoryList {
    private Long[] categoryIds;

    public CategoryList(List<Long> categoryList){
        this.categoryIds=categoryList.toArray(new Long[0]);
    }
}
