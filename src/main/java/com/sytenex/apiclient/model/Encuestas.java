package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * An item of the encuestas lists of a video or a news item. Field names are the JSON keys of an item.
 */
@Table(name = "tEncuestas")
public class Encuestas extends ParentData {

    @TableField(datatype = 6, name = "idEncuestas")
    private String id;

    @TableField(datatype = 6, name = "uri")
    private String uri;

    @TableField(datatype = 6, name = "question")
    private String question;

    @TableField(datatype = 6, name = "opcionesRef")
    private String opcionesRef;

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getQuestion() {
        return question;
    }

    public String getOpcionesRef() {
        return opcionesRef;
    }
}
