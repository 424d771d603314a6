/*
 * Process-wide live-site flag; only prepareLiveSite sets it, and nothing here clears it.
 */
package com.solmelio.gansu.dao.config;

public class AppSettings {
    private static boolean liveSite;

    public static void prepareLiveSite() {
        liveSite = true;
    }

    public static boolean isLiveSite() {
        return liveSite;
    }
}
