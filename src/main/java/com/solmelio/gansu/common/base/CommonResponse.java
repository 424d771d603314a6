/*
 * Base reply model: Gson fills the data element, and _success marks the outcome.
 */
package com.solmelio.gansu.common.base;

import com.google.gson.JsonElement;

public class CommonResponse {
    public boolean _success;
    public JsonElement data;

    public void set_success(boolean success) {
        _success = success;
    }
}
