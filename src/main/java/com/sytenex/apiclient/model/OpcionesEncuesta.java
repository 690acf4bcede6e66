package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * An item of the option lists of an encuesta. Field names are the JSON keys of an item.
 */
@Table(name = "tOpcionesEncuesta")
public class OpcionesEncuesta extends ParentData {

    @TableField(datatype = 6, name = "idOpcionesEncuesta")
    private String id;

    @TableField(datatype = 6, name = "text")
    private String text;

    @TableField(datatype = 2, name = "votes")
    private Integer votes;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public Integer getVotes() {
        return votes;
    }
}
