/*
 * Name and value strings of one ParameterSource, filled by Gson under the annotated keys or set
 * together by the constructor.
 */
package com.app.core.model.data.response.status;

import com.google.gson.annotations.SerializedName;

public class ParameterSource {

    @SerializedName("ZXoQXbkIINdOc")
    public String name;

    @SerializedName("CACQlZrpuDDSgycvXeX")
    public String value;

    public ParameterSource(String name, String value) {

        this.name = name;
        this.value = value;
    }

    public static class IOException extends RuntimeException {}
}
