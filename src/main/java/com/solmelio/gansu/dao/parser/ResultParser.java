/*
 * Parses JSON text that has already been fetched into version and splash models, marking every
 * object it parses as successful.
 */
package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.util.Logger;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

// Published files have no success flag: parsed text is a success.
public class ResultParser {
    private static final Gson GSON = new Gson();

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, SplashADResult.class);
    }

    private static <T extends CommonResponse> T parse(String json, Class<T> type) {
        try {
            T result = GSON.fromJson(json, type);
            // Gson gives null for null or empty text, which falls through to an empty model whose
            // _success stays false.
            if (result != null) {
                result._success = true;
                return result;
            }
        } catch (RuntimeException e) {
            Logger.error("ResultParser " + e);
        }
        return GSON.fromJson("{}", type);
    }
}
