/*
 * Holds the Android context and HTTP settings that subclasses use to build requests; both are
 * fixed at construction.
 */
package com.solmelio.gansu.common.net.dao;

import android.content.Context;

import com.solmelio.gansu.common.net.http.HttpConfig;

public class BaseDao {
    protected final Context context;
    protected final HttpConfig config;

    public BaseDao(Context context, HttpConfig config) {
        this.context = context;
        this.config = config;
    }
}
