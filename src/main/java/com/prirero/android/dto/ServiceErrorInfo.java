/*
 * Holds an error reply from a service, parsed from JSON with the keys error and error_code.
 * fromErrorResponse returns a shared empty instance instead of null when the input is null or
 * cannot be parsed.
 */
package com.prirero.android.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.Serializable;

import common.Logger;

/**
 * Field detection is off, so Jackson maps only through the annotated getters and the setters.
 */
@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.NONE
)
public class ServiceErrorInfo implements Serializable {
    private static final long serialVersionUID = 8864845309405215121L;
    /**
     * Shared fallback with both fields null; every failure returns this same object.
     */
    public static ServiceErrorInfo nullStateObject = new ServiceErrorInfo();
    protected String errorText = null;
    protected Integer errorCode = null;

    public ServiceErrorInfo() {
    }

    public static ServiceErrorInfo fromErrorResponse(String error) {
        if (error == null) {
            return nullStateObject;
        } else {
            try {
                return ObjectMapperFactory.getMapper().readValue(error, ServiceErrorInfo.class);
            } catch (IOException e) {
                // Parse failures are logged, not thrown, so callers see the empty fallback.
                Logger.warn("Unable to parse server error response", e);
                return nullStateObject;
            }
        }
    }

    @JsonIgnore
    public boolean isErrorCodePresent() {
        return this.errorCode != null;
    }

    @JsonProperty("error_code")
    public Integer getErrorCode() {
        return this.errorCode;
    }

    /**
     * The value is autoboxed from a primitive, so this setter cannot clear the code back to null.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @JsonProperty("error")
    public String getErrorText() {
        return this.errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    @Override
    public String toString() {
        return "ServiceErrorInfo{errorText='" + this.errorText + '\'' + ", errorCode=" + this.errorCode + '}';
    }
}
