package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.Entity;
import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * The type of a Video. Field names are the JSON keys of an item.
 */
@Table(name = "tType")
public class Type extends Entity {

    @TableField(datatype = 6, name = "idType")
    private String id;

    @TableField(datatype = 6, name = "name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
